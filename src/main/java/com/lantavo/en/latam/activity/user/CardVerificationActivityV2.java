/*
 * Runs the card-verification screen for two flows: signing up, and adding a card to a signed-in
 * account. Pressing Continue hands the form to the scan fragment, which encrypts the card. The
 * result then passes through a register-status check and a force-use check. After that the screen
 * either binds the card and returns to the main screen, or moves on to the activation, password or
 * user-details screen. The "from" extra selects the add-card flow, which changes the page name,
 * the scene values sent and whether register analytics are tracked. startTime, analyticsInfo and
 * loadingDialog are set by submitCardVerification and read by the later network steps, so that
 * method has to run before any of their callbacks.
 */
package com.lantavo.en.latam.activity.user;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiEndpoints;
import click.ClickFilter;
import app.dialog.DialogUtils;
import bus.MessageBus;
import app.http.DownloadRequests;
import app.http.HttpRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;
import app.track.ClickPoint;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity;
import com.lantavo.en.latam.activity.register.DragonCodeActivationActivity;
import com.lantavo.en.latam.activity.register.UserDetailsActivity;
import com.lantavo.en.latam.entity.AnalyticsInfo;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.fragment.creditCard.CreditCardScanFragmentV2;
import com.lantavo.en.latam.ktx.util.BiometricAnalytics;
import com.lantavo.en.latam.ktx.util.NetworkBusyHandler;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.manager.AppBiometricManager;
import com.lantavo.en.latam.manager.ResponseCache;
import com.lantavo.en.latam.manager.StatisticsManager;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.BindCardResultEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.RegisterUserInfoEntity;
import com.lantavo.en.latam.paperutil.MembershipCardCache;
import com.lantavo.en.latam.utils.DragonCardHelper;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.LogoUtils;
import com.lantavo.en.latam.utils.MfaUtil;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.WorldlineSDK;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.widget.dialog.CardLoadingDialog;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.intlapp.dpviews.ClickableIconSpan;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.FragmentTransactions;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.worldline.connect.sdk.client.android.model.iindetails.IinDetailsResponse;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

import java.util.List;
import java.util.Objects;

/**
 * 添加信用卡
 */
public class CardVerificationActivityV2 extends BaseLatamActivity {
    private RegisterUserInfoEntity registerUserInfo;
    private String dragonCode;
    /**
     * Set from System.nanoTime() on each submit and passed with every analytics event, so all
     * events of one submission share this stamp.
     */
    long startTime;
    /**
     * Looked up from the layout in initView; each later step reads the card fields and shows
     * errors through it.
     */
    CreditCardScanFragmentV2 cardScanFragment;
    /**
     * Created on the first submit and reused afterwards; error paths dismiss it, and on the bind
     * path it stays up until the card list reloads.
     */
    CardLoadingDialog loadingDialog;
    /**
     * Replaced on every submit; recordRegisterEvent writes into it, so an error callback must not
     * run before the first submit.
     */
    private AnalyticsInfo analyticsInfo;
    private NestedScrollView scrollView;
    /**
     * Read only in init from the bind_user_info extra; it chooses between the password screen and
     * user details on the signed-out route.
     */
    private UserInfo bindUserInfo;
    /**
     * Read from the card_invalid extra. When true, the terms and the existing-user link are hidden
     * and the form is prefilled from registerUserInfo.
     */
    private boolean cardInvalid;
    /**
     * Created lazily and shared by both click handlers, each of which passes it its own click
     * point.
     */
    private ClickFilter clickFilter;

    @NonNull
    @Override
    public synchronized MyProgressDialog providesDialog() {
        return MyProgressDialog.create(this);
    }

    /**
     * The busy handler gets submitCardVerification as its retry action, so a retry starts again
     * from encrypting the card, not from the failed request; callers treat true as handled and
     * return.
     */
    boolean handleRequestError(BaseResponseEntity<?> responseInfo) {
        return NetworkBusyHandler.handleNetworkBusy(this, responseInfo, this::submitCardVerification);
    }

