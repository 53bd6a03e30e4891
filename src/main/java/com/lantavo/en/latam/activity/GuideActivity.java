/*
 * Entry screen that offers login, sign-up, an FAQ popup and the terms screen. In both onCreate and
 * onNewIntent it may send the user straight to login and finish itself. Login goes to the
 * biometric or the regular login screen, passing on this screen's intent extras. When the screen
 * is reached after account deletion, a banner is shown that hides itself after four seconds.
 * Clicks are filtered through click guards before they are handled.
 */
package com.lantavo.en.latam.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import event.EventMessage;
import guard.ClickGuard;
import trace.ClickTrace;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.biometric.BiometricLoginActivity;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.ktx.ui.tcs.TCSActivity;
import com.lantavo.en.latam.manager.AppBiometricManager;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.utils.MfaUtil;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.ToastUtils;
import com.fullstory.FS;
import helper.ViewUtils;
import app.locale.LanguageManager;
import popup.PopupBuilder;

import java.util.Objects;

public class GuideActivity extends BaseLatamActivity {
    /**
     * Built on the first FAQ tap, reused afterwards, and dismissed in onDestroy.
     */
    private PopupBuilder faqPopup;
    private ClickGuard clickGuard2;
    /**
     * Static, so all instances of this screen share one guard for the banner's close button.
     */
    private static ClickGuard deleteAccountGuard;

    /**
     * Evaluated once per instance at construction; because isSkipAllowed returns true, this is
     * always true.
     */
    private final boolean skipAllowed = isSkipAllowed();

    private void removeGuideFromStack() {
        ActivityStackTracker.getInstance().finishOtherActivities(GuideActivity.class);
    }

    private void skipGuideIfNeeded() {
        // Runs before super.onCreate, so a redirect finishes the screen before its views are
        // built.
        if (shouldSkipGuide()) {
            navigateToLogin();
            finish();
        }
    }

    private boolean shouldSkipGuide() {
        // With skipAllowed true, the result depends on the other two checks. Example: an intent
        // whose route extra is navigate_to_login returns true, so login opens and the guide
        // finishes.
        return !skipAllowed || LoginActivityV2.isCardVerificationLaunch(this) || "navigate_to_login".equals(getIntent().getStringExtra("route"));
    }

