/*
 * Sends a card payment request and reports the outcome to a caller-supplied PaymentCallback.
 * Callers configure a Builder, build a submitter, then call pay or payWithPassword. These methods
 * choose the card fields, show a blocking progress dialog and, when a password is given, fetch a
 * public key to encrypt it before posting. sendRequest then adds the order or equity identifiers
 * and posts the request with no retries. Its response handler closes the dialog and sends business
 * errors, successes and failures to the callback; a success also broadcasts a "payment_success"
 * event.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.ApiEndpoints;
import app.dialog.DialogUtils;
import event.EventMessage;
import app.http.DownloadRequests;
import app.http.RequestParams;

import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.WorldlineSDK;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.RsaEncryptor;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;

import org.greenrobot.eventbus.EventBus;

public class PaymentSubmitter {

    private Context context;
    private String cardIndex;
    private String cardPrefix;
    private String equityId;
    private String last4;
    private String orderNo;
    private String uuid;
    private String url;
    private String encryptedCustomerInput;
    private boolean saveCard;
    /**
     * Connect timeout passed to the request. It is overwritten by the builder's value, which
     * defaults to 70 * 1000 = 70000.
     */
    private int timeout = 70 * 1000;
    private PaymentCallback callback;

    public PaymentSubmitter(Builder builder) {
        context = builder.context;
        encryptedCustomerInput = builder.encryptedCustomerInput;
        last4 = builder.last4;
        cardIndex = builder.cardIndex;
        saveCard = builder.saveCard;
        cardPrefix = builder.cardPrefix;
        orderNo = builder.orderNo;
        url = builder.url;
        uuid = builder.uuid;
        equityId = builder.equityId;
        callback = builder.callback;
        timeout = builder.timeout;
    }

    /**
     * Called only after the card fields, and the encrypted password if any, are already in params.
     * The dialog passed in is dismissed on every response path.
     */
    private void sendRequest(final RequestParams params, final MyProgressDialog dialog) {
        // Each optional identifier is sent only when non-empty, so a null or "" field adds no key
        // at all.
        if (!TextUtils.isEmpty(orderNo)) {
            params.putParam("orderNo", orderNo);
        }
        if (!TextUtils.isEmpty(uuid)) {
            params.putParam("uuid", uuid);
        }
        if (!TextUtils.isEmpty(equityId)) {
            params.putParam("equityId", equityId);
        }
        if (!TextUtils.isEmpty(last4)) {
            params.putParam("l4", last4);
        }
        params.setConnectTimeout(timeout);
        // A zero retry count means a payment post that fails is reported once and not sent again.
        params.setRetryCount(0);
        DownloadRequests.post(params, new LacHttpCallback<String>(HttpCallBack.CallBackBuilder.create(context).setShowDialog(false)) {

            @Override
            public void onBusinessError(String s, String s1) {
                DialogUtils.dismissDialog(dialog);
                // A business error is first offered to UIHelper. Only when it returns false does
                // the callback receive it, through onSuccess, together with the stored card index
                // and last four digits.
                if (!UIHelper.handleIngenicoPayment(context, s)) {
                    callback.onSuccess(s, s1, PaymentSubmitter.this.cardIndex, last4);
                }
            }

            @Override
            public void onCacheResult(String result, boolean fromCache) {
            }

            @Override
            public void onSuccess(String result) {
                DialogUtils.dismissDialog(dialog);
                // The callback is called without a null check, so the Builder must be given a
                // non-null PaymentCallback.
                callback.onResult(result);
                firePaymentSuccess();
            }

            @Override
            public void onFailure(Throwable exc, boolean isParseError) {
                // The superclass handles the failure first, and then the caller's callback is
                // told.
                super.onFailure(exc, isParseError);
                callback.onFailure(exc, isParseError);
                DialogUtils.dismissDialog(dialog);
            }
        });
    }

    private void firePaymentSuccess() {
        EventBus.getDefault().post(new EventMessage("payment_success"));
    }

    public void pay() {
        payWithPassword(null);
    }

    /**
     * A null or empty password skips encryption and posts at once; otherwise the post waits for
     * the public key fetch.
     */
    public void payWithPassword(@Nullable String password) {
        // The default endpoint is written back into the field, so later calls on this instance
        // reuse it.
        if (TextUtils.isEmpty(url)) {
            url = ApiEndpoints.ingenicoPay;
        }
        final RequestParams params = new RequestParams(url);
        // A saved card index takes priority. The encrypted-input fields are used only when there
        // is no index and both the input and the prefix are non-empty; if neither case holds, no
        // card field is sent.
        if (!TextUtils.isEmpty(cardIndex)) {
            params.putParam("cardIndex", cardIndex);
        } else if (!TextUtils.isEmpty(encryptedCustomerInput) && !TextUtils.isEmpty(cardPrefix)) {
            params.putParam("encryptCustomerInput", encryptedCustomerInput);
            // saveCard goes as the text "true" or "false".
            params.putParam("saveCard", String.valueOf(saveCard));
            params.putParam("cardPrefix", cardPrefix);
            WorldlineSDK.addDeviceParams(context, params, false);
        }
        final MyProgressDialog dialog = MyProgressDialog.create(context);
        // The dialog is made non-dismissible and shown before any network work. Each later path,
        // including a key-fetch error, dismisses it.
        dialog.setDismissible(false);
        dialog.show();
        if (!TextUtils.isEmpty(password)) {
            LoginUtils.fetchPublicKey(HttpCallBack.CallBackBuilder.create(context).setShowDialog(false), new LoginUtils.PublicKeyCallback() {
                @Override
                public void onSuccess(String pk) {
                    params.putParam("pay_password", RsaEncryptor.encryptRsa(password, pk));
                    // The encrypted password is added only on this path, and setEncodeParams(true)
                    // is set here too.
                    params.setEncodeParams(true);
                    sendRequest(params, dialog);
                }

                @Override
                public void onError(ErrorEntity errorEntity, BaseResponseEntity<?> baseResponseEntity) {
                    // If the key cannot be fetched, the user sees an alert and the PaymentCallback
                    // is never called.
                    DialogUtils.dismissDialog(dialog);
                    UIHelper.showAlert(context, errorEntity.getErrMsg());
                }
            });
        } else {
            sendRequest(params, dialog);
        }
    }

    /**
     * onSuccess receives the two strings of a business error that UIHelper did not handle;
     * onResult receives the body of a successful response.
     */
    public static abstract class PaymentCallback {
        public abstract void onSuccess(String s1, String s2, String cardIndex, String last4);

        public abstract void onFailure(Throwable t, boolean isParseError);

        public abstract void onResult(String result);
    }

    public static class Builder {
        private Context context;
        private String uuid;
        private String orderNo;
        private String equityId;
        private String url;
        private PaymentCallback callback;
        private int timeout = 70 * 1000;
        private String cardIndex;
        private String last4;
        private String encryptedCustomerInput;
        private boolean saveCard;
        private String cardPrefix;

        /**
         * Used for equity payments; it also accepts a custom endpoint URL.
         */
        public Builder(Context context, String uuid, String equityId, String url, PaymentCallback callback) {
            this.uuid = uuid;
            this.equityId = equityId;
            this.context = context;
            this.url = url;
            this.callback = callback;
        }

        /**
         * Used for order payments; url stays null here, so the default endpoint is used.
         */
        public Builder(Context context, String orderNo, PaymentCallback callback) {
            this.context = context;
            this.orderNo = orderNo;
            this.callback = callback;
        }

        public Builder setCardIndex(String cardIndex) {
            this.cardIndex = cardIndex;
            return this;
        }

        public Builder setCardPrefix(String cardPrefix) {
            this.cardPrefix = cardPrefix;
            return this;
        }

        public Builder setLast4(String last4) {
            this.last4 = last4;
            return this;
        }

        public Builder setSaveCard(boolean saveCard) {
            this.saveCard = saveCard;
            return this;
        }

        public PaymentSubmitter build() {
            return new PaymentSubmitter(this);
        }
    }
}
