/*
 * Verifies the code emailed for a password reset. The code is posted with the email and key from
 * the intent extras to the find-password check endpoint. A state of "11" in the JSON reply opens
 * PasswordSetNewActivity, and any other state shows the reply's note under the field. A resend
 * link posts email and key to the find-password endpoint again and, on success, is hidden behind a
 * per-second countdown driven by the Handler created in initViews. This screen stays open after
 * moving on and finishes only when the reset-completed event arrives.
 */
package com.lantavo.en.latam.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.network.NetworkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;

import logging.Logger;
import trace.ClickTrace;
import guard.ClickGuard;
import event.EventMessage;

import org.json.JSONObject;

public class PasswordVerifyCodeActivity extends BaseLatamActivity {
    //验证码
    private EditText codeInput;
    private TextView codeErrorView;

    private TextView countdownText;
    private TextView resendHint;

    private String email;
    private String key;
    /**
     * Created in initViews and used only for the countdown; onDestroy removes its pending
     * callbacks so no tick touches views after the screen is gone.
     */
    private Handler handler;
    /**
     * Seconds left before the resend link reappears; set to 60 at each start and lowered by one
     * per tick.
     */
    private int countdown;
    /**
     * Together with errorMessage, the state refreshCodeState draws: valid hides the error view and
     * grays the field, invalid shows errorMessage and turns the field red.
     */
    private boolean codeValid;
    private String errorMessage = "";
    private ClickGuard clickGuard;

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable w) {
            // Only clears the error once the field has non-blank text; emptying the field again
            // does not bring the error back until the next verify.
            if (w.toString().trim().length() > 0) {
                codeInput.setBackgroundResource(R.drawable.corner_et_reset_pwd_gray);
                codeErrorView.setVisibility(View.GONE);
            }
        }
    };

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
        return R.layout.activity_verification_code;
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace clickTrace = ClickTrace.create("com/lantavo/en/latam/activity/user/PasswordVerifyCodeActivity", "onClick",
                new Object[]{v});
        // The guard swallows clicks it rejects
        if (clickGuard.shouldIgnore(clickTrace)) {
            return;
        }
        super.onClick(v);
        // Only the continue button and the resend link are handled; other ids get nothing beyond
        // the base class.
        switch (v.getId()) {
            case R.id.btn_verify_continue:
                verifyCode();
                break;
            case R.id.tv_verify_resend:
                resendCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        Logger.debug("------>onEventMainThread =" + message.getMessage());
        // Posted by PasswordSetNewActivity after a successful save, so this screen, left open
        // beneath it, closes as well.
        if ("MSG_RESET_PWD_COMPLETED".equals(message.getMessage())) {
            finish();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        setScreenName("Verification_Code");
        countdownText = findViewById(R.id.tv_receive_none);
        countdownText.setText(LanguageManager.getString("ForgetPassword_Verification_askReceiveMessage"));
        resendHint = (TextView) findView(R.id.tv_verify_resend, true);
        resendHint.setText(LanguageManager.getString("ForgetPassword_Verification_resend"));
        TextView hintText = findViewById(R.id.tv_code_hint);
        hintText.setText(LanguageManager.getString("ForgetPassword_Verification_verificationView_title"));
        codeInput = findViewById(R.id.et_verify_code);
        codeInput.addTextChangedListener(inputWatcher);
        codeErrorView = findViewById(R.id.tv_code_error);
        // Preset with the empty-code message; verifyCode replaces it through refreshCodeState.
        codeErrorView.setText(LanguageManager.getString("ForgetPassword_Verification_empty"));
        Button verifyButton = (Button) findView(R.id.btn_verify_continue, true);
        verifyButton.setText(LanguageManager.getString("ForgetPassword_Verification_activeBtnTitle"));
        handler = new Handler();
    }

    private void startCountdown() {
        countdown = 60;
        resendHint.setVisibility(View.GONE);
        // The prefix decrement shows the first number at once: countdown goes from 60 to 59 and 59
        // is shown in bold, then ticks a second apart show 58, 57 and so on. When a tick brings it
        // to 0, the resend link returns and the question text replaces the countdown, about 59
        // seconds after the start.
        countdownText.setText(Html.fromHtml(LanguageManager.getString("request_code_resent_after") + "<b>" + --countdown + "</b>" + LanguageManager.getString("ForgetPassword_Verification_countdownPart2")));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                countdownText.setText(Html.fromHtml(LanguageManager.getString("request_code_resent_after") + "<b>" + countdown + "</b>" + LanguageManager.getString("ForgetPassword_Verification_countdownPart2")));

                // Reposts the same Runnable each second while time remains, so the chain ends by
                // itself at zero.
                if (countdown > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    resendHint.setVisibility(View.VISIBLE);
                    countdownText.setText(LanguageManager.getString("ForgetPassword_Verification_askReceiveMessage"));
                }
            }
        }, 1000);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    private void refreshCodeState() {
        codeErrorView.setVisibility(codeValid ? View.GONE : View.VISIBLE);
        codeErrorView.setText(errorMessage);
        codeInput.setBackgroundResource(codeValid ? R.drawable.corner_et_reset_pwd_gray
                : R.drawable.corner_et_reset_pwd_red);
    }

    private void verifyCode() {
        String code = ViewUtils.getText(codeInput);
        // An empty code never reaches the network; it marks the field invalid with the empty-code
        // message.
        if (TextUtils.isEmpty(code)) {
            codeValid = false;
            errorMessage = LanguageManager.getString("ForgetPassword_Verification_empty");
            refreshCodeState();
            return;
        }
        // Set before the request; it becomes false again only if the server rejects the code.
        codeValid = true;
        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams(ApiEndpoints.findPasswordCheck);
            params.putParam("email", email);
            params.putParam("code", code);
            params.putParam("key", key);
            DownloadRequests.post(params, new LacHttpCallback<String>(this, true, true) {
                @Override
                public void onSuccess(String entity) {
                    try {

                        JSONObject responseJson = new JSONObject(entity);

                        String state = responseJson.getString("state");
                        // Any state other than the string "11" is treated as a rejection and its
                        // note is shown. A missing state or note, or a reply that is not JSON,
                        // throws and is only printed, leaving the screen unchanged.
                        if ("11".equals(state)) {
                            navigateToSetPassword(email);
                        } else {
                            String note = responseJson.getString("note");
                            codeValid = false;
                            // An empty note still marks the field invalid, showing an empty error
                            // view with a red border.
                            errorMessage = TextUtils.isEmpty(note) ? "" : note;
                            refreshCodeState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showNetErrorDialog();
        }
    }

    /**
     * This screen is not finished here, so the user can come back to it; the key and the from
     * value are forwarded along with the email.
     */
    private void navigateToSetPassword(String toEmail) {
        Bundle bundle = new Bundle();
        bundle.putString("email", toEmail);
        bundle.putString("key", key);
        bundle.putString("from", getIntent().getStringExtra("from"));
        IntentHelper.openActivityWithBundle(this, PasswordSetNewActivity.class, bundle);
    }

    /**
     * Without a network no request is made. The countdown starts only after the server accepts the
     * resend, so a failed request leaves the resend link as it was.
     */
    private void resendCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams(ApiEndpoints.findPassword);
            params.putParam("email", email);
            params.putParam("key", key);
            DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<?>>(this) {
                @Override
                public void onSuccess(BaseResponseEntity<?> entity) {
                    startCountdown();
                }
            });
        } else {
            showNetErrorDialog();
        }
    }
}
