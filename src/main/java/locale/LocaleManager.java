package locale;

import app.locale.LanguageManager;

/** The current language and its pack texts; the same pack as {@link LanguageManager}. */
public final class LocaleManager {
    private LocaleManager() {
    }

    public static String getLanguage() {
        return LanguageManager.getLanguage();
    }

    public static String getLanguageName() {
        return LanguageManager.getLanguageName();
    }

    public static String getString(String key) {
        return LanguageManager.getString(key);
    }
}