    /**
     * Opens the add-card flow; getPageName, isAddNewCardFlow, initView and submitCardVerification
     * all compare against this "from" value.
     */
    public static void startAddNewCard(Context context) {
        Bundle extras = new Bundle();
        extras.putString("from", "area_router_add_new_card");
        IntentHelper.openActivityWithBundle(context, CardVerificationActivityV2.class, extras);
    }

    /**
     * Sign-up with a dragon code: the register token, the code and the registering user's info go
     * in the extras this screen reads. The activation code is not read by this screen.
     */
    public static void start(Context context, String registerToken, String dragonCode, String activeCode,
            RegisterUserInfoEntity registerUserInfo) {
        Bundle extras = new Bundle();
        extras.putString("register_token", registerToken);
        extras.putString("dragon_code", dragonCode);
        extras.putParcelable("register_user_info", registerUserInfo);
        IntentHelper.openActivityWithBundle(context, CardVerificationActivityV2.class, extras);
    }

    /**
     * The user info comes back in init as bindUserInfo.
     */
    public static void startWithUserInfo(FragmentActivity activity, UserInfo userInfo) {
        Bundle extras = new Bundle();
        extras.putParcelable("bind_user_info", userInfo);
        IntentHelper.openActivityWithBundle(activity, CardVerificationActivityV2.class, extras);
    }

    /**
     * The email is not stored in a field; each route reads it from the intent when it starts the
     * next screen.
     */
    public static void startWithEmail(FragmentActivity activity, String email) {
        Bundle extras = new Bundle();
        extras.putString("email", email);
        IntentHelper.openActivityWithBundle(activity, CardVerificationActivityV2.class, extras);
    }

    private void backToLogin() {
        ActivityStackTracker.getInstance().finishOtherActivities(LoginActivityV2.class);
        IntentHelper.openActivity(this, LoginActivityV2.class);
    }

    /**
     * Both branches first ask whether the card token must be used with an existing account; a
     * signed-in user then takes the bind route and a signed-out user the registration routes.
     */
    private void verifyCardInfo(String data, String token, String cardInfoToken) {
        if (LoginUtils.isLoggedIn()) {
            checkCardInfoToken(cardInfoToken, isForceUseAccount -> routeAfterRegisterCheck(data, token, cardInfoToken, isForceUseAccount));
        } else {
            checkCardInfoToken(cardInfoToken, isForceUseAccount -> routeToUserDetails(data, token, cardInfoToken, isForceUseAccount));
        }
    }

    /**
     * Binds the encrypted card to the signed-in account. Both timeouts are set to 120000 and the
     * retry count to zero, so the request layer does not resend a bind. On success the loading
     * dialog stays open through the card-list reload.
     */
    public static void bindNewCard(Context context, String cardInfoToken, String data, String cardholderName, String dragonCode
            , CardLoadingDialog loadingDialog, VerificationCallback callback) {
        RequestParams params = new RequestParams(ApiEndpoints.vcesIngenicoBindCardV2);
        params.putParam("cardInfoToken", cardInfoToken);
        params.setConnectTimeout(120000L);
        params.setReadTimeout(120000L);
        params.setRetryCount(0);
        StatisticsManager.putSceneSource(params,  StatisticsManager.Action.ADD_CARD, false);
        WorldlineSDK.addDeviceParams(context, params, false);

        DownloadRequests.post(params, new LacHttpCallback2<BaseResponseEntity<BindCardResultEntity>>(context, false) {
            @Override
            public void onSuccess(BaseResponseEntity<BindCardResultEntity> responseInfo) {
                // onFinish runs before the card list starts loading, so its event marks the bind
                // success, not the arrival on the main screen.
                if (callback != null) {
                    callback.onFinish();
                }
                String dragonCode = null;
                String bankLogo = null;
                // A response without data leaves both values null, and the flow still goes on to
                // the card list.
                if (responseInfo.getData() != null) {
                    dragonCode = responseInfo.getData().getDragonCode();
                    bankLogo = responseInfo.getData().getBankLogo();
                }
                AirportManager.getDefaultAirport(VACApp.getApp(), null);
                showCardListWithLoading(dragonCode, bankLogo, context, loadingDialog);
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<BindCardResultEntity> responseInfo) {
                // A true result lets the base callback handle the error as well; with no callback
                // that always happens, while AddCardCallback returns false and shows the error on
                // the form itself.
                DialogUtils.dismissFragment(loadingDialog);
                return callback == null || callback.onError(errorEntity, responseInfo);
            }
        });
    }

