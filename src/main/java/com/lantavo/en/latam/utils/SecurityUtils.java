package com.lantavo.en.latam.utils;

import android.content.Context;

/** The member's offline-access security setting and the key their cached data is stored under. */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    /** Whether the member turned on offline access to the membership card. */
    public static boolean isEnabled(Context context) {
        return OfflineMembershipUtils.isOfflineAccessEnabled();
    }

    public static String getCacheKey() {
        return UserSession.getCacheKey();
    }
}
