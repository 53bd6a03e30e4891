package com.lantavo.en.latam.engine;

import com.lantavo.intlapp.manager.CacheManager;

/**
 * The last order detail text seen for an order, kept per user: the key holds the user id, so one
 * user's cached order is never read for another.
 */
public class OrderCache {

    private OrderCache() {
    }

    private static String key(String orderNo, String userId) {
        return "order_detail_" + userId + "_" + orderNo;
    }

    /** The cached text, or null when none. */
    public static String get(String orderNo, String userId) {
        return CacheManager.getString(key(orderNo, userId));
    }

    public static void put(String orderNo, String data, String userId) {
        CacheManager.putString(key(orderNo, userId), data);
    }

    private static String useKey(String orderNo, String userId) {
        return "order_use_" + userId + "_" + orderNo;
    }

    /** The cached use (entry) text of an order for the user, or null when none. */
    public static String getCachedUse(String orderNo, String userId) {
        return CacheManager.getString(useKey(orderNo, userId));
    }

    public static void saveCachedUse(String orderNo, String data, String userId) {
        CacheManager.putString(useKey(orderNo, userId), data);
    }
}
