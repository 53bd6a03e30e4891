package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;

/**
 * Runs the creation of {@link CreditCardVerifyActivity}: its onCreate hands over here, and this runs
 * the base onCreate.
 */
final class CreditCardVerifyDelegate {

    private CreditCardVerifyDelegate() {
    }

    static void onCreate(CreditCardVerifyActivity activity, Bundle savedInstanceState) {
        activity.onCreateSuper(savedInstanceState);
    }
}
