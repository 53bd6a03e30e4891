/*
 * Tracks in-flight HTTP tasks for one screen and cancels every one not yet cancelled when the
 * lifecycle reaches ON_DESTROY. Callers register tasks with addTask and drop finished ones with
 * removeTask. The map is a ConcurrentHashMap, so other threads may change it while destroy
 * iterates. After cancelling, the observer unregisters itself, but only when the context is a
 * FragmentActivity.
 */
package com.example.dpnetword;

import logging.Logger;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.http.HttpTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DpLifecycle implements LifecycleObserver {
    /**
     * Only the keys are used here; the tag values are stored but never read in this class.
     */
    Map<HttpTask, String> pendingTasks;
    Context context;
    public DpLifecycle(Context context) {
        this.context = context;
        pendingTasks = new ConcurrentHashMap<>();
    }
    public void addTask(HttpTask task, String tag) {
        this.pendingTasks.put(task, tag);
    }
    public void removeTask(HttpTask task) {
        this.pendingTasks.remove(task);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (null != pendingTasks) {
            for (HttpTask httpRequestTask : pendingTasks.keySet()) {
                if (!httpRequestTask.isCancelled()) {
                    Logger.info(this.context + "-->destroy:" + httpRequestTask);
                    httpRequestTask.cancel();
                }
            }
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity fa = (FragmentActivity) context;
            fa.getLifecycle().removeObserver(this);
        }
    }
}
