package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;

/**
 * The onCreate of TransportChooseCarActivity hands off here; it runs the activity's own creation.
 */
final class TransportChooseCarActivityHook {

    private TransportChooseCarActivityHook() {
    }

    static void dispatchOnCreate(TransportChooseCarActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }
}
