/*
 * Lets the user pick a limousine entitlement and then either book with it directly or carry it on
 * to card payment. The launch bundle supplies uuid, currency, pay type and cost details; init
 * reads the uuid and pay type, and initViews uses the pay type to decide whether continue books or
 * moves on to payment. loadData fetches the entitlements, and loadEntitlements expands them into
 * one list row per unit and preselects the first. A pay type with bit value 2 set skips the list
 * and opens payment as soon as the window is attached. A successful booking posts a message that
 * this screen also listens for, so it closes itself.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import guard.ClickGuard;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.airportservice.AsPaymentActivity;
import com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity;
import com.lantavo.en.latam.adapter.GeteEntitlementAdapter;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.GeteEquityEntity;
import com.lantavo.en.latam.net.entity.GeteSingleEquityEntity;
import com.lantavo.en.latam.net.entity.LabelValueEntity;
import com.lantavo.en.latam.utils.BaseObserver;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.RxSchedulerUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.analytics.LatamAnalyticsParams;
import com.lantavo.en.latam.utils.analytics.PageNameResolver;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PixelUtils;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;

import event.EventMessage;
import bus.MessageBus;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

import logging.Logger;

import org.jetbrains.annotations.NotNull;

import reactive.Source;
import reactive.SourceEmitter;
import reactive.SourceOnSubscribe;

import trace.ClickTrace;

public class GetePaymentActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Booking uuid with line breaks removed in init; sent both in the booking request and to the
     * payment method screen.
     */
    private String uuid;
    /**
     * Bit flags from the launch bundle: bit value 2 skips straight to card payment, and only 0 or
     * 1 make continue book directly.
     */
    private int payType;
    private GeteEntitlementAdapter entitlementAdapter;
    private Button continueButton;
    private View emptyView;
    /**
     * Chooses what continue does: book with the selected entitlement when true, otherwise open the
     * payment method screen.
     */
    private boolean bookingRequired;

    /**
     * Extra keys written here are read back in init and forwarded unchanged by goToPaymentMethod.
     */
    public static void launch(Context context, String uuid, int payType,
                              ArrayList<LabelValueEntity> paymentCostDetails,
                              String currencyCode) {
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("bundle_currency", currencyCode);
        bundle.putInt("bundle_paytype", payType);
        bundle.putSerializable("payment_cost_detail", paymentCostDetails);
        IntentHelper.openActivityWithBundle(context, GetePaymentActivity.class, bundle);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        // Falls back to the field's current value, 0, when the extra is missing.
        payType = getIntent().getIntExtra("bundle_paytype", payType);
        uuid = LacUtils.removeLineBreaks(getIntent().getStringExtra("uuid"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_payment;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Example: payType 2 or 3 opens the payment method screen and closes this one. No
        // entitlement has been chosen, and goToPaymentMethod tolerates a null adapter or an empty
        // selection, so no equity id is sent.
        if ((payType & 2) != 0) {
            Logger.debug("不选权益直接卡支付");
            goToPaymentMethod();
            finish();
        }
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));

        // OR-ing with 1 gives 1 only when no bit above the lowest is set. So payType 0 or 1 gives
        // true, while 2 (2|1=3) or 3 give false.
        boolean supportEntitlementPay = (payType | 1) == 1;
        bookingRequired = supportEntitlementPay;

        titleView.setText(LanguageManager.getString("transport_select_entitlement"));
        continueButton = (Button) bindView(R.id.btn_continue, true);

        if (bookingRequired) {
            Logger.debug("选择权益支付");
            continueButton.setText(LanguageManager.getString("book_now"));
        } else {
            Logger.debug("升级车型,选择权益后卡支付");
            continueButton.setText(LanguageManager.getString("continue"));
        }

        RecyclerView recyclerView = findViewById(R.id.rv_entitlement);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        entitlementAdapter = new GeteEntitlementAdapter();
        entitlementAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(entitlementAdapter);

        int firstTopPx = PixelUtils.dp2px(this, 15);
        int otherTopPx = PixelUtils.dp2px(this, 10);
        // The first row gets 15dp above it and every other row gets 10dp. The last row also gets
        // 30dp below it. Example: three rows get top gaps of 15, 10 and 10, and a 30 gap under the
        // third; a single row gets both 15 above and 30 below.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                outRect.top = lp.getViewLayoutPosition() == 0 ? firstTopPx : otherTopPx;
                if (lp.getViewLayoutPosition() == state.getItemCount() - 1) outRect.bottom = firstTopPx * 2;
            }
        });
        titleView.setTextSize(22);

        emptyView = findViewById(R.id.view_empty);
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        ((ImageView) findViewById(R.id.iv_icon)).setBackgroundResource(R.drawable.icon_transport_car);
        ((TextView) findViewById(R.id.tv_tips)).setText(LanguageManager.getString("no_entitlement_currently"));

        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        findViewById(R.id.fl_continue).setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
    }

    /**
     * Forwards the launch extras unchanged, plus a from tag naming this class. The equity id is
     * added only when an entitlement is selected, so the next screen must cope without it.
     */
    private void goToPaymentMethod() {
        Bundle bundle = new Bundle();
        bundle.putString("from", GetePaymentActivity.class.getSimpleName());
        bundle.putString("uuid", uuid);
        bundle.putString("bundle_currency", getIntent().getStringExtra("bundle_currency"));
        bundle.putInt("bundle_paytype", payType);
        bundle.putSerializable("payment_cost_detail", getIntent().getSerializableExtra("payment_cost_detail"));
        if (entitlementAdapter != null) {
            GeteSingleEquityEntity selectedEntitlement = entitlementAdapter.getSelectedEntity();
            if (selectedEntitlement != null) {
                bundle.putString("bundle_equity", LacUtils.removeLineBreaks(selectedEntitlement.getEquityTemplateId()));
            }
        }
        IntentHelper.openActivityWithBundle(GetePaymentActivity.this, PaymentMethodSelectActivity.class, bundle);
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        // bookWithEntitlement posts this same message after opening the success page, which closes
        // this screen.
        if ("msg_gete_booking_success".equals(eventMessage.getMessage())) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any tap selects that row and enables continue; there is no way to clear the selection.
        entitlementAdapter.setSelectedPosition(position);
        continueButton.setEnabled(true);
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        // Reloads the entitlement list after the error state's retry.
        loadData();
    }

    private ClickGuard clickGuard;
    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.shouldIgnore(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GetePaymentActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.btn_continue) {
            // Follows the choice made from payType in initViews.
            if (bookingRequired) {
                bookWithEntitlement();
            } else {
                goToPaymentMethod();
            }
        }
    }

    /**
     * Does nothing without a selection. Connect and read each wait up to 70 seconds, and with the
     * retry count at 0 a failed or timed-out request is not resent automatically.
     */
    private void bookWithEntitlement() {
        GeteSingleEquityEntity selectedEntitlement = entitlementAdapter.getSelectedEntity();
        if (selectedEntitlement != null) {
            RequestParams requestParams = new RequestParams(ApiEndpoints.limoIngenicoBookingEquity);
            requestParams.putParam("uuid", uuid);
            requestParams.putParam("equityId", LacUtils.removeLineBreaks(selectedEntitlement.getEquityTemplateId()));
            requestParams.setConnectTimeout(70000);
            requestParams.setReadTimeout(70000);
            requestParams.setRetryCount(0);
            DownloadRequests.post(requestParams,
                    new LacHttpCallback<String>(HttpCallBack.CallBackBuilder.create(this).setDialogType(4098)) {
                        @Override
                        public void onSuccess(String response) {
                            // If the body is not JSON or lacks data.orderNo, the error is only
                            // printed and the success page still opens, with a null order number.
                            String orderNo = null;
                            try {
                                JSONObject resObj = JSON.parseObject(response);
                                orderNo = resObj.getJSONObject("data").getString("orderNo");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNo", orderNo);
                            IntentHelper.openActivityWithBundle(GetePaymentActivity.this, GeteBookingSuccessActivity.class, bundle);
                            // Posted after the success page starts; onEventMainThread then
                            // finishes this screen.
                            MessageBus.post("msg_gete_booking_success");

                            GetePaymentActivity.this.trackPayment(response, true, null);
                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean stopped) {
                            super.onFailure(throwable, stopped);
                            // A transport failure opens the failure page, but unlike the
                            // business-error path it sends no tracking event.
                            GeteBookingFailedActivity.launch(GetePaymentActivity.this);
                        }

                        @Override
                        public void onFinish(String body, boolean isSuccess) {
                        }

                        @Override
                        public void onBusinessError(String status, String errMsg) {
                            // status is parsed to read its error code. When handleZeroCheckError
                            // returns true, nothing more happens here: no dialog, page or
                            // tracking. Otherwise a non-empty message shows a dialog, an empty one
                            // opens the failure page, and either way the failure is tracked with
                            // that message.
                            BaseResponseEntity bse = JsonUtils.parseObject(status, BaseResponseEntity.class);
                            if (bse == null || !AsPaymentActivity.handleZeroCheckError(GetePaymentActivity.this, bse.getErrorCode(), errMsg)) {
                                if (!TextUtils.isEmpty(errMsg)) {
                                    UIHelper.showErrorDialog(getSupportFragmentManager(), errMsg);
                                } else {
                                    GeteBookingFailedActivity.launch(GetePaymentActivity.this);
                                }
                                GetePaymentActivity.this.trackPayment(null, false, errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Parse errors are caught and printed, so the event is still sent, just without a transaction
     * id. This is the case on the business-error path, where result is null. The pay type is
     * always recorded as Entitlement.
     */
    private void trackPayment(String result, boolean success, String errorReason) {
        LatamAnalyticsParams ap = PageNameResolver.createParams();
        try {
            JSONObject resObj = JSON.parseObject(result);
            if (resObj.containsKey("data")) {
                ap.setTransaction_id(resObj.getJSONObject("data").getString("orderNo"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ap.setPay_type("Entitlement");
        PageNameResolver.trackPayResult(ap, success, errorReason);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadMaster.showLoading();
        DownloadRequests.post(new RequestParams(ApiEndpoints.limoEquity),
                new LacHttpCallback<String>(this, false) {
                    @Override
                    public void onSuccess(String response) {
                        loadEntitlements(response);
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean stopped) {
                        super.onFailure(throwable, stopped);
                        loadMaster.showError();
                    }
                });
    }

    private void loadEntitlements(String res) {
        Source.create(new SourceOnSubscribe<List<GeteSingleEquityEntity>>() {
            @Override
            public void emit(SourceEmitter<List<GeteSingleEquityEntity>> emitter) {
                GeteEquityEntity geteEntitlement = JSON.parseObject(res, GeteEquityEntity.class);
                // The user's usable entitlements, each with a count held as a string amount.
                List<GeteEquityEntity.DataBean.UserEquityBean> canUseEntitlements = geteEntitlement.getData().getUserEquity();
                List<GeteSingleEquityEntity> retList;

                if (!CollectionUtils2.isEmptyCollection(canUseEntitlements)) {
                    retList = new ArrayList<>();
                    // Expand each entitlement into one single entry per unit of its amount
                    for (GeteEquityEntity.DataBean.UserEquityBean equityBean : canUseEntitlements) {
                        // amount must be a numeric string. An entitlement with amount "3" becomes
                        // three rows that share its template id, expiry, issuer and note, each
                        // with amount 1, so each unit can be picked on its own; an amount of 0 or
                        // below adds no rows.
                        int mount = Integer.parseInt(equityBean.getAmount());
                        for (int i = 0; i < mount; i++) {
                            retList.add(new GeteSingleEquityEntity(equityBean.getEquityTemplateId(), equityBean.getExpireDate()
                                    , equityBean.getIssuer(), 1
                                    , equityBean.getExpireTimeStamp(), equityBean.getNote()
                            ));
                        }
                    }
                } else { //没有可用权益展示空页面
                    // An empty list is still emitted so onNext shows the empty view instead of
                    // leaving the loading state up.
                    retList = new ArrayList<>();
                }
                emitter.onNext(retList);
            }
        }).compose(RxSchedulerUtils.ioToMainTransformer())
                .subscribe(new BaseObserver<List<GeteSingleEquityEntity>>() {
                    @Override
                    public void onNext(@NotNull List<GeteSingleEquityEntity> entitlements) {
                        loadMaster.showContent();

                        // An empty list shows the empty view and leaves continue as it was.
                        // Otherwise row 0 is preselected and continue enabled, so the user can
                        // book without tapping a row.
                        if (CollectionUtils2.isEmptyCollection(entitlements)) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            entitlementAdapter.replaceDataWithSelection(entitlements, 0);
                            continueButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        // Errors fall back to the empty view rather than the error state, so no
                        // retry is offered on this path.
                        loadMaster.showContent();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected boolean isTitleCentered() {
        return true;
    }
}
