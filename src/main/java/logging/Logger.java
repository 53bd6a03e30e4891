/*
 * Every public method ends in one of five Log calls (verbose, debug, info, warn or error), all
 * with the tag Logger, and each builds its text through format. The other names only forward to
 * debug, info, warn or error. Changing one of those level methods therefore changes every alias
 * that forwards to it.
 */
package logging;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's log. Each method takes a message, or a format with %s slots and its arguments, and
 * writes it to the Android log at the level its name gives.
 */
public final class Logger {
    public static final String TAG = "Logger";

    private Logger() {
    }

    /**
     * Returns String.valueOf(message) unformatted when args is null or empty, so a stray "%" in a
     * plain message is never parsed. For example, format("a %d", 5) gives "a 5", and format(null)
     * gives "null".
     */
    static String format(Object message, Object... args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(text);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    public static void verbose(Object message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void debug(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void d(Object message, Object... args) {
        debug(message, args);
    }

    public static void logDebug(Object message, Object... args) {
        debug(message, args);
    }

    public static void info(Object message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void i(Object message, Object... args) {
        info(message, args);
    }

    public static void logInfo(Object message, Object... args) {
        info(message, args);
    }

    public static void log(Object message, Object... args) {
        info(message, args);
    }

    public static void logf(Object message, Object... args) {
        info(message, args);
    }

    public static void logFormat(Object message, Object... args) {
        info(message, args);
    }

    public static void print(Object message, Object... args) {
        info(message, args);
    }

    public static void printf(Object message, Object... args) {
        info(message, args);
    }

    public static void println(Object message, Object... args) {
        info(message, args);
    }

    public static void warn(Object message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void w(Object message, Object... args) {
        warn(message, args);
    }

    public static void warning(Object message, Object... args) {
        warn(message, args);
    }

    public static void error(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void e(Object message, Object... args) {
        error(message, args);
    }
}
