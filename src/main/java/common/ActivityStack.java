package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that exist now, oldest first, kept through the application's lifecycle
 * callbacks; the last one is on top.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /** Told of the user's answer to the privacy agreement. */
    public interface Listener {
        void onAgreePrivacy(boolean agree);
    }

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private Listener listener;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, Listener listener) {
        INSTANCE.listener = listener;
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public Listener getListener() {
        return listener;
    }

    /** The newest activity, or null when there is none. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
