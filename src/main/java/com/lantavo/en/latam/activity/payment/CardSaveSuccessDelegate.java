package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;

/**
 * Runs the creation of {@link CardSaveSuccessActivity}: its onCreate hands over here, and this runs the
 * base onCreate.
 */
final class CardSaveSuccessDelegate {

    private CardSaveSuccessDelegate() {
    }

    static void onCreate(CardSaveSuccessActivity activity, Bundle savedInstanceState) {
        activity.onCreateSuper(savedInstanceState);
    }
}
