/*
 * Keeps a shared stack of pre-built LoadMaster objects so that a caller can take one without
 * building it on the spot. After initialize or initializeWithConfig registers activity callbacks,
 * each activity creation or destruction queues a one-shot idle handler on the current looper, and
 * that handler tops the stack up to one entry. acquire pops a pooled instance or builds one at
 * once, then points its MutableContextWrapper at the caller's context. Instances come from the
 * registered factory when one is set, and from the LoadMaster constructor otherwise.
 */
package com.lantavo.intlapp.dpviews;

import logging.Logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Stack;

public class LoadMasterPool {
    private LoadMasterPool() {
    }

    private LoadMasterFactory factory;

    /**
     * Static and shared through the singleton. Only prewarmPool fills it and only acquire drains
     * it.
     */
    private final static Stack<LoadMaster> pool = new Stack<>();

    private LoadMaster createLoadMaster(Context context) {
        LoadMaster loadMaster;
        if (getFactory() != null) {
            // Both branches wrap the context in a new MutableContextWrapper. acquire later casts
            // loadMaster.getContext() to that type, so that call has to return such a wrapper or
            // acquire throws ClassCastException.
            loadMaster = getFactory().create(new MutableContextWrapper(context));
        } else {
            loadMaster = new LoadMaster(new MutableContextWrapper(context));
        }
        Logger.print("Create loadMaster finished. loadMaster: " + loadMaster);
        return loadMaster;
    }

    public static LoadMasterPool getInstance() {
        return LoadMasterPoolHolder.get();
    }


    private boolean prewarmPool(Application application) {
        // Caps the pool at one entry: an idle pass adds an instance only when the stack is empty.
        // The idle handler ignores the false return value.
        if (pool.size() < 1) {
            pool.push(createLoadMaster(application));
        }
        return false;
    }

    /**
     * 获取预创建的LoadMaster，若没有则自行创建
     */
    public LoadMaster acquire(Context context) {
        LoadMaster loadMaster;
        // On an empty stack the instance is built immediately on the caller's context, still
        // inside a wrapper.
        if (pool == null || pool.isEmpty()) { //预创建的为空，即时创建
            loadMaster = createLoadMaster(context);
        } else {
            loadMaster = pool.pop();
            Logger.println("pop loadMaster from stack. loadMaster: " + loadMaster);
        }
        // Rebinds the wrapper so that a pooled instance built on the Application now resolves
        // through the caller's context.
        MutableContextWrapper contextWrapper = (MutableContextWrapper) loadMaster.getContext();
        contextWrapper.setBaseContext(context);
        return loadMaster;
    }

    public LoadMasterFactory getFactory() {
        return factory;
    }

    public void initialize(Application application, LoadMasterFactory factory) {
        initializeWithConfig(application, factory, null);
    }

    /**
     * Each call registers another callback set, so calling it twice queues two idle handlers per
     * event. The size check in prewarmPool still keeps the pool at one entry.
     */
    public void initializeWithConfig(Application application, LoadMasterFactory factory, final LoadMasterConfig loadMasterConfig) {
        setFactory(factory);
        setConfig(loadMasterConfig);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                scheduleIdlePreload(application);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                scheduleIdlePreload(application);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }
        });
    }

    public void scheduleIdlePreload(Application application) {
        // Returning false from queueIdle removes the handler after one run, so each call adds at
        // most one instance the next time the queue goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                prewarmPool(application);
                return false;
            }
        });
    }

    public void setFactory(LoadMasterFactory factory) {
        this.factory = factory;
    }

    public void setConfig(final LoadMasterConfig loadMasterConfig) {
    }

    /**
     * Holder idiom: the instance is created the first time get runs, and JVM class initialization
     * makes that creation thread-safe.
     */
    private static class LoadMasterPoolHolder {
        private final static LoadMasterPool instance = new LoadMasterPool();

        static LoadMasterPool get() {
            return instance;
        }
    }

    public interface LoadMasterFactory {
        LoadMaster create(Context context);
    }

    public interface LoadMasterConfig {
    }
}
