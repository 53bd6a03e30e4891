/*
 * Security settings menu whose rows each open a screen: password change, login history, offline
 * access, biometric unlock, account deletion or MFA. The biometric row opens one of two screens,
 * depending on whether biometric login is usable or an offline membership cache exists. The whole
 * biometric group is hidden when BiometricUtils.checkBiometricSupport fails. Only the password
 * change feeds a result back, and a reported change moves on through
 * MainActivity.startClearAnother.
 */
package com.lantavo.en.latam.activity.user;

import android.content.Intent;
import android.view.View;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.profile.DeleteAccountActivity;
import com.lantavo.en.latam.activity.profile.MfaActivity;
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity;
import com.lantavo.en.latam.ktx.ui.preferences.AllowBiometricsActivity;
import com.lantavo.en.latam.ktx.ui.preferences.BiometricsPreferencesActivity;
import com.lantavo.en.latam.manager.AppBiometricManager;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.biometric.BiometricUtils;

import app.locale.LanguageManager;
import trace.ClickTrace;
import guard.ClickGuard;

public class SecurityActivity extends BaseLatamActivity {
    private ClickGuard clickGuard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace clickTrace = ClickTrace.create("com/lantavo/en/latam/activity/user/SecurityActivity", "onClick", new Object[]{v});
        // The guard swallows clicks it rejects
        if (clickGuard.shouldIgnore(clickTrace)) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            // Starts the change-password screen for a result with request code 1, routing the
            // result to handleChangePasswordResult.
            case R.id.tv_change_pass:
                //修改密码
                UpdatePasswordActivity.startForResult(this, 1,
                        (requestCode, resultCode, data) -> handleChangePasswordResult(requestCode, resultCode, data));
                break;

            case R.id.tv_login_history:
                //登录历史
                IntentHelper.openActivity(this, LoginHistoryActivity.class);
                break;

            case R.id.tv_offline_access:
                //离线权限获取
                IntentHelper.openActivity(this, OfflineAccessActivity.class);
                break;

            // Users who can already use biometric login (checked with false) or who have a cached
            // offline membership go to the preferences screen; everyone else goes to the screen
            // that asks to allow biometrics, with request code 111.
            case R.id.tv_touch_id:
                // 允许使用解锁功能
                if (AppBiometricManager.INSTANCE.canUseBiometricLogin(false) || OfflineMembershipUtils.hasMembershipCache()) {
                    BiometricsPreferencesActivity.startForResult(this, 1, SecurityActivity::onBiometricsPreferencesResult);
                } else {
                    IntentHelper.startActivityForResult(this, AllowBiometricsActivity.class, 111, SecurityActivity::onAllowBiometricsResult);
                }
                break;

            case R.id.tv_delete_account:
                //注销账号
                IntentHelper.openActivity(this, DeleteAccountActivity.class);
                break;

            case R.id.tv_mfa:
                IntentHelper.openActivity(this, MfaActivity.class);
                break;
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        titleView.setText(LanguageManager.getString("security"));

        // Each row is fetched with findView(..., true), and these are the ids onClick switches on.
        findView(R.id.tv_change_pass, true);
        findView(R.id.tv_login_history, true);
        findView(R.id.tv_offline_access, true);
        findView(R.id.tv_touch_id, true);
        findView(R.id.tv_delete_account, true);
        findView(R.id.tv_mfa, true);

        // Only the group's visibility depends on device support; the touch-id row is fetched the
        // same way either way.
        findViewById(R.id.gp_touch_id).setVisibility(BiometricUtils.checkBiometricSupport(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Results from both biometric screens are received and ignored.
     */
    private static void onAllowBiometricsResult(int requestCode, int resultCode, Intent data) {
    }

    private static void onBiometricsPreferencesResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Acts only when UpdatePasswordActivity.isPasswordChanged accepts the request code, result
     * code and data; otherwise this screen stays as it is.
     */
    private void handleChangePasswordResult(int requestCode, int resultCode, Intent data) {
        if (UpdatePasswordActivity.isPasswordChanged(requestCode, resultCode, data)) {
            MainActivity.startClearAnother(this);
        }
    }
}
