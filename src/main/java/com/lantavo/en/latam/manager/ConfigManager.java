package com.lantavo.en.latam.manager;

import android.content.Context;

/** Holds the application context that the app's configuration is read with. */
public final class ConfigManager {
    private static Context appContext;

    private ConfigManager() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
