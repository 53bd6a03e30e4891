package com.lantavo.en.latam.manager;

import android.content.Context;

import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.utils.ActivityStackTracker;

/**
 * The signed-in session: its user details are refreshed from the backend, and the screens of a
 * session can be closed together.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** At start, a signed-in user's details are refreshed. */
    public static void init(Context context) {
        if (LoginUtils.isLoggedIn()) {
            UserDataManager.requestUserInfo(context.getApplicationContext(), false);
        }
    }

    /** Reloads the signed-in user's details. */
    public static void refresh() {
        UserDataManager.refreshUserInfo();
    }

    /** Finishes every open screen. */
    public static void clearActivityStack() {
        ActivityStackTracker.getInstance().finishAllActivities();
    }

    /** Drops the pending user-details request of the previous session. */
    public void clear() {
        UserDataManager.cancelUserInfoRequest();
    }
}
