/*
 * Lets the user pick between credit card and activation code, either to create an account or to
 * add a card; the mode comes from the "from" extra. In add-card mode the code option, its tips and
 * the "or" divider are shown, and both buttons get add-card labels. Choosing credit card opens
 * CardVerificationActivityV2 directly when logged in. Otherwise ConfirmRegionDialog is shown
 * first, and its callback either switches region and logs out with a route extra, or opens
 * verification. Leaving the screen logs out when "logout_back" allows it and a user is logged in,
 * then finishes.
 */
package com.lantavo.en.latam.activity.register;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.en.latam.widget.dialog.ConfirmRegionDialog;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.font.Fonts;

import callsite.MethodCall;
import clickguard.FastClickChecker;
import app.locale.LanguageManager;

/**
 * @apiNote 注册方式； 使用信用卡注册、使用激活码注册
 */
public class RegisterMethodsActivity extends BaseLatamActivity {
    /**
     * Read from the "logout_back" extra in initView and defaults to true when absent; it decides
     * whether leaving the screen logs the user out.
     */
    private boolean logoutBack;

    /**
     * Set in initView from the "from" extra; null when absent, which selects the create-account
     * labels and page name.
     */
    private String fromPage;

    private FastClickChecker clickChecker;

    @Override
    protected String getPageName() {
        // The constant is on the left, so a null fromPage returns "create_account" rather than
        // throwing.
        if ("area_router_add_new_card".equals(fromPage)) {
            return "add_card";
        } else {
            return "create_account";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_methods;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so every back press goes through exitRegistration, which always
        // finishes the activity.
        exitRegistration();
    }

    @Override
    public void onClick(View v) {
        if (clickChecker == null) {
            clickChecker = new FastClickChecker();
        }
        MethodCall call = MethodCall.create("com/lantavo/en/latam/activity/register/RegisterMethodsActivity", "onClick",
                new Object[]{v});
        if (clickChecker.isRepeated(call)) {
            return;
        }
        // super.onClick runs only after the repeat check, so base-class click handling also skips
        // repeated taps.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                exitRegistration();
                break;

            case R.id.btn_verify_credit_card:
                verifyCreditCard();
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        setToolbarTitle("Membership");

        fromPage = getIntent().getStringExtra("from");
        logoutBack = getIntent().getBooleanExtra("logout_back", true);
        Button activation = (Button) findClickableView(R.id.btn_verify_activation_code, true);
        Button credit_card = (Button) findClickableView(R.id.btn_verify_credit_card, true);
        TextView tv_tips = findViewById(R.id.tv_step_tips);
        TextView tv_tip_step1 = findViewById(R.id.tv_step1);
        TextView tv_tip_step2 = findViewById(R.id.tv_step2);
        TextView tv_tip_step3 = findViewById(R.id.tv_step3);

        // All four step labels get the same bold typeface from the same style argument.
        tv_tips.setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD));
        tv_tip_step1.setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD));
        tv_tip_step2.setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD));
        tv_tip_step3.setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD));

        LinearLayout tipsContent = findViewById(R.id.ll_tips_content);
        LinearLayout tips = findViewById(R.id.ll_tips);
        TextView tv_tip = findViewById(R.id.tv_activation_tips);
        TextView tv_tip1 = findViewById(R.id.tv_activation_tips1);
        RelativeLayout rl_or = findViewById(R.id.rl_or);
        ImageView iv_code = findViewById(R.id.iv_code);
        // Add-card mode explicitly shows the activation button, the code image, the "or" divider
        // and both tip lines. The other branch only hides the tips content and tv_tip, leaving
        // those other views as the layout defines them.
        if ("area_router_add_new_card".equals(fromPage)) {
            tipsContent.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip1.setVisibility(View.VISIBLE);
            activation.setVisibility(View.VISIBLE);
            iv_code.setVisibility(View.VISIBLE);
            rl_or.setVisibility(View.VISIBLE);
            credit_card.setText(LanguageManager.getString("V2_4_0_Membership_addByVisaCard"));
            activation.setText(LanguageManager.getString("V2_4_0_Membership_addActivationCode"));
        } else {
            tipsContent.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            credit_card.setText(LanguageManager.getString("V2.4_SelectCreateModeSecond_credit_card"));
            activation.setText(LanguageManager.getString("V2.4_SelectCreateModeSecond_activation"));
        }
    }

    /**
     * 验证信用卡
     */
    private void verifyCreditCard() {
        if (LoginUtils.isLoggedIn()) {
            openCardVerification();

        } else {
            // A user who is not logged in must answer the region dialog first. The dialog is added
            // under its class's simple name as the fragment tag, and onConfirmRegion handles the
            // chosen button.
            ConfirmRegionDialog.newInstance().setOnDialogClickListener(this::onConfirmRegion).show(getSupportFragmentManager(), ConfirmRegionDialog.class.getSimpleName());
        }
    }

    private void onConfirmRegion(DialogFragment dialog, int buttonId) {
        // Dismissed first, so the dialog is gone before any logout or navigation starts. A button
        // id other than the two checked below only closes it.
        dialog.dismiss();
        // On 406, the extras carry a route to card verification, plus the email when a user is
        // still logged in. The region is then switched and the extras go to
        // AppUtil.logoutWithExtras.
        if (buttonId == 406) {
            Bundle extras = new Bundle();
            extras.putString("route", "navigate_to_card_verification");
            if (LoginUtils.isLoggedIn()) {
                extras.putString("email", LoginUtils.getCurrentUser().getEmail());
            }
            RegionManager.switchToOtherRegion();
            AppUtil.logoutWithExtras(activity, null, extras);

        } else if (buttonId == 407) {
            // 进信用卡验证
            openCardVerification();
        }
    }

    /**
     * 打开信用卡验证
     */
    private void openCardVerification() {
        Bundle bundle = new Bundle();
        // fromPage is forwarded unchanged, so it can be null when this screen had no "from" extra.
        bundle.putString("from", fromPage);
        com.lantavo.intlapp.utils.IntentHelper.openActivityWithBundle(this, CardVerificationActivityV2.class, bundle);
    }

    /**
     * 关闭注册流程
     */
    private void exitRegistration() {
        // Logout needs both the flag and a logged-in user; finish runs either way.
        if (logoutBack && LoginUtils.isLoggedIn()) {
            LoginUtils.logout();
        }
        finish();
    }
}
