/*
 * Runs the card replacement screen. The intent's issue value picks the layout: the home and
 * login-update issues show a bottom panel with a region-switch path and a help-icon tip, and all
 * other issues show the standard continue button. Continue starts a scan through the embedded
 * CreditCardScanFragment. Its success callback posts the encrypted fields and info token to the
 * replace endpoint, and success opens the fill-in success screen and finishes. Failures dismiss
 * the shared loading dialog and show a close dialog or an inline card error; network-busy
 * responses are routed to a handler that can rerun the scan.
 */
package com.lantavo.en.latam.activity.card;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.http.RequestParams;
import app.http.HttpRequests;
import app.api.ApiEndpoints;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2;
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity;
import com.lantavo.en.latam.fragment.creditCard.CreditCardScanFragment;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.ktx.util.BiometricAnalytics;
import com.lantavo.en.latam.ktx.util.NetworkBusyHandler;
import com.lantavo.en.latam.manager.AppBiometricManager;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.CreditCardReplaceEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.WorldlineSDK;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.widget.UpdateCardBottomView;
import com.lantavo.en.latam.widget.dialog.CardLoadingDialog;
import com.lantavo.en.latam.widget.dialog.ConfirmRegionDialog;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.intlapp.dpviews.ClickableIconSpan;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.utils.FragmentTransactions;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

import guard.ClickGuard;
import trace.ClickTrace;
import app.locale.LanguageManager;
import app.dialog.DialogUtils;

public class UpdateCardActivity extends BaseLatamActivity {
    /**
     * Assigned in initViews; startCardScan dereferences it, so a scan must not start before the
     * views are initialised.
     */
    private CreditCardScanFragment scanFragment;
    /**
     * Created on the first scan and reused by later scans and retries; dismissed on update success
     * or when the update request fails.
     */
    private CardLoadingDialog loadingDialog;
    /**
     * Set with System.nanoTime() each time a scan starts, and passed to the analytics event once
     * the replace request succeeds.
     */
    private long startTime;
    /**
     * Created on the first click; rejects rapid repeated clicks handled by this activity's onClick
     * only.
     */
    private ClickGuard clickGuard;


    @Override
    public synchronized MyProgressDialog providesDialog() {
        return MyProgressDialog.create(this);
    }

    private void navigateToCardVerification() {
        // The "from" marker tells the verification screen how it was reached; this path runs when
        // the region dialog reports 407.
        Bundle bundle = new Bundle();
        bundle.putString("from", "area_router_add_new_card");
        IntentHelper.openActivityWithBundle(this, CardVerificationActivityV2.class, bundle);
    }

    private void handleUpdateSuccess(CreditCardReplaceEntity.DataBean data) {
        // The loading dialog is dismissed before navigating so it does not stay over the success
        // screen.
        DialogUtils.dismissFragment(loadingDialog);
        AppBiometricManager.setBiometricsViewShown(true);
        CreditCardFillInSuccessActivity.start(this, LanguageManager.getString("update_visa_card"), data);
        // Finishing removes this screen, so back from the success screen does not return to card
        // entry.
        finish();
    }

    private boolean isNormalReplaceCard() {
        // These predicates read the intent on every call, so they reflect the intent's current
        // issue value.
        return "issue_normal_replace_card".equals(IntentHelper.getBundleIssue(getIntent()));
    }

    private boolean isChangeCardUpdate() {
        return "issue_changecard_updatecard".equals(IntentHelper.getBundleIssue(getIntent()));
    }

    private boolean isIssueHome() {
        return "ISSUE_HOME".equals(IntentHelper.getBundleIssue(getIntent()));
    }

    private boolean isLoginUpdateCard() {
        return "issue_login_updatecard".equals(IntentHelper.getBundleIssue(getIntent()));
    }