    /**
     * Runs after encryption. Success continues to verifyCardInfo. Failure closes the loading
     * dialog, shows the message on the card form unless error 20005 or the card-error handler took
     * it, and records a failed register event.
     */
    private void checkRegisterStatus(String data, String token, String cardInfoToken) {
        RequestParams params = new RequestParams("visa/card/vces/checkRegisterStatus");
        params.putParam("token", token);
        StatisticsManager.putSceneSource(params,  StatisticsManager.Action.REG, false);
        DownloadRequests.post(params, new LacHttpCallback2<BaseResponseEntity<?>>(this, false) {
            @Override
            protected void showErrorMessage(ErrorEntity errorEntity) {
                errorEntity.setMsgType(1);
                super.showErrorMessage(errorEntity);
            }

            @Override
            public void onSuccess(BaseResponseEntity<?> responseInfo) {
                verifyCardInfo(data, token, cardInfoToken);
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<?> responseInfo) {
                DialogUtils.dismissFragment(loadingDialog);
                // A busy response only records the event and skips the base handling; the retry
                // path can restart the submission.
                if (handleRequestError(responseInfo)) {
                    recordRegisterEvent(false, errorEntity.getErrMsg(), "api", errorEntity.getRequestUrl(), errorEntity.getErrCode());
                    return false;
                }
                boolean is20005 = UIHelper.isErrorCode20005(errorEntity.getErrCode());
                if (!is20005 && !UIHelper.handleVisaCardError(CardVerificationActivityV2.this, responseInfo)) {
                    cardScanFragment.showWholeCardError(errorEntity.getErrMsg());
                }
                recordRegisterEvent(false, errorEntity.getErrMsg(), "api", errorEntity.getRequestUrl(), errorEntity.getErrCode());
                // Returns the base decision, so the base callback may still act after the inline
                // message.
                return super.shouldHandleError(errorEntity, responseInfo);
            }
        });
    }

    /**
     * Binds a card with a dragon code and/or an activation code; each is sent only when non-empty.
     * Unlike bindNewCard, it posts JSON, reads the result from getPayload rather than getData, and
     * shows a non-cancellable progress dialog. That dialog stays open until the card list reloads
     * or the request fails.
     */
    public static void bindCardWithCode(FragmentActivity activity, String cardInfoToken, String dragonCode,
                                        String activationCode, VerificationCallback callback) {
        RequestParams params = new RequestParams(ApiEndpoints.activationBindCard);
        params.putJsonParam("cardInfoToken", cardInfoToken);
        if (!TextUtils.isEmpty(dragonCode)) {
            params.putJsonParam("dragonCode", dragonCode);
        }
        if (!TextUtils.isEmpty(activationCode)) {
            params.putJsonParam("activationCode", activationCode);
        }
        MyProgressDialog dialog = new MyProgressDialog(activity);
        dialog.setCanCancel(false);
        dialog.show();
        params.setConnectTimeout(120000L);
        params.setReadTimeout(120000L);
        params.setRetryCount(0);

        DownloadRequests.postJson(params, new LacHttpCallback2<BaseResponseEntity<BindCardResultEntity>>(activity, false, false, 4098) {
            @Override
            public void onSuccess(BaseResponseEntity<BindCardResultEntity> responseInfo) {
                if (callback != null) {
                    callback.onFinish();
                }
                String dragonCode = null;
                String bankLogo = null;
                if (responseInfo.getPayload() != null) {
                    dragonCode = responseInfo.getPayload().getDragonCode();
                    bankLogo = responseInfo.getPayload().getBankLogo();
                }
                AirportManager.getDefaultAirport(VACApp.getApp(), null);
                showCardList(dragonCode, bankLogo, activity, dialog);
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<BindCardResultEntity> responseInfo) {
                // The dialog is closed before the callback runs, so a callback can show its own
                // error over the form.
                dialog.dismiss();
                return callback == null || callback.onError(errorEntity, responseInfo);
            }
        });
    }


