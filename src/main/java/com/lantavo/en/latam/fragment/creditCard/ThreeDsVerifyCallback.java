/*
 * Receives the result of registering the card after the VCES step. It passes that result, with the
 * original encrypted request and the saved VCES string, to the fragment, which either opens the
 * 3-D Secure page or reports success. A registration error is reported as type 274 with the
 * generic check-details message.
 */
package com.lantavo.en.latam.fragment.creditCard;

import androidx.annotation.NonNull;

import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.IngenicoResultEntity;
import com.lantavo.en.latam.utils.VisaVcesRequests;
import com.example.dpnetword.entity.BaseResponseEntity;

import app.locale.LanguageManager;

class ThreeDsVerifyCallback implements VisaVcesRequests.IngenicoCallback {
    final EncryptCallback encryptCallback;
    final String encryptedData;

    ThreeDsVerifyCallback(EncryptCallback encryptCallback, String encryptedData) {
        this.encryptCallback = encryptCallback;
        this.encryptedData = encryptedData;
    }

    @Override
    public void onError(@NonNull ErrorEntity error, BaseResponseEntity<?> response) {
        WorldlineCallback worldlineCallback = encryptCallback.worldlineCallback;
        CreditCardScanFragment.reportPaymentError(worldlineCallback.fragment, worldlineCallback.dialog,
                error, LanguageManager.getString("check_details_entered_correctly"),
                274, response, worldlineCallback.callback);
    }

    @Override
    public void onSuccess(IngenicoResultEntity result) {
        EncryptCallback encryptCallback = this.encryptCallback;
        WorldlineCallback worldlineCallback = encryptCallback.worldlineCallback;
        // Everything needed here is reached through the EncryptCallback, which keeps the
        // WorldlineCallback holding the fragment, the dialog and the payment callback.
        CreditCardScanFragment.processIngenicoResult(worldlineCallback.fragment,
                worldlineCallback.dialog, encryptCallback.request, encryptedData,
                result, worldlineCallback.callback);
    }
}
