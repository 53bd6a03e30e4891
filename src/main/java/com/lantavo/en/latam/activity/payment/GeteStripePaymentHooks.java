package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;

/**
 * Runs the creation of {@link GeteStripePaymentActivity}: its onCreate hands over here, and this runs
 * the base onCreate.
 */
final class GeteStripePaymentHooks {

    private GeteStripePaymentHooks() {
    }

    static void onCreate(GeteStripePaymentActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }
}