    /**
     * Builds the replace request from the info token and encrypted card input, adds device params,
     * and posts it as JSON.
     */
    private void submitCardUpdate(String encryptedCardNumber, String embossedName, String infoToken) {
        RequestParams params = new RequestParams(ApiEndpoints.vcesIngenicoV2Replace);
        params.putJsonParam("infoToken", infoToken);
        params.putJsonParam("encryptCustomerInput", encryptedCardNumber);

        String route = getIntent().getStringExtra("dragon_code");
        // The route code is sent only when the extra is present and non-empty; null and "" both
        // omit the dragoncode key.
        if (!TextUtils.isEmpty(route)) {
            params.putJsonParam("dragoncode", route);
        }

        WorldlineSDK.addDeviceParams(this, params, true);
        HttpRequests.postJson(params, new LacHttpCallback2<CreditCardReplaceEntity>(this, false) {

            @Override
            public void onSuccess(CreditCardReplaceEntity entity) {
                // Measures from the startTime recorded when this scan began, which covers both the
                // scan and the update request.
                BiometricAnalytics.logEvent("click_and_finish_card_update", startTime);
                handleUpdateSuccess(entity.getData());
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity errorEntity, @Nullable CreditCardReplaceEntity response) {
                // Dismissing first ensures the loading dialog closes on both the busy-handled path
                // and the message path.
                DialogUtils.dismissFragment(loadingDialog);
                // When the busy handler claims the response it may rerun the scan, so no error
                // dialog is shown here.
                if (handleSessionError(response)) return false;

                UIHelper.showCloseDialogNoListener(new CloseDialogConfig.Builder().
                                content(errorEntity.getErrMsg()).contentGravity(Gravity.START),
                        getSupportFragmentManager(), LacDialogClose.class.getSimpleName());
                return false;
            }
        });
    }

    private void startCardScan() {
        // Recorded before the dialog and the scan so the analytics duration includes the whole
        // attempt.
        startTime = System.nanoTime();
        if (loadingDialog == null) {
            loadingDialog = CardLoadingDialog.create();
        }
        // The scan fragment shows the loading dialog and reports back through this callback;
        // "update_card" tags the request type.
        scanFragment.submitPayment("update_card", loadingDialog, new CreditCardScanFragment.PaymentCallback() {

            @Override
            public void onPaymentError(ErrorEntity error, int tipType, BaseResponseEntity<?> response) {
                // Errors are checked in a fixed order: network busy, then code 20005, then region,
                // then display. The first handler that claims the error stops the rest.
                if (handleSessionError(response)) return;

                if (UIHelper.handleErrorCode20005(activity, error)) {
                    return;
                }

                if (UIHelper.handleRegionError(UpdateCardActivity.this, error)) {
                    return;
                }

                // Tip type 275 is shown as a modal close dialog; every other value is shown inline
                // on the scan fragment.
                if (tipType == 275) {
                    UIHelper.showCloseDialogNoListener(new CloseDialogConfig.Builder().
                                    content(error.getErrMsg()).contentGravity(Gravity.START),
                            getSupportFragmentManager(), LacDialogClose.class.getSimpleName());
                } else {
                    scanFragment.showCardError(error.getErrMsg());
                }
            }

            @Override
            public void onPaymentSuccess(EncryptedPaymentRequest paymentRequest, String embossedName, String infoToken) {
                // The encrypted fields string becomes encryptCustomerInput in the replace request.
                submitCardUpdate(paymentRequest.getEncryptedFields(), embossedName, infoToken);
            }
        });
    }

    /**
     * Sets up the standard layout: shows the rules panel, builds a bold header above the prompt,
     * relabels continue as "update" and hides logout.
     */
    private void setupNewVisaCardTip(TextView tv_updatecard_toptip, LinearLayout tvImportRule, Button btnContinue) {
        tvImportRule.setVisibility(View.VISIBLE);

        SpannableStringBuilder builder = new SpannableStringBuilder(LanguageManager.getString("new_visa_card?"));
        // The bold, size and colour spans run from 0 to the heading's length, and are applied
        // before the newline and prompt are appended.
        SpanUtils.setStyleSpan(builder, Typeface.BOLD, 0, builder.length());
        SpanUtils.setSizeSpan(builder, 18, 0, builder.length());
        SpanUtils.setColorSpan(builder, ContextCompat.getColor(this, R.color.color_031d40), 0, builder.length());
        builder.append("\n").append(LanguageManager.getString("your_registered_visa_card_must_be_active_prompt"));
        tv_updatecard_toptip.setText(builder);
        tv_updatecard_toptip.setGravity(Gravity.START);

        btnContinue.setText(LanguageManager.getString("update"));

        // Logout is hidden only on this path; the change-card path leaves its visibility as the
        // layout sets it.
        findViewById(R.id.btn_logout).setVisibility(View.GONE);
    }

