/*
 * Lets the user choose a new password once an emailed code has been checked. The email and key
 * from the intent extras are kept, both password fields are validated locally, and a valid submit
 * fetches a public key, encrypts the password with it and posts it with email and key to the
 * find-password save endpoint. Validation first runs on the submit click. Because the submitted
 * flag then stays set, it also runs on every edit of either field. A successful save broadcasts a
 * reset-completed event, opens the completion screen with the caller's from value and closes this
 * screen.
 */
package com.lantavo.en.latam.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;
import helper.ViewUtils;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.RsaEncryptor;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;

import trace.ClickTrace;
import event.EventBus;
import guard.ClickGuard;
import event.EventMessage;

public class PasswordSetNewActivity extends BaseLatamActivity {
    //新密码
    private EditText newPasswordEdit;
    private TextView passwordErrorView;
    //确认新密码
    private EditText confirmPasswordEdit;
    private TextView confirmErrorView;

    private CheckBox passwordEyeToggle;
    private CheckBox confirmEyeToggle;

    /**
     * Both stay null when the intent carries no extras; otherwise each is the extra passed through
     * LacUtils.emptyIfNull, and both are sent unchanged with the save request.
     */
    private String email;
    private String key;
    /**
     * Set by the first validateInputs call and never cleared, so ValidatingTextWatcher stays quiet
     * until the user has tried to submit once and revalidates on every edit afterwards.
     */
    private boolean submitted;
    /**
     * Created lazily on the first click and reused for every later one.
     */
    private ClickGuard clickGuard;

