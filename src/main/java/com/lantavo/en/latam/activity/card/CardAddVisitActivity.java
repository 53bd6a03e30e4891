/*
 * Lets the user buy extra visits for one card, optionally with a voucher, before going on to
 * payment. initData reads the card from the intent, shows its number and tips, and starts
 * loadUnitPrice. That request sets unitPrice and currencySymbol, or switches to the error layout,
 * whose retry calls it again. The visit count lives only in visitNum's text, kept between 1 and 10
 * by the plus and minus buttons. updateAmount recomputes the total from unitPrice, that count and
 * the selected voucher after every change. Confirm posts the count and voucher id, and the
 * returned order is handed to PaymentMethodSelectActivity. An "add_visit_pay_success" event closes
 * the screen.
 */
package com.lantavo.en.latam.activity.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity;
import com.lantavo.en.latam.activity.voucher.VoucherSelectActivity;
import com.lantavo.en.latam.net.entity.ChargePointEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.PointPriceEntity;
import com.lantavo.en.latam.net.entity.VoucherEntity;
import com.lantavo.en.latam.utils.analytics.AnalyticsKeys;
import com.lantavo.en.latam.utils.analytics.LatamAnalyticsParams;
import com.lantavo.intlapp.dpviews.NoInternetView;

import api.ApiUrls;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import apputil.CardNumberFormatter;
import callback.JsonCallback;
import guard.ClickGuard;
import event.MessageEvent;
import bus.EventBusHelper;
import locale.LocaleStrings;
import com.example.dpnetword.HttpClient;
import app.http.RequestParams;
import logging.Logger;
import trace.MethodTrace;

import java.text.DecimalFormat;
import java.util.ArrayList;

import notice.CancelableTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribes to the event bus (registerEventBus returns true) so a payment-success message can
 * close it.
 */
public class CardAddVisitActivity extends BaseLatamActivity {

    /**
     * 卡号
     */
    private TextView cardNumberText;
    /**
     * 单价
     */
    private TextView unitPriceText;
    private TextView amountText;
    /**
     * 总金额
     */
    private TextView totalAmount;
    /**
     * 卡号
     */
    private TextView cardNumberLabel;
    /**
     * 单价
     */
    private TextView unitPriceLabel;
    /**
     * 确认按钮
     */
    private TextView confirmButton;

    private DragonCardEntity cardInfo;
    private String fromPage;
    private LinearLayout tipsLayout;
    private TextView tipsTitle;
    /**
     * Stays 0.0 until the price request succeeds; while it is zero, updateAmount shows 0.00
     * whatever the count or voucher.
     */
    private double unitPrice = 0.0d;
    /**
     * Set with unitPrice from the price response and used as the prefix of every amount and in
     * analytics.
     */
    private String currencySymbol;
    /**
     * Captured in submitVisit and read again by buildAnalyticsParams once the order comes back.
     */
    private String pointCount;
    /**
     * Created lazily on the first click.
     */
    private ClickGuard clickGuard;
    private NoInternetView noInternetView;
    private LinearLayout contentLayout, errorLayout;
    /**
     * Cancelled in onDestroy when it is not null.
     */
    private CancelableTask pendingRequest;

    private final int initialVisitCount = 1;
    /**
     * Its text is the only copy of the visit count; each reader parses it again with
     * Integer.parseInt.
     */
    private TextView visitNum;

