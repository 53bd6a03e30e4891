/*
 * Lets a user pay for an order with a saved card, or with no card when nothing is owed. Order
 * context comes from the launching intent or from restored state. initPresenter builds a payment
 * submitter and then either pays at once for a no-cost order or loads the saved cards and
 * preselects the first; the pay button then submits with that card. Responses go to a
 * payment-password screen, an error dialog, or navigateAfterPayment, which picks a result screen
 * from the order type and finishes. For lounge pre-bookings, entitlement counters re-request
 * pricing on each change and refresh the cost display.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import app.locale.LanguageManager;

import trace.ClickTrace;
import helper.ViewUtils;
import guard.ClickGuard;
import event.EventMessage;
import bus.MessageBus;
import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.card.CardAddVisitSuccessActivity;
import com.lantavo.en.latam.activity.common.BookingResultActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteBookingFailedActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteBookingSuccessActivity;
import com.lantavo.en.latam.activity.limousine.gete.GetePaymentActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivityV2;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingOrderReviewActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.BookingMsgDataEntity;
import com.lantavo.en.latam.net.entity.EntitlementEntity;
import com.lantavo.en.latam.net.entity.LabelValueEntity;
import com.lantavo.en.latam.net.entity.LoungePrebookingInfoEntity;
import com.lantavo.en.latam.net.entity.LoungePrebookingResultEntity;
import com.lantavo.en.latam.net.entity.PaymentCardEntity;
import com.lantavo.en.latam.net.entity.PaymentDetailsEntity;
import com.lantavo.en.latam.net.entity.PrebookingPayDetailsEntity;
import com.lantavo.en.latam.net.entity.PrebookingPayInfoEntity;
import com.lantavo.en.latam.utils.PrebookingPayUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.analytics.LatamAnalyticsParams;
import com.lantavo.en.latam.utils.analytics.PageNameResolver;
import com.lantavo.en.latam.widget.EntitlementsView;
import com.lantavo.en.latam.widget.NumbersView;
import com.lantavo.en.latam.widget.PaymentDetailsView;
import com.lantavo.en.latam.widget.PaymentMoneyView;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.ToastUtils;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Expects init to have filled the intent-derived fields before initViews runs, because
 * initEntitlements calls refreshPaymentDetails, which reads costDetails, bundleCurrency and
 * prebookingPayDetails.
 */
public class PaymentMethodSelectActivity extends BaseLatamActivity {

    /**
     * Read from "extra_entitlements"; initEntitlements builds one EntitlementsView per entry, and
     * a null or empty list hides the entitlement section.
     */
    private ArrayList<EntitlementEntity> entitlements;
    /**
     * Configured once in initPresenter; the card fields are set on it just before each
     * build().pay().
     */
    private PaymentSubmitter.Builder paymentController;
    /**
     * The first entry becomes the headline amount and the rest become line items; a successful
     * pricing request replaces the whole list.
     */
    private ArrayList<LabelValueEntity> costDetails;
    /**
     * Recreated empty at the start of each loadPaymentCards, so a retry does not append a second
     * copy of the cards.
     */
    private ArrayList<PaymentCardEntity.PaymentCard> paymentCards;
    private PaymentMoneyView paymentMoneyView;
    private LinearLayout creditCardLayout;
    private LinearLayout entitlementsLayout;
    private PaymentDetailsView paymentDetailsView;
    private String bundleCurrency;
    private ClickGuard clickInterceptor;
    /**
     * Cancelled before each new pricing request, so only the response for the latest counter
     * change updates the screen.
     */
    private HttpTask payRequestCall;
    /**
     * Its actual amount drives isZeroAmount; a successful pricing request replaces it with the
     * returned details.
     */
    private PrebookingPayDetailsEntity prebookingPayDetails;
    private ImageView brandImage;
    private TextView visaCardText;
    private String cardNumTips;
    /**
     * An empty value selects the cash-only booking endpoint and the "PAYG" analytics pay type; a
     * non-empty value selects the equity-plus-cash endpoint.
     */
    private String bundleEquity = "";
    private String orderNo;
    /**
     * Index into paymentCards. It is set to 0 when cards load, and submitPayment does nothing when
     * it is -1 or when the list is empty.
     */
    private int selectedCardIndex;
    private String fromSource;
    /**
     * True when "from" equals the simple name of GetePaymentActivity. It selects the page name,
     * the endpoint and builder form, the extras sent to the password screen, and the fallback
     * order type "10".
     */
    private boolean isGete;
    private String uuid;
    /**
     * When true, initPresenter pays immediately with card index "0" instead of loading cards, and
     * initViews hides the main content.
     */
    private boolean noCost = false;

