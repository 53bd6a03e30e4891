/*
 * Screen with no layout that restarts the app's data load and then hands off to the main screen.
 * startBoot fires prepareAppData and opens MainActivity at once, without waiting for the
 * callbacks. On failure the load posts msg_boot_up_failed, and on success it posts
 * msg_boot_up_refresh; it also refreshes the airport list and, when the launch intent asks for it,
 * the default airport.
 */
package com.lantavo.en.latam.activity;

import android.app.Activity;

import bus.MessageBus;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.manager.BootUpManager;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.utils.ActivityStackTracker;

/**
 * 重新拉取启动数据后进入首页的过渡页
 */
public class MembershipActivity extends BaseLatamActivity {

    public static void prepareAppData(Activity activity) {
        OfflineMembershipUtils.authenticateByCode(VACApp.getApp(), 18, new BootUpManager.BootUpCallback() {

            @Override
            public void onFailed() {
                super.onFailed();
                MessageBus.post("msg_boot_up_failed");
            }

            @Override
            public void onResult(boolean from1170Api) {
                // The refresh message is posted only when MainActivity is the current screen.
                if (ActivityStackTracker.getInstance().getCurrentActivity() instanceof MainActivity) {
                    MessageBus.post("msg_boot_up_refresh");
                }
            }

        });
        AirportManager.updateAirportList(VACApp.getApp());

        if (activity.getIntent().getBooleanExtra("update_default_airport", false)) {
            AirportManager.getDefaultAirportWithClear(VACApp.getApp(), true, null);
        }
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void navigateToMain() {
        MainActivity.startWithBootFlag(this, false);
        finish();
    }

    @Override
    protected void startBoot() {
        super.startBoot();
        prepareAppData(this);
        navigateToMain();
    }

}
