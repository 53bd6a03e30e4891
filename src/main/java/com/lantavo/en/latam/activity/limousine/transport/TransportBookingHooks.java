package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;
import android.view.View;

/**
 * The creation and click wiring the ride booking hands over: creation runs the base activity's
 * onCreate, and a click listener is set on a view when there is one.
 */
final class TransportBookingHooks {

    private TransportBookingHooks() {
    }

    static void onCreate(TransportBookingActivity activity, Bundle bundle) {
        activity.onCreate$___twin___(bundle);
    }

    static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
