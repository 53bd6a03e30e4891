/*
 * Builds lounge prebooking payment data for display. It requests the price details, sorts each
 * payment line into an entitlements section or a payment section by its type code, and fills
 * request objects with the holder, partner and voucher counts the user picked.
 * requestPrebookingPay posts the request and hands the grouped sections, every valid label and the
 * collected payments to PrebookingPayCallback. The build methods share one filter, skipping lines
 * with an empty type or a num of zero or less, and add a section only when it has lines.
 */
package com.lantavo.en.latam.utils;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import app.http.DownloadRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import app.api.ApiEndpoints;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.EntitlementEntity;
import com.lantavo.en.latam.net.entity.EzeLoungePriceReq;
import com.lantavo.en.latam.net.entity.LabelValueEntity;
import com.lantavo.en.latam.net.entity.PaymentDetailsEntity;
import com.lantavo.en.latam.net.entity.PaymentInfoEntity;
import com.lantavo.en.latam.net.entity.PrebookingPayDetails;
import com.lantavo.en.latam.net.entity.PrebookingPayDetailsEntity;
import com.lantavo.en.latam.net.entity.PrebookingPayInfoEntity;
import com.lantavo.en.latam.widget.PaymentDetailsView;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.gms.common.util.CollectionUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import app.locale.LanguageManager;
import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约 订单支付详情
 */
public class PrebookingPayUtils {

