package com.lantavo.en.latam.activity.profile;

import android.os.Bundle;

/**
 * The onCreate of HotLineActivity hands off here; it runs the activity's own creation.
 */
final class ActivityStateHelper {

    private ActivityStateHelper() {
    }

    static void attach(HotLineActivity activity, Bundle savedInstanceState) {
        activity.superOnCreate(savedInstanceState);
    }
}
