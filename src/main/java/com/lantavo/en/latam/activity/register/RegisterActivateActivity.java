/*
 * Shows a membership screen whose two buttons both lead to RegisterMethodsActivity. Register-now
 * and back navigation first log the current user out, but only when VACApp reports the app as
 * ready. Every click first passes a FastClickChecker check, so a repeated tap is dropped before
 * any navigation happens.
 */
package com.lantavo.en.latam.activity.register;

import android.os.BaseBundle;
import android.view.View;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.utils.IntentHelper;

import callsite.MethodCall;
import clickguard.FastClickChecker;

public class RegisterActivateActivity extends BaseLatamActivity {

    private String fromPage;
    /**
     * Created on the first click and then kept, so later clicks can be compared against earlier
     * ones.
     */
    private FastClickChecker clickChecker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_activate;
    }

    @Override
    public void onBackPressed() {
        // Logout runs before super.onBackPressed, so the session is already cleared when the
        // screen closes.
        logoutIfAppReady();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (clickChecker == null) {
            clickChecker = new FastClickChecker();
        }
        MethodCall call = MethodCall.create("com/lantavo/en/latam/activity/register/RegisterActivateActivity", "onClick",
                new Object[]{v});
        // A tap the checker judges to be a repeat returns here, so a double tap cannot open the
        // next screen twice.
        if (clickChecker.isRepeated(call)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                // Goes through onBackPressed so the back button also gets the conditional logout.
                onBackPressed();
                break;

            case R.id.btn_register_now:
                // 登出当前帐号，再跳转到注册
                registerNow();
                break;

            case R.id.btn_register_add_new_card:
                // Opens the same screen as register-now, but keeps the current account logged in.
                openAddNewCard();
                break;
        }
    }

    private void openAddNewCard() {
        IntentHelper.openActivity(this, RegisterMethodsActivity.class);
    }

    private void registerNow() {
        logoutIfAppReady();
        IntentHelper.openActivity(this, RegisterMethodsActivity.class);
    }

    private void logoutIfAppReady() {
        if (VACApp.isAppReady()) {
            LoginUtils.logout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void initParams() {
        super.initParams();
        BaseBundle params = getIntent().getExtras();
        if (params != null) {
            // A missing "from" key gives ""; when there are no extras at all, fromPage stays null.
            fromPage = params.getString("from", "");
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        setToolbarTitle("Membership");

        findClickableView(R.id.btn_register_now, true);
        findClickableView(R.id.btn_register_add_new_card, true);
    }
}
