package com.lantavo.en.latam.utils;

import com.lantavo.en.latam.config.AppConfig;
import com.lantavo.intlapp.manager.CacheManager;

/** Cached response texts of the older screens, kept per language. */
public class CacheUtils {

    /** The key of a tag's cache entry in the current language. */
    public static String getCacheKey(String tag) {
        return tag + "_" + AppConfig.getQueryKey();
    }

    public static String getCache(String key) {
        return CacheManager.getString(key);
    }

    public static void putCache(String key, String value) {
        CacheManager.putString(key, value);
    }
}
