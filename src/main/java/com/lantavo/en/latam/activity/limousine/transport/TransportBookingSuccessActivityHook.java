package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;

/**
 * The onCreate of TransportBookingSuccessActivity hands off here; it runs the activity's own
 * creation.
 */
final class TransportBookingSuccessActivityHook {

    private TransportBookingSuccessActivityHook() {
    }

    static void dispatchOnCreate(TransportBookingSuccessActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }
}
