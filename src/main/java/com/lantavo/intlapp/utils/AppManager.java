package com.lantavo.intlapp.utils;

import android.app.Activity;

/** The app's open activities (as tracked by ActivityStackTracker). */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Finishes every open activity of the class. */
    public void finishActivity(Class<? extends Activity> clazz) {
        ActivityStackTracker.getInstance().finishActivitiesOf(clazz);
    }
}
