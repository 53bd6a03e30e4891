/*
 * Shows the success screen after a card verification or card update and routes the user onward
 * from it. Callers launch it through the start methods, which pack a title, replacement card
 * details, a dragon code and a finish-only flag into the extras. The scenario key "bundle_issue"
 * is read from this activity's extras in initParams and chooses the page name, the success text
 * and where the continue button leads. Back presses are ignored, so the user moves on through the
 * continue button, sometimes by way of a default-card request before login.
 */
package com.lantavo.en.latam.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.http.DownloadRequests;
import app.http.RequestParams;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.card.DragonCardActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.CreditCardReplaceEntity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;

import logging.Logger;
import app.locale.LanguageManager;
import guard.ClickGuard;
import bus.MessageBus;

public class CreditCardFillInSuccessActivity extends BaseLatamActivity {
    /**
     * The empty default matches no case, so getPageName and handleIssue fall to their default
     * branches and setupSuccessText keeps the plain verification heading with an empty body.
     */
    private String issue = "";
    private String title = "Card Verification";
    /**
     * Comes from the "replace_card_info" extra and may be null, in which case the last-4 digits
     * render as empty strings.
     */
    private CreditCardReplaceEntity.DataBean cardInfo;
    /**
     * Created on the first click and reused for every later click on this screen.
     */
    private ClickGuard clickGuard;

    public static void start(Context context, String title, CreditCardReplaceEntity.DataBean bean) {
        // Passes no dragon code, so in the change-card scenarios the continue button skips the
        // default-card request and opens login directly.
        startWithCode(context, title, bean, null);
    }

    public static void startWithCode(Context context, String title, CreditCardReplaceEntity.DataBean bean, String code) {
        // Passes finishOnly as false, so the continue button follows the scenario routing instead
        // of just closing the screen.
        startWithOptions(context, title, bean, code, false);
    }

