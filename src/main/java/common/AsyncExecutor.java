package common;

import com.lantavo.intlapp.utils.ThreadUtils;

/** Runs work off the main thread on the app's shared pool, or back on the main thread. */
public final class AsyncExecutor {

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        ThreadUtils.EXECUTOR.execute(task);
    }

    public static void runInBackground(Runnable task) {
        ThreadUtils.EXECUTOR.execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        ThreadUtils.runOnMainThread(task);
    }
}