    public static boolean isSkipAllowed() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_new;
    }

    @Override
    public void onClick(View v) {
        if (clickGuard2 == null) {
            clickGuard2 = new ClickGuard();
        }
        ClickTrace clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/GuideActivity", "onClick", new Object[]{v});
        if (clickGuard2.check(clickTrace)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                // Unless the show_back extra is true, the stack tracker is called before this
                // screen finishes.
                if (!getIntent().getBooleanExtra("show_back", false)) {
                    removeGuideFromStack();
                }
                finish();
                break;
            case R.id.btn_back:
                exitGuide();
                break;
            case R.id.btn_login:
                navigateToLogin();
                break;
            case R.id.btn_sign_up:
                openSignUp();
                break;
            case R.id.iv_faq: {
                View iv_faq = findViewById(R.id.iv_faq);
                if (faqPopup == null) {
                    // The icon's height is read on the first tap only; the negative Y offset lifts
                    // the popup by that height, and later taps reuse the same popup.
                    faqPopup = new PopupBuilder(this, 0.35f)
                            .setContentView(MfaUtil.buildGuideHelpText(this::dismissFaqPopup), true,
                                    ViewUtils.dp2px(this, 59), ViewUtils.dp2px(this, 20))
                            .setYOffset(-iv_faq.getHeight());
                }
                faqPopup.show(iv_faq);
                break;
            }
            case R.id.tv_skip:
                onSkipClicked();
                break;
            case R.id.tv_tcs:
                IntentHelper.openActivity(this, TCSActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The toast is shown before the skip check, so the message still appears when the screen
        // redirects to login.
        String msg = getIntent().getStringExtra("message");
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        skipGuideIfNeeded();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (faqPopup != null) {
            faqPopup.dismiss();
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Any login success event closes the guide.
        if ("EVENT_LOGIN_SUCCESS".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets the skip check and navigateToLogin read the new extras.
        setIntent(intent);
        skipGuideIfNeeded();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseResources();
    }

    private void dismissFaqPopup(View v) {
        if (clickGuard2 == null) {
            clickGuard2 = new ClickGuard();
        }
        // Uses the same guard as onClick, so a dismiss tap is filtered together with the screen's
        // other taps.
        ClickTrace clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/GuideActivity", "lambda$onClick$0", new Object[]{v});
        if (clickGuard2.check(clickTrace)) {
            return;
        }
        faqPopup.dismiss();
    }
    
    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected ActivityAnim createActivityAnim() {
        ActivityAnim a = super.createActivityAnim();
        // A launch with from set to logout gets an animation with zero enter and exit resources.
        if (Objects.equals(getIntent().getStringExtra("from"), "logout")) {
            if (a != null) {
                a.setAnim(new ActivityAnim.Anim(0, 0));
            }
        }
        return super.createActivityAnim();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initViews() {
        findClickableView(R.id.btn_login, true);
        findClickableView(R.id.btn_sign_up, true);
        // The skip link ends up hidden, because the GONE later in this method overrides this
        // visibility.
        TextView tv_skip = (TextView) findClickableView(R.id.tv_skip, true);
        ViewUtils.applyFont(tv_skip);

        tv_skip.setVisibility(skipAllowed ? View.VISIBLE : View.GONE);

        ImageView iv_intro = (ImageView) findViewById(R.id.iv_intro);
        TextView tv_enjoy = (TextView) findViewById(R.id.tv_enjoy);
        TextView tv_des1 = (TextView) findViewById(R.id.tv_des1);
        ViewUtils.applyFont((TextView) findClickableView(R.id.tv_back, true));
        // Setting the flags replaces the paint's existing flags with underline plus anti-alias.
        tv_skip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_skip.setVisibility(View.GONE);

        findClickableView(R.id.iv_faq, true);
        findClickableView(R.id.iv_close, true);
        // The fully qualified name separates this manager from the imported
        // app.locale.LanguageManager.
        com.lantavo.en.latam.manager.LanguageManager.setupLanguageView(this);
        TextView tv_tc = (TextView) findViewById(R.id.tv_tcs);
        // The terms link is wired directly rather than through findClickableView.
        tv_tc.setOnClickListener(this);
        ViewUtils.applyFont(tv_tc);

        showDeleteAccountMessage();
    }

    private void exitGuide() {
        removeGuideFromStack();
        finish();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    private void releaseResources(){
    }

    private static void hideMessageOnClose(AppMessageView msgView, View v) {
        if (deleteAccountGuard == null) {
            deleteAccountGuard = new ClickGuard();
        }
        ClickTrace clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/GuideActivity", "lambda$showDeletAccountMessage$1", new Object[]{v});
        if (deleteAccountGuard.check(clickTrace)) {
            return;
        }
        msgView.setVisibility(View.GONE);
    }

    private void hideMessageIfActive(AppMessageView msgView) {
        // The delayed hide is skipped once the screen is finishing.
        if (!isFinishing()) {
            msgView.setVisibility(View.GONE);
        }
    }

    private void showDeleteAccountMessage() {
        AppMessageView msgView = findViewById(R.id.message);
        // Only from_delete_account shows the level 3 banner; every other launch hides it. The
        // banner's arrow becomes a close icon, and the message is hidden after 4000 ms.
        if ("from_delete_account".equals(getIntent().getStringExtra("from"))) {
            Notification notification = new Notification();
            notification.setTitle(LanguageManager.getString("account_deleted"));
            notification.setContent(LanguageManager.getString("account_deleted_prompt"));
            notification.setLevel(3);
            msgView.showNotification(notification);
            View closeBtnView = msgView.findViewById(R.id.msg_arrow);
            if (closeBtnView != null && closeBtnView instanceof ImageView) {
                FS.Resources_setImageResource((ImageView) closeBtnView, R.drawable.icon_close_light_gray);
                closeBtnView.setVisibility(View.VISIBLE);
                closeBtnView.setOnClickListener(v -> hideMessageOnClose(msgView, v));
            }
            msgView.postDelayed(() -> hideMessageIfActive(msgView), 4000L);
        } else {
            msgView.setVisibility(View.GONE);
        }
    }

    private void navigateToLogin() {
        // Writes the default into this screen's own intent, so the forwarded extras carry
        // from=area_router_login when no source was given.
        if (TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            getIntent().putExtra("from", "area_router_login");
        }
        Class<?> targetActivity = AppBiometricManager.canUseBiometricLogin(true)
                ? BiometricLoginActivity.class
                : LoginActivityV2.class;
        IntentHelper.openActivityWithBundle(this, targetActivity, getIntent().getExtras());
    }

    private void onSkipClicked() {
    }

    private void openSignUp() {
        LoginActivityV2.openWalkThroughScreen(this);
    }
}
