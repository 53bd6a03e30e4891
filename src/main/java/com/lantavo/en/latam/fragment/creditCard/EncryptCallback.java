/*
 * Second step of the country-aware payment path: it receives the VCES result for the encrypted
 * card. An error goes to the fragment's reporter as type 275 with the VCES message. A success
 * registers the card's encrypted fields together with that result, and ThreeDsVerifyCallback
 * carries the result on to the 3-D Secure decision.
 */
package com.lantavo.en.latam.fragment.creditCard;

import androidx.annotation.NonNull;

import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.VisaVcesRequests;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

import app.locale.LanguageManager;

class EncryptCallback implements VisaVcesRequests.VcesCallback {
    final WorldlineCallback worldlineCallback;
    final EncryptedPaymentRequest request;

    EncryptCallback(WorldlineCallback worldlineCallback, EncryptedPaymentRequest request) {
        this.worldlineCallback = worldlineCallback;
        this.request = request;
    }

    @Override
    public void onError(@NonNull ErrorEntity error, BaseResponseEntity<?> response) {
        WorldlineCallback worldlineCallback = this.worldlineCallback;
        CreditCardScanFragment.reportPaymentError(worldlineCallback.fragment, worldlineCallback.dialog,
                error, LanguageManager.getString("vces_check_error_msg"),
                275, response, worldlineCallback.callback);
    }

    @Override
    public void onSuccess(String data) {
        // Uses the activity of the fragment held by the WorldlineCallback, and the VCES string is
        // kept for the next step.
        VisaVcesRequests.registerIngenicoCard(worldlineCallback.fragment.getActivity(),
                request.getEncryptedFields(), data, "3",
                new ThreeDsVerifyCallback(this, data));
    }
}
