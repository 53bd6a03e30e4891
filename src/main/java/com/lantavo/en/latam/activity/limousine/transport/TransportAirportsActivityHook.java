package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;

/**
 * The onCreate of TransportAirportsActivity hands off here; it runs the activity's own creation.
 */
final class TransportAirportsActivityHook {

    private TransportAirportsActivityHook() {
    }

    static void dispatchOnCreate(TransportAirportsActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }
}
