package com.lantavo.en.latam.activity.order;

import android.os.Bundle;

/**
 * The onCreate of LimousineOrderDetailActivity hands off here; it runs the activity's own creation.
 */
final class LimousineOrderDetailActivityHook {

    private LimousineOrderDetailActivityHook() {
    }

    static void onCreate(LimousineOrderDetailActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }
}
