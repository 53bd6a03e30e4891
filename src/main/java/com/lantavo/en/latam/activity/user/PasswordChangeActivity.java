/*
 * Runs a password-change form with old, new and confirm fields, each with its own error text and
 * show-password toggle. validateInputs checks all three, turns failing fields red and writes
 * messages through showErrors. Its first run, on submit, sets validationEnabled, so every later
 * text change repeats the full check live. A valid submit with a connection encrypts both
 * passwords, posts them, and on success opens DoSuccessActivity with the server's note and closes
 * this screen.
 */
package com.lantavo.en.latam.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.profile.DoSuccessActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.CryptoUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.example.dpnetword.entity.BaseResponseEntity;

public class PasswordChangeActivity extends BaseLatamActivity {

    private MyEditText oldPasswordEdit;
    private MyEditText newPasswordEdit;
    private MyEditText confirmPasswordEdit;
    private MyTextView oldPasswordError;
    private MyTextView newPasswordError;
    private MyTextView confirmPasswordError;
    private TextView submitButton;
    private CheckBox oldEyeCheck;
    private CheckBox newEyeCheck;
    private CheckBox confirmEyeCheck;
    /**
     * Snapshots are taken in onClick and passed to changePassword; validateInputs reads the fields
     * again into its own locals.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * Stays false until the first validateInputs call, so typing before the first submit shows no
     * errors.
     */
    private boolean validationEnabled;

    /**
     * Once validation is enabled, any change re-runs the full check across all three fields.
     */
    private class ValidationWatcher implements TextWatcher {
        private MyEditText editText;
        private MyTextView errorView;