    /**
     * Both loaders call loadCardList with an empty string and finish in onCardListRefreshed; they
     * differ only in the kind of dialog they close.
     */
    private static void showCardList(String dragonCode, String bankLogo, Context context, Dialog dialog) {
        DragonCardHelper.loadCardList(context, "", (listData, loadCacheData, isSucceed) ->
                dismissDialogAndRefresh(dialog, context, listData, loadCacheData, isSucceed));
    }

    private static void showCardListWithLoading(String dragonCode, String bankLogo, Context context, CardLoadingDialog loadingDialog) {
        DragonCardHelper.loadCardList(context, "", (listData, loadCacheData, isSucceed) ->
                dismissLoadingAndRefresh(loadingDialog, context, listData, loadCacheData, isSucceed));
    }

    /**
     * The dialog closes and the refresh goes ahead whatever isSucceed and loadCacheData say, so a
     * failed load still leads to the main screen.
     */
    private static void dismissDialogAndRefresh(Dialog dialog, Context context, List<DragonCardEntity> listData, int loadCacheData, boolean isSucceed) {
        dialog.dismiss();
        onCardListRefreshed(context, listData);
    }

    private static void dismissLoadingAndRefresh(CardLoadingDialog loadingDialog, Context context,
                                                 List<DragonCardEntity> listData, int loadCacheData, boolean isSucceed) {
        loadingDialog.dismiss();
        onCardListRefreshed(context, listData);
    }

    /**
     * An empty list clears the saved card cache and the cached membership card, then reloads the
     * default card. Every list, empty or not, is then posted as msg_card_list_refreshed, and the
     * main screen opens on tab "605".
     */
    private static void onCardListRefreshed(Context context, List<DragonCardEntity> listData) {
        if (CollectionUtils2.isEmptyCollection(listData)) {
            ResponseCache.saveCardCache("");
            MembershipCardCache.clearCachedCard();
            DragonCardHelper.loadDefaultCard(context, false, null);
        }
        AppBiometricManager.setBiometricsViewShown(true);
        LogoUtils.reloadLogo();
        MessageBus.post("msg_card_list_refreshed", listData);
        MainActivity.startWithTab(context, "605");
    }

    @Override
    protected String getPageName() {
        // Uses the same test as isAddNewCardFlow: only the add-card entry point gets the add-card
        // page name, and every other way in counts as sign-up.
        if ("area_router_add_new_card".equals(getIntent().getStringExtra("from"))) {
            return "add_card_by_visa_card_verification";
        }
        return "sign_up_with_visa_card_verification";
    }

    private boolean isAddNewCardFlow() {
        return "area_router_add_new_card".equals(getIntent().getStringExtra("from"));
    }