    @Override
    protected void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            email = LacUtils.emptyIfNull(bundle.getString("email"));
            key = LacUtils.emptyIfNull(bundle.getString("key"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace clickTrace = ClickTrace.create("com/lantavo/en/latam/activity/user/PasswordSetNewActivity", "onClick",
                new Object[]{v});
        // The guard swallows clicks it rejects
        if (clickGuard.shouldIgnore(clickTrace)) {
            return;
        }
        super.onClick(v);
        // Only the next button submits, and only when validateInputs passes; the base class still
        // sees every click that gets past the guard.
        if (v.getId() == R.id.btn_set_mima_next && validateInputs()) {
            submitNewPassword();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        setScreenName("Set_Password");
        newPasswordEdit = findViewById(R.id.et_set_mima);
        passwordErrorView = findViewById(R.id.tv_set_mima_error);
        // The empty-field messages are set here as initial text and also handed to the watchers;
        // validateInputs overwrites the text with whatever error it finds.
        String passwordEmptyMessage = LanguageManager.getString("ForgetPassword_SetPassword_error_passwordEmpty");
        passwordErrorView.setText(passwordEmptyMessage);
        confirmPasswordEdit = findViewById(R.id.et_confirm_mima);
        confirmErrorView = findViewById(R.id.tv_confirm_mima_error);
        String confirmEmptyMessage = LanguageManager.getString("ForgetPassword_SetPassword_error_confirmPasswordEmpty");
        confirmErrorView.setText(confirmEmptyMessage);

        // Fetched with findView(..., true), and its id is the one onClick acts on.
        Button submitButton = (Button) findView(R.id.btn_set_mima_next, true);
        submitButton.setText(LanguageManager.getString("ForgetPassword_SetPassword_activeBtnTitle"));
        newPasswordEdit.addTextChangedListener(new ValidatingTextWatcher(newPasswordEdit, passwordErrorView, passwordEmptyMessage));
        confirmPasswordEdit.addTextChangedListener(new ValidatingTextWatcher(confirmPasswordEdit, confirmErrorView, confirmEmptyMessage));

        passwordEyeToggle = findViewById(R.id.cb_eye_new1);
        confirmEyeToggle = findViewById(R.id.cb_eye_new2);
        bindEyeToggle(newPasswordEdit, passwordEyeToggle);
        bindEyeToggle(confirmPasswordEdit, confirmEyeToggle);
    }

    @Override
    public synchronized MyProgressDialog providesDialog() {
        return MyProgressDialog.newInstance(this);
    }

    /**
     * Checks one rule at a time and stops at the first failure, so at most one of the two messages
     * is set: empty password, password rejected by InputValidator.isValidPassword, empty
     * confirmation, then mismatch. For example, a password that passes the format check with an
     * empty confirmation sets only the confirmation-empty message.
     */
    private boolean validateInputs() {
        boolean valid = true;
        submitted = true;
        String password = ViewUtils.getText(newPasswordEdit);
        String confirm = ViewUtils.getText(confirmPasswordEdit);
        String passwordError = "";
        String confirmError = "";

        if (TextUtils.isEmpty(password)) {
            passwordError = LanguageManager.getString("ForgetPassword_SetPassword_error_passwordEmpty");
            valid = false;
        } else if (!com.lantavo.intlapp.utils.InputValidator.isValidPassword(password)) {
            passwordError = LanguageManager.getString("password_error_prompt");
            valid = false;
        } else if (TextUtils.isEmpty(confirm)) {
            confirmError = LanguageManager.getString("ForgetPassword_SetPassword_error_confirmPasswordEmpty");
            valid = false;
        } else if (!password.equals(confirm)) {
            confirmError = LanguageManager.getString("SignUp_SetPassword_error_notMatch");
            valid = false;
        }

        // Both fields turn red whenever any rule fails, even when the error belongs to only one of
        // them, and both go back to gray once all rules pass.
        newPasswordEdit.setBackgroundResource(valid ? R.drawable.corner_et_reset_pwd_gray
                : R.drawable.corner_et_reset_pwd_red);
        confirmPasswordEdit.setBackgroundResource(valid ? R.drawable.corner_et_reset_pwd_gray
                : R.drawable.corner_et_reset_pwd_red);
        // Empty strings hide their error views, so a passing run clears any message left from an
        // earlier failure.
        showErrors(passwordError, confirmError);
        return valid;
    }

    private void submitNewPassword() {
        // Read before the asynchronous key fetch, so the value validated on this click is the one
        // encrypted, even if the field changes while the request is in flight.
        String newPassword = ViewUtils.getText(newPasswordEdit);
        passwordErrorView.setVisibility(View.GONE);
        confirmErrorView.setVisibility(View.GONE);
        // Two requests in sequence: the public key first, then the save, which is started only
        // from the key callback's onSuccess.
        LoginUtils.fetchPublicKey(HttpCallBack.CallBackBuilder.create(this), new LoginUtils.PublicKeyCallback() {

            @Override
            public void onError(ErrorEntity entity, BaseResponseEntity<?> response) {
                // A failed key fetch shows the server's error message in a dialog and leaves the
                // screen open, so the user can submit again.
                UIHelper.showErrorDialog(getSupportFragmentManager(), entity.getErrMsg());
            }

            @Override
            public void onSuccess(String publicKey) {
                RequestParams params = new RequestParams(ApiEndpoints.findPasswordSave);
                params.putParam("email", email);
                params.putParam("key", key);
                // Only the password is passed through RsaEncryptor.encryptRsa with the fetched
                // key; email and key go as they arrived in the extras.
                params.putParam("password", RsaEncryptor.encryptRsa(newPassword, publicKey));
                params.setEncodeParams(true);
                DownloadRequests.post(params, new LacHttpCallback<String>(PasswordSetNewActivity.this, true) {
                    @Override
                    public void onSuccess(String entity) {
                        navigateToResult();
                    }
                });
            }
        });
    }

    private void navigateToResult() {
        // Posted before this screen finishes; PasswordVerifyCodeActivity finishes itself on this
        // message, so the verification screen closes too.
        postResetCompletedEvent();
        Bundle bundle = new Bundle();
        // Forwards the from extra this screen received, which is null if the caller set none.
        bundle.putString("from", getIntent().getStringExtra("from"));
        IntentHelper.openActivityWithBundle(this, PasswordResetCompleteActivity.class, bundle);
        finish();
    }

    private void postResetCompletedEvent() {
        EventMessage message = new EventMessage("MSG_RESET_PWD_COMPLETED");
        EventBus.getDefault().post(message);
    }

    private void showErrors(String passwordMessage, String confirmMessage) {
        passwordErrorView.setVisibility(TextUtils.isEmpty(passwordMessage) ? View.GONE : View.VISIBLE);
        passwordErrorView.setText(passwordMessage);
        confirmErrorView.setVisibility(TextUtils.isEmpty(confirmMessage) ? View.GONE : View.VISIBLE);
        confirmErrorView.setText(confirmMessage);
    }

    /**
     * Each checkbox drives only the field it is paired with, switching it between the
     * visible-password and masked password input types.
     */
    private void bindEyeToggle(EditText editText, CheckBox toggle) {
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked shows the password in plain text, unchecked masks it
                if (isChecked) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // After each switch of input type the cursor is placed at the end of the current
                // text.
                editText.setSelection(editText.getText().toString().length());
            }
        });
    }

    /**
     * Shared by both password fields; whichever field changes, the whole form is revalidated, so a
     * mismatch message can appear or clear while the user edits the first field.
     */
    private class ValidatingTextWatcher implements TextWatcher {
        private EditText input;
        private TextView errorView;
        private String emptyMessage;

        public ValidatingTextWatcher(EditText input, TextView errorView, String emptyMessage) {
            this.input = input;
            this.errorView = errorView;
            this.emptyMessage = emptyMessage;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable w) {
            // Before the first submit attempt nothing is checked, so no errors appear while the
            // user is still typing for the first time.
            if (submitted) {
                validateInputs();
            }
        }
    }
}
