/*
 * Persistent key-value cache over a single private SharedPreferences store. init must run before
 * any read or write, because every method goes through prefs(), which throws IllegalStateException
 * until a context is set. Typed getters read the stored text and parse it, with JSON for objects
 * or plain parsing for booleans and longs, and fall back to null or a default. The per-id helpers
 * build their keys as a prefix plus the id.
 */
package com.lantavo.intlapp.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * A persistent key-value cache. Strings are kept as they are; other values as JSON, read back
 * with the class or type the caller gives. Values live in the app's private preferences.
 */
public final class CacheManager {
    private static final String PREFS = "cache_manager";

    /**
     * Set once by init and read by prefs() on every call.
     */
    private static Context context;

    private CacheManager() {
    }

    public static void init(Context ctx) {
        // Keeps the application context when there is one, so a passed Activity is not held by
        // this static field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static SharedPreferences prefs() {
        if (context == null) {
            throw new IllegalStateException("CacheManager.init was not called");
        }
        // The PREFS name gathers every key of this class into the same preferences store.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        // Storing null deletes the key, so a later get returns null rather than some text.
        if (value == null) {
            remove(key);
            return;
        }
        // Example: put("n", 5) stores "5" and put("s", "5") also stores "5", so both read back the
        // same.
        String text = value instanceof String ? (String) value : JSON.toJSONString(value);
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        prefs().edit().putString(key, text).apply();
    }

    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static <T> T get(String key, Class<T> clazz) {
        return getObject(key, clazz);
    }

    public static <T> T get(String key, Type type) {
        return getByType(key, type);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String text = get(key);
        if (text == null) {
            return null;
        }
        // A String target skips JSON parsing, so a plain string saved by put reads back exactly as
        // stored.
        if (clazz == String.class) {
            return clazz.cast(text);
        }
        return JSON.parseObject(text, clazz);
    }

    public static <T> T readObject(String key, Class<T> clazz) {
        return getObject(key, clazz);
    }

    public static <T> T getByType(String key, Type type) {
        String text = get(key);
        if (text == null) {
            return null;
        }
        // The type may be generic, such as List<Foo>, which a Class alone cannot express.
        return JSON.parseObject(text, type);
    }

    public static <T> T getByTypeOrDefault(String key, Type type, T defaultValue) {
        T value = getByType(key, type);
        // A stored value that parses to null also yields defaultValue.
        return value != null ? value : defaultValue;
    }

    public static String getString(String key) {
        return get(key);
    }

    public static String getString(String key, String defaultValue) {
        String value = get(key);
        return value != null ? value : defaultValue;
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    /** The member's card as last stored (MembershipCardCache), empty when none is. */
    public static String getCardData() {
        return getString("MembershipCardPaper");
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key);
        // parseBoolean gives true only for "true" in any case, so other stored text such as "1"
        // gives false, not defaultValue.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public static long getLong(String key, long defaultValue) {
        String value = get(key);
        if (value == null) {
            return defaultValue;
        }
        // Stored text that is not a long, such as "12.5" or JSON, gives defaultValue instead of
        // throwing.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void putLong(String key, long value) {
        put(key, String.valueOf(value));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void delete(String key) {
        remove(key);
    }

    public static String getLoungeDetail(String loungeId) {
        // The key is the prefix plus the id: loungeId "A1" gives "LoungeDetail_A1", and a null id
        // gives "LoungeDetail_null".
        return get("LoungeDetail_" + loungeId);
    }

    public static void saveLoungeDetail(String loungeId, String json) {
        put("LoungeDetail_" + loungeId, json);
    }

    public static String getDiningDetail(String diningId) {
        return get("DiningDetail_" + diningId);
    }

    public static void saveDiningDetail(String diningId, String json) {
        put("DiningDetail_" + diningId, json);
    }

    public static void saveDiningInfo(String diningId, String json) {
        put("DiningInfo_" + diningId, json);
    }

    public static String getAccessResult(String loungeCode) {
        return get("AccessResult_" + loungeCode);
    }

    public static void saveAccessResult(String loungeCode, String json) {
        put("AccessResult_" + loungeCode, json);
    }

    public static String getMemberAccess(String loungeCode) {
        return get("MemberAccess_" + loungeCode);
    }

    public static void saveMemberAccess(String loungeCode, String json) {
        put("MemberAccess_" + loungeCode, json);
    }
}
