/*
 * Sends each message to the Android log under one fixed tag, turning any object, null included,
 * into text with String.valueOf.
 */
package com.lantavo.intlapp.utils;

import android.util.Log;

/** The app's log under one tag. */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logInfo(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * logError and e write the same error-level line.
     */
    public static void logError(Object message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
