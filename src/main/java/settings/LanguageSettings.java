package settings;

import locale.LanguageConfig;

/** The language the user chose in the app, as "language_COUNTRY". */
public final class LanguageSettings {
    private LanguageSettings() {
    }

    public static String getLocalLanguageValue() {
        return LanguageConfig.getLanguageName();
    }
}
