package com.lantavo.en.latam.store;

import com.lantavo.intlapp.manager.CacheManager;

/**
 * Whether a member still gets the one-time prompt of the ride booking, kept per user id.
 */
public class PromptFlagStore {

    private static String key(String uid) {
        return "transport_prompt_" + uid;
    }

    /** True until setShouldShow(uid, false) is called for this user. */
    public static boolean shouldShow(String uid) {
        return CacheManager.getBoolean(key(uid), true);
    }

    public static void setShouldShow(String uid, boolean show) {
        CacheManager.putBoolean(key(uid), show);
    }
}
