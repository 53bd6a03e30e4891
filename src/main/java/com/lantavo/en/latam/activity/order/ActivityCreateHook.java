package com.lantavo.en.latam.activity.order;

import android.os.Bundle;

/**
 * The onCreate of MeetGreetOrderDetailActivity hands off here; it runs the activity's own creation.
 */
final class ActivityCreateHook {

    private ActivityCreateHook() {
    }

    static void onCreate(MeetGreetOrderDetailActivity activity, Bundle savedInstanceState) {
        activity.onCreateSuper(savedInstanceState);
    }
}
