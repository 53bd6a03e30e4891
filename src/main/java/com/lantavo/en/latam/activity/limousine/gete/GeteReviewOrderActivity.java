/*
 * Shows a limousine order review screen: it loads the order for the uuid it was given, fills the
 * payment header, car, passenger, order and notes sections from the response, and sends the user
 * on to the payment screen. start packs the uuid, pay type and chosen car into the intent, and
 * init reads the pay type and car back. loadOrder posts the uuid to the order review endpoint. On
 * success bindOrderDetails fills the views and sets termsUrl, currency and detailItems, and
 * saveOrderInfo writes the price, currency and paid amount into the limousine cache. The continue
 * button hands uuid, payType, detailItems and currency to GetePaymentActivity, and a
 * booking-success event closes the screen.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.entity.LimousineDataInfo;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity;
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity;
import com.lantavo.en.latam.net.entity.GeteOrderEntity;
import com.lantavo.en.latam.net.entity.LabelValueEntity;
import com.lantavo.en.latam.paperutil.LimousineCache;
import com.lantavo.en.latam.utils.DetailViewUtils;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.widget.GeteCarView;
import com.lantavo.en.latam.widget.PaymentMoneyView;
import com.lantavo.intlapp.dpviews.VisitOrderCache;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;

import app.api.ApiEndpoints;
import event.EventMessage;
import guard.ClickGuard;
import helper.ViewUtils;
import app.locale.LanguageManager;
import listener.OnClickCallbackListener;
import logging.Logger;
import app.http.DownloadRequests;
import app.http.RequestParams;
import trace.ClickTrace;

import java.util.ArrayList;
import java.util.List;

public class GeteReviewOrderActivity extends BaseLatamActivity implements OnClickCallbackListener {

    private PaymentMoneyView moneyView;
    private TextView passengerTitle;
    private LinearLayout passengerInfoLayout;
    private LinearLayout orderInfoLayout;
    private LinearLayout notesLayout;
    private GeteCarView carView;
    /**
     * Pay type read from the intent; init tests it as bits, while showPaymentMoney checks for the
     * exact value 2.
     */
    private int payType;
    private Group notesGroup;
    /**
     * Set from the order response in bindOrderDetails; while it is null or empty, tapping the
     * terms link does nothing.
     */
    private String termsUrl;
    /**
     * Order id from the intent with line breaks stripped, sent to the review endpoint and passed
     * on to the payment screen.
     */
    private String uuid;
    /**
     * Car passed in through start; saveOrderInfo skips the price when it is null, and
     * showPaymentMoney reads its upgrade price and name.
     */
    private GeteCarTypeEntity.DataBean.CarTypesBean selectedCar;
    private String currency;

    /**
     * Payment header rows from the order response, forwarded to the payment screen; null until an
     * order has loaded.
     */
    ArrayList<LabelValueEntity> detailItems;
    private ClickGuard clickGuard;

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        // The fallback is the field's own value, which is 0 on a fresh activity.
        payType = getIntent().getIntExtra("bundle_paytype", payType);
        // Logging only, with three branches: payType 2 or 3 has bit 2 set and logs the card path;
        // 0 or 1 leaves (payType | 1) equal to 1 and logs the entitlement path; a value such as 4
        // logs the upgrade-then-card path.
        if ((payType & 2) != 0) {
            Logger.info("卡支付");
        } else if ((payType | 1) == 1) {
            Logger.info("选择权益支付");
        } else
            Logger.info("升级车型,选择权益后卡支付");
        selectedCar = getIntent().getParcelableExtra("bundle_selectcar");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_review_order;
    }

    @Override
    public void onClick(View v) {
        // The guard is created on the first click and kept for later ones.
        if (clickGuard == null) clickGuard = new ClickGuard();
        // When the guard's check returns true the click is dropped, before the base handler or the
        // continue branch runs.
        if (clickGuard.check(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteReviewOrderActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_continue) {
            // uuid is set by loadOrder, and detailItems and currency by bindOrderDetails, so these
            // carry the values from the last loaded order.
            GetePaymentActivity.launch(this, uuid, payType, detailItems, currency);
        }
    }


    @Override
    public void onClickCallback(View view) {
        // The view's tag must hold an Integer, or this cast throws; the terms span below is built
        // with the tag_service id and reaches this method.
        int tag_id = (int) view.getTag();
        if (tag_id == R.id.tag_service) {
            if (!TextUtils.isEmpty(termsUrl))
                WebWithoutTitleBarActivity.start(this, termsUrl);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // A completed booking elsewhere closes this review screen.
        if ("msg_gete_booking_success".equals(event.getEvent()))
            finish();
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // Reloads the order after the error view's retry.
        loadData();
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }


    @Override
    protected void loadData() {
        super.loadData();
        loadOrder();
    }

    @Override
    protected void initViews() {
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        moneyView = findViewById(R.id.money_view);
        moneyView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        int top = ViewUtils.dpToPx(this, 10);
        int right = ViewUtils.dpToPx(this, 20);
        int bottom = ViewUtils.dpToPx(this, 22);
        int left = ViewUtils.dpToPx(this, 29);
        // Padding is relative, so left becomes the start edge: 29dp start, 10dp top, 20dp end,
        // 22dp bottom.
        moneyView.setPaddingRelative(left, top, right, bottom);
        View contentView = findViewById(R.id.cl_title_text);
        contentView.setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        titleView.setTextSize(22);
        titleView.setText(LanguageManager.getString("book_a_ride"));
        orderInfoLayout = findViewById(R.id.ll_order_info);
        notesLayout = findViewById(R.id.ll_notes);
        TextView tvLink = findViewById(R.id.tv_link);
        Button button = findViewById(R.id.btn_continue);
        button.setEnabled(true);
        button.setOnClickListener(this);
        tvLink.setText(LanguageManager.getString("transport_ts_part1"));
        String link = LanguageManager.getString("transport_ts_part2");
        SpannableStringBuilder sb = new SpannableStringBuilder(link);
        //创建一个 ClickableSpan 对象
        VisitOrderCache clsNotice = new VisitOrderCache(this, R.id.tag_service, R.color.color_gold) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // setFlags replaces the paint flags with the underline flag alone.
                ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
        };
        clsNotice.attach(this);
        // sb holds only the link text, so the start index works out to 0 and the whole link is
        // bold.
        SpanUtils.setStyleSpan(sb, Typeface.BOLD,
                sb.length() - link.length(), sb.length());
        sb.setSpan(clsNotice, 0, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将 SpannableString 添加到 textView 中
        tvLink.append(sb);
        // Without LinkMovementMethod, taps on the clickable span would not reach it.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvLink.append(LanguageManager.getString("transport_ts_part3"));
        notesGroup = findViewById(R.id.group_notes);
        carView = findViewById(R.id.car_view);
        // The cast assumes the car name view sits in a ConstraintLayout; only its top margin
        // changes, to 6dp.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) carView.getTvCarName().getLayoutParams();
        params.topMargin = ViewUtils.dpToPx(this, 6);
        carView.getTvCarName().setLayoutParams(params);
        // On this screen the car card shows no entitlement text or price, and has no corner radius
        // and a transparent background.
        carView.getTvEntitlement().setVisibility(View.GONE);
        carView.setRadius(0);
        carView.setCardBackgroundColor(0);
        carView.getTvMoney().setVisibility(View.GONE);
        View layoutCar = carView.getClCar();
        layoutCar.setPaddingRelative(layoutCar.getPaddingStart(), 0, layoutCar.getPaddingEnd(), ViewUtils.dpToPx(this, 25));
        passengerTitle = findViewById(R.id.tv_passenger_title);
        passengerInfoLayout = findViewById(R.id.ll_passenger_info);
    }

    @Override
    protected boolean isTitleCentered() {
        return true;
    }

    /**
     * Used as the MoneyCallback through moneyLinkListener: it shows the icon and gives the value
     * text a 5dp end margin, using the title view only for its Context.
     */
    private static void applyTipMargin(TextView accountKeyTv, TextView accountValueTv,
                                       TextView titleValueTv, ImageView iconImg) {
        iconImg.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) accountValueTv.getLayoutParams();
        params.setMarginEnd(ViewUtils.dpToPx(titleValueTv.getContext(), 5));
        accountValueTv.setLayoutParams(params);
    }

    private void bindOrderDetails(GeteOrderEntity.DataBean dataBean) {
        termsUrl = dataBean.getTermsUrl();
        // One margin array shared by the passenger and order sections, so both use the same
        // spacing; dpValue[1] (16) is passed as the separate value.
        float[] dpValue = new float[]{29, 16, 22, 16};
        //分账信息
        currency = dataBean.getCurrency();
        showPaymentMoney(dataBean.getDetailHeader(), currency);
        //车型信息
        GeteCarTypeEntity.DataBean.CarTypesBean carType = dataBean.getCarTypeV2();
        // The car type from the review response gets its max passenger and luggage counts from its
        // own passenger and luggage values, and the order's car picture, before the car view binds
        // it.
        carType.setMaxPassenger(carType.getPassenger());
        carType.setMaxLuggage(carType.getLuggage());
        carType.setPictureUrl(dataBean.getCarPic());
        carView.bindCarType(carType, payType);
        //乘车人信息
        passengerTitle.setText(dataBean.getPassengerDetailTitle());
        DetailViewUtils.addLabelValueRows(getLayoutInflater(), passengerInfoLayout,
                R.color.line_gray, dpValue, dpValue[1], new CommonLabelValueEntity(dataBean.getPassengerDetail()));
        //订单信息
        List<LabelValueEntity> values = dataBean.getTransferDetailOne();
        // A missing first detail list becomes an empty list so the second can still be added;
        // otherwise the second list is appended to the first list from the response.
        if (CollectionUtils2.isEmptyCollection(values))
            values = new ArrayList<>();
        List<LabelValueEntity> values1 = dataBean.getTransferDetailTwo();
        if (!CollectionUtils2.isEmptyCollection(values1))
            values.addAll(values1);
        DetailViewUtils.addLabelValueRows(getLayoutInflater(), orderInfoLayout,
                R.color.line_gray, dpValue, dpValue[1], new CommonLabelValueEntity(values));


        String notes = dataBean.getNotes();
        // With no notes the whole notes group is hidden; otherwise the notes are rendered into
        // notesLayout.
        if (TextUtils.isEmpty(notes)) notesGroup.setVisibility(View.GONE);
        else DetailViewUtils.showNotes(this, notes, notesLayout, null);
        // Loading is hidden only after every section is filled.
        loadMaster.hideLoading();
    }

    private void loadOrder() {
        loadMaster.showLoading();
        // Line breaks are stripped from the uuid before it is sent and stored.
        uuid = LacUtils.removeLineBreaks(getIntent().getStringExtra("uuid"));
        RequestParams params = new RequestParams(ApiEndpoints.limoOrderReview);
        params.putParam("uuid", uuid);
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onSuccess(String data) {
                // A response with no data block shows the error view and leaves the screen
                // unbound.
                GeteOrderEntity.DataBean response = JSON.parseObject(data, GeteOrderEntity.class).getData();
                if (response == null) loadMaster.showError();
                else {
                    // The views are bound first, then the cache is updated from the same data.
                    bindOrderDetails(response);
                    saveOrderInfo(response);
                }
            }

            @Override
            public void handleFailure(Throwable error, boolean isParseError) {
                super.handleFailure(error, isParseError);
                loadMaster.showError();
            }
        });
    }

    private void saveOrderInfo(GeteOrderEntity.DataBean dataBean) {
        // Read-modify-write of the cached booking info: price from the chosen car when one exists,
        // currency and paid amount from this order.
        LimousineDataInfo info = LimousineCache.getLimousineDataInfo();
        if (selectedCar != null) info.setPrice(selectedCar.getPrice());
        info.setCurrency(dataBean.getCurrency());
        //订单存入paidAccount
        info.setPaidAmount(dataBean.getPaidAmount());
        LimousineCache.saveLimousineDataInfo(info);
    }

    private void showPaymentMoney(List<LabelValueEntity> payItems, String currency) {
        // The cast requires the response to hold an ArrayList; the list is kept for the payment
        // screen even when empty.
        detailItems = (ArrayList<LabelValueEntity>) payItems;
        if (!CollectionUtils2.isEmptyCollection(payItems)) {
            moneyView.setVisibility(View.VISIBLE);
            // Only the first header row supplies the label and amount.
            LabelValueEntity valueEntity = payItems.get(0);
            List<PaymentMoneyView.LabelItem> labelItems = new ArrayList<>();
            // Only payType exactly 2 shows the amount here; every other value, including 3, takes
            // the else branch.
            if (payType == 2) {
                moneyView.setNormalMoneyWithCallback(valueEntity.getLabel(), currency, valueEntity.getValue(), moneyLinkListener);
            } else {//会员权益、混合支付
                // With no upgrade price the label shows with blank currency and amount; with one,
                // the amount shows along with an upgrade line naming the chosen car.
                if (TextUtils.isEmpty(selectedCar.getUpgradePrice())) {
                    moneyView.setNormalMoneyWithCallback(valueEntity.getLabel(), "", "", moneyLinkListener);
                } else {
                    moneyView.setNormalMoneyWithCallback(valueEntity.getLabel(), currency, valueEntity.getValue(), moneyLinkListener);
                    PaymentMoneyView.LabelItem labelItem = new PaymentMoneyView.LabelItem();
                    labelItem.setKey(LanguageManager.getString("gete_review_order_top_upgrade_tip") + selectedCar.getName());
                    labelItems.add(labelItem);
                }
            }
            // The general tip line always comes last, after any upgrade line.
            PaymentMoneyView.LabelItem labelItem = new PaymentMoneyView.LabelItem();
            labelItem.setKey(LanguageManager.getString("gete_review_order_top_tip"));
            labelItems.add(labelItem);
            // Each label and value row is styled at 10sp in the same colour.
            moneyView.bindLabels(labelItems, new PaymentMoneyView.LabelCallback() {
                @Override
                public void onBindLabel(TextView labelTv, TextView valueTv) {
                    labelTv.setTextSize(10);
                    labelTv.setTextColor(ContextCompat.getColor(GeteReviewOrderActivity.this, R.color.color_031d40));
                    valueTv.setTextSize(10);
                    valueTv.setTextColor(ContextCompat.getColor(GeteReviewOrderActivity.this, R.color.color_031d40));
                }
            });
        } else {
            // An empty or missing header hides the payment area.
            moneyView.setVisibility(View.GONE);
        }
    }

    /**
     * Method reference to the static applyTipMargin, passed with every setNormalMoneyWithCallback
     * call.
     */
    private PaymentMoneyView.MoneyCallback moneyLinkListener = GeteReviewOrderActivity::applyTipMargin;

    /**
     * Bundle keys must match what init and loadOrder read: uuid, bundle_paytype and
     * bundle_selectcar.
     */
    public static void start(Context context, String uuid, int payType,
                             GeteCarTypeEntity.DataBean.CarTypesBean selectedCar) {
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putInt("bundle_paytype", payType);
        bundle.putParcelable("bundle_selectcar", selectedCar);
        IntentHelper.openActivityWithBundle(context, GeteReviewOrderActivity.class, bundle);
    }
}
