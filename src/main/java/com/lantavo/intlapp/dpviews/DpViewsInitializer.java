package com.lantavo.intlapp.dpviews;

import android.app.Application;

import com.lantavo.intlapp.utils.AppContextHolder;

/**
 * Sets up the view library when the app starts: the application context its views and dialogs
 * use, and whether this is a test (debug) environment.
 */
public final class DpViewsInitializer {

    /** The application that sets up the view library. */
    public interface Listener {
    }

    private static boolean debug;

    private DpViewsInitializer() {
    }

    public static void initialize(Application application, boolean debugEnvironment) {
        if (AppContextHolder.get() == null) {
            AppContextHolder.init(application, debugEnvironment);
        }
        debug = debugEnvironment;
    }

    public static boolean isDebug() {
        return debug;
    }
}
