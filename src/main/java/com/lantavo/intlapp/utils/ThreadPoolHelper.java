/*
 * Hands work to ThreadUtils: pool tasks go to its shared executor and main-thread tasks to its
 * main-thread helpers, so both names run on the same pool.
 */
package com.lantavo.intlapp.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** Runs work on the app's shared thread pool (ThreadUtils), or on the main thread. */
public final class ThreadPoolHelper {
    public static final ExecutorService THREAD_POOL_EXECUTOR = ThreadUtils.EXECUTOR;

    private ThreadPoolHelper() {
    }

    public static Future<?> submitTask(Runnable task) {
        return ThreadUtils.submitTask(task);
    }

    public static void execute(Runnable task) {
        // execute gives no Future, unlike submitTask.
        THREAD_POOL_EXECUTOR.execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        ThreadUtils.runOnMainThread(task);
    }

    public static void postToMainDelayed(Runnable task, long delayMillis) {
        ThreadUtils.postToMainDelayed(task, delayMillis);
    }
}
