/*
 * Collects a new password twice, checks that both entries are non-empty, equal and pass
 * MyUtils.isValidText, then submits it along one of two paths chosen by which extras started the
 * screen. With a RegisterUserInfoEntity it stores the password in that entity and posts the full
 * registration through registerVces. With a UserInfo plus two tokens it posts a
 * bind-and-set-password request instead. On success both paths open RegisterSuccessActivity with
 * the email and password and finish this screen, and live validation watchers are attached only on
 * the first Continue tap.
 */
package com.lantavo.en.latam.activity.register;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.user.CardVerificationActivity;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.net.entity.RegisterEntity;
import com.lantavo.en.latam.net.entity.RegisterUserInfoEntity;
import com.lantavo.en.latam.ui.FieldValidationWatcher;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.ValidationUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.SpaceFilter;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.CryptoUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.example.dpnetword.entity.BaseResponseEntity;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class RegisterSetPwActivity extends BaseLatamActivity {
   MyTextView tvDesc;
   //region 字段
   MyEditText etPassword;
   MyEditText etConfirmPassword;
   MyTextView tvPasswordError;
   MyTextView tvConfirmPasswordError;
   MyButton btnContinue;
   /**
    * Read from the intent in init; onClick takes the bind path only when this, vcesToken and a
    * userInfo needing bind-and-set-password are all present.
    */
   private String stripeToken;
   private String vcesToken;
   /**
    * Non-null only when the screen was started through startWithRegisterInfo; its presence makes
    * onClick take the registration path instead of the bind path.
    */
   private RegisterUserInfoEntity registerInfo;
   /**
    * Stays null until the first Continue tap; bindWatchers checks for null so that repeated taps
    * do not stack extra listeners on the same field.
    */
   FieldValidationWatcher passwordWatcher;
   FieldValidationWatcher confirmPasswordWatcher;
   /**
    * Set in init only when the bind_user_info extra exists, so it stays null on the registration
    * path.
    */
   private UserInfo userInfo;
   //endregion

   public static void startWithUserInfo(Context context, UserInfo userInfo, String stripeToken, String vcesToken) {
       // The keys written here must match the ones init reads; the UserInfo travels as a
       // Serializable, while startWithRegisterInfo sends its entity as a Parcelable.
       Bundle bundle = new Bundle();
       bundle.putString("stripeToken", stripeToken);
       bundle.putString("vcesToken", vcesToken);
       bundle.putSerializable("bind_user_info", userInfo);
       ActivityNavigator.startActivityWithExtras(context, RegisterSetPwActivity.class, bundle);
   }

   /**
    * Starts the registration path; initViews reads the register_user_info extra, and with no
    * tokens or bind_user_info the bind fields stay null.
    */
   public static void startWithRegisterInfo(Context context, RegisterUserInfoEntity registerInfo) {
       Bundle bundle = new Bundle();
       bundle.putParcelable("register_user_info", registerInfo);
       ActivityNavigator.startActivityWithExtras(context, RegisterSetPwActivity.class, bundle);
   }

   /**
    * Posts every registration field from the entity, with the password value passed through
    * CryptoUtils.encrypt; the callback decides what follows, and RegisterResultCallback's
    * onSuccess parses a RegisterEntity and opens the success screen.
    */
   public static void registerVces(RegisterUserInfoEntity registerInfo, RegisterResultCallback callback) {
       HttpRequest request = new HttpRequest("https://api.example/visa/card/vces/register");
       request.addParam("token", registerInfo.getVcesToken());
       request.addParam("stripeToken", registerInfo.getStripeToken());
       request.addParam("firstName", registerInfo.getFirstName());
       request.addParam("lastName", registerInfo.getLastName());
       request.addParam("birthday", registerInfo.getBirthday());
       request.addParam("countryId", registerInfo.getCountryId());
       request.addParam("exphone", registerInfo.getPhoneEx());
       request.addParam("phone", registerInfo.getPhone());
       request.addParam("email", registerInfo.getEmail());
       request.addParam("password", CryptoUtils.encrypt(registerInfo.getMima()));

       // dragoncode is optional: it is added only when non-null and non-empty, so otherwise the
       // request carries no such parameter at all.
       String dragonCode = registerInfo.getDragonCode();
       if (!TextUtils.isEmpty(dragonCode)) {
           request.addParam("dragoncode", dragonCode);
       }

       HttpClient.execute(request, callback);
   }

   /**
    * Bind path: sends both tokens, the new password and the user and session ids from userInfo; on
    * success it hands userInfo's email and the new password to RegisterSuccessActivity, which logs
    * in with them, then closes this screen.
    */
   private void bindCardAndSetPassword(String newPassword) {
       HttpRequest request = new HttpRequest("https://api.example/visa/card/vces/band-for-benefit-portal");
       request.addParam("token", vcesToken);
       request.addParam("stripeToken", stripeToken);
       request.addParam("newPassword", newPassword);
       request.addParam("userId", userInfo.getUserId());
       request.addParam("sessionId", userInfo.getSessionId());
       HttpClient.execute(request, new ResponseCallback<String>(this) {
           @Override
           public void onSuccess(String data) {
               RegisterSuccessActivity.startWithEmail(RegisterSetPwActivity.this, RegisterSuccessActivity.TYPE_REGISTER, userInfo.getEmail(), newPassword);
               RegisterSetPwActivity.this.finish();
           }
       });
   }

    /**
     * Checked shows the text and unchecked masks it; setSelection then places the cursor after the
     * last character, for example at index 8 for an eight-character entry.
     */
    private void bindPasswordToggle(EditText editText, CheckBox checkBox) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int inputType = isChecked
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD  // 明文
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;          // 密文
                editText.setInputType(inputType);
                editText.setSelection(editText.getText().toString().length());
            }
        });
    }
    /**
     * Attaches each watcher once and runs it right away on the current text, so the first Continue
     * tap shows errors at once and every later keystroke re-runs the checks.
     */
    private void bindWatchers() {
        if (passwordWatcher == null) {
            // The password watcher re-checks the pair only when both fields hold text, so typing
            // into the first field alone does not flag a mismatch against an empty confirmation.
            passwordWatcher = new FieldValidationWatcher(this.etPassword, tvPasswordError, this.etPassword) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // 当前输入框和确认输入框都不为空时才进行校验
                    if (!TextUtils.isEmpty(s)) {
                        String pwd = EditTextUtils.getText(etConfirmPassword);
                        // 不为空才进行校验
                        if (!TextUtils.isEmpty(pwd)) {
                            validatePasswords();
                        }
                    }
                }
            };
            etPassword.addTextChangedListener(passwordWatcher);
            // 初始触发一次验证
            passwordWatcher.afterTextChanged(etPassword.getEditableText());
        }

        if (confirmPasswordWatcher == null) {
            // The confirmation watcher re-checks whenever its own field is non-empty, regardless
            // of the password field, so an empty password with a typed confirmation shows the
            // mismatch message.
            confirmPasswordWatcher = new FieldValidationWatcher(etConfirmPassword, tvConfirmPasswordError, etConfirmPassword) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // 输入框不为空时进行校验
                    if (!TextUtils.isEmpty(s)) {
                        validatePasswords();
                    }
                }
            };
            etConfirmPassword.addTextChangedListener(confirmPasswordWatcher);
            // 初始触发一次验证
            confirmPasswordWatcher.afterTextChanged(etConfirmPassword.getEditableText());
        }
    }

    /**
     * Compares both texts exactly with String.equals, so case and every character count, and sets
     * the shared confirmation error label and both field states from that one result.
     */
    private boolean checkPasswordsMatch() {
        String pwd1 = EditTextUtils.getText(etPassword);
        String pwd2 = EditTextUtils.getText(etConfirmPassword);
        boolean valid = pwd1.equals(pwd2);
        if (!valid) {
            tvConfirmPasswordError.setVisibility(View.VISIBLE);
            tvConfirmPasswordError.setText(LanguageUtils.getString("SignUp_SetPassword_error_notMatch"));
        } else {
            tvConfirmPasswordError.setVisibility(View.GONE);
        }
        ValidationUtils.setValidState(etPassword, valid);
        ValidationUtils.setValidState(etConfirmPassword, valid);
        return valid;
    }

    /**
     * Opens the success screen with the entity's email and the password stored by setMima, then
     * finishes the activity passed in from RegisterResultCallback.
     */
    private static void finishRegistration(FragmentActivity activity, RegisterUserInfoEntity registerInfo, RegisterEntity.DataBean data) {
        if (data != null) {
            data.getRegisterType();
        }
        RegisterSuccessActivity.startWithEmail(activity, RegisterSuccessActivity.TYPE_REGISTER, registerInfo.getEmail(), registerInfo.getMima());
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_activate_set_pw;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Tokens are read directly from the intent; userInfo is read only when the bind_user_info key
     * exists.
     */
    @Override
    protected void init() {
        super.init();
        stripeToken = getIntent().getStringExtra("stripeToken");
        vcesToken = getIntent().getStringExtra("vcesToken");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bind_user_info")) {
            userInfo = (UserInfo) bundle.getSerializable("bind_user_info");
        }
    }

    @Override
    protected void initViews() {
        // The title key is Set_New_Password only for a user that needs bind-and-set-password;
        // every other case, including the registration path, uses Set_Password.
        setTitleByKey(userInfo !=null && userInfo.isNeedBindCardAndSetPwd() ? "Set_New_Password" : "Set_Password");
        // Null when the screen was started through startWithUserInfo, which later routes onClick
        // to the bind path.
        registerInfo = getIntent().getParcelableExtra("register_user_info");
        // region 控件
        tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setGravity(Gravity.START);
        etPassword = findViewById(R.id.register_mima_et);
        etConfirmPassword = findViewById(R.id.register_confirm_mima_et);
        tvPasswordError = findViewById(R.id.register_mima_error_tv);
        tvConfirmPasswordError = findViewById(R.id.register_confirm_mima_error_tv);
        btnContinue = findViewById(R.id.btn_continue);
        // endregion
        btnContinue.setEnabled(true);
        // The button stays enabled; empty or invalid input is caught by validateFields in onClick
        // rather than by disabling the button.
        btnContinue.setOnClickListener(this);
        // 设置密码输入框的空格过滤器
        etPassword.setFilters(new InputFilter[]{new SpaceFilter(input -> showPasswordSpaceError(input))});
        // 设置确认密码输入框的空格过滤器
        etConfirmPassword.setFilters(new InputFilter[]{new SpaceFilter(input -> showConfirmSpaceError(input))});
        LanguageUtils.setTexts(new TextView[]{btnContinue}, new String[]{"SignUp_SetPassword_activeBtnTitle"});

        CheckBox cbEyeNew1 = findViewById(R.id.cb_eye_new1);
        CheckBox cbEyeNew2 = findViewById(R.id.cb_eye_new2);
        bindPasswordToggle(etPassword,cbEyeNew1);
        bindPasswordToggle(etConfirmPassword,cbEyeNew2);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        // Attaching the watchers before validateFields means every later edit re-checks the
        // fields, while nothing is checked before this first tap.
        if (id == R.id.btn_continue) {
            bindWatchers();
            if (!validateFields(EditTextUtils.getText(etPassword), EditTextUtils.getText(etConfirmPassword))) {
                return;
            }
            String newPassword = EditTextUtils.getValue(etPassword);
            // The registration entity takes priority; the bind path runs only without it, and if
            // neither condition holds the tap does nothing after validation passes.
            if (registerInfo !=null) {
                registerInfo.setMima(newPassword);
                // This callback's two-argument onError sends the user to CardVerificationActivity
                // with the entity and a check-information message; success still goes through
                // RegisterResultCallback.onSuccess and finishRegistration.
                registerVces(registerInfo, new RegisterResultCallback(this, registerInfo) {
                    @Override
                    public void onError(String errorCode, String msg) {
                        CardVerificationActivity.startWithInvalidCard(RegisterSetPwActivity.this, RegisterSetPwActivity.this.registerInfo, LanguageUtils.getString("credit_card_check_information_correct"));
                    }
                });
            } else {
                if (userInfo !=null && userInfo.isNeedBindCardAndSetPwd()
                        && stripeToken != null && vcesToken != null) {
                    bindCardAndSetPassword(newPassword);
                }
            }
        }
    }

    /**
     * Checks the match first and tests a matching pair with MyUtils.isValidText on the
     * confirmation text, which covers the password too since both are equal. Example: abc1 vs abc2
     * fails as a mismatch, while an equal pair failing isValidText marks both fields invalid with
     * the V2.4 error message.
     */
    private boolean validatePasswords() {
        boolean valid = checkPasswordsMatch();
        if (valid) {
            if (!MyUtils.isValidText(EditTextUtils.getText(etConfirmPassword))) {
                ValidationUtils.setValidState(etPassword, false);
                ValidationUtils.setValidState(etConfirmPassword, false);
                tvConfirmPasswordError.setVisibility(View.VISIBLE);
                tvConfirmPasswordError.setText(LanguageUtils.getString("V2.4_SignUp_SetPassword_error"));
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * An empty password is flagged but checking continues, so an empty confirmation is flagged in
     * the same tap; it returns false for an empty confirmation and otherwise returns the result of
     * validatePasswords.
     */
    private boolean validateFields(String password, String confirmPassword) {
        if (TextUtils.isEmpty(password)) {
            setFieldError(etPassword, tvPasswordError, LanguageUtils.getString("field_required_msg"), true);
        } else {
            setFieldError(etPassword, tvPasswordError, "", false);
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            setFieldError(etConfirmPassword, tvConfirmPasswordError, LanguageUtils.getString("field_required_msg"), true);
            return false;
        }
        return validatePasswords();
    }

    /**
     * Swaps the field background between the red and gray stroke drawables and shows or hides the
     * label; message is not applied when isError is false.
     */
    private void setFieldError(MyEditText editText, MyTextView errorView, String message, boolean isError) {
        if (isError) {
            editText.setBackgroundResource(R.drawable.coner_et_register_red_stroke);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(message);
        } else {
            editText.setBackgroundResource(R.drawable.coner_et_register_gray_stroke);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the password field's SpaceFilter when a space is blocked; it shows the localized
     * space_not_allowed message and marks the field invalid.
     */
    private void showPasswordSpaceError(CharSequence spaceText) {
        // 显示密码空格错误提示
        tvPasswordError.setText(LanguageUtils.getString("space_not_allowed"));
        tvPasswordError.setVisibility(View.VISIBLE);
        // 设置密码输入框为错误状态
        ValidationUtils.setValidState(etPassword, false);
    }

    /**
     * Writes to the same confirmation label that checkPasswordsMatch and validatePasswords use, so
     * a later validation run replaces or hides this space message.
     */
    private void showConfirmSpaceError(CharSequence spaceText) {
        // 显示确认密码空格错误提示
        tvConfirmPasswordError.setText(LanguageUtils.getString("space_not_allowed"));
        tvConfirmPasswordError.setVisibility(View.VISIBLE);
        // 设置确认密码输入框为错误状态
        ValidationUtils.setValidState(etConfirmPassword, false);

    }

    /**
     * Keeps its own reference to the activity weak, so this callback does not itself hold the
     * screen in memory while a request is pending.
     */
    public static class RegisterResultCallback extends ResponseCallback<String> {

        private final WeakReference<FragmentActivity> activityRef;
        private final RegisterUserInfoEntity registerInfo;

        public RegisterResultCallback(FragmentActivity activity, RegisterUserInfoEntity registerInfo) {
            super(activity);
            this.activityRef = new WeakReference<>(activity);
            this.registerInfo = registerInfo;
        }

        @Override
        public void onSuccess(String data) {
            // The body is parsed as a RegisterEntity and its data cast to RegisterEntity.DataBean
            // before being passed to finishRegistration, which also accepts null data.
            BaseResponseEntity resp = JSON.parseObject(data, RegisterEntity.class);
            finishRegistration(activityRef.get(), registerInfo, (RegisterEntity.DataBean) resp.getData());
        }

        @Override
        public void onError(String errorDetail) {
        }

    }

}
