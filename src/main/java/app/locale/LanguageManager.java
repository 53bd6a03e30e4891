package app.locale;

import android.content.Context;

import com.lantavo.intlapp.manager.CacheManager;

import java.util.Locale;

import locale.LanguageConfig;

/**
 * UI text from the language pack of the current language (see {@link LanguageConfig}).
 * Templates take their arguments in "%@" placeholders, filled in order.
 */
public final class LanguageManager {
    public static final String DEFAULT_LANGUAGE = LanguageConfig.DEFAULT_LANG;
    public static final String PLACEHOLDER = "%@";

    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param languages the languages offered besides the default; on the first start the device's
     *                  language is taken when it is one of them
     */
    public static void init(Context context, String... languages) {
        LanguageConfig.init(context);
        // The pack checks keep their timestamps in CacheManager.
        CacheManager.init(context);
        if (!LanguageConfig.hasSavedLanguage() && languages != null) {
            Locale locale = Locale.getDefault();
            String device = locale.getLanguage() + "_" + locale.getCountry();
            for (String language : languages) {
                if (language.equals(device)) {
                    LanguageConfig.setLanguageName(language);
                    break;
                }
            }
        }
    }

    /** Drops the loaded language state; the next lookup reads the current pack again. */
    public void reset() {
        LanguageConfig.reset();
    }

    /** The text of key, or null when the pack has none. */
    public static String getString(String key) {
        return LanguageConfig.getString(key);
    }

    public static String formatString(String template, Object... args) {
        if (template == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int argIndex = 0;
        int at;
        while ((at = template.indexOf(PLACEHOLDER, start)) >= 0) {
            sb.append(template, start, at);
            if (args != null && argIndex < args.length) {
                sb.append(args[argIndex++]);
            } else {
                sb.append(PLACEHOLDER);
            }
            start = at + PLACEHOLDER.length();
        }
        sb.append(template.substring(start));
        return sb.toString();
    }

    public static String format(String template, Object... args) {
        return formatString(template, args);
    }

    public static String getLanguageName() {
        return LanguageConfig.getLanguageName();
    }

    public static String getLanguage() {
        return LanguageConfig.getLanguageName();
    }

    /**
     * When the bundled pack of the current language is newer than the pack file in use, the file
     * is set aside and the bundled pack is used.
     */
    public static void checkDefaultLanguageVersion() {
        String lang = LanguageConfig.getLanguageName();
        if (LanguageConfig.getLanguageFile(lang) == null) {
            return;
        }
        String fileVersion = LanguageConfig.getVersionFromJson(lang);
        String bundledVersion = LanguageConfig.getBundledVersion(lang);
        if (bundledVersion != null && compareVersions(bundledVersion, fileVersion) > 0) {
            LanguageConfig.updateLanguageFile(lang, null);
        }
    }

    /** The version of the pack of the current language in use, or null when none is known. */
    public String getCurrentVersion() {
        return LanguageConfig.getVersionFromJson(LanguageConfig.getLanguageName());
    }

    /** Reads the current pack now, so the first screens find their text loaded. */
    public static void loadLanguageMap() {
        LanguageConfig.getStrings();
    }

    private static int compareVersions(String a, String b) {
        if (b == null) {
            return 1;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x.trim()), Long.parseLong(y.trim()));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
