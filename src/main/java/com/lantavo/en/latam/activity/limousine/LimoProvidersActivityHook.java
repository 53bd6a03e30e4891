package com.lantavo.en.latam.activity.limousine;

import android.os.Bundle;

/**
 * The onCreate of LimoProvidersActivity hands off here; it runs the activity's own creation.
 */
final class LimoProvidersActivityHook {

    private LimoProvidersActivityHook() {
    }

    static void dispatchOnCreate(LimoProvidersActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }
}
