/*
 * Completes the 3-D Secure branch. The fragment posts the payment id from the 3-D Secure page with
 * this callback. A success hands the payment callback the encrypted request, the VCES string given
 * at construction and the card info token from the response. Failures go through the fragment's
 * shared reporter as type 274.
 */
package com.lantavo.en.latam.fragment.creditCard;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.CardInfoTokenEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.widget.dialog.CardLoadingDialog;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

import app.locale.LanguageManager;

class CardTokenCallback extends LacHttpCallback2<BaseResponseEntity<CardInfoTokenEntity>> {
    final CreditCardScanFragment fragment;
    final CreditCardScanFragment.PaymentCallback callback;
    final EncryptedPaymentRequest request;
    final String token;
    final CardLoadingDialog dialog;

    CardTokenCallback(
            CreditCardScanFragment fragment, Context host, boolean dismissLoader,
            CreditCardScanFragment.PaymentCallback callback, EncryptedPaymentRequest request,
            String token, CardLoadingDialog dialog) {
        super(host, dismissLoader);
        this.fragment = fragment;
        this.callback = callback;
        this.request = request;
        this.token = token;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponseEntity<CardInfoTokenEntity> result) {
        if (callback != null) {
            CardInfoTokenEntity payload = result.getData();
            // This local shadows the field: it is the response's card info token, and it is null
            // when the body has no data.
            String token = payload != null ? payload.getCardInfoToken() : null;
            callback.onPaymentSuccess(request, this.token, token);
        }
    }

    @Override
    protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<CardInfoTokenEntity> response) {
        // Closes the loading dialog and tells the payment callback, using the check-details text
        // only when the error has no message of its own, before the base class decides the return
        // value.
        CreditCardScanFragment.reportPaymentError(fragment, dialog, error,
                LanguageManager.getString("check_details_entered_correctly"),
                274, response, callback);
        return super.shouldHandleError(error, response);
    }
}
