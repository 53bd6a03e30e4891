package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;

/**
 * The onCreate of TransportConfirmBookingActivity hands off here; it runs the activity's own creation.
 */
final class CreateHook {

    private CreateHook() {
    }

    static void onCreate(TransportConfirmBookingActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }
}
