package com.lantavo.en.latam.config;

import app.locale.LanguageManager;

/**
 * The language code of the app's current language.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static String getLanguage() {
        return LanguageManager.getLanguage();
    }
}
