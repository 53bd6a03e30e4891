package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;

/**
 * The onCreate of TransportSearchLocalActivity hands off here; it runs the activity's own creation.
 */
final class OnCreateDelegate {

    private OnCreateDelegate() {
    }

    static void onCreate(TransportSearchLocalActivity activity, Bundle savedInstanceState) {
        activity.superOnCreate(savedInstanceState);
    }
}
