package com.lantavo.en.latam.activity.retails;

import android.os.Bundle;
import android.view.View;

/**
 * The creation and click wiring the retail airport list hands over: creation runs the base
 * activity's onCreate, and a click listener is set on a view when there is one.
 */
final class RetailsHooks {

    private RetailsHooks() {
    }

    static void onCreate(RetailsAirportsListActivity activity, Bundle bundle) {
        activity.superOnCreate(bundle);
    }

    static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
