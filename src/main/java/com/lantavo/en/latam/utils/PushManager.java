package com.lantavo.en.latam.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lantavo.en.latam.net.entity.AirportEntity;

/** Push set-up at start-up, and the local notice shown when the member comes near an airport. */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        PushNotificationManager.init(application);
    }

    /**
     * Notifies the member of the nearby airport (its name, and its IATA code as the text).
     * Returns whether a notice was shown.
     */
    public boolean sendNearbyPush(Context context, AirportEntity airport) {
        if (context == null || airport == null || TextUtils.isEmpty(airport.getName())) {
            return false;
        }
        int id = PushNotificationManager.getInstance().showNotification(context, "nearby_airport",
                airport.getName(), airport.getIataCode(), null);
        return id > 0;
    }
}