    @Override
    protected String getPageName() {
        // The analytics page name depends only on which flow launched the screen.
        return isGete
                ? "Book_a_ride_payment"
                : "Adding_a_visit_payment";
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromSource = extras.getString("from");
            // isGete is not passed in; it is derived from the "from" extra, so it follows
            // whichever screen launched this one.
            isGete = GetePaymentActivity.class.getSimpleName().equals(fromSource);
            uuid = extras.getString("uuid", null);
            bundleEquity = extras.getString("bundle_equity", bundleEquity);
            orderNo = extras.getString("orderNo", null);
            noCost = extras.getBoolean("noCost", false);
            bundleCurrency = extras.getString("bundle_currency", null);
            // costDetails is read only when the key is present, so an earlier value is not
            // overwritten with null.
            if (extras.containsKey("payment_cost_detail")) {
                //noinspection unchecked
                costDetails = (ArrayList<LabelValueEntity>) extras.getSerializable("payment_cost_detail");
            }
            entitlements = extras.getParcelableArrayList("extra_entitlements");
            prebookingPayDetails = (PrebookingPayDetailsEntity) extras.getSerializable("extra_pay_details");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_payment_cards;
    }

    @Override
    public void onClick(View v) {
        //防抖
        if (clickInterceptor == null) {
            clickInterceptor = new ClickGuard();
        }
        // A click the guard intercepts returns before both the base handling and submitPayment,
        // which prevents a double submission from repeated taps.
        if (clickInterceptor.isIntercepted(ClickTrace.of("com/lantavo/en/latam/activity/payment/PaymentMethodSelectActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.btn_pay) {
            submitPayment();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        String msgId = event.getId();
        // The password-close message finishes this screen only in the no-cost flow, where its
        // content view is hidden and no card choice is left to make.
        if ("MSG_CLOSE_PAY_PASSWORD_NO_COST".equals(msgId)) {
            if (noCost) {
                finish();
            }
        } else if ("msg_booking_token_expired".equals(msgId)) { // token 过期
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Reads back exactly the keys written in onSaveInstanceState; isGete is restored directly
        // rather than recomputed from "from".
        super.onRestoreInstanceState(savedInstanceState);
        fromSource = savedInstanceState.getString("from");
        isGete = savedInstanceState.getBoolean("isGete");
        uuid = savedInstanceState.getString("uuid");
        bundleEquity = savedInstanceState.getString("bundle_equity");
        orderNo = savedInstanceState.getString("orderNo");
        noCost = savedInstanceState.getBoolean("noCost");
        bundleCurrency = savedInstanceState.getString("bundle_currency");
        //noinspection unchecked
        costDetails = (ArrayList<LabelValueEntity>) savedInstanceState.getSerializable("payment_cost_detail");
        entitlements = savedInstanceState.getParcelableArrayList("extra_entitlements");
        prebookingPayDetails = (PrebookingPayDetailsEntity) savedInstanceState.getSerializable("extra_pay_details");
    }

    @Override
    public void onRetry(View view) {
        // Reached from the error state that loadPaymentCards shows when the card request fails; it
        // simply reloads the cards.
        loadPaymentCards();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Each field captured here matches a key read in onRestoreInstanceState, so a field added
        // to one method needs the other method updated too.
        super.onSaveInstanceState(outState);
        outState.putString("from", fromSource);
        outState.putBoolean("isGete", isGete);
        outState.putString("uuid", uuid);
        outState.putString("bundle_equity", bundleEquity);
        outState.putString("orderNo", orderNo);
        outState.putBoolean("noCost", noCost);
        outState.putString("bundle_currency", bundleCurrency);
        outState.putSerializable("payment_cost_detail", costDetails);
        outState.putParcelableArrayList("extra_entitlements", entitlements);
        outState.putSerializable("extra_pay_details", prebookingPayDetails);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initPresenter() {
        // 支付回调
        PaymentSubmitter.PaymentCallback callback = new PaymentSubmitter.PaymentCallback() {
            @Override
            public void onFailure(Throwable t, boolean netError) {
                // Every failure shows the same network-error dialog, whatever the value of
                // netError.
                showNetErrorDialog();
            }

            @Override
            public void onSuccess(String rawResult, String errorMessage, String cardIndex, String last4) {
                // A body that is not valid JSON is only logged, so the user stays on this screen
                // with nothing new shown.
                try {
                    org.json.JSONObject json = new org.json.JSONObject(rawResult);
                    // 需要输入支付密码
                    if (json.has("needPwd") && json.getBoolean("needPwd")) {
                        startPaymentPassword(cardIndex, last4);
                    } else {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            // A non-empty errorMessage is shown in a dialog; with no message, a
                            // screen is opened according to the flow.
                            showPaymentMessage(errorMessage);
                        } else {
                            if (isGete) {
                                GeteBookingFailedActivity.launch(PaymentMethodSelectActivity.this);
                            } else {
                                CardAddVisitSuccessActivity.launch(PaymentMethodSelectActivity.this);
                            }
                        }
                        // Recorded as a failed payment together with errorMessage, on both the
                        // dialog path and the screen path.
                        trackPaymentResult(rawResult, false, errorMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult(String rawResult) {
                // A finished payment result goes straight to navigateAfterPayment, which chooses
                // the next screen from the result's order type.
                navigateAfterPayment(rawResult);
            }
        };

        if (isGete) {
            // The Gete flow is keyed by uuid and equity and posts to one of two endpoints; the
            // other flows pass only orderNo.
            String url = TextUtils.isEmpty(bundleEquity)
                    ? ApiEndpoints.limoIngenicoBookingCashOnly : ApiEndpoints.limoIngenicoBookingEquityCash;
            paymentController = new PaymentSubmitter.Builder(this, uuid, bundleEquity, url, callback);
        } else {
            paymentController = new PaymentSubmitter.Builder(this, orderNo, callback);
        }

        // A no-cost order skips loading cards and pays at once with card index "0".
        if (noCost) {
            paymentController
                    .setCardIndex("0")
                    .build()
                    .pay();
        } else {
            loadPaymentCards();
        }
    }

    @Override
    protected void initViews() {
        // The title key is the same in every flow, including Gete, even though getPageName
        // distinguishes the two.
        setTitleText("Account_Add_Visits_Payment_Title");
        paymentMoneyView = findViewById(R.id.money_view);
        paymentDetailsView = findViewById(R.id.view_payment_details);
        setClickListener(R.id.btn_pay, true);
        creditCardLayout = findViewById(R.id.ll_credit_card);
        // Runs before visaCardText and brandImage are looked up; initEntitlements only needs
        // creditCardLayout, which is already assigned by this point.
        initEntitlements();
        visaCardText = findViewById(R.id.tv_visa_card);
        brandImage = findViewById(R.id.iv_brand);
        ((TextView) findViewById(R.id.tv_secure_title)).setText(LanguageManager.getString("Account_Add_Visits_Payment_Step_Info_Tips"));
        cardNumTips = LanguageManager.getString("Account_Add_Visit_Payment_List_Card_num_tips");

        View contentView = findViewById(R.id.cl_parent);
        // The no-cost flow pays from initPresenter without user input, so the card and price
        // content is hidden.
        if (noCost) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    private void onEntitlementChanged(NumbersView numbersView, EntitlementEntity.EntitlementDetails details, int number) {
        // Any exception here, such as a missing "extra_prebooking_info" extra, is caught and shown
        // as a network-error dialog instead of crashing.
        try {
            // Counter changes are ignored while the entitlement section is hidden or has no views.
            if (entitlementsLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            int count = entitlementsLayout.getChildCount();
            if (count <= 0) {
                return;
            }
            // The request body is rebuilt from scratch: passenger count and lounge code and ID
            // come from the intent's prebooking info.
            PrebookingPayInfoEntity prebookingPayInfo = new PrebookingPayInfoEntity();
            LoungePrebookingInfoEntity prebookingInfo = getIntent().getParcelableExtra("extra_prebooking_info");
            prebookingPayInfo.setNumOfPassengers(prebookingInfo.getPassenger().getNumOfPassengers());
            prebookingPayInfo.setLoungeCode(prebookingInfo.getLoungeInfo().getCode());
            prebookingPayInfo.setLoungeId(prebookingInfo.getLoungeInfo().getLoungeId());

            // Pending numbers from every entitlement view are merged into the same body, so the
            // price reflects all counters together, not just the one that changed.
            for (int i = 0; i < count; i++) {
                EntitlementsView entitlementsView = (EntitlementsView) entitlementsLayout.getChildAt(i);
                PrebookingPayUtils.fillPendingNumbers(prebookingPayInfo, entitlementsView.getEntitlementEntity().getList(), false);
            }
            requestPrebookingPay(prebookingPayInfo, numbersView, details, number);
        } catch (Exception e) {
            e.printStackTrace();
            showNetErrorDialog();
        }
    }

    private void requestPrebookingPay(PrebookingPayInfoEntity prebookingPayInfo, NumbersView numbersView,
                                      EntitlementEntity.EntitlementDetails details, int number) {
        // Cancels the previous pricing call so that an earlier response cannot overwrite the
        // result of the latest change.
        DownloadRequests.cancelRequest(payRequestCall, requestTag);
        HttpCallBack.CallBackBuilder callBackBuilder = HttpCallBack.CallBackBuilder.create(this).setShowDialog(true);
        payRequestCall = PrebookingPayUtils.requestPrebookingPay(callBackBuilder, prebookingPayInfo, new PrebookingPayUtils.PrebookingPayCallback() {
            @Override
            public void onSuccess(PrebookingPayDetailsEntity prebookingPayDetails,
                                  ArrayList<LabelValueEntity> costList,
                                  List<PrebookingPayDetailsEntity.Payments> realPaymentsList,
                                  PaymentDetailsEntity paymentDetails) {
                // update ui
                details.setNumber(number);
                details.setPendingNumber(-1);
                numbersView.setNumber(number);
                // Holder and other totals change with the committed number, so the enabled state
                // of each plus button is recomputed here.
                updatePlusEnabled();

                // update payments
                PaymentMethodSelectActivity.this.prebookingPayDetails = prebookingPayDetails;
                // The returned payment list replaces the one inside the new details object before
                // that object becomes the current state.
                PaymentMethodSelectActivity.this.prebookingPayDetails.setPayments(realPaymentsList);

                costDetails = costList;

                // Stored on the activity's intent because refreshPaymentDetails reads
                // "payment_details" from there.
                getIntent().putExtra("payment_details", paymentDetails);
                refreshPaymentDetails();
            }

            @Override
            public void onError(Throwable t) {
                // On failure the pending value is reset to the committed number, so the counter
                // keeps its last priced value.
                details.setPendingNumber(details.getNumber());
            }
        });
    }

    /**
     * 更新加号的可点击状态
     */
    private void updatePlusEnabled() {
        // Holder or partner counts and all other counts are summed separately across every
        // entitlement view. Each plus button stays enabled only while its detail is below its
        // maximum and its group total is below the passenger count.
        int totalHolders = 0, totalOthers = 0;
        int childCount = entitlementsLayout.getChildCount();
        if (childCount <= 0) {
            return;
        }

        // Returns early when there are no passengers, leaving every plus button in its current
        // state.
        LoungePrebookingInfoEntity prebookingInfo = getIntent().getParcelableExtra("extra_prebooking_info");
        int peopleNumber = prebookingInfo.getPassenger().getNumOfPassengers();
        if (peopleNumber <= 0) {
            return;
        }

        for (int count = 0; count < childCount; count++) {
            EntitlementsView entitlementsView = (EntitlementsView) entitlementsLayout.getChildAt(count);
            List<EntitlementEntity.EntitlementDetails> entitlementsDetails = entitlementsView.getEntitlementDetails();
            if (CollectionUtils.isEmpty(entitlementsDetails)) {
                continue;
            }

            for (int i = 0; i < entitlementsDetails.size(); i++) {
                EntitlementEntity.EntitlementDetails details = entitlementsDetails.get(i);
                if (PrebookingPayUtils.isHolderOrPartnerTag(details)) {
                    totalHolders += details.getNumber();
                } else {
                    totalOthers += details.getNumber();
                }
            }
        }
        // Example: with 2 passengers and two holder details at 1 each, totalHolders is 2, which is
        // not below 2, so every holder plus is disabled even if each detail is below its own
        // maximum. Other details at 0 stay enabled up to their maximum.
        boolean holderHasEnable = totalHolders < peopleNumber;
        boolean otherHasEnable = totalOthers < peopleNumber;
        for (int count = 0; count < childCount; count++) {
            EntitlementsView entitlementsView = (EntitlementsView) entitlementsLayout.getChildAt(count);
            List<EntitlementEntity.EntitlementDetails> entitlementsDetails = entitlementsView.getEntitlementDetails();
            ViewGroup entitlementContainer = entitlementsView.getLlEntitlement();
            if (CollectionUtils.isEmpty(entitlementsDetails)) {
                continue;
            }

            for (int i = 0; i < entitlementsDetails.size(); i++) {
                EntitlementEntity.EntitlementDetails details = entitlementsDetails.get(i);
                int maxNumber = details.getMaxNumber();
                // Assumes the i-th child of the container shows the i-th detail in the list.
                NumbersView numbersView = entitlementsView.findNumbersView(entitlementContainer.getChildAt(i));

                boolean hasEnable;
                if (PrebookingPayUtils.isHolderOrPartnerTag(details)) {
                    hasEnable = holderHasEnable;
                } else {
                    hasEnable = otherHasEnable;
                }

                numbersView.setPlusEnabled(details.getNumber() < maxNumber && hasEnable);
            }
        }
    }

    private void loadPaymentCards() {
        // Shows a loading state until the card list request succeeds or fails.
        providesDialog().showLoading();
        paymentCards = new ArrayList<>();
        DownloadRequests.post(new RequestParams(ApiEndpoints.ingenicoList), new LacHttpCallback<String>(this, false) {

            @Override
            public void onSuccess(String rawResult) {
                progressDialog.showContent();
                // A missing payload is treated as an empty card list, so the branch below handles
                // it the same way as no saved cards.
                List<PaymentCardEntity.PaymentCard> cardList = JSON.parseObject(rawResult, PaymentCardEntity.class).getPayload();
                if (cardList == null) {
                    cardList = new ArrayList<>();
                }
                paymentCards.addAll(cardList);

                if (paymentCards.size() > 0) {
                    creditCardLayout.setVisibility(View.VISIBLE);
                    // The card label is the tips text followed by the last four digits; the brand
                    // image loads from the card's URL, with the Visa icon as placeholder.
                    selectedCardIndex = 0; // 默认选中第一张卡
                    visaCardText.setText(String.format("%s%s", cardNumTips, paymentCards.get(selectedCardIndex).getLast4()));
                    GlideUtils.loadImageWithPlaceholder(PaymentMethodSelectActivity.this, paymentCards.get(selectedCardIndex).getImgUrl(),
                            brandImage, R.drawable.icon_visa);
                } else {
                    // With no cards, the screen stays open only for a review-flow booking whose
                    // amount is zero, with the card section hidden. For example, an actual amount
                    // of "0.00" parses to 0.0 and keeps the screen open. Any other case finishes
                    // the screen.
                    if (isFromPrebookingReview()) {
                        creditCardLayout.setVisibility(isZeroAmount() ? View.GONE : View.VISIBLE);
                        if (!isZeroAmount()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable t, boolean netError) {
                // After the base error handling, the error state is shown, and its retry leads to
                // onRetry.
                super.onError(t, netError);
                progressDialog.showError();
            }
        });
    }

    private void startPaymentPassword(String cardIndex, String last4) {
        // The password screen receives the chosen card (with last four digits under "l4"), the
        // source screen and noCost. It gets uuid and equity in the Gete flow and orderNo
        // otherwise.
        Bundle bundle = new Bundle();
        bundle.putString("cardIndex", cardIndex);
        bundle.putString("l4", last4);
        bundle.putString("from", fromSource);
        if (isGete) {
            bundle.putString("uuid", uuid);
            bundle.putString("bundle_equity", bundleEquity);
        } else {
            bundle.putString("orderNo", orderNo);
        }
        bundle.putBoolean("noCost", noCost);
        MyPaymentPasswordActivity.startForResult(this, bundle, (requestCode, resultCode, data) -> {
            // Whatever the password screen returns is passed to navigateAfterPayment; an empty
            // result ends there without any navigation.
            String extra = MyPaymentPasswordActivity.getResultExtra(requestCode, resultCode, data);
            navigateAfterPayment(extra);
        });
    }

    private boolean isZeroAmount() {
        // Returns false when there are no pay details. A null or non-numeric amount also gives
        // false, because the parse exception is caught.
        if (prebookingPayDetails == null) {
            return false;
        }
        String actualPrice = prebookingPayDetails.getActualAmount();
        boolean isZeroAmount = false;
        try {
            // "0", "0.00" and "-0" all parse to a value equal to 0 and count as zero; "0.01" does
            // not.
            isZeroAmount = Double.parseDouble(actualPrice) == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isZeroAmount;
    }

    private boolean isFromPrebookingReview() {
        // True only when the source screen is the pre-booking order review.
        return PrebookingOrderReviewActivity.class.getSimpleName().equals(fromSource);
    }

    private void onPasswordResult(int req, int res, Intent data) {
        // Same handling as the lambda in startPaymentPassword: the extra from the password screen
        // goes to navigateAfterPayment.
        String extra = MyPaymentPasswordActivity.getResultExtra(req, res, data);
        navigateAfterPayment(extra);
    }

    private void trackPaymentResult(String result, boolean isSuccess, String errorMsg) {
        LatamAnalyticsParams params;
        // Params passed in by the caller take precedence. Otherwise the Gete flow builds its own
        // params, and any other flow passes null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(PageNameResolver.ANALYTICS_PARAMS_KEY)) {
            params = (LatamAnalyticsParams) bundle.getSerializable(PageNameResolver.ANALYTICS_PARAMS_KEY);
        } else if(isGete){
            params = PageNameResolver.createParams();
            // An empty equity marks a pay-as-you-go ride; a non-empty one marks a car upgrade.
            params.setPay_type(TextUtils.isEmpty(bundleEquity) ? "PAYG" : "Car Upgrade");
            try {
                // If the result cannot be parsed, the pay type stays set but no transaction ID is
                // added.
                JSONObject json = JSON.parseObject(result);
                if (json.containsKey("data")) {
                    JSONObject data = json.getJSONObject("data");
                    params.setTransaction_id(data.getString("orderNo"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            params = null;
        }
        PageNameResolver.trackResult(params, isSuccess, errorMsg);
    }

    private void submitPayment() {
        // The keyboard is hidden first, so it does not cover the password or result screen that
        // follows.
        KeyboardUtils.hideSoftInput(this);
        if (isFromPrebookingReview()) {
            boolean isZeroAmount = isZeroAmount();
            LoungePrebookingInfoEntity prebookingInfo = getIntent().getParcelableExtra("extra_prebooking_info");
            // A review-flow booking with an amount to pay goes to the password screen with the pay
            // details and prebooking info. A zero amount is submitted directly, with no password.
            if (!isZeroAmount) {
                Bundle bundle = new Bundle();
                bundle.putString("from", fromSource);
                bundle.putSerializable("extra_pay_details", prebookingPayDetails);
                bundle.putParcelable("extra_prebooking_info", prebookingInfo);
                MyPaymentPasswordActivity.startForResult(this, bundle,
                        (requestCode, resultCode, data) -> onPasswordResult(requestCode, resultCode, data));
            } else {
                MyPaymentPasswordActivity.submitPrebookingPayment(this, prebookingInfo, prebookingPayDetails, null,
                        new LacHttpCallback<BaseResponseEntity<LoungePrebookingResultEntity>>(HttpCallBack.CallBackBuilder.create(this)
                                .setDialogType(4098)) {
                            @Override
                            public void showToast(String message, boolean isShowToast) {
                                // A message is shown only when the response asks for it and the
                                // text is non-empty.
                                if (isShowToast && !TextUtils.isEmpty(message)) {
                                    ToastUtils.show(message);
                                }
                            }

                            @Override
                            public void onDataReceived(BaseResponseEntity<LoungePrebookingResultEntity> entity, String rawResult) {
                                // A response that requires login stops here, so no booking result
                                // screen is shown.
                                if (entity.isNeedLogin()) {
                                    return;
                                }
                                MyPaymentPasswordActivity.showBookingResult(PaymentMethodSelectActivity.this, prebookingInfo.getLoungeInfo().getImage(), entity);
                            }

                            @Override
                            public void onSuccess(BaseResponseEntity<LoungePrebookingResultEntity> entity) {
                                LoungePrebookingResultEntity resultEntity = entity.getPayload();
                                // The payload is re-serialized so that navigateAfterPayment can
                                // read its orderNo and orderType like any other raw result.
                                navigateAfterPayment(JSON.toJSONString(resultEntity));
                            }

                            @Override
                            public void onError(Throwable t, boolean netError) {
                                // A failed zero-amount submission still opens the booking result
                                // screen, with the lounge image and no note.
                                BookingResultActivity.launchWithImageAndNote(PaymentMethodSelectActivity.this, prebookingInfo.getLoungeInfo().getImage(), null);
                            }
                        });
            }
        } else {
            // Pays with the selected saved card's ID and last four digits, without saving the card
            // or sending a prefix. Nothing happens when no cards have loaded.
            if (!CollectionUtils.isEmpty(paymentCards) && selectedCardIndex != -1) {
                paymentController.setCardIndex(paymentCards.get(selectedCardIndex).getId())
                        .setSaveCard(false)
                        .setCardPrefix(null)
                        .setLast4(paymentCards.get(selectedCardIndex).getLast4())
                        .build()
                        .pay();
            }
        }
    }

    private void navigateAfterPayment(String rawResult) {
        // An empty result does nothing, so the screen stays open.
        if (!TextUtils.isEmpty(rawResult)) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(rawResult);
                // Prefers a top-level orderNo and falls back to data.orderNo.
                String orderNo = json.optString("orderNo");
                if (TextUtils.isEmpty(orderNo)) {
                    org.json.JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        orderNo = data.optString("orderNo");
                    }
                }
                String orderType;
                // With no orderType in the JSON, the Gete flow assumes "10"; any other flow gets
                // an empty type and the method ends without navigating or finishing.
                if (json.has("orderType")) {
                    orderType = json.getString("orderType");
                } else if (isGete) {
                    orderType = "10";
                } else {
                    orderType = "";
                }
                if (!TextUtils.isEmpty(orderType)) {
                    // Type "27" opens the booking result screen and returns without tracking or
                    // finishing here; the screen is finished later in openOrderHistory.
                    if ("27".equals(orderType)) {
                        LoungePrebookingInfoEntity prebookingInfo = getIntent().getParcelableExtra("extra_prebooking_info");
                        BookingResultActivity.launchWithImageCallback(PaymentMethodSelectActivity.this, prebookingInfo.getLoungeInfo().getImage(),
                                new BookingResultActivity.BookingResultCallback(PaymentMethodSelectActivity.this) {

                                    @Override
                                    protected void openOrderHistory() {
                                        Bundle bundle = new Bundle();
                                        // Uses only the top-level orderNo from the result, not the
                                        // data.orderNo fallback read above.
                                        bundle.putString("orderNo", json.optString("orderNo"));
                                        BookingMsgDataEntity.Router router = new BookingMsgDataEntity.Router(PrebookingDetailsActivityV2.class, bundle);
                                        // Clears the booking screens and restarts the main screen,
                                        // then sends "msg_booking_finished" with code "607" and a
                                        // route to the pre-booking details screen for that order.
                                        finishBookingActivity();
                                        MainActivity.startClearAnother(PaymentMethodSelectActivity.this);
                                        MessageBus.send("msg_booking_finished", new BookingMsgDataEntity("607", router));
                                        PaymentMethodSelectActivity.this.finish();
                                    }
                                });
                        return;
                    }
                    EventMessage msg = new EventMessage();
                    Class cls;
                    // Example: a Gete result {"data":{"orderNo":"A1"}} gives orderNo "A1" and
                    // orderType "10". That posts "msg_gete_booking_success", opens
                    // GeteBookingSuccessActivity with isSuccess true and orderNo "A1", tracks
                    // success and finishes.
                    if ("2".equals(orderType)) {
                        cls = CardAddVisitSuccessActivity.class;
                    } else if ("10".equals(orderType)) {
                        msg.setId("msg_gete_booking_success");
                        cls = GeteBookingSuccessActivity.class;
                    } else {
                        cls = null;
                    }
                    // The message has no ID unless the order type is "10", so no event is posted
                    // for other types.
                    if (!TextUtils.isEmpty(msg.getId())) {
                        EventBus.getDefault().post(msg);
                    }
                    // An unrecognised order type opens no screen but is still tracked as a
                    // success, and the activity is finished.
                    if (cls != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", fromSource);
                        bundle.putBoolean("isSuccess", true);
                        bundle.putString("orderNo", orderNo);
                        IntentHelper.openActivityWithBundle(this, cls, bundle);
                    }
                    trackPaymentResult(rawResult, true, null);
                    finish();
                }
            } catch (JSONException e) {
                // A malformed result is only logged, and the activity stays open.
                e.printStackTrace();
            }
        }
    }

    private void refreshPaymentDetails() {
        // Style 961 shows the detailed view built from the "payment_details" extra. Any other
        // value, 960 by default, shows the money view built from costDetails.
        int viewStyle = getIntent().getIntExtra("extra_cost_view_style", 960);
        if (viewStyle == 961) {
            paymentMoneyView.setVisibility(View.GONE);
            paymentDetailsView.bindDetails((PaymentDetailsEntity) getIntent().getParcelableExtra("payment_details"), false);
        } else {
            paymentDetailsView.setVisibility(View.GONE);
            if (!CollectionUtils2.isEmptyCollection(costDetails)) {
                paymentMoneyView.setVisibility(View.VISIBLE);
                List<PaymentMoneyView.LabelItem> dataList = new ArrayList<>();
                int i = 0;
                // Example: [Total 100, Fee 10, Tax 5] shows Total 100 with the currency as the
                // headline, and Fee and Tax as line items.
                for (LabelValueEntity entity : costDetails) {
                    if (i == 0) {
                        paymentMoneyView.setMoney(viewStyle, entity.getLabel(), bundleCurrency, entity.getValue());
                    } else {
                        PaymentMoneyView.LabelItem item = new PaymentMoneyView.LabelItem();
                        item.setKey(entity.getLabel());
                        item.setValue(entity.getValue());
                        dataList.add(item);
                    }
                    i++;
                }
                paymentMoneyView.setData(dataList);
            } else {
                paymentMoneyView.setVisibility(View.GONE); // 隐藏价格的View
            }
        }
        // The card section is hidden only for a review-flow booking whose amount is zero.
        creditCardLayout.setVisibility(isFromPrebookingReview() && isZeroAmount() ? View.GONE : View.VISIBLE);
    }

    private void initEntitlements() {
        // Prices are drawn before the entitlement views exist, so the cost display is filled even
        // when there are no entitlements.
        refreshPaymentDetails();
        entitlementsLayout = findViewById(R.id.ll_payment_entitlements);
        entitlementsLayout.setVisibility(CollectionUtils.isEmpty(entitlements) ? View.GONE : View.VISIBLE);
        if (CollectionUtils.isEmpty(entitlements)) {
            return;
        }
        // Existing views are removed first, so running this again does not stack duplicate
        // entitlement views.
        entitlementsLayout.removeAllViews();
        for (int i = 0; i < entitlements.size(); i++) {
            EntitlementEntity entitlement = entitlements.get(i);
            EntitlementsView entitlementsView = new EntitlementsView(this);
            entitlementsView.setEntitlementData(entitlement);
            // Each counter change goes to onEntitlementChanged, which reprices the booking.
            entitlementsView.setOnEntitlementNumberChangListener(
                    (nView, details, number) ->
                            onEntitlementChanged(nView, details, number)
            );
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every view after the first gets a 10dp top margin, which spaces the list without a
            // gap above it.
            if (i != 0) {
                params.topMargin = ViewUtils.dp2px(this, 10.0F);
            }
            entitlementsLayout.addView(entitlementsView, params);
        }
    }

    private void showPaymentMessage(String message) {
        // The message is padded with a newline before and after it inside the error dialog.
        UIHelper.showErrorDialog(getSupportFragmentManager(), "\n" + message + "\n");
    }
}
