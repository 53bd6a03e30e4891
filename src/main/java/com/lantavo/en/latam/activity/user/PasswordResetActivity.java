/*
 * Takes an email address for a password reset, checks it on the device, and posts it to the reset
 * endpoint. When the server accepts it, PasswordVerifyCodeActivity opens with the email, the key
 * from the response and this screen's "from" extra. initView wires the text watcher and the send
 * button, and onClick sends each allowed tap on that button to submitEmail. submitEmail, its error
 * callback and the watcher all write the same error label and field background. A
 * "MSG_RESET_PWD_COMPLETED" event closes the screen.
 */
package com.lantavo.en.latam.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.ValidationUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;

import callback.ApiCallback;
import com.lantavo.intlapp.utils.ActivityNavigator;
import logging.Logger;
import api.ApiUrls;
import event.MessageEvent;
import event.EventMessage;
import trace.MethodTrace;
import locale.LocaleStrings;
import guard.ClickGuard;
import helper.ViewUtils;
import com.example.dpnetword.HttpClient;
import app.http.RequestParams;
import java.util.Locale;

public class PasswordResetActivity extends BaseLatamActivity {

    private EditText emailEdit;
    private TextView emailErrorView;
    private boolean emailValid = false;
    private String errorMessage = "";

    /**
     * Only clears the error look (gray background, hidden label), and only when the trimmed text
     * is non-empty. Emptying the field leaves whatever state it had, so an error reappears only
     * through submitEmail.
     */
    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                emailEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_gray);
                emailErrorView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The "from" extra is passed on unchanged, so the next screen gets the same origin value;
     * getStringExtra gives null when the extra is absent.
     */
    private void openVerifyCode(String email, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("key", key);
        bundle.putString("from", getIntent().getStringExtra("from"));
        ActivityNavigator.start(this,
                PasswordVerifyCodeActivity.class, bundle);
    }

    private void submitEmail() {
        // Lowercasing with Locale.ROOT keeps the result the same on every device locale, so the
        // server always receives one form of the address.
        String email = ViewUtils.getText(emailEdit).toLowerCase(Locale.ROOT);
        if (TextUtils.isEmpty(email)) {
            emailValid = false;
            errorMessage = LocaleStrings.get("ForgetPassword_Email_empty");
        } else if (ValidationUtils.isEmail(email)) {
            // Set before the request is sent, so the lines at the end of this method hide the
            // label and show the gray field at once. A later server error overwrites that through
            // handleError.
            emailValid = true;
            if (NetWorkUtils.isNetworkAvailable(this)) {
                RequestParams params = new RequestParams(ApiUrls.RESET_PASSWORD_EMAIL);
                params.put("email", email);
                HttpClient.request(params, new ApiCallback<BaseResponseEntity<?>>(this) {
                    @Override
                    public void onSuccess(final BaseResponseEntity<?> t) {
                        openVerifyCode(email, t.getKey());
                    }

                    @Override
                    protected boolean handleError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<?> t) {
                        // The shared UI update at the end of submitEmail has already run with
                        // emailValid true, so a server rejection must reapply the red state here
                        // with the server's message. The result of the base handling is returned
                        // unchanged.
                        emailValid = false;
                        errorMessage = errorEntity.getErrMsg();

                        emailErrorView.setVisibility(View.VISIBLE);
                        emailErrorView.setText(errorMessage);
                        emailEdit.setBackgroundResource(R.drawable.corner_et_reset_pwd_red);
                        return super.handleError(errorEntity, t);
                    }
                });
            } else {
                // emailValid stays true on this branch, so the field stays gray and the label
                // hidden while the dialog shows.
                showNetErrorDialog();
            }
        } else {
            emailValid = false;
            errorMessage = LocaleStrings.get("ForgetPassword_Email_inValidEmail");
        }
        // Example: "abc" fails isEmail, so emailValid is false, the label shows the invalid-email
        // text and the background turns red.
        emailErrorView.setVisibility(emailValid ? View.GONE : View.VISIBLE);
        emailErrorView.setText(errorMessage);
        emailEdit.setBackgroundResource(emailValid ? R.drawable.corner_et_reset_pwd_gray : R.drawable.corner_et_reset_pwd_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        setToolbarTitle("Reset_Password");

        ((TextView) findViewById(R.id.tv_reset_hint)).setText(LocaleStrings.get("ForgetPassword_Email_promptMessage"));
        ((TextView) findViewById(R.id.tv_email_hint)).setText(LocaleStrings.get("ForgetPassword_Email_emailView_title"));

        emailErrorView = findViewById(R.id.tv_email_error);
        // Presets the label text only; whether it is visible is left to the layout until
        // submitEmail runs.
        emailErrorView.setText(LocaleStrings.get("ForgetPassword_Email_empty"));

        emailEdit = findViewById(R.id.et_reset_email);
        emailEdit.addTextChangedListener(emailWatcher);

        Button resetBtn = (Button) findViewWithClick(R.id.btn_send_code, true);
        resetBtn.setText(LocaleStrings.get("ForgetPassword_Email_activeBtnTitle"));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        Logger.debug("------>onEventMainThread =" + event.getMessage());
        // The reset flow reports completion with this message, and this screen then finishes
        // itself.
        if ("MSG_RESET_PWD_COMPLETED".equals(event.getMessage())) {
            finish();
        }
    }

    private ClickGuard clickGuard;

    @Override
    public void onClick(View view) {
        // The guard is created on first tap. When it reports this call's trace as blocked, the tap
        // is dropped, and neither the base class handling nor submitEmail runs.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.create("com/lantavo/en/latam/activity/user/PasswordResetActivity", "onClick",
                new Object[]{view});
        if (clickGuard.isBlocked(trace)) {
            return;
        }
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_send_code) {
            submitEmail();
        }
    }
}
