package com.lantavo.en.latam.activity.register;

import android.os.Bundle;

/**
 * The onCreate of RegisterFillInDetailActivity hands off here; it runs the activity's own creation.
 */
final class ActivityBootstrap {

    private ActivityBootstrap() {
    }

    static void dispatchOnCreate(RegisterFillInDetailActivity activity, Bundle savedInstanceState) {
        activity.onCreateBase(savedInstanceState);
    }
}
