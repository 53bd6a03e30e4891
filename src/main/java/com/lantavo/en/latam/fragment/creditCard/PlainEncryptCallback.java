/*
 * Final step of the payment path used when no country is required: the VCES validation result
 * completes the payment directly, with no card registration or 3-D Secure step. Errors go to the
 * fragment's shared reporter as type 275 with the VCES message, which also closes the loading
 * dialog.
 */
package com.lantavo.en.latam.fragment.creditCard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.VisaVcesRequests;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

import app.locale.LanguageManager;

/**
 * 普通支付  无3ds
 */
class PlainEncryptCallback implements VisaVcesRequests.VcesCallback {
    final WorldlineCallback worldlineCallback;
    final EncryptedPaymentRequest request;

    PlainEncryptCallback(WorldlineCallback worldlineCallback, EncryptedPaymentRequest request) {
        this.worldlineCallback = worldlineCallback;
        this.request = request;
    }

    @Override
    public void onError(@NonNull ErrorEntity error, @Nullable BaseResponseEntity<?> response) {
        CreditCardScanFragment.reportPaymentError(worldlineCallback.fragment, worldlineCallback.dialog,
                error, LanguageManager.getString("vces_check_error_msg"),
                275, response, worldlineCallback.callback);
    }

    @Override
    public void onSuccess(String data) {
        CreditCardScanFragment.PaymentCallback callback = worldlineCallback.callback;
        if (callback != null) {
            // The VCES result fills the encryptedFields slot, and this path has no card info
            // token, so the third argument is null.
            callback.onPaymentSuccess(request, data, null);
        }
    }
}
