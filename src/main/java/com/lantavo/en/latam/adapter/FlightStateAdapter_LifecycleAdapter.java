/*
 * Lets a lifecycle call FlightStateAdapter.destroy when it reaches ON_DESTROY.
 */
package com.lantavo.en.latam.adapter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FlightStateAdapter_LifecycleAdapter implements GeneratedAdapter {
    final FlightStateAdapter owner;

    FlightStateAdapter_LifecycleAdapter(FlightStateAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method of the owner listens to every event, so the catch-all pass does nothing.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger, approveCall lets it refuse a second destroy call during the same
            // dispatch; without a logger, the call always happens.
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                this.owner.destroy();
            }
        }
    }
}