    @Override
    protected void init() {
        super.init();

        // Only bind_user_info is read here; the other extras are read in initView.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bind_user_info")) {
            bindUserInfo = bundle.getParcelable("bind_user_info");
        }
    }

    @Override
    public boolean isWindowSecure() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_verification_v2;
    }

    /**
     * Asks the server whether this card token must be used with an existing account and hands the
     * payload to the callback. On error it closes the loading dialog and records a failed register
     * event; a busy response skips the base error handling.
     */
    public void checkCardInfoToken(String cardInfoToken, BooleanCallback callback) {
        RequestParams params = new RequestParams(ApiEndpoints.activationIsForceUse);
        params.putJsonParam("cardInfoToken", cardInfoToken);

        HttpRequests.postJson(params, new LacHttpCallback2<BaseResponseEntity<Boolean>>(this, false) {
            @Override
            protected void showErrorMessage(ErrorEntity errorEntity) {
                errorEntity.setMsgType(1);
                super.showErrorMessage(errorEntity);
            }

            @Override
            public void onSuccess(BaseResponseEntity<Boolean> responseInfo) {
                callback.onResult(responseInfo.getPayload());
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<Boolean> responseInfo) {
                DialogUtils.dismissFragment(loadingDialog);
                if (handleRequestError(responseInfo)) {
                    recordRegisterEvent(false, errorEntity.getErrMsg(), "api", errorEntity.getRequestUrl(), errorEntity.getErrCode());
                    return false;
                }
                recordRegisterEvent(false, errorEntity.getErrMsg(), "api", errorEntity.getRequestUrl(), errorEntity.getErrCode());
                return super.shouldHandleError(errorEntity, responseInfo);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // ignore repeated clicks
        if (clickFilter == null) {
            clickFilter = new ClickFilter();
        }
        // The click point names this method, so this click is told apart from the existing-user
        // link, which passes a different point.
        ClickPoint clickPoint = ClickPoint.of("com/dragonpass/en/latam/activity/user/CardVerificationActivityV2", "onClick",
                new Object[]{view});
        if (clickFilter.isFiltered(clickPoint)) {
            return;
        }
        // The base handling runs for every view that gets past the filter; only btn_continue
        // starts a submission.
        super.onClick(view);
        if (view.getId() == R.id.btn_continue) {
            submitCardVerification();
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getImmersionBar().titleBar(R.id.layout_title_content).statusBarDarkFont(true).init();
    }

    @Override
    protected void initView() {
        setPageTitle("Verification");
        // Builds the step label as step 1 of 4 from the localized format string.
        String step = LanguageManager.formatString(LanguageManager.getString("dev_num_of_num"), 1, 4);
        MfaUtil.installTitleStyle(this, step, MfaUtil.buildAddCardHelpText(isAddNewCardFlow()));

        cardInvalid = getIntent().getBooleanExtra("card_invalid", false);
        registerUserInfo = getIntent().getParcelableExtra("register_user_info");
        dragonCode = getIntent().getStringExtra("dragon_code");
        TextView tvDesc = findViewById(R.id.tv_desc);
        // In the invalid-card case the note is set but the view stays hidden; both branches leave
        // tv_desc GONE.
        if (cardInvalid) {
            String note = getIntent().getStringExtra("card_invalid_note");
            tvDesc.setText(note);
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.GONE);
            // 文本
            ClickableIconSpan span = new ClickableIconSpan(this, R.drawable.icon_question_yellow, 2);
            String text = LanguageManager.getString("credit_card_verify_prompt");
            // Two spaces are appended so the icon can take the last one. For a prompt of length 10
            // the builder holds 12 characters, q is 11, and both spans cover the range 11 to 12.
            SpannableStringBuilder spannable = new SpannableStringBuilder(text + "  ");
            int q = spannable.length() - 1;
            spannable.setSpan(span, q, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The click span covers the same single character as the icon, so only the icon opens
            // the card-details dialog. LinkMovementMethod makes it tappable, and highlight colour
            // 0 suppresses the tap highlight.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    UIHelper.showCardDetailsDialog(getSupportFragmentManager());
                }
            }, q, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvDesc.setText(spannable);
            tvDesc.setHighlightColor(0);
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The existing-account link is hidden in the add-card flow, for a signed-in user, and for
        // an invalid card.
        boolean isCurrentISSUser = "area_router_add_new_card".equals(getIntent().getStringExtra("from"))
                || LoginUtils.isLoggedIn();

        Button btnContinue = (Button) findViewWithClick(R.id.btn_continue, true);
        cardScanFragment = (CreditCardScanFragmentV2) FragmentTransactions.findFragment(getSupportFragmentManager(), R.id.fragment_credit_card_scan);
        // Validity changes also check agreement, and agreement changes also check form
        // completeness, so either event enables the button only when the other condition already
        // holds.
        cardScanFragment.setValidityListener(valid -> updateContinueButton(btnContinue, valid));
        cardScanFragment.setTermsVisible(!cardInvalid);
        cardScanFragment.setAgreementListener(agreed -> updateContinueButtonState(btnContinue, agreed));
        if (cardInvalid) {
            // Prefilling happens only for an invalid card, where registerUserInfo comes from the
            // register_user_info extra.
            cardScanFragment.fillRegisterInfo(registerUserInfo);
        }

        TextView tvExistingAccount = findViewById(R.id.tv_exist);
        tvExistingAccount.setVisibility(isCurrentISSUser || cardInvalid ? View.GONE : View.VISIBLE);
        tvExistingAccount.setOnClickListener(this::onExistingUserClick);
        SpanUtils.SpanConfig spanConfig = SpanUtils.SpanConfig
                .create()
                .setText(LanguageManager.getString("log_in"))
                .setColorRes(R.color.color_163049)
                .setStyle(Typeface.BOLD);
        tvExistingAccount.setText(SpanUtils.buildSpanned(LanguageManager.getString("dev_existing_user"), spanConfig));

        scrollView = findViewById(R.id.scroll_view);
    }

    private void updateContinueButton(Button btnContinue, boolean valid) {
        btnContinue.setEnabled(valid && cardScanFragment.isAgreed());
    }


    /**
     * Signed-in route after the force-use check. A forced account passes every card field to the
     * activation screen without user info. Otherwise the card is bound at once, with
     * AddCardCallback handling failures. Only the activation branch closes the loading dialog
     * here; bindNewCard keeps it open until the card list reloads.
     */
    private void routeAfterRegisterCheck(String data, String token, String cardInfoToken, boolean isForceUseAccount) {
        if (isForceUseAccount) {
            StatisticsManager.setXpUser(true);
            DialogUtils.dismissFragment(loadingDialog);
            DragonCodeActivationActivity.startWithoutUserInfo(this, data, token, cardScanFragment.getCardholderName(),
                    getIntent().getStringExtra("email"), cardScanFragment.getCardNumber(),
                    cardScanFragment.getExpiryRaw(), cardScanFragment.getCvv(),
                    cardInfoToken, cardScanFragment.getCountryExPhone(), cardScanFragment.getSelectedCountry());
        } else {
            bindNewCard(this, cardInfoToken, data, cardScanFragment.getCardholderName(), dragonCode, loadingDialog, new AddCardCallback(this));
        }
    }

    /**
     * Signed-out route. It closes the loading dialog and logs the timed verification event, plus
     * the card-verified analytics outside the add-card flow. A forced account then goes to
     * activation with bindUserInfo. A bindUserInfo that needs a card and a password goes to the
     * password screen. Anything else, including a null bindUserInfo, goes to user details.
     */
    private void routeToUserDetails(String data, String token, String cardInfoToken, boolean isForceUseAccount) {
        DialogUtils.dismissFragment(loadingDialog);
        BiometricAnalytics.logEvent("click_and_finish_card_verification", startTime);
        if (!isAddNewCardFlow()) {
            AnalyticsTracker.logCardVerified(analyticsInfo);
        }
        if (isForceUseAccount) {
            StatisticsManager.setXpUser(true);
            DragonCodeActivationActivity.startWithUserInfo(this, data, token, cardScanFragment.getCardholderName(),
                    getIntent().getStringExtra("email"), cardScanFragment.getCardNumber(),
                    cardScanFragment.getExpiryRaw(), cardScanFragment.getCvv(),
                    cardInfoToken, bindUserInfo, cardScanFragment.getCountryExPhone(), cardScanFragment.getSelectedCountry());
            return;
        }
        if (bindUserInfo != null && bindUserInfo.isNeedBindCardAndSetPwd()) {
            UpdatePasswordActivity.start(this, bindUserInfo, cardInfoToken);
        } else {
            UserDetailsActivity.start(this, data, token, dragonCode, cardScanFragment.getCardholderName(),
                    getIntent().getStringExtra("email"), cardScanFragment.getCardNumber(),
                    cardScanFragment.getExpiryRaw(), cardScanFragment.getCvv(),
                    cardInfoToken, cardScanFragment.getCountryExPhone(), cardScanFragment.getSelectedCountry());
        }
    }

    /**
     * Each agreement change also calls onCardInfoReady, which does nothing in this class.
     */
    private void updateContinueButtonState(Button button, boolean agreed) {
        button.setEnabled(agreed && cardScanFragment.isFormComplete());
        onCardInfoReady();
    }

    /**
     * Public and non-final, so a subclass can override this hook.
     */
    public void onCardInfoReady() {
        // default no-op
    }

    private void onExistingUserClick(View view) {
        // ignore repeated clicks
        if (clickFilter == null) {
            clickFilter = new ClickFilter();
        }
        ClickPoint clickPoint = ClickPoint.of("com/dragonpass/en/latam/activity/user/CardVerificationActivityV2", "lambda$initView$2",
                new Object[]{view});
        if (clickFilter.isFiltered(clickPoint)) {
            return;
        }
        // Uses the shared filter with its own click point before leaving for the login screen.
        backToLogin();
    }

    /**
     * Fills the shared analyticsInfo with the outcome on every call, but sends register_event only
     * outside the add-card flow.
     */
    private void recordRegisterEvent(boolean isSuccess, String errorNote, String errorSource, String url, String errorCode) {
        analyticsInfo.setErrorNote(errorNote);
        analyticsInfo.setErrorSource(errorSource);
        analyticsInfo.setSuccess(isSuccess);
        analyticsInfo.setErrorUrl(url);
        analyticsInfo.setErrorCode(errorCode);
        if (!isAddNewCardFlow()) {
            AnalyticsTracker.trackEvent("register_event", analyticsInfo);
        }
    }

    /**
     * Starts one submission: it stamps startTime, creates the loading dialog on first use, records
     * region and country, builds a fresh analyticsInfo and asks the fragment to encrypt and submit
     * the card. The add-card flow sends the scene values add_card and "2"; any other entry sends
     * register and "1".
     */
    private void submitCardVerification() {
        startTime = System.nanoTime();
        if (loadingDialog == null) loadingDialog = CardLoadingDialog.create();
        StatisticsManager.setRegionAndCountry(cardScanFragment.getRegionCode(), cardScanFragment.getSelectedCountry().getCountryCode());

        analyticsInfo = AnalyticsTracker.newAnalyticsInfo(startTime);
        analyticsInfo.setRegion(cardScanFragment.getRegionCode());
        // The region is set on the payment SDK for this submission and cleared at the start of
        // both listener callbacks.
        WorldlineSDK.setRegion(cardScanFragment.getRegionCode());
        analyticsInfo.setCardNumberData(cardScanFragment.getCardNumber());
        String cardSceneSource = isAddNewCardFlow() ? "add_card" : "register";
        String addCardScene = "area_router_add_new_card".equals(getIntent().getStringExtra("from")) ? "2" : "1";

        cardScanFragment.submitCard(cardSceneSource, addCardScene, loadingDialog, getIntent().getStringExtra("dragon_code"), new CreditCardScanFragmentV2.CardPaymentListener() {
            @Override
            public void onPaymentError(ErrorEntity errorEntity, int which, BaseResponseEntity<?> responseInfo) {
                WorldlineSDK.setRegion(null);
                if (null != errorEntity) {
                    // The SDK status code is added to the analytics only for an IIN-details
                    // failure that carries an IinDetailsResponse payload.
                    if ("connect_sdk_getiindetails_no_support_code".equals(errorEntity.getErrCode()) && errorEntity.getPayload() != null && errorEntity.getPayload() instanceof IinDetailsResponse) {
                        IinDetailsResponse detailsResponse = (IinDetailsResponse) errorEntity.getPayload();
                        analyticsInfo.setSdkErrorCode(WorldlineSDK.getIinStatusCode(detailsResponse.getStatus()));
                    }
                }

                analyticsInfo.setCustomerId(WorldlineSDK.getCustomerId());

                // An app edit-check error is only recorded; no message is shown from here.
                if (null != errorEntity && Objects.equals(errorEntity.getErrCode(), "app_edit_inspect_error_code")) {
                    recordRegisterEvent(false, errorEntity.getErrMsg(), "app", null, "app_edit_inspect_error_code");
                    return;
                }

                // Specialised handlers are tried in order: network busy, error 20005, then region
                // errors. The first one that takes the error ends the method after recording it;
                // the busy case records only when both objects are non-null.
                if (handleRequestError(responseInfo)) {
                    if (null != responseInfo && null != errorEntity) {
                        recordRegisterEvent(false, responseInfo.getNote(), "api", errorEntity.getRequestUrl(), responseInfo.getErrorCode());
                    }
                    return;
                }
                if (UIHelper.handleErrorCode20005(activity, errorEntity)) {
                    if (null != errorEntity) {
                        recordRegisterEvent(false, errorEntity.getErrMsg(), "api", errorEntity.getRequestUrl(), errorEntity.getErrCode());
                    }
                    return;
                }

                if (null != errorEntity && UIHelper.handleRegionError(CardVerificationActivityV2.this, errorEntity)) {
                    recordRegisterEvent(false, errorEntity.getErrMsg(), "app", null, errorEntity.getErrCode());
                    return;
                }

                // When which is 275, the message opens in a close dialog; any other value shows it
                // inline on the card form.
                if (which == 275) {
                    CloseDialogConfig.Builder config = new CloseDialogConfig.Builder().content(errorEntity.getErrMsg()).contentGravity(Gravity.START);
                    UIHelper.showCloseDialogNoListener(config, getSupportFragmentManager(), LacDialogClose.class.getSimpleName());
                } else {
                    cardScanFragment.showWholeCardError(errorEntity.getErrMsg());
                }
                String sdkM = errorEntity.getErrMsg();
                String errorSource, errorUrl;
                // A request URL marks the error as coming from the API; without one it is
                // attributed to the app.
                if (!TextUtils.isEmpty(errorEntity.getRequestUrl())) {
                    errorUrl = errorEntity.getRequestUrl();
                    errorSource = "api";
                } else {
                    errorUrl = null;
                    errorSource = "app";
                }
                // SDK error codes switch the source to ingenico_sdk and use the SDK's last error
                // text when it has one.
                if (errorEntity.getErrCode() != null && AnalyticsTracker.isSdkErrorCode(errorEntity.getErrCode())) {
                    sdkM = WorldlineSDK.getLastError() != null ? WorldlineSDK.getLastError() : sdkM;
                    errorSource = "ingenico_sdk";
                }
                recordRegisterEvent(false, sdkM, errorSource, errorUrl, errorEntity.getErrCode());
            }

            @Override
            public void onPaymentReady(EncryptedPaymentRequest encryptedPaymentRequest, String data, String cardInfoToken) {
                WorldlineSDK.setRegion(null);
                // The encrypted fields become the data argument of checkRegisterStatus, and the
                // data string becomes the token it posts.
                checkRegisterStatus(encryptedPaymentRequest.getEncryptedFields(), data, cardInfoToken);
            }
        });

        // Logged once submitCard returns, stamped with this submission's startTime.
        BiometricAnalytics.logEvent("card_verification_continue_click", startTime);
    }

    /**
     * Carries the force-use answer from checkCardInfoToken to the route chosen in verifyCardInfo.
     */
    interface BooleanCallback {
        void onResult(boolean isForceUseAccount);
    }

    /**
     * Lets callers of the two bind methods react to the result. With the defaults, onFinish does
     * nothing and onError returns true, so the bind's error hook leaves the error to the base
     * handling.
     */
    public interface VerificationCallback {
        default void onFinish() {
            // no-op
        }

        default boolean onError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<?> responseInfo) {
            return true;
        }
    }
}
