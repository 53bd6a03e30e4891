/*
 * Shows a booking-failure screen that ignores back presses. Its retry button only finishes the
 * activity, which returns to whatever screen is below it. launch opens the screen with no extras.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.content.Context;
import android.view.View;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.intlapp.utils.IntentHelper;
import com.gyf.immersionbar.ImmersionBar;
import trace.ClickTrace;
import guard.ClickGuard;

public class GeteBookingFailedActivity extends BaseLatamActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_booking_failed;
    }

    @Override
    protected void initView() {
        findAndBindClick(R.id.btn_retry, true);
    }

    @Override
    protected void initImmersionBar() {
        // ImmersionBar is told that layout_title is the title bar, so the title sits below the
        // immersive status bar.
        ImmersionBar.with(this).titleBar(R.id.layout_title).init();
    }

    public static void launch(Context context) {
        IntentHelper.openActivity(context, GeteBookingFailedActivity.class);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this page
    }

    private ClickGuard clickGuard16;
    @Override
    public void onClick(View v) {
        if (clickGuard16 == null) {
            clickGuard16 = new ClickGuard();
        }
        // A click that ClickGuard intercepts never reaches the retry handling.
        if (clickGuard16.intercept(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteBookingFailedActivity","onClick",new Object[]{v}))) {
            return;
        }
        super.onClick(v);

        if (v.getId() == R.id.btn_retry) {

            finish();
        }
    }
}
