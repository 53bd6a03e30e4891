package com.lantavo.en.latam.activity.order;

import android.os.Bundle;

/**
 * The onCreate of DiningOrderDetailActivity hands off here; it runs the activity's own creation.
 */
final class DiningOrderDetailActivityHook {

    private DiningOrderDetailActivityHook() {
    }

    static void onCreate(DiningOrderDetailActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }
}
