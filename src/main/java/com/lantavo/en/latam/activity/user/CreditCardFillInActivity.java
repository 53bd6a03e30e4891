/*
 * Runs a credit card verification screen for the card named by the dragon_code extra, or a
 * migration variant chosen by the migrate extra. initData loads the card's leading digits into the
 * scan fragment behind a loading layout. A continue click asks that fragment to encrypt the
 * entered card. The encrypted fields then go to one of two endpoints, and success opens the
 * success screen and finishes. logoutFlag decides whether onDestroy logs the user out; the
 * finish_verification event clears it first.
 */
package com.lantavo.en.latam.activity.user;

import trace.ClickTrace;
import guard.ClickGuard;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiEndpoints;
import app.dialog.DialogUtils;
import event.EventMessage;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.card.UpdateCardActivity;
import com.lantavo.en.latam.fragment.creditCard.CreditCardScanFragment;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.ktx.util.NetworkBusyHandler;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.CreditCardDetailsEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.VisaVcesRequests;
import com.lantavo.en.latam.utils.WorldlineSDK;
import com.lantavo.en.latam.widget.UpdateCardBottomView;
import com.lantavo.en.latam.widget.dialog.CardLoadingDialog;
import com.lantavo.en.latam.widget.dialog.ConfirmRegionDialog;
import com.lantavo.intlapp.dpviews.ClickableIconSpan;
import com.lantavo.intlapp.utils.FragmentTransactions;
import com.lantavo.intlapp.utils.IntentHelper;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.fullstory.FS;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

/**
 * 用户绑卡界面 worldline 流程
 */
public class CreditCardFillInActivity extends BaseLatamActivity {
    /**
     * Set in initViews from the layout's fragment container, then read by the details callback,
     * the submit step and the retry error view.
     */
    private CreditCardScanFragment scanFragment;
    /**
     * Created on the first verification attempt and reused for every later attempt, including
     * network-busy retries.
     */
    private CardLoadingDialog loadingDialog;

    /**
     * Defaults to true, so a launch without the logout_flag extra logs the user out when this
     * screen is destroyed.
     */
    private boolean logoutFlag = true;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    public boolean isIssueLoginFlow() {
        String issue = IntentHelper.getBundleIssue(getIntent());
        // Calling equals on the literal keeps a missing issue value false instead of throwing.
        return "issue_login".equals(issue);
    }

