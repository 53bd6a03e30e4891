package com.lantavo.intlapp.utils.language;

import android.text.TextUtils;
import android.widget.TextView;

import app.locale.LanguageManager;
import locale.LanguageConfig;

/**
 * Language-pack lookups for views; the same pack as {@link LanguageManager}.
 */
public final class LanguageUtils {
    public static final String DEFAULT_LANGUAGE = LanguageConfig.DEFAULT_LANG;

    private LanguageUtils() {
    }

    public static String getString(String key) {
        return LanguageManager.getString(key);
    }

    public static String translate(String key) {
        return LanguageManager.getString(key);
    }

    public static String t(String key) {
        return LanguageManager.getString(key);
    }

    public static String getText(String key) {
        return LanguageManager.getString(key);
    }

    public static String getCurrentLanguage() {
        return LanguageManager.getLanguageName();
    }

    /** Sets the text of each view to the text of the key at the same index. */
    public static void setTexts(TextView[] views, String[] keys) {
        for (int i = 0; i < views.length && i < keys.length; i++) {
            if (views[i] != null && !TextUtils.isEmpty(keys[i])) {
                views[i].setText(getString(keys[i]));
            }
        }
    }

    /** Sets the hint of each view to the text of the key at the same index. */
    public static void setHints(TextView[] views, String[] keys) {
        for (int i = 0; i < views.length && i < keys.length; i++) {
            if (views[i] != null && !TextUtils.isEmpty(keys[i])) {
                views[i].setHint(getString(keys[i]));
            }
        }
    }
}