    /**
     * 获取预约订单支付价格详情
     */
    public static HttpTask requestPrebookingPay(HttpCallBack.CallBackBuilder builder, PrebookingPayInfoEntity param, PrebookingPayCallback callback) {
        // The whole param object is sent as the JSON body.
        RequestParams params = new RequestParams(ApiEndpoints.loungePayDetailV2);
        params.setJsonBody(JSON.toJSONString(param));

        return DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<PrebookingPayDetailsEntity>>(builder) {

            @Override
            public void onDataReceived(BaseResponseEntity<PrebookingPayDetailsEntity> response, String result) {
                // After the base handling, the raw response text is wrapped in a Throwable and
                // passed to onError.
                super.onDataReceived(response, result);
                if (callback != null) {
                    callback.onError(new Throwable(result));
                }
            }

            @Override
            public void onSuccess(BaseResponseEntity<PrebookingPayDetailsEntity> response) {
                // Currency here comes from the payload itself, unlike
                // buildPaymentDetailsWithClassifier, which takes it from the caller.
                PrebookingPayDetailsEntity payload = response.getPayload();
                final ArrayList<LabelValueEntity> list = new ArrayList<>();
                PaymentDetailsEntity payDetails = new PaymentDetailsEntity();
                payDetails.setCurrencySymbol(payload.getCurrencyType());
                payDetails.setCurrencyLabel(payload.getCurrencyLabel());
                payDetails.setCurrency(payload.getCurrency());
                payDetails.setTotalPrice(payload.getActualAmount());

                ArrayList<PaymentInfoEntity> itemAdapterList = new ArrayList<>();
                List<PrebookingPayDetailsEntity.Payments> payments = payload.getPayments();
                // Collects each payment that passes the filter in buildPaymentLabels, added by the
                // runnable it dispatches through ThreadPoolHelper.runOnMainThread. The payload's
                // payments are then replaced by this list.
                final List<PrebookingPayDetailsEntity.Payments> paid = new ArrayList<>();
                ArrayList<LabelValueEntity> labelValueEntities = buildPaymentLabels(payments, payload, itemAdapterList, new PaymentItemRunnable() {
                    @Override
                    public void run() {
                        paid.add(getPayment());
                    }
                });
                if (!CollectionUtils.isEmpty(labelValueEntities)) {
                    list.addAll(labelValueEntities);
                }
                payload.setPayments(paid);
                payDetails.setList(itemAdapterList);
                if (callback != null) {
                    callback.onSuccess(payload, list, paid, payDetails);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean unknownError) {
                super.onFailure(e, unknownError);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * 将预约支付详情转换后构建支付数据结构
     */
    public static PaymentDetailsEntity buildPaymentDetailsFromPayDetails(PrebookingPayDetails details, String orderCurrency) {
        // The details are copied into a PrebookingPayDetailsEntity by a JSON round trip. Because
        // addToPaymentLists always returns true, the built-in switch and isPaymentTypeSupported
        // are never reached here. Type 1 goes to entitlements, types 2, 4 and 5 to payments, and
        // other types are dropped.
        return buildPaymentDetailsWithClassifier(JsonUtils.fromJson(JsonUtils.toJson(details), PrebookingPayDetailsEntity.class), orderCurrency,
                (entitlements, payments, type, item) -> addToPaymentLists(entitlements, payments, type, item));
    }

    /**
     * 将新的支付数据 结构
     */
    public static PaymentDetailsEntity buildPaymentDetails(PrebookingPayDetailsEntity prebookingPay, String orderCurrency) {
        // With no classifier, only the built-in rules apply.
        return buildPaymentDetailsWithClassifier(prebookingPay, orderCurrency, null);
    }

    /**
     * 将新的支付数据 结构
     */
    public static PaymentDetailsEntity buildPaymentDetailsWithClassifier(PrebookingPayDetailsEntity prebookingPay, String orderCurrency, PaymentClassifier classifier) {
        PaymentDetailsEntity payDetails = new PaymentDetailsEntity();
        // A null prebookingPay yields an empty entity with no list set.
        if (prebookingPay != null) {
            payDetails.setCurrencySymbol(prebookingPay.getCurrencyType());
            payDetails.setCurrency(orderCurrency);
            payDetails.setCurrencyLabel(prebookingPay.getCurrencyLabel());
            payDetails.setTotalPrice(prebookingPay.getActualAmount());
            ArrayList<PaymentInfoEntity> itemAdapterList = new ArrayList<>();
            List<PrebookingPayDetailsEntity.Payments> payments = prebookingPay.getPayments();
            if (!CollectionUtils.isEmpty(payments)) {

                PaymentInfoEntity payEntitlementEntity = new PaymentInfoEntity();
                payEntitlementEntity.setTitle(LanguageManager.getString("entitlements"));
                payEntitlementEntity.setTitleDrawableStartRes(R.drawable.icon_voucher_small);

                PaymentInfoEntity payPayEntity = new PaymentInfoEntity();
                payPayEntity.setTitle(LanguageManager.getString("paid"));
                payPayEntity.setTitleDrawableStartRes(R.drawable.icon_payment_paid_small);

                List<LabelValueEntity> entitlementList = new ArrayList<>();
                List<LabelValueEntity> payList = new ArrayList<>();
                for (int i = 0; i < payments.size(); i++) {
                    PrebookingPayDetailsEntity.Payments payment = payments.get(i);
                    String type = payment.getType();
                    int num = payment.getNum();
                    //num > 0 表示有效的数据 ，过滤该条数据
                    if (TextUtils.isEmpty(type) || num <= 0) {
                        continue;
                    }
                    // The value is the currency type followed by the amount, so a type of $ and an
                    // amount of 25 show as $25.
                    LabelValueEntity valueEntity = new LabelValueEntity(payment.getLabel(),
                            String.format("%s%s", prebookingPay.getCurrencyType(), payment.getAmount()),
                            payment.getType());
                    //支持的交易类型 和 ui
                    if ((classifier == null || !classifier.classify(entitlementList, payList, type, valueEntity))
                            && PaymentDetailsView.isPaymentTypeSupported(type)) {
                        // A classifier returning true has already placed the line. Otherwise,
                        // supported types 3 and 7 become entitlements with their value cleared, 4,
                        // 5 and 6 become payments, and other types are dropped.
                        switch (type) {
                            case "3":
                            case "7":
                                valueEntity.setValue(null);
                                entitlementList.add(valueEntity);
                                break;
                            case "4":
                            case "5":
                            case "6":
                                payList.add(valueEntity);
                                break;
                        }
                    }
                }

                // Entitlements are added before payments, and an empty group adds no section, so
                // lines that all land in payments give a single section.
                if (!CollectionUtils.isEmpty(entitlementList)) {
                    payEntitlementEntity.setList(entitlementList);
                    itemAdapterList.add(payEntitlementEntity);
                }

                if (!CollectionUtils.isEmpty(payList)) {
                    payPayEntity.setList(payList);
                    itemAdapterList.add(payPayEntity);
                }
            }
            payDetails.setList(itemAdapterList);
        }
        return payDetails;
    }

    /**
     * Classifier for buildPaymentDetailsFromPayDetails: type 1 goes to entitlements with its value
     * cleared, and 2, 4 and 5 go to payments. It returns true for every type, so unmatched types
     * are dropped rather than passed on.
     */
    private static boolean addToPaymentLists(List<LabelValueEntity> entitlements, List<LabelValueEntity> payments, String type, LabelValueEntity valueEntity) {
        switch (type) {
            case "1":
                valueEntity.setValue(null);
                entitlements.add(valueEntity);
                break;
            case "2":
            case "4":
            case "5":
                payments.add(valueEntity);
                break;
        }
        return true;
    }

    /**
     * 填充权益数量
     */
    public static EzeLoungePriceReq fillEquityCount(EzeLoungePriceReq reqParams, List<EntitlementEntity.EntitlementDetails> entitlementList, boolean autoFillMinNumber) {
        // A pendingNumber of -1 means nothing was picked, so the minimum or the default number is
        // used. Tag 1 sets the card holder count and tag 2 the partner count; other tags are
        // ignored. A later entry with the same tag overwrites an earlier one.
        for (int i = 0; i < entitlementList.size(); i++) {
            EntitlementEntity.EntitlementDetails item = entitlementList.get(i);
            int number = item.getPendingNumber();
            if (number == -1) {
                if (autoFillMinNumber) {
                    number = item.getMinNumber();
                } else {
                    number = item.getNumber();
                }
            }
            switch (item.getTag()) {
                case 1:
                    reqParams.setCardHolderEquityCount(number);
                    break;
                case 2:
                    reqParams.setPartnerEquityCount(number);
                    break;
            }
        }
        // The total sums both counts, including any value reqParams already held for a tag absent
        // from the list. Holder pending -1 with minimum 1 and autoFillMinNumber, plus partner
        // pending 2, gives 3.
        reqParams.setEquityCount(reqParams.getPartnerEquityCount() + reqParams.getCardHolderEquityCount());
        return reqParams;
    }


    /**
     * Returns a new list of every line that passes the filter, whether or not its type is
     * supported, and adds sections to itemAdapterList, titled to_pay for payments. Null or empty
     * payments return an empty list and leave itemAdapterList untouched.
     */
    public static ArrayList<LabelValueEntity> buildPaymentLabels(List<PrebookingPayDetailsEntity.Payments> payments, PrebookingPayDetailsEntity prebookingPayDetailsEntity, List<PaymentInfoEntity> itemAdapterList, PaymentItemRunnable iPlay) {
        if (!CollectionUtils.isEmpty(payments)) {
            ArrayList<LabelValueEntity> list = new ArrayList<>();
            PaymentInfoEntity payEntitlementEntity = new PaymentInfoEntity();
            payEntitlementEntity.setTitle(LanguageManager.getString("entitlements"));
            payEntitlementEntity.setTitleDrawableStartRes(R.drawable.icon_voucher_small);

            PaymentInfoEntity payPayEntity = new PaymentInfoEntity();
            payPayEntity.setTitle(LanguageManager.getString("to_pay"));
            payPayEntity.setTitleDrawableStartRes(R.drawable.icon_payment_paid_small);

            List<LabelValueEntity> entitlementList = new ArrayList<>();
            List<LabelValueEntity> payList = new ArrayList<>();
            for (int i = 0; i < payments.size(); i++) {
                PrebookingPayDetailsEntity.Payments payment = payments.get(i);
                final String type = payment.getType();
                int num = payment.getNum();
                //num > 0 表示有效的数据 ，过滤该条数据
                if (TextUtils.isEmpty(type) || num <= 0) {
                    continue;
                }
                LabelValueEntity valueEntity = new LabelValueEntity(payment.getLabel(),
                        String.format("%s%s", prebookingPayDetailsEntity.getCurrencyType(), payment.getAmount()),
                        payment.getType());
                // The label is added before its value may be cleared below, and it is the same
                // object, so entitlement lines in the returned list also carry a null value.
                list.add(valueEntity);
                //支持的交易类型 和 ui
                if (PaymentDetailsView.isPaymentTypeSupported(type)) {
                    switch (type) {
                        case "3":
                        case "7":
                            entitlementList.add(valueEntity);
                            valueEntity.setValue(null);
                            break;
                        case "4":
                        case "5":
                        case "6":
                            payList.add(valueEntity);
                            break;
                    }
                }
                // The one runnable instance is reused, with its payment set just before each
                // dispatch to the main thread.
                if (iPlay != null) {
                    iPlay.setPayment(payment);
                    ThreadPoolHelper.runOnMainThread(iPlay);
                }
            }

            if (!CollectionUtils.isEmpty(entitlementList)) {
                payEntitlementEntity.setList(entitlementList);
                itemAdapterList.add(payEntitlementEntity);
            }

            if (!CollectionUtils.isEmpty(payList)) {
                payPayEntity.setList(payList);
                itemAdapterList.add(payPayEntity);
            }
            return list;
        }

        return new ArrayList<>();
    }


    /**
     * 预约订单数量
     */
    public static void fillPendingNumbers(PrebookingPayInfoEntity itemParams, List<EntitlementEntity.EntitlementDetails> entitlementGroup, boolean isDefaultMin) {
        // As in fillEquityCount, -1 falls back to the minimum or the default number, and tags 1
        // and 2 set the holder and partner counts, here as strings.
        for (int i = 0; i < entitlementGroup.size(); i++) {
            EntitlementEntity.EntitlementDetails equityItem = entitlementGroup.get(i);
            int num = equityItem.getPendingNumber();
            //没有选择预约
            if (num == -1) {
                if (isDefaultMin) {
                    num = equityItem.getMinNumber();
                } else {
                    num = equityItem.getNumber();
                }

            }
            //同步变更预约 服务的数量
            switch (equityItem.getTag()) {
                case 1:
                    itemParams.setNumOfHolder(String.valueOf(num));
                    break;
                case 2:
                    itemParams.setNumOfPartner(String.valueOf(num));
                    break;
            }
            //同步变更预约 优惠券数量
            if (!TextUtils.isEmpty(equityItem.getCouponId()) && num > 0) {
                itemParams.setNumOfVouchers(String.valueOf(num));
            }
        }
    }

    /**
     * On success, receives the payload with its payments replaced, every valid label, the
     * collected payments and the grouped details. Otherwise it gets a Throwable from a failure or
     * from the raw response text.
     */
    public interface PrebookingPayCallback {

        void onSuccess(PrebookingPayDetailsEntity entity,
                       ArrayList<LabelValueEntity> list,
                       List<PrebookingPayDetailsEntity.Payments> paid,
                       PaymentDetailsEntity payDetails);

        void onError(Throwable throwable);
    }

    /**
     * Returns true when it has placed the item itself; false lets
     * buildPaymentDetailsWithClassifier apply its built-in rules for supported types.
     */
    public interface PaymentClassifier {
        boolean classify(List<LabelValueEntity> entitlements, List<LabelValueEntity> payments, String type, LabelValueEntity item);
    }

    /**
     * True for tags 1 and 2, the holder and partner tags that fillEquityCount and
     * fillPendingNumbers act on.
     */
    public static boolean isHolderOrPartnerTag(EntitlementEntity.EntitlementDetails equityGroup) {
        return equityGroup.getTag() == 1 || equityGroup.getTag() == 2;
    }

    /**
     * Carries the payment that buildPaymentLabels sets before each dispatch, which run reads
     * through getPayment.
     */
    public static abstract class PaymentItemRunnable implements Runnable {
        private PrebookingPayDetailsEntity.Payments payment;

        public PrebookingPayDetailsEntity.Payments getPayment() {
            return payment;
        }

        public void setPayment(PrebookingPayDetailsEntity.Payments payment) {
            this.payment = payment;
        }
    }
}