        public ValidationWatcher(MyEditText editText, MyTextView myTextView) {
            this.editText = editText;
            this.errorView = myTextView;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (validationEnabled) {
                validateInputs();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
    }

    /**
     * Every background is reset to gray first, so only the errors found in this run stay red.
     */
    private boolean validateInputs() {
        boolean valid = true;
        validationEnabled = true;
        String oldPassword = EditTextUtils.getInputText(oldPasswordEdit);
        String newPassword = EditTextUtils.getInputText(newPasswordEdit);
        String confirmPassword = EditTextUtils.getInputText(confirmPasswordEdit);
        String oldError = "";
        String newError = "";
        String confirmError = "";
        oldPasswordEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_gray);
        newPasswordEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_gray);
        confirmPasswordEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_gray);
        String required = LanguageUtils.getString("field_required_msg");
        // All three are filled: the new password must pass MyUtils.isValidText, otherwise the
        // "Minimum" message goes on it. If it passes, a confirm equal to it is valid and any other
        // confirm gets the not-match message.
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
            if (!MyUtils.isValidText(newPassword)) {
                newPasswordEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_red);
                newError = LanguageUtils.getString("SignUp_SetPassword_error_Minimum");
                valid = false;
            } else if (!TextUtils.isEmpty(confirmPassword) && newPassword.equals(confirmPassword)) {
                valid = true;
            } else {
                confirmError = LanguageUtils.getString(TextUtils.isEmpty(confirmPassword) ? "ForgetPassword_SetPassword_error_confirmPasswordEmpty" : "SignUp_SetPassword_error_notMatch");
                confirmPasswordEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_red);
                valid = false;
            }
        } else {
            // At least one field is empty, so the result is false and each empty field gets the
            // required message.
            if (TextUtils.isEmpty(oldPassword)) {
                oldError = required;
                oldPasswordEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_red);
            }
            if (TextUtils.isEmpty(newPassword)) {
                newError = required;
                newPasswordEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_red);
            }
            // A filled confirm field gets no message here. For example, old "a", new "" and
            // confirm "b" give no error on old, "required" on new, and none on confirm, because
            // required takes confirmError's empty value.
            if (!TextUtils.isEmpty(confirmPassword)) {
                required = confirmError;
            } else {
                confirmPasswordEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_red);
            }
            confirmError = required;
            valid = false;
        }
        showErrors(oldError, newError, confirmError);
        return valid;
    }

    /**
     * An empty message hides its error view; a non-empty one shows it.
     */
    private void showErrors(String oldError, String newError, String confirmError) {
        oldPasswordError.setVisibility(TextUtils.isEmpty(oldError) ? View.GONE : View.VISIBLE);
        oldPasswordError.setText(oldError);
        newPasswordError.setVisibility(TextUtils.isEmpty(newError) ? View.GONE : View.VISIBLE);
        newPasswordError.setText(newError);
        confirmPasswordError.setVisibility(TextUtils.isEmpty(confirmError) ? View.GONE : View.VISIBLE);
        confirmPasswordError.setText(confirmError);
    }

    /**
     * Switching between visible and hidden password types moves the cursor, so it is put back at
     * the end.
     */
    private void bindEyeToggle(final EditText editText, CheckBox eyeCheck) {
        eyeCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        editText.setInputType(isChecked
                                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        editText.setSelection(editText.getText().toString().length());
                    }
                });
    }

    /**
     * Creation goes through ActivityCreateHelper; onCreateTwin runs only the base-class onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCreateHelper.initialize(this, savedInstanceState);
    }

    final void onCreateTwin(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_change;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        // titleView is available because isShowTitleBar returns true.
        titleView.setText(LanguageUtils.getString("SaveNewPassWord_title"));
        oldPasswordEdit = findViewById(R.id.et_password_old);
        newPasswordEdit = findViewById(R.id.et_password_new1);
        confirmPasswordEdit = findViewById(R.id.et_password_new2);
        oldPasswordError = findViewById(R.id.tv_err1);
        newPasswordError = findViewById(R.id.tv_err2);
        confirmPasswordError = findViewById(R.id.tv_err3);
        submitButton = findClickableView(R.id.btn_ok, true);
        oldEyeCheck = findViewById(R.id.cb_eye_old);
        newEyeCheck = findViewById(R.id.cb_eye_new1);
        confirmEyeCheck = findViewById(R.id.cb_eye_new2);

        oldPasswordEdit.addTextChangedListener(
                new ValidationWatcher(oldPasswordEdit, oldPasswordError));
        newPasswordEdit.addTextChangedListener(
                new ValidationWatcher(oldPasswordEdit, oldPasswordError));
        confirmPasswordEdit.addTextChangedListener(
                new ValidationWatcher(oldPasswordEdit, oldPasswordError));
        bindEyeToggle(oldPasswordEdit, oldEyeCheck);
        bindEyeToggle(newPasswordEdit, newEyeCheck);
        bindEyeToggle(confirmPasswordEdit, confirmEyeCheck);
    }

    /**
     * The snapshots are read on every click before the id is checked. validateInputs also turns on
     * live validation even when it fails.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        oldPassword = EditTextUtils.getInputText(oldPasswordEdit);
        newPassword = EditTextUtils.getInputText(newPasswordEdit);
        confirmPassword = EditTextUtils.getInputText(confirmPasswordEdit);
        if (v.getId() == R.id.btn_ok && validateInputs()) {
            if (NetWorkUtils.isConnected(this)) {
                changePassword(oldPassword, newPassword);
            } else {
                showNetErrorDialog();
            }
        }
    }

    /**
     * Both passwords are encrypted with CryptoUtils before they are added as request parameters.
     * On success the note from the parsed response is shown under a localized "Success" title, and
     * this screen finishes so that back does not return to the filled form.
     */
    private void changePassword(String oldPassword, String newPassword) {
        String oldPwd = CryptoUtils.encrypt(oldPassword);
        String newPwd = CryptoUtils.encrypt(newPassword);
        HttpRequest httpRequest = new HttpRequest("https://portal.example/app/latam/user/changePassword");
        httpRequest.addParam("oldPassword", oldPwd);
        httpRequest.addParam("newPassword", newPwd);
        HttpClient.execute(
                httpRequest,
                new ResponseCallback<String>(this) {
                    @Override
                    public void onSuccess(String result) {
                        String note = JSON.parseObject(result, BaseResponseEntity.class).getNote();
                        Bundle bundle = new Bundle();
                        bundle.putString("note", note);
                        bundle.putString("title", LanguageUtils.getString("Success"));
                        ActivityNavigator.startWithBundle(
                                PasswordChangeActivity.this, DoSuccessActivity.class, bundle);
                        PasswordChangeActivity.this.finish();
                    }
                });
    }
}