    @Override
    public boolean isWindowSecure() {
        return true;
    }

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_card_fill_in;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra keeps the current value, true.
        this.logoutFlag = getIntent().getBooleanExtra("logout_flag", this.logoutFlag);
        FS.log_e(this.tag, "logoutIfNeeded: " + this.logoutFlag);
        if (this.logoutFlag) {
            // Persists the flag to match clearLoginState, which resets it to false after logging
            // out.
            LoginUtils.setLogoutFlag(this, true);
        }
        loadCardDetails();
    }

    @Override
    protected void initViews() {
        titleView.setText(LanguageManager.getString("credit_card_verification"));

        setupTips();

        bindClick(R.id.btn_continue, true);
        bindClick(R.id.btn_logout, true);

        // The cast assumes the container in the layout holds a CreditCardScanFragment.
        scanFragment = (CreditCardScanFragment) FragmentTransactions.findFragment(getSupportFragmentManager(),
                R.id.fragment_credit_card_scan);

        UpdateCardBottomView updateCardBottomView = findViewById(R.id.bottomview);
        View bottomSpaceView = findViewById(R.id.view_bottom);

        final boolean regionSwitchOrMigrate =
                getIntent().getBooleanExtra("migrate", false);

        // The bottom bar, with its continue button and region link, appears only in the issue
        // login flow or a migration. Otherwise a spacer view takes its place.
        if (!this.isIssueLoginFlow() && !regionSwitchOrMigrate) {
            // 非 issue 流程
            updateCardBottomView.setVisibility(View.GONE);
            bottomSpaceView.setVisibility(View.VISIBLE);
        } else {
            // issue 流程 或 migrate
            updateCardBottomView.setVisibility(View.VISIBLE);
            updateCardBottomView.getBtn_continue().setEnabled(true);
            updateCardBottomView.getBtn_continue().setOnClickListener(new View.OnClickListener() {
                // <editor-fold -- defaultstate="collapsed" desc="单击保护--参数映射配置">
                private ClickGuard clickGuard;

                // </editor-fold>
                @Override
                public void onClick(View view) {
                    // <editor-fold -- defaultstate="collapsed" desc="单击保护--AOP插桩">
                    if (null == clickGuard) {
                        clickGuard = new ClickGuard();
                    }
                    ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/activity/user/CreditCardFillInActivity$1", "onClick", new Object[]{view});
                    // When the guard blocks this click trace, the handler returns before starting
                    // verification.
                    if (clickGuard.isBlocked(trace)) {
                        return;
                    }
                    // </editor-fold>

                    startCardVerification();
                }
            });

            updateCardBottomView.setBottomTip(this);
            updateCardBottomView.setBottomLinkText(this, LanguageManager.getString("credit_verify_add_card"));
            updateCardBottomView.getTv_bottom().setOnClickListener(new View.OnClickListener() {
                // <editor-fold -- defaultstate="collapsed" desc="单击保护--参数映射配置">
                private ClickGuard clickGuard;

                // </editor-fold>
                @Override
                public void onClick(View v) {
                    // <editor-fold -- defaultstate="collapsed" desc="单击保护--AOP插桩">
                    if (null == clickGuard) {
                        clickGuard = new ClickGuard();
                    }
                    ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/activity/user/CreditCardFillInActivity$2", "onClick", new Object[]{v});
                    if (clickGuard.isBlocked(trace)) {
                        return;
                    }
                    // </editor-fold>

                    ConfirmRegionDialog.newInstance()
                            .setOnDialogClickListener((dialogFrg, which) -> {
                                dialogFrg.dismiss();
                                switch (which) {
                                    case 407:
                                        navigateToAddNewCard();
                                        break;
                                    case 406:
                                        Bundle arg = new Bundle();
                                        arg.putString("route", "navigate_to_card_verification");

                                        // The email is added only for a logged-in user, so
                                        // otherwise the logout carries just the route.
                                        if (LoginUtils.isLoggedIn()) {
                                            arg.putString("email", LoginUtils.getCurrentUser().getEmail());
                                        }

                                        RegionManager.switchToOtherRegion();
                                        AppUtil.logoutWithExtras(activity, null, arg);
                                        break;
                                }
                            })
                            .show(getSupportFragmentManager(), ConfirmRegionDialog.class.getSimpleName());
                }
            });

            bottomSpaceView.setVisibility(View.GONE);

            // Reaching here without migrate means the issue login flow, the only case that shows
            // the Visa verify dialog.
            if (!regionSwitchOrMigrate) {
                UIHelper.showVisaVerifyDialog(getSupportFragmentManager());
            }
        }
    }

    private void setupTips() {
        TextView tipsTextView = (TextView) findViewById(R.id.tv_tips);

        ClickableIconSpan iconSpan = new ClickableIconSpan(
                this, R.drawable.icon_question_yellow, 2);

        // The same migrate extra that selects the endpoint also selects the prompt text.
        final boolean migrateTips = getIntent().getBooleanExtra("migrate", false);

        String tipsTxt = LanguageManager.getString(migrateTips ?
                "program_migrate_credit_card_prompt" : "verify_you_are_the_eligible_cardholder");
        final String tag = " ";
        // Two spaces are appended and only the last one is spanned. For text "abc" the builder is
        // "abc  " of length 5, so the span covers 4 to 5 and the icon sits one space after the
        // text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tipsTxt + tag + tag);

        int start = ssb.length() - 1;
        int end = ssb.length();
        ssb.setSpan(iconSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The click span shares the icon's range, so tapping the icon opens the card details
        // dialog.
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            UIHelper.showCardDetailsDialog(getSupportFragmentManager());
                        }
                    }
                , start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tipsTextView.setText(ssb);
        // A transparent highlight hides the tap background, and LinkMovementMethod is needed for
        // the ClickableSpan to receive taps.
        tipsTextView.setHighlightColor(Color.TRANSPARENT);
        tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openUpdateCard(String txt, View view) {
        // Both parameters are unused. The update card screen receives this intent's extras.
        IntentHelper.openActivityWithBundle(this, UpdateCardActivity.class, getIntent().getExtras());
    }

    @Override
    public void onClick(View v) {
        // <editor-fold -- defaultstate="collapsed" desc="单击保护--AOP插桩">
        if (null == clickGuard38) {
            // Same guard pattern as the listeners, kept in the clickGuard38 field for the
            // activity's own click handler.
            clickGuard38 = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/activity/user/CreditCardFillInActivity", "onClick", new Object[]{v});
        if (clickGuard38.isBlocked(trace)) {
            return;
        }
        // </editor-fold>
        super.onClick(v);

        // Continue starts verification. Logout opens login with the "logout" source and finishes,
        // after which onDestroy still applies logoutFlag.
        if (v.getId() == R.id.btn_continue) {
            startCardVerification();
        } else if (v.getId() == R.id.btn_logout) {
            LoginUtils.goToLoginFrom(this, "logout");
            finish();
        }
    }

    private ClickGuard clickGuard38;

    @Override
    public void onRetry(View view) {
        // The error layout's retry reloads the card details from the start.
        super.onRetry(view);
        loadCardDetails();
    }

    private void navigateToAddNewCard() {
        Bundle newBundle = new Bundle();
        // The new-card screen receives only this marker and none of this intent's extras.
        newBundle.putString("from", "area_router_add_new_card");
        IntentHelper.openActivityWithBundle(this, CardVerificationActivityV2.class, newBundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any way of leaving this screen, including a successful verification, logs the user out
        // unless logoutFlag was cleared first.
        clearLoginState();
    }

    private void clearLoginState() {
        // Clears the session and the persisted flag only while logoutFlag is set.
        if (this.logoutFlag) {
            LoginUtils.logout();
            LoginUtils.setLogoutFlag(this, false);
        }
    }

    /**
     * 初始化ui
     */
    private void loadCardDetails() {
        // The loading layout stays until the callback shows either the content or the error
        // layout. The error layout's retry leads back here through onRetry.
        loadMaster.showLoading();
        VisaVcesRequests.fetchCreditCardDetails(this, getIntent().getStringExtra("dragon_code"),
                false, new VisaVcesRequests.CreditCardCallback() {
                    @Override
                    public void onSuccess(CreditCardDetailsEntity.DataBean cardData) {
                        // The first-six value from the response is what the scan fragment shows as
                        // the card prefix.
                        String maskedCardNum = cardData.getFront6();
                        scanFragment.setCardPrefix(maskedCardNum);

                        loadMaster.showContent();//显示正确布局
                    }

                    @Override
                    public void onError(Exception err) {
                        loadMaster.showError();//显示异常布局
                    }
                });
    }

    /**
     * 开始验证信用卡
     */
    private void startCardVerification() {
        if (loadingDialog == null) {
            loadingDialog = CardLoadingDialog.create();
        }

        // The fragment collects and encrypts the card. On success the loading dialog stays up
        // until the server call in submitVisaTokenRequest settles.
        scanFragment.submitPayment("verify_card", loadingDialog, new CreditCardScanFragment.PaymentCallback() {
            @Override
            public void onPaymentSuccess(EncryptedPaymentRequest getEncryptedFields, String paymentProductId,
                                         String desEncryptedFields) {
                // The payment product id from the fragment is sent to the server as visaToken.
                submitVisaTokenRequest(getEncryptedFields.getEncryptedFields(), paymentProductId);

            }

            @Override
            public void onPaymentError(ErrorEntity errCode, int statusCode, BaseResponseEntity<?> base) {
                DialogUtils.dismissFragment(loadingDialog);
                // Handlers are tried in order and each returns true when it dealt with the error.
                // Only when none did does the scan form show an error for statusCode.
                if (handleRequestError(base)) {
                    return;
                }

                if (UIHelper.handleErrorCode20005(activity, errCode)) {
                    return;
                }

                if (UIHelper.handleRegionError(CreditCardFillInActivity.this, errCode)) {
                    return;
                }

                showCardScanRetry(statusCode);
            }
        });
    }

    /**
     * 提交到dragonPass后台,并做校验
     */
    private void submitVisaTokenRequest(String encryptCustomInput, String visaToken) {
        final boolean regionSwitchOrigin =
                getIntent().getBooleanExtra("migrate", false);

        // A migrate launch posts to the migrate endpoint, and any other launch posts to the update
        // endpoint.
        String updateCcdApi = regionSwitchOrigin ? ApiEndpoints.vcesIngenicoMigrate : ApiEndpoints.vcesIngenicoUpdate;
        RequestParams params = new RequestParams(updateCcdApi);
        params.putParam("visaToken", visaToken);
        params.putParam("encryptCustomerInput", encryptCustomInput);
        String dragoncode = getIntent().getStringExtra("dragon_code");
        // Migration launches put no dragon_code, so getStringExtra returns null and the parameter
        // is left out.
        if (!TextUtils.isEmpty(dragoncode)) {
            params.putParam("dragoncode", dragoncode);
        }

        // Device parameters from the Worldline helper are added before the request is posted.
        WorldlineSDK.addDeviceParams(this, params, false);

        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<?>>(this, false) {

            @Override
            public void showToast(String msg, boolean isFailure) {
                // Overriding without super means only the dialog is dismissed and the base toast
                // is not shown.
                DialogUtils.dismissFragment(loadingDialog);
            }

            @Override
            public void onDataReceived(BaseResponseEntity<?> entity, String message) {
                super.onDataReceived(entity, message);
                DialogUtils.dismissFragment(loadingDialog);
                if (handleRequestError(entity)) {
                    return;
                }

                // A false return means the helper did not handle the response, so the form shows
                // the card error with the fixed code 275.
                boolean ret = UIHelper.handleVisaCardErrorIgnoring(CreditCardFillInActivity.this, entity, "visa_validation_err");
                if (!ret) {
                    // 验证卡失败
                    showCardScanRetry(275);
                }
            }

            @Override
            public void onSuccess(BaseResponseEntity<?> body) {
                // Goes straight to the success flow, which dismisses the dialog itself.
                onVerificationSuccess();
            }

            @Override
            public void onFailure(Throwable t, boolean isOnCallback) {
                super.onFailure(t, isOnCallback);
                // A transport failure dismisses the dialog and shows the network error dialog,
                // leaving the form as it was.
                DialogUtils.dismissFragment(loadingDialog);
                showNetErrorDialog();
            }
        });
    }

    /**
     * Returns true when NetworkBusyHandler handled a busy response. Its retry action restarts the
     * whole verification from the fragment, not only the server call.
     */
    private boolean handleRequestError(BaseResponseEntity<?> base) {
        // 请求错误
        return NetworkBusyHandler.handleNetworkBusy(this, base, () -> {
            startCardVerification();
        });
    }

    private void showCardScanRetry(int statusCode) {
        // Writes allow_back into this activity's own intent, so any later read of that extra sees
        // true.
        getIntent().putExtra("allow_back", true);

        // openUpdateCard is handed to the error view as the action that opens the update card
        // screen.
        scanFragment.showCardDetailsError(isIssueLoginFlow(), statusCode, this::openUpdateCard);
    }

    private void onVerificationSuccess() {
        DialogUtils.dismissFragment(loadingDialog);

        // The success screen gets the verification title, a null second argument and the dragon
        // code. finish then triggers onDestroy, which logs out if logoutFlag is still set.
        CreditCardFillInSuccessActivity.startWithCode(this,
                LanguageManager.getString("credit_card_verification"),
                null,
                getIntent().getStringExtra("dragon_code"));

        finish();
    }

    /**
     * Opens this screen for one card. logoutWhenBack becomes logout_flag, which controls the
     * logout in onDestroy.
     */
    public static void launchWithDragonCode(FragmentActivity activity, String dragonCode, boolean logoutWhenBack) {
        Bundle arg = new Bundle();
        arg.putString("dragon_code", dragonCode);
        arg.putBoolean("logout_flag", logoutWhenBack);
        IntentHelper.openActivityWithBundle(activity, CreditCardFillInActivity.class, arg);
    }

    /**
     * Puts no dragon_code, so the card details load with a null code and the submit omits
     * dragoncode.
     */
    public static void launchForMigration(FragmentActivity activity, boolean logoutWhenBack) {
        Bundle arg = new Bundle();
        arg.putBoolean("logout_flag", logoutWhenBack);
        arg.putBoolean("migrate", true);
        IntentHelper.openActivityWithBundle(activity, CreditCardFillInActivity.class, arg);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);

        String action = event.getAction();
        // A finish_verification event clears both the field and the persisted logout flag, then
        // finishes unless the screen is already finishing, so this close keeps the login.
        if ("finish_verification".equals(action)) {
            logoutFlag = false;
            LoginUtils.setLogoutFlag(this, false);
            if (!isFinishing()) {
                finish();
            }
        }
    }

}
