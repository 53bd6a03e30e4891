package com.lantavo.intlapp.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Log lines under a tag (a tag string, or the object that logs, whose class name is the tag). */
public final class LogUtils {

    private LogUtils() {
    }

    private static String tag(Object tag) {
        if (tag == null) {
            return "LogUtils";
        }
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void debug(Object tag, Object message) {
        Log.d(tag(tag), String.valueOf(message));
    }

    public static void logDebug(Object tag, Object message) {
        debug(tag, message);
    }

    public static void info(Object tag, Object message) {
        Log.i(tag(tag), String.valueOf(message));
    }

    public static void logInfo(Object tag, Object message) {
        info(tag, message);
    }

    public static void log(Object tag, Object message) {
        info(tag, message);
    }

    public static void print(Object tag, Object message) {
        info(tag, message);
    }

    public static void error(Object tag, Object message) {
        Log.e(tag(tag), String.valueOf(message));
    }

    public static void logError(Object tag, Object message) {
        error(tag, message);
    }

    /** Shows the message in a toast when a context is given; it is logged in any case. */
    public static void showToast(Object context, Object message) {
        error(context, message);
        if (context instanceof Context) {
            Toast.makeText((Context) context, String.valueOf(message), Toast.LENGTH_SHORT).show();
        }
    }
}
