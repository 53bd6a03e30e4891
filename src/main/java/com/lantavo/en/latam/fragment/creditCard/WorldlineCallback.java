/*
 * Receives the outcome of the Worldline card encryption started by submitPaymentWithCvv and picks
 * the next step. When the fragment's country group is visible, the card goes through the
 * country-aware VCES lookup and then EncryptCallback's card registration. Otherwise
 * fetchVcesUrlAndValidate runs with the card info token given at submit, and PlainEncryptCallback
 * completes the payment. Encryption errors are reported as type 274, with the exception message as
 * the fallback text.
 */
package com.lantavo.en.latam.fragment.creditCard;

import android.view.View;

import androidx.annotation.NonNull;

import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.VisaVcesRequests;
import com.lantavo.en.latam.utils.WorldlineSDK;
import com.lantavo.en.latam.widget.dialog.CardLoadingDialog;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.worldline.connect.sdk.client.android.model.paymentproduct.PaymentProduct;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

import ui.InputUtils;

class WorldlineCallback implements WorldlineSDK.PaymentCallback {
    final CreditCardScanFragment fragment;
    final CardLoadingDialog dialog;
    final CreditCardScanFragment.PaymentCallback callback;
    final String paymentToken;

    WorldlineCallback(CreditCardScanFragment fragment, CardLoadingDialog dialog,
                      CreditCardScanFragment.PaymentCallback callback, String paymentToken) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.callback = callback;
        this.paymentToken = paymentToken;
    }

    @Override
    public void onSuccess(@NonNull EncryptedPaymentRequest request, @NonNull PaymentProduct paymentProduct) {
        // The expiry text in MM/YY form is split on the slash, so 07/31 becomes month 7 and
        // two-digit year 31 for both lookups.
        String[] dateParts = InputUtils.getText(CreditCardScanFragment.getExpiryInput(fragment))
                .split("/");
        // The country group's visibility, set by setCountryRequired, decides which path runs.
        if (CreditCardScanFragment.getCountryGroup(fragment).getVisibility() == View.VISIBLE) {
            VisaVcesRequests.fetchVcesCountryUrl(
                    fragment.getActivity(), fragment.getCardNumber(),
                    Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]),
                    false, CreditCardScanFragment.fetchCountryCode(fragment), fragment.getCountryChannel(),
                    new EncryptCallback(this, request)
            );
            return;
        }
        // paymentToken may be null, since submitPayment passes none.
        VisaVcesRequests.fetchVcesUrlAndValidate(
                fragment.getActivity(), fragment.getCardNumber(),
                Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]),
                false, paymentToken, new PlainEncryptCallback(this, request)
        );
    }

    @Override
    public void onError(@NonNull WorldlineSDK.CardException exception, @NonNull ErrorEntity error, BaseResponseEntity<?> response) {
        CreditCardScanFragment.reportPaymentError(fragment, dialog, error, exception.getMessage(),
                274, response, callback);
    }
}