    private Button useVoucherButton;
    private TextView voucherText, discountText;
    private LinearLayout useVoucherLayout;
    private RelativeLayout voucherLayout;
    /**
     * Kept in step with voucherId: when one is cleared the other is too, and -1 means no voucher.
     */
    private VoucherEntity.Voucher selectedVoucher;
    private long voucherId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_add_visit;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // cardInfo must be present: this method has no catch, so a missing extra throws at the
        // next line.
        cardInfo = getIntent().getParcelableExtra("cardInfo");
        fromPage = getIntent().getStringExtra("from");
        cardNumberText.setText(CardNumberFormatter.format(cardInfo.getDragoncode()));
        // The price loads asynchronously; the tips below are drawn without waiting for it.
        loadUnitPrice();
        String tips = cardInfo.getTips();
        // Unlike the details screen, the tips are not trimmed, so whitespace-only tips still show
        // the title and rows.
        if (TextUtils.isEmpty(tips)) {
            tipsTitle.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsTitle.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.VISIBLE);
            tipsLayout.removeAllViews();
            // Each line becomes one item_tips row, e.g. "Bring ID\nNo pets" gives two rows.
            String strTips[] = tips.split("\n");
            if (strTips.length != 0) {
                for (int i = 0; i < strTips.length; i++) {
                    View tipsView = getLayoutInflater().inflate(R.layout.item_tips, null);
                    TextView textView = (TextView) tipsView.findViewById(R.id.txtContent);
                    textView.setText(strTips[i]);
                    tipsLayout.addView(tipsView);
                }
            } else {
                View tipsView = getLayoutInflater().inflate(R.layout.item_tips, null);
                TextView textView = (TextView) tipsView.findViewById(R.id.txtContent);
                textView.setText(tips);
                tipsLayout.addView(tipsView);
            }
        }
    }

    @Override
    protected void initView() {

        // The title is passed as a LocaleStrings key, not as display text.
        setNavigationTitle("Lounge_AddVisit_navigationTitle");
        cardNumberText = (TextView) findView(R.id.tv_card_number, true);
        unitPriceText = findViewById(R.id.tv_card_unit_price);
        visitNum = findViewById(R.id.txt_visit_num);
        amountText = findViewById(R.id.tv_card_amount);

        cardNumberLabel = findViewById(R.id.card_number);
        unitPriceLabel = findViewById(R.id.card_unit_price);
        totalAmount = findViewById(R.id.tv_card_total_amount);
        confirmButton = (TextView) findView(R.id.tv_card_confirm, true);
        // Minus and plus are not stored in fields; onClick tells them apart by view id.
        findView(R.id.btn_adults_minus, true);
        findView(R.id.btn_plus, true);

        tipsTitle = findViewById(R.id.txt_title_tips);
        tipsLayout = findViewById(R.id.linear_Tips);
        contentLayout = findViewById(R.id.ll_Content);
        errorLayout = findViewById(R.id.ll_Error);

        noInternetView = findViewById(R.id.view_no_internet);
        // The retry on the no-internet view simply repeats the price request.
        noInternetView.setClickCallback(new NoInternetView.ClickCallback() {
            @Override
            public void onClickCallback(View view) {
                loadUnitPrice();
            }
        });

        // Views and keys are paired by index, five of each, so the two arrays must stay in the
        // same order.
        LocaleStrings.setTexts(new TextView[]{
                        cardNumberLabel, unitPriceLabel, totalAmount, tipsTitle, confirmButton
                },
                new String[]{
                        "Lounge_AddVisit_cardNumberTitle", "memberplanBack_pervisit",
                        "Lounge_AddVisit_total", "Lounge_AddVisit_notesTitle", "Lounge_AddVisit_continueBtn"
                });

        voucherLayout = findViewById(R.id.rl_voucher);
        useVoucherButton = findViewById(R.id.btn_user_voucher);
        voucherText = findViewById(R.id.tv_voucher);
        discountText = findViewById(R.id.tv_discount);
        useVoucherLayout = (LinearLayout) findView(R.id.ll_use_voucher, true);
        // The button starts with the "use voucher" text; the voucher callback and updateAmount
        // reset it to this when a voucher is removed.
        useVoucherButton.setText(LocaleStrings.getString("V2.4_Voucher_voucherList_btn_title_useVoucher"));

    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // Ignore the click when the guard blocks it (e.g. repeated taps)
        MethodTrace methodTrace = MethodTrace.of("com/lantavo/en/latam/activity/card/CardAddVisitActivity",
                "onClick", new Object[]{view});
        // MethodTrace names this handler and its view argument so the guard can decide whether
        // this call is blocked.
        if (clickGuard.isBlocked(methodTrace))
            return;
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_adults_minus) {
            // Each count change is followed by updateAmount, so the total and the voucher's
            // minimum check follow the new count.
            decreaseVisits();
            updateAmount();
        } else if (id == R.id.btn_plus) {
            increaseVisits();
            updateAmount();
        } else if (id == R.id.tv_card_confirm) {
            submitVisit();
        } else if (id == R.id.ll_use_voucher) {
            openVoucherSelect();
        }
    }

    /**
     * Opens the voucher list with this order's total before any voucher. OK with a voucher applies
     * it; OK with no data removes the applied one. The total is recomputed either way.
     */
    private void openVoucherSelect() {
        Bundle bundle = new Bundle();
        bundle.putString("orderType", "point");
        bundle.putLong("selectedId", voucherId);
        // The total sent is before any voucher: a unit price of 12.5 with 3 visits sends 37.5.
        bundle.putDouble("totalAmount", unitPrice * Integer.parseInt(visitNum.getText().toString().trim()));
        // Request code 322 is passed here and checked again in the callback.
        ActivityNavigator.startActivityForResult(this, VoucherSelectActivity.class, bundle, 322,
                new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // A cancel or any other code returns before updateAmount, so the voucher
                        // and total stay as they were.
                        if (requestCode != 322 || resultCode != RESULT_OK) return;
                        // OK with no data means the user removed the voucher; the id returns to -1
                        // and the voucher row is hidden.
                        if (data == null) {
                            voucherId = -1;
                            selectedVoucher = null;
                            voucherLayout.setVisibility(View.GONE);
                            useVoucherButton.setText(LocaleStrings.getString("V2.4_Voucher_voucherList_btn_title_useVoucher"));
                        } else if (data.getSerializableExtra("voucher_name") != null) {
                            selectedVoucher = (VoucherEntity.Voucher) data.getSerializableExtra("voucher_name");
                            voucherId = selectedVoucher.getId();
                            // Currency and face value are joined with a space; the same text feeds
                            // the voucher row, the discount (with a leading "-") and the button.
                            String voucher = selectedVoucher.getCurrency() + " " + selectedVoucher.getFaceValue();
                            voucherLayout.setVisibility(View.VISIBLE);
                            voucherText.setText(voucher + " " + LocaleStrings.getString("V2.4_Voucher_voucher"));
                            discountText.setText("-" + voucher);
                            useVoucherButton.setText(voucher + " " + LocaleStrings.getString("V2.4_Voucher_voucher"));
                        }
                        // This may drop the voucher at once if its minimum amount is above the
                        // current total.
                        updateAmount();
                    }
                });
    }


    private void updateAmount() {
        try {
            // A zero price short-circuits, so no voucher check or removal happens in that case.
            if (unitPrice == 0.0d) {
                amountText.setText(currencySymbol + " " + "0.00");
            } else {
                // Example: 12.5 per visit times 3 visits is 37.5; an unlimited voucher worth 10
                // then leaves 27.5, shown as "27.50".
                int visitCount = Integer.parseInt(visitNum.getText().toString().trim());
                Double amount = unitPrice * visitCount;
                // "#.00" keeps two decimals but no leading zero, so 0.5 would print as ".50".
                DecimalFormat df = new DecimalFormat("#.00");
                if (selectedVoucher != null) {
                    // Example: a limited voucher with minimum 40 against a total of 37.5 is
                    // removed, and the full 37.5 is shown.
                    if (selectedVoucher.isIsAmountLimited()) {
                        if (amount < selectedVoucher.getMinAmount()) {
                            voucherId = -1;
                            selectedVoucher = null;
                            useVoucherButton.setText(LocaleStrings.getString("V2.4_Voucher_voucherList_btn_title_useVoucher"));
                            // The row fades out over 300 ms, then is hidden and its alpha reset to
                            // 1 so it is visible the next time it is shown.
                            voucherLayout.animate().alpha(0).setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            voucherLayout.setVisibility(View.GONE);
                                            voucherLayout.setAlpha(1.0f);
                                        }
                                    });
                        } else {
                            amount -= selectedVoucher.getFaceValue();
                        }
                    } else {
                        amount -= selectedVoucher.getFaceValue();
                    }
                }
                // A voucher larger than the total cannot make it negative; anything at or below
                // zero shows "0.00".
                amountText.setText(currencySymbol + " " + (amount <= 0.0 ? "0.00" : df.format(amount)));
            }
        } catch (Exception ex) {
            // A failed parse of the count is only printed, and the amount text keeps its previous
            // value.
            ex.printStackTrace();
        }
    }

    /**
     * 减次数
     */
    private void decreaseVisits() {
        try {
            int nVisitCount = Integer.parseInt(visitNum.getText().toString().trim());
            // The count never goes below 1; at 1 the text is left unchanged.
            if (nVisitCount == 1) return;
            nVisitCount--;
            visitNum.setText(String.valueOf(nVisitCount));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加次数
     */
    private void increaseVisits() {
        try {
            int nVisitCount = Integer.parseInt(visitNum.getText().toString().trim());
            nVisitCount++;
            // The count is incremented before the check, so at 10 the text stays 10; 10 is the
            // maximum.
            if (nVisitCount <= 10) {
                visitNum.setText(String.valueOf(nVisitCount));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void submitVisit() {
        Logger.debug("现金券id -->" + voucherId);
        // Nothing is sent while the amount text is empty.
        if (TextUtils.isEmpty(amountText.getText().toString().trim())) return;
        pointCount = visitNum.getText().toString().trim();
        RequestParams params = new RequestParams(ApiUrls.CHARGE_POINT);
        params.addParam("dragoncode", cardInfo.getDragoncode());
        params.addParam("point", pointCount);
        // The voucher id is sent only when a voucher is selected, i.e. voucherId is not -1.
        if (voucherId != -1) {
            params.addParam("voucherid", voucherId + "");
        }
        HttpClient.request(params, new JsonCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                // The parsed order (symbol, cost lines, order number) is passed straight on to
                // payment.
                ChargePointEntity chargePointBean = JSON.parseObject(result, ChargePointEntity.class);
                goToPayment(chargePointBean);
            }

            @Override
            public void onFailure(Throwable e, boolean isOnCallback) {
                super.onFailure(e, isOnCallback);
                // After the base failure handling, a network error dialog is shown and the user
                // stays on this screen.
                showNetErrorDialog();
            }
        });
    }

    private void goToPayment(ChargePointEntity chargePointBean) {
        Bundle bundle = new Bundle();
        // The "from" extra received by this screen is forwarded unchanged.
        bundle.putString("from", fromPage);
        bundle.putString("bundle_currency", chargePointBean.getSymbol());
        // The cost lines are cast to ArrayList to pass as Serializable, so getDetailHeader must
        // return an ArrayList at runtime or this throws ClassCastException.
        bundle.putSerializable("payment_cost_detail", (ArrayList) chargePointBean.getDetailHeader());
        bundle.putString("orderNo", chargePointBean.getOrderNo());
        bundle.putSerializable(AnalyticsKeys.ANALYTICS_PARAMS, buildAnalyticsParams(chargePointBean));
        ActivityNavigator.start(this, PaymentMethodSelectActivity.class, bundle);
    }

    /**
     * Analytics figures are before the voucher: 12.5 per visit times 3 gives value and
     * order_amount of 37.5.
     */
    private LatamAnalyticsParams buildAnalyticsParams(ChargePointEntity chargePointBean) {
        LatamAnalyticsParams params = new LatamAnalyticsParams();
        params.setItem_name("Lounge Top Up");
        params.setTransaction_id(chargePointBean.getOrderNo());
        // pointCount holds the digits read from visitNum at submit time, so it parses as a long.
        params.setQuantity(Long.parseLong(pointCount));
        params.setPrice(unitPrice);
        params.setValue(unitPrice * Long.parseLong(pointCount));
        params.setOrder_amount(params.getValue());
        params.setCurrency(currencySymbol);
        return params;
    }

    /**
     * Fetches the card's price per visit. On success, the content is shown and the error layout
     * hidden; on failure, the reverse.
     */
    private void loadUnitPrice() {
        RequestParams params = new RequestParams(ApiUrls.POINT_PRICE);
        params.addParam("dragoncode", cardInfo.getDragoncode());
        HttpClient.request(params, new JsonCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                errorLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                PointPriceEntity pointPriceBean = JSON.parseObject(result, PointPriceEntity.class);
                if (null != pointPriceBean) {
                    currencySymbol = pointPriceBean.getSymbol();
                    // The price arrives as a string and must be numeric; Double.parseDouble has no
                    // catch around it here.
                    unitPrice = Double.parseDouble(pointPriceBean.getPointPrice());
                    // Both texts show the price for one visit; the current count and any voucher
                    // are not applied here.
                    if (unitPrice == 0.0d) {
                        unitPriceText.setText(currencySymbol + " " + "0.00");
                        amountText.setText(currencySymbol + " " + "0.00");
                    } else {
                        DecimalFormat df = new DecimalFormat("#.00");
                        unitPriceText.setText(currencySymbol + " " + df.format(unitPrice));
                        amountText.setText(currencySymbol + " " + df.format(unitPrice));
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isOnCallback) {
                super.onFailure(e, isOnCallback);
                // The content is swapped for the error layout; its no-internet view's retry calls
                // this method again.
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (null != event) {
            switch (event.getType()) {
                case "add_visit_pay_success":
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that registerEventBus opted into, and cancels pendingRequest if
        // one is set.
        EventBusHelper.getInstance().unregister(this);
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }
}
