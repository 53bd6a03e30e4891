package com.lantavo.en.latam.engine;

import android.content.Context;

import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.AirportEntity;

/**
 * Loads the member's default airport from the backend (AirportManager), falling back to the
 * cached or built-in one.
 */
public class AirportLoader {

    public static void load(Context context) {
        load(context, false, null);
    }

    public static void load(Context context, AirportCallback callback) {
        load(context, false, callback);
    }

    /** With clear, the cached airport is dropped first, so a failed request gives the built-in default. */
    public static void load(Context context, boolean clear, AirportCallback callback) {
        AirportManager.getDefaultAirportWithClear(context, clear, entity -> {
            if (callback != null) {
                callback.onSuccess(entity);
            }
        });
    }

    public interface AirportCallback {
        void onSuccess(AirportEntity airportEntity);
    }
}
