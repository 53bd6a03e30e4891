package com.lantavo.en.latam.manager;

import android.app.Application;
import android.os.SystemClock;

import logging.Logger;

/** Marks the end of the application's start-up (called last in its onCreate). */
public final class StartupManager {
    private static long startedAt;

    private StartupManager() {
    }

    public static void init(Application application) {
        startedAt = SystemClock.elapsedRealtime();
        Logger.info("application started: %s", application.getPackageName());
    }

    /** Whether start-up has finished. */
    public static boolean isStarted() {
        return startedAt != 0L;
    }
}
