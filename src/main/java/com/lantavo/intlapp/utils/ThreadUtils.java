/*
 * Provides one shared background thread pool and helpers that run work on the Android main thread.
 * submitTask hands a Runnable to the pool unless the pool's active count has reached the maximum
 * size. postToMainDelayed and runOnMainThread share one Handler on the main looper, created lazily
 * on first use.
 */
package com.lantavo.intlapp.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

public class ThreadUtils {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps between 2 and 4 core threads. With 8 CPUs, min(7, 4) = 4 and max(2, 4) = 4; with 2
     * CPUs, min(1, 4) = 1, so the result is raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 CPUs this is 17 threads. ThreadPoolExecutor only starts threads beyond the core size
     * once the work queue is full.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Holds at most 128 waiting tasks. When it is full and the pool is at its maximum size, the
     * executor's default policy throws RejectedExecutionException from submit.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>(128);

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Thread numbers come from an AtomicInteger, so threads created at the same time still
            // get distinct names starting at #1.
            Thread thread = new Thread(r, "ExecutorsHelper #" + threadNumber.getAndIncrement());
            Logger.debug("create newThread: " + thread);
            return thread;
        }
    };

    private static Handler mainHandler;

    /**
     * Synchronized, so threads that call it at the same time create only one Handler, bound to the
     * main looper whatever thread calls it.
     */
    private static synchronized void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static final ExecutorService EXECUTOR;

    static {
        ThreadPoolExecutor threadPoolExecutor;
        EXECUTOR = threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                30L,
                TimeUnit.SECONDS,
                POOL_WORK_QUEUE,
                THREAD_FACTORY
        );
        // Core threads also end after 30 idle seconds, so an idle pool can shrink to zero threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    @Nullable
    public static Future<?> submitTask(Runnable task) {
        ThreadPoolExecutor threadPoolExecutor = ((ThreadPoolExecutor) EXECUTOR);
        Logger.debug("MAXIMUM POOL SIZE: " + MAXIMUM_POOL_SIZE + ", ACTIVE COUNT: " + threadPoolExecutor.getActiveCount());
        // The check compares running tasks with the maximum pool size. The caller gets null when
        // the pool is at that limit, so callers must handle a null Future.
        if (threadPoolExecutor.getActiveCount() < MAXIMUM_POOL_SIZE) {
            return EXECUTOR.submit(task);
        } else {
            Logger.error("executor.getActiveCount() is equals as MAXIMUM_POOL_SIZE, ignore submit it.");
            return null;
        }
    }


    public static void postToMainDelayed(Runnable task, long delayMillis) {
        initMainHandler();
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void runOnMainThread(Runnable task) {
        // If the caller is already on the main thread, the task runs at once and synchronously,
        // before this method returns; otherwise it is queued on the main Handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            initMainHandler();
            mainHandler.post(task);
        }
    }
}
