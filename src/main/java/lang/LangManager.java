package lang;

import app.locale.LanguageManager;

/** Language-pack lookups; the same pack as {@link LanguageManager}. */
public final class LangManager {
    private LangManager() {
    }

    public static String getString(String key) {
        return LanguageManager.getString(key);
    }
}
