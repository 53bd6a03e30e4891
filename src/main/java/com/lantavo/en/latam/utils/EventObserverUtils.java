package com.lantavo.en.latam.utils;

import android.content.Context;

/** Hands the member's card logo (the cached one, or else the one fetched) to the callback. */
public final class EventObserverUtils {

    private EventObserverUtils() {
    }

    public static void observe(Context context, LogoUtils.LogoCallback callback) {
        LogoUtils.loadLogo(context, callback);
    }

    public static void observeDragonImage(Context context, LogoUtils.LogoCallback callback) {
        LogoUtils.loadLogo(context, callback);
    }
}
