package com.lantavo.intlapp.utils;

import android.app.Activity;

/**
 * The app's open screens, as the old sign-up screens reach them: removing a screen class finishes
 * every open activity of it. The screens are tracked by {@link ActivityStackTracker}.
 */
public final class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void removeActivity(Class<? extends Activity> clazz) {
        ActivityStackTracker.getInstance().finishActivitiesOf(clazz);
    }
}
