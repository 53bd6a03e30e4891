package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;

/**
 * Runs the creation of {@link CardSaveFailedActivity}: its onCreate hands over here, and this runs the
 * base onCreate.
 */
final class CardSaveFailedDelegate {

    private CardSaveFailedDelegate() {
    }

    static void onCreate(CardSaveFailedActivity activity, Bundle savedInstanceState) {
        activity.onCreateSuper(savedInstanceState);
    }
}
