package localization;

import app.locale.LanguageManager;

/** Language-pack lookups; the same pack as {@link LanguageManager}. */
public final class LanguageManager2 {
    private LanguageManager2() {
    }

    public static String getString(String key) {
        return LanguageManager.getString(key);
    }
}
