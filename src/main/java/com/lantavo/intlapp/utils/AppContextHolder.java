package com.lantavo.intlapp.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context, set once when the app starts, and whether this is a debug
 * (test environment) build.
 */
public final class AppContextHolder {

    private static Context context;
    private static boolean debugBuild;

    private AppContextHolder() {
    }

    public static void init(Application application, boolean debug) {
        context = application.getApplicationContext();
        debugBuild = debug;
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static boolean isDebugBuild() {
        return debugBuild;
    }
}
