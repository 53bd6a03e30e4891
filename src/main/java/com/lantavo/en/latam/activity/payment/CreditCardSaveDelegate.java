package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;

/**
 * Runs the creation of {@link CreditCardSaveActivity}: its onCreate hands over here, and this runs the
 * base onCreate.
 */
final class CreditCardSaveDelegate {

    private CreditCardSaveDelegate() {
    }

    static void onCreate(CreditCardSaveActivity activity, Bundle savedInstanceState) {
        activity.onCreateSuper(savedInstanceState);
    }
}
