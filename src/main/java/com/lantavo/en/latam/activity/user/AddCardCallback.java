/*
 * Handles the result of binding a card from the add-card screen: a failed bind closes the loading
 * dialog and puts the server note on the card form, and a successful bind logs an event stamped
 * with the submit time.
 */
package com.lantavo.en.latam.activity.user;

import androidx.annotation.Nullable;

import app.dialog.DialogUtils;

import com.lantavo.en.latam.ktx.util.BiometricAnalytics;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.example.dpnetword.entity.BaseResponseEntity;

class AddCardCallback implements CardVerificationActivityV2.VerificationCallback {
    final CardVerificationActivityV2 activity;

    AddCardCallback(CardVerificationActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<?> responseInfo) {
        DialogUtils.dismissFragment(activity.loadingDialog);
        // A network-busy response goes to the busy handler, which may rerun the whole submission,
        // so no card error is shown.
        if (activity.handleRequestError(responseInfo)) return false;
        if (!UIHelper.handleVisaCardError(activity, responseInfo)) {
            if (responseInfo != null) {
                activity.cardScanFragment.showWholeCardError(responseInfo.getNote());
            }
        }
        // Every path returns false, so bindNewCard's error hook reports the error as handled here.
        return false;
    }

    @Override
    public void onFinish() {
        CardVerificationActivityV2.VerificationCallback.super.onFinish();
        BiometricAnalytics.logEvent("click_and_finish_card_add", activity.startTime);
    }
}
