/*
 * Reads and writes single values in a named private SharedPreferences file, picking the typed
 * getter or putter from the value's runtime type. Writes go through EditorApplier, which saves
 * with apply() when found by reflection and with commit() otherwise.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantavo.intlapp.utils.AppLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefsUtils {

    public static Object getPreference(Context context, String fileName, String key, Object defaultObj) {
        SharedPreferences sp = getPreferences(context, fileName);
        // The default's type chooses the getter, so a stored value of another type under the same
        // key makes the typed getter throw a ClassCastException.
        if (defaultObj instanceof String) {
            return sp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sp.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sp.getLong(key, (Long) defaultObj);
        } else {
            // A null default or any other type returns null without reading the file.
            return null;
        }
    }

    public static SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putPreference(Context context, String fileName, String key, Object value) {
        SharedPreferences sp = getPreferences(context, fileName);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString() text and read back only as a String.
            editor.putString(key, value.toString());
        }
        SharedPrefsUtils.EditorApplier.applyOrCommit(editor);
    }

    // Uses apply() when it can be found by reflection, otherwise falls back to commit()
    private static class EditorApplier {
        /**
         * Resolved once when the nested class is first used, then reused for every save.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                // The null parameter-types array means a no-argument method is looked up.
                return SharedPreferences.Editor.class.getMethod("apply", (Class[]) null);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply() writes to memory at once and saves to disk in the background,
                    // returning without waiting.
                    applyMethod.invoke(editor, (Object[]) null);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                AppLogger.d(e.getMessage());
            }

            // Reached when apply() is missing or its reflective call threw; commit() writes
            // synchronously.
            editor.commit();
        }
    }
}
