/*
 * Final screen of a password reset, with a single button that closes it. The button reads as a
 * confirmation when the "from" extra names the payment password screen, and as a login prompt
 * otherwise. Either way, the click finishes the activity.
 */
package com.lantavo.en.latam.activity.user;

import android.view.View;
import android.widget.Button;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;

import app.locale.LanguageManager;
import trace.ClickTrace;
import guard.ClickGuard;

/**
 * 密码重置成功
 */
public class PasswordResetCompleteActivity extends BaseLatamActivity {
    private ClickGuard clickGuard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset_complete;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected void initViews() {
        titleView.setText(LanguageManager.getString("ForgetPassword_Complete_title"));
        Button btnLogin = (Button) bindView(R.id.btn_reset_complete_login, true);
        // True only when "from" equals MyPaymentPasswordActivity's simple class name; a missing
        // extra gives false.
        boolean isMyPaymentPwd = MyPaymentPasswordActivity.class.getSimpleName().equals(getIntent().getStringExtra("from"));
        btnLogin.setText(LanguageManager.getString(isMyPaymentPwd ? "ForgetPassword_Complete_Ok" : "welcome_title_Login"));
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // Returns early, before super runs, when the guard blocks this click.
        if (clickGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/activity/user/PasswordResetCompleteActivity", "onClick", new Object[]{v})))
            return;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reset_complete_login:
                // Both button labels lead to this same action.
                finish();
                break;
        }
    }
}