    public static void startWithOptions(Context context, String title, CreditCardReplaceEntity.DataBean bean,
                                        String code, boolean needFinishOnly) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_title", title);
        if (bean != null) {
            // A null bean is left out of the bundle, so getParcelableExtra later yields null and
            // the card numbers come out blank.
            bundle.putParcelable("replace_card_info", bean);
        }
        bundle.putString("dragon_code", code);
        bundle.putBoolean("action_finish_only", needFinishOnly);
        String action = "finish_verification";
        // Posts the "finish_verification" action on the bus before the call that opens this
        // screen.
        MessageBus.post(action);
        IntentHelper.openActivityWithBundle(context, CreditCardFillInSuccessActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_credit_card_success;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected String getPageName() {
        String name;
        // Example: "issue_login_updatecard" gives the forced card verification name, while
        // "issue_login", the empty default and any other key give the Visa card update name.
        switch (issue) {
            case "ISSUE_HOME":
                name = "Login_force_update_card_Success";
                break;
            case "issue_login_updatecard":
                name = "Login_force_card_verification_Success";
                break;
            default:
                name = "My_Visa_Card_Update_card_Success";
        }
        return name;
    }

    @Override
    protected void init() {
        super.init();
        //设置标题
        title = getIntent().getExtras().getString("bundle_title", title);
        //替换卡信息
        cardInfo = getIntent().getParcelableExtra("replace_card_info");
    }

    @Override
    protected void initViews() {
        // Hides the back control, matching onBackPressed, which ignores the back key.
        setBackVisibility(false);
        Button btnContinue = (Button) bindView(R.id.btn_continue, true);
        btnContinue.setText(LanguageManager.getString("done"));
        btnContinue.setEnabled(true);

        //更新成功文案
        setupSuccessText();
    }

    /**
     * 保存启动页信息
     */
    public static void putIssueExtras(FragmentActivity activity, String issueName) {
        // Writes into the caller's own intent, not this activity's; initParams reads the same
        // "bundle_issue" key from this activity's extras.
        activity.getIntent().putExtra("bundle_issue", issueName);
        activity.getIntent().putExtra("bundle_receive", CreditCardFillInSuccessActivity.class.getCanonicalName());
    }

    /**
     * 根据场景设置文案
     */
    private void setupSuccessText() {
        // The default pair is a heading with one trailing newline and an empty body, kept for any
        // issue that no case below matches.
        String[] message = {LanguageManager.getString("credit_verify_user_card_details_success_title") + "\n", ""};
        int topSize = 24;
        int messageTextSize = 14;
        // Body text color; the card-detail branch swaps it for a darker one.
        int dragonCodeColor = R.color.color_4a5561;
        switch (issue) {
            case "issue_carddetail_profile":
            case "issue_carddetail_membership":
                CreditCardReplaceEntity.DataBean info = cardInfo;
                // Last four digits of each card, or "" when no card info came in.
                String dragonCardNumber = info == null ? "" : info.getDragoncodeLast4();
                info = cardInfo;
                String visaCardNumber = info == null ? "" : info.getVisaCardLast4();

                // The heading ends in two newlines, and the body places the dragon and Visa last-4
                // digits between the localized parts, e.g. part1 + "1234" + part2 + "5678" +
                // part3.
                message[0] = LanguageManager.getString("successful_card_update") + "\n\n";
                message[1] = LanguageManager.getString("update_card_success_content_part1")
                        + dragonCardNumber + LanguageManager.getString("update_card_success_content_part2")
                        + visaCardNumber + LanguageManager.getString("update_card_success_content_part3")
                        + "\n\n" + LanguageManager.getString("update_card_success_content_part4");
                dragonCodeColor = R.color.color_141413;
                // The heading drops from 24 to 18 here, and the body stays at 14.
                topSize = 18;
                break;
            case "issue_login":
            case "ISSUE_CHANGECARD":
                message[1] = LanguageManager.getString("credit_verify_user_card_details_success_content");
                break;
            case "issue_login_updatecard":
            case "issue_changecard_updatecard":
            case "ISSUE_HOME":
                message[1] = LanguageManager.getString("update_card_success_content_home");
                break;
            case "issue_visacard":
            case "issue_normal_replace_card":
                CreditCardReplaceEntity.DataBean info1 = cardInfo;
                String dragonCardNumber1 = info1 == null ? "" : info1.getDragoncodeLast4();
                info1 = cardInfo;
                String visaCardNumber1 = info1 == null ? "" : info1.getVisaCardLast4();

                // The combined prompt is a format pattern, which formatString fills with the
                // dragon and Visa last-4 digits in that order.
                String fullVisaMsg = LanguageManager.getString("dev_your_visa_airport_companion_membership_prompt")
                        + "\n\n" + LanguageManager.getString("update_card_successful_note");
                SpanUtils.SpanConfig spanOne = SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("successful_visa_card_update"))
                        .setColorRes(R.color.color_031d40).setStyle(Typeface.BOLD).setTextSize(22);
                SpanUtils.SpanConfig spanTwo = SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.formatString(fullVisaMsg, dragonCardNumber1, visaCardNumber1))
                        .setColorRes(R.color.color_4a5561).setTextSize(14);
                TextView tvSuccess = findViewById(R.id.tv_success);
                // Each "%@" marks where a span goes: the bold heading, a newline, then the body.
                tvSuccess.setText(SpanUtils.buildSpanned("%@\n%@", spanOne, spanTwo));
                // Returns early because the text is already set, skipping the shared two-style
                // build below.
                return;
        }
        //更新界面文字
        CharSequence messageSpanned = SpanUtils.buildTwoStyledText(message[0], message[1], ContextCompat.getColor(this, R.color.color_031d40), ContextCompat.getColor(this, dragonCodeColor), topSize, messageTextSize, Typeface.BOLD, Typeface.NORMAL);
        TextView messageTv = findViewById(R.id.tv_success);
        messageTv.setText(messageSpanned);
    }

    /**
     * 处理问题返回页面
     */
    private void handleIssue() {
        Intent intent = getIntent();
        boolean finishOnly = intent.getBooleanExtra("action_finish_only", false);
        Logger.log("issue:" + issue + ", finishOnly:" + finishOnly);

        // A finish-only launch just closes this screen, whatever the scenario.
        if (finishOnly) {
            finish();
            return;
        }

        switch (issue) {
            case "issue_carddetail_profile":
                // Forwards this screen's full extras, including the replacement card info and the
                // dragon code.
                IntentHelper.openActivityWithBundle(this, DragonCardActivity.class, getIntent().getExtras());
                break;
            case "issue_carddetail_membership":
                MainActivity.startWithRewards(this);
                // Posts the card info after starting the main screen, keyed by the same scenario
                // name.
                MessageBus.postData("issue_carddetail_membership", cardInfo);
                break;
            case "issue_visacard":
            case "issue_normal_replace_card":
                // These are the only branches that also call finish() here.
                MainActivity.startWithTab(this, "605");
                finish();
                break;
            case "ISSUE_CHANGECARD":
            case "issue_changecard_updatecard":
                // Needs a dragon code extra; without one it goes straight to login.
                changeDefaultCardThenLogin();
                break;
            case "ISSUE_HOME":
            case "issue_login":
            case "issue_login_updatecard":
                LoginActivityV2.startLoginFlow(this, null);
                break;
            default:
                LoginActivityV2.startLoginFlow(this, null);
                break;
        }
    }

    /**
     * 设置为当前使用的卡,然后进行登录
     */
    private void changeDefaultCardThenLogin() {
        String dragonCode = getIntent().getStringExtra("dragon_code");
        // A null or empty code skips the request entirely.
        if (TextUtils.isEmpty(dragonCode)) {
            LoginActivityV2.startLoginFlow(this, null);
            return;
        }
        RequestParams params = new RequestParams("visa/latam/card/changeDefault");
        // Line breaks are stripped from the code before it is sent.
        params.putParam("dragonCode", LacUtils.removeLineBreaks(dragonCode));
        // Login starts only from onSuccess; nothing in this class reacts to a failed request, so
        // the user stays on this screen.
        DownloadRequests.post(params, new LacHttpCallback<String>(this) {
            @Override
            public void onSuccess(String response) {
                LoginActivityV2.startLoginFlow(CreditCardFillInSuccessActivity.this, null);
            }
        });
    }

    /**
     * 设置问题
     */
    @Override
    protected void initParams() {
        super.initParams();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Keeps the empty default when the bundle lacks the key.
            issue = bundle.getString("bundle_issue", issue);
        }
    }

    @Override
    public void onBackPressed() {
        //禁用返回
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // Returns early, before super handles the click, when the guard reports the click as
        // blocked.
        if (clickGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/activity/user/CreditCardFillInSuccessActivity", "onClick", new Object[]{v})))
            return;
        super.onClick(v);
        // Only the continue button is handled here; other ids get only the super call.
        switch (v.getId()) {
            case R.id.btn_continue:
                handleIssue();
                break;
        }
    }
}
