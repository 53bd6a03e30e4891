package com.lantavo.en.latam.config;

import app.api.AppDirectories;
import app.locale.LanguageManager;

/** App-wide settings of the older screens. */
public class AppConfig {
    /** The folder for cached files; it ends with "/". */
    public static final String CACHE_PATH = AppDirectories.rootDir;

    /** Whether the user agreed to the privacy policy; null until asked. */
    public static Boolean privacyAgreed;

    /** Locally stored lists are kept per language; this is the key of the current one. */
    public static String getQueryKey() {
        return LanguageManager.getLanguage();
    }
}
