/*
 * Hosts a MembershipFragment in fl_card and can open a close dialog built from the "alert_title"
 * and "alert_content" extras. The start method packs both strings into the launch bundle.
 * Swipe-back is turned off.
 */
package com.lantavo.en.latam.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.ktx.ui.membership.MembershipFragment;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.utils.FragmentTransactions;
import com.lantavo.intlapp.utils.IntentHelper;

public class DragonCardActivity extends BaseLatamActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dragon_card;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        getImmersionBar().titleBar(R.id.layout_title).init();
    }

    @Override
    protected void initViews() {
        // Each call to initViews puts a fresh fragment in place of whatever fl_card holds.
        FragmentTransactions.replaceFragment(getSupportFragmentManager(), R.id.fl_card, new MembershipFragment());
        String option = getIntent().getStringExtra("alert_title");
        String message = getIntent().getStringExtra("alert_content");
        // The dialog opens when either string is non-empty; for example, a null title with content
        // "x" still shows it, with an empty title.
        if (!TextUtils.isEmpty(option) || !TextUtils.isEmpty(message)) {
            UIHelper.showCloseDialogNoListener(new CloseDialogConfig.Builder()
                    .title(option)
                    .titleBold(true)
                    .content(message), getSupportFragmentManager(), LacDialogClose.class.getSimpleName());
        }
    }

    /**
     * Either argument may be null; when both are empty, no dialog is shown.
     */
    public static void start(Context context, String option, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("alert_title", option);
        bundle.putString("alert_content", message);
        IntentHelper.openActivityWithBundle(context, DragonCardActivity.class, bundle);
    }
}
