package com.lantavo.en.latam.utils;

import android.content.Context;

/**
 * Ending the session and the way back to the login screen; see {@link LoginUtils}.
 */
public final class SessionUtils {
    private SessionUtils() {
    }

    /** Ends the session; reason says why (e.g. "logout"). */
    public static void logout(Context context, String reason) {
        LoginUtils.logout();
    }

    public static void startLogin(Context context) {
        LoginUtils.goToLogin(context);
    }

    /** Opens the login screen, telling it where the user came from. */
    public static void startLoginWithSource(Context context, String source) {
        LoginUtils.goToLoginFrom(context, source);
    }

    public static void toLogin(Context context) {
        LoginUtils.goToLogin(context);
    }
}