    /**
     * Adds a tappable question icon after the localized tip and centres the text. Two spaces are
     * appended so the icon replaces a spacer rather than real text. For example, a 10-character
     * tip gives length 12, so both spans cover 11 to 12.
     */
    private void setupTopTip(TextView tv_updatecard_toptip) {
        ClickableIconSpan clickableSpan = new ClickableIconSpan(this, R.drawable.icon_question_yellow, 2);
        String tip = LanguageManager.getString("credit_verify_user_card_details_prompt_Home");
        SpannableStringBuilder ssb = new SpannableStringBuilder(tip + "  ");
        // The icon and its click target cover the last character of the text
        int startIndex = ssb.length() - 1;
        int endIndex = ssb.length();
        ssb.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A separate ClickableSpan on the same range makes the icon open the card-details dialog.
        ClickableSpan clickableSpanExtra = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UIHelper.showCardDetailsDialog(getSupportFragmentManager());
            }
        };
        ssb.setSpan(clickableSpanExtra, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_updatecard_toptip.setText(ssb);
        // A transparent highlight stops the tapped span from flashing a selection colour.
        tv_updatecard_toptip.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tv_updatecard_toptip.setMovementMethod(LinkMovementMethod.getInstance());
        tv_updatecard_toptip.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private boolean handleSessionError(BaseResponseEntity<?> baseEntity) {
        // Returns true when the busy handler took the response; startCardScan is given as its
        // retry action.
        return NetworkBusyHandler.handleNetworkBusy(this, baseEntity, this::startCardScan);
    }

    /**
     * Maps the incoming issue to the issue extras used by the success screen: "issue_login"
     * becomes "issue_login_updatecard" and "ISSUE_CHANGECARD" becomes
     * "issue_changecard_updatecard". Other values add nothing.
     */
    private void routeIssueFillIn() {
        String fromIssue = IntentHelper.getBundleIssue(getIntent());

        if ("issue_login".equals(fromIssue)) {
            CreditCardFillInSuccessActivity.putIssueExtras(this, "issue_login_updatecard");
        } else if ("ISSUE_CHANGECARD".equals(fromIssue)) {
            CreditCardFillInSuccessActivity.putIssueExtras(this, "issue_changecard_updatecard");
        }
    }

    @Override
    protected String getPageName() {
        // The home and login-update issues share the forced-update page name; every other issue,
        // including null, gets the default.
        String from = IntentHelper.getBundleIssue(getIntent());
        if ("ISSUE_HOME".equals(from) || "issue_login_updatecard".equals(from)) {
            return "Login_force_update_card";
        }
        return "My_Visa_Card_Update_card";
    }

    @Override
    public boolean isWindowSecure() {
        // Returns true unconditionally, so the base class treats this card-entry screen as secure.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updatecard;
    }

    @Override
    public void onBackPressed() {
        // A normal replace opens the main screen on tab "603" and returns without super, so this
        // activity is not finished here.
        if (isNormalReplaceCard()) {
            MainActivity.startWithTab(this, "603");
            return;
        }
        // When the login-update flow lacks allow_back=true, back logs the user out before the
        // default back handling runs.
        if (isLoginUpdateCard() && !getIntent().getBooleanExtra("allow_back", false)) LoginUtils.logout();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) clickGuard = new ClickGuard();
        // The trace names this handler by class path and method, so the guard tracks clicks for
        // this handler.
        ClickTrace clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/card/UpdateCardActivity", "onClick", new Object[]{v});
        if (clickGuard.isFastClick(clickTrace)) return;
        if (v.getId() == R.id.btn_continue) {
            startCardScan();
        } else if (v.getId() == R.id.btn_logout) {
            LoginUtils.goToLoginFrom(this, "logout");
            // Finishes after starting the login screen so this screen is not left behind it.
            finish();
        } else if (v.getId() == R.id.btn_back) {
            // The title-bar back button shares the system back rules above.
            onBackPressed();
        }
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        titleView.setText(LanguageManager.getString("update_visa_card"));
        Button btnContinue = (Button) bindClickView(R.id.btn_continue, true);
        bindClickView(R.id.btn_logout, true);
        View viewBottom = findViewById(R.id.view_bottom);
        TextView tv_updatecard_toptip = findViewById(R.id.tv_updatecard_toptip);
        LinearLayout tvImportRule = findViewById(R.id.ll_updatecard_inporttip);
        UpdateCardBottomView bottomview = findViewById(R.id.bottomview);

        // Runs before the fragment lookup and the branch on the issue predicates below.
        routeIssueFillIn();

        scanFragment = (CreditCardScanFragment) FragmentTransactions.findFragment(
                getSupportFragmentManager(), R.id.fragment_credit_card_scan);
        // The scan fragment is required to collect a country on this screen.
        scanFragment.setCountryRequired(true);

        // Home and login-update issues use the bottom panel layout; all other issues use the
        // standard continue button.
        boolean showTipsHeader = isIssueHome() || isLoginUpdateCard();
        if (showTipsHeader) {
            bottomview.setVisibility(View.VISIBLE);
            bottomview.getBtn_continue().setEnabled(true);
            bottomview.setBottomTip(this);
            bottomview.setAddCardText(this, LanguageManager.getString("credit_verify_add_card"));

            bottomview.getTv_bottom().setOnClickListener(new View.OnClickListener() {
                // Each anonymous listener keeps its own guard, independent of the activity's
                // clickGuard.
                private ClickGuard clickGuard;

                @Override
                public void onClick(View v) {
                    if (clickGuard == null) clickGuard = new ClickGuard();
                    ClickTrace clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/card/UpdateCardActivity$1", "onClick", new Object[]{v});
                    if (clickGuard.isFastClick(clickTrace)) return;

                    ConfirmRegionDialog.newInstance().setOnDialogClickListener((dialog, tipType) -> {
                        dialog.dismiss();
                        // 406 switches region and logs out with a bundle asking the login flow to
                        // route to card verification; 407 opens verification directly; any other
                        // code only dismisses the dialog.
                        switch (tipType) {
                            case 406:
                                Bundle bundle = new Bundle();
                                bundle.putString("route", "navigate_to_card_verification");
                                if (LoginUtils.isLoggedIn()) {
                                    // The email is added only when a user is logged in, since
                                    // getCurrentUser is read only in that case.
                                    bundle.putString("email", LoginUtils.getCurrentUser().getEmail());
                                }
                                // The region is switched before logoutWithExtras is called with
                                // the route bundle.
                                RegionManager.switchToOtherRegion();
                                AppUtil.logoutWithExtras(activity, null, bundle);
                                break;
                            case 407:
                                navigateToCardVerification();
                                break;
                        }
                    }).show(getSupportFragmentManager(), ConfirmRegionDialog.class.getSimpleName());
                }
            });

            bottomview.getBtn_continue().setOnClickListener(new View.OnClickListener() {
                private ClickGuard clickGuard;

                @Override
                public void onClick(View v) {
                    if (clickGuard == null) clickGuard = new ClickGuard();
                    ClickTrace clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/card/UpdateCardActivity$2", "onClick", new Object[]{v});
                    if (clickGuard.isFastClick(clickTrace)) return;
                    // The bottom panel's continue button starts the same scan as btn_continue.
                    startCardScan();
                }
            });

            viewBottom.setVisibility(View.GONE);
            tvImportRule.setVisibility(View.GONE);
            setupTopTip(tv_updatecard_toptip);
            if (isLoginUpdateCard()) {
                // When show_update_dialog is true, the update-card dialog opens over the screen;
                // it is off by default.
                boolean isDismis = getIntent().getBooleanExtra("show_update_dialog", false);
                if (isDismis) {
                    UIHelper.showUpdateCardDialog(getSupportFragmentManager());
                }
            }
        } else {
            // The standard layout hides the bottom panel and shows the view_bottom area instead.
            bottomview.setVisibility(View.GONE);
            viewBottom.setVisibility(View.VISIBLE);

            // The change-card update keeps the help-icon tip and hides the rules panel; every
            // other issue gets the new-card header.
            if (isChangeCardUpdate()) {
                tvImportRule.setVisibility(View.GONE);
                setupTopTip(tv_updatecard_toptip);
            } else {
                setupNewVisaCardTip(tv_updatecard_toptip, tvImportRule, btnContinue);
            }
        }
    }
}
