/*
 * Tracks the app's live activities and foreground state by registering itself for every activity
 * lifecycle callback of the Application once init runs. Created activities go into an
 * insertion-ordered map keyed by keyOf. Creation order gives the previous activity, and the finish
 * helpers walk the same map. Destruction removes an activity and fires any destroy listeners
 * stored for it. Start/stop and resume/pause counters give the visible and resumed states, and
 * visibility changes are pushed to the listener passed to init. getInstance returns null until
 * init has been called.
 */
package com.lantavo.intlapp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Destroy listeners per activity, matched by identity; an activity's whole list is run and its
     * entry dropped the first time that activity is destroyed.
     */
    final Map<Activity, List<ActivityDestroyListener>> listenersByActivity
            = new HashMap<>();
    private static ActivityStackTracker instance;
    /**
     * Keyed by keyOf(activity); the LinkedHashMap keeps creation order, which getPreviousActivity
     * relies on.
     */
    private LinkedHashMap<String, Activity> activities;
    /**
     * Counters only grow; state comes from comparing pairs, e.g. 3 starts and 2 stops means one
     * activity is still started, so the app is visible.
     */
    private int startedCount, stoppedCount, resumedCount, pausedCount;
    private boolean visible;
    /**
     * Key of the activity that last reached created, started or resumed; it is cleared when that
     * same activity is destroyed.
     */
    private String currentKey;
    private VisibilityListener visibilityListener;
    private String currentActivityName;

    private ActivityStackTracker(Application application, VisibilityListener visibilityListener) {
        activities = new LinkedHashMap<>();
        this.visibilityListener = visibilityListener;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Notifies listeners that the activity was destroyed. */
    private void dispatchActivityDestroyed(Activity activity) {
        // The explicit iterator lets the matched entry be removed inside the loop without a
        // ConcurrentModificationException.
        for (Iterator<Map.Entry<Activity, List<ActivityDestroyListener>>> entryIterator =
             listenersByActivity.entrySet().iterator();
             entryIterator.hasNext();
                ) {
            Map.Entry<Activity, List<ActivityDestroyListener>> entry = entryIterator.next();
            if (entry.getKey() == activity) {
                for (ActivityDestroyListener listener : entry.getValue()) {
                    listener.onActivityDestroyed(activity);
                }
                entryIterator.remove();
            }
        }
    }


    private void updateVisibility() {
        boolean newVisibility = startedCount > stoppedCount;
        // The log line and the listener fire only when visibility actually flips, not on every
        // start or stop.
        if (visible != newVisibility) {
            visible = newVisibility;
            com.orhanobut.logger.Logger.i("application is in visible: " + newVisibility);
            if (getVisibilityListener() != null) {
                getVisibilityListener().onVisibilityChanged(visible);
            }
        }
    }

    public static ActivityStackTracker getInstance() {
        return instance;
    }

    /**
     * Class name followed by the hex hashCode, e.g. class a.B with hashCode 255 gives a.Bff.
     */
    public static String keyOf(Object obj) {
        return obj.getClass().getName() + Integer.toHexString(obj.hashCode());
    }

    public static void init(Application application, VisibilityListener visibilityListener) {
        // Call once; a second call registers another tracker with the application and replaces the
        // singleton.
        instance = new ActivityStackTracker(application, visibilityListener);
    }

    public static boolean isAppForeground() {
        // Returns false before init instead of throwing.
        return getInstance() != null && getInstance().isResumed();
    }

    public void finishAllActivities() {
        // A null class to keep never equals an activity's class, so every unfinished tracked
        // activity is finished.
        finishOtherActivities(null);
    }

    public void finishOtherActivities(Class<? extends Activity> clazz) {
        // Iterating a copy of the keys lets entries be removed inside the loop.
        for (String key : activities.keySet().toArray(new String[0])) {
            Activity activity = activities.get(key);
            // Comparison is by exact class, so a subclass of clazz is not kept and gets finished.
            if (activity != null && !activity.isFinishing() && activity.getClass() != clazz) {
                com.orhanobut.logger.Logger.i("finish alive activity : " + activity.getClass().getSimpleName());
                activity.finish();
                activities.remove(key);
            }
        }
    }

    public void finishActivitiesOf(Class<? extends Activity> clazz) {
        //         解决 java.util.ConcurrentModificationException 异常
        for (String key : activities.keySet().toArray(new String[0])) {
            Activity activity = activities.get(key);
            // Exact class equality, so subclasses of clazz are left running.
            if (activity != null && !activity.isFinishing() && activity.getClass() == clazz) {
                com.orhanobut.logger.Logger.i("finish alive activity : " + activity.getClass().getSimpleName());
                activity.finish();
                activities.remove(key);
            }
        }
    }

    /**
     * Returns the earliest-created tracked instance of exactly clazz, or null if none.
     */
    public Activity findActivity(Class clazz) {
        for (String key : activities.keySet().toArray(new String[0])) {
            Activity item = activities.get(key);
            if (item != null && item.getClass() == clazz) {
                com.orhanobut.logger.Logger.i("find activity : " + item.getClass().getSimpleName());
                return item;
            }
        }
        return null;
    }

    public HashMap<String, Activity> getActivities() {
        // Returns the tracker's own map, not a copy; changes made through it alter tracking.
        return activities;
    }

    @Nullable
    public Activity getPreviousActivity() {
        if (activities.size() >= 2) {
            // Second-to-last entry in creation order, e.g. with A, B and C tracked this yields B.
            Map.Entry entry = (Map.Entry) activities.entrySet().toArray()[activities.size() - 2];
            if (entry != null) {
                Activity lastActivity = (Activity) entry.getValue();
                com.orhanobut.logger.Logger.i("lastActivity:%s", lastActivity);
                return lastActivity;
            }
        }

        return null;
    }

    public VisibilityListener getVisibilityListener() {
        return visibilityListener;
    }

    public Activity getCurrentActivity() {
        // Null when no current key is set or that activity is no longer in the map.
        return activities.get(currentKey);
    }

    public boolean isEmpty() {
        return activities == null || activities.size() == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set at creation so the new activity counts as current even before it starts.
        currentKey = keyOf(activity);
        activities.put(keyOf(activity), activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentKey = keyOf(activity);
        startedCount++;
        updateVisibility();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        currentKey = keyOf(activity);
        currentActivityName = activity.getClass().getSimpleName();
        com.orhanobut.logger.Logger.i("Current activity name is " + currentActivityName);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
        updateVisibility();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(keyOf(activity));
        // Clears the current key only if the destroyed activity was the current one, so a newer
        // current activity stays set.
        if (keyOf(activity).equals(currentKey)) {
            currentKey = null;
        }
        // Listeners run after the activity has already left the map.
        dispatchActivityDestroyed(activity);
    }

    public boolean isResumed() {
        // True while more resumes than pauses have been seen, i.e. some activity is in the resumed
        // state.
        return resumedCount > pausedCount;
    }

    /** Provides callbacks when an activity is destroyed. */
    public interface ActivityDestroyListener {
        void onActivityDestroyed(Activity activity);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }
}
