/*
 * Serves language-pack strings to older screens through static calls backed by LanguageConfig, and
 * reports lookup problems to a Listener. init first runs LanguageManager.init, then keeps the
 * context as the Listener only if it implements that interface; otherwise listener stays null and
 * every report is skipped. init and reloadStrings both report a load failure when LanguageConfig
 * holds no strings afterwards. getString reports a null text as not found and an empty text as
 * empty. The lookup aliases all go through getString, so each of them raises the same reports.
 */
package locale;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedList;

import app.locale.LanguageManager;
import data.DataCenter;
import okhttp3.Interceptor;
import parser.LanguageParser;

/**
 * The language-pack lookup of the older screens; the same pack as {@link LanguageManager}.
 */
public final class LocaleStrings {
    public static final String DEFAULT_LANGUAGE = LanguageConfig.DEFAULT_LANG;

    /** Hears about the language pack: missing or empty keys, and packs that fail to load. */
    public interface Listener {
        void onLanguagePackLoadFailed(String errorCode);

        LanguageParser createLanguageParser();

        SparseArray<LinkedList<Interceptor>> createKeyCache();

        void onTranslationEmpty(String lan, String subLan, String verInfo);

        DataCenter.Loader<?> createTranslationLoader();

        void onTranslationNotFound(String lan, String subLan, String verInfo);
    }

    /** Where the packs are kept and which one is current. */
    public static final class Store {
        /** The pack file of language in the app's files; it need not exist. */
        public File findLocalPack(Context context, String language) {
            // A file from LanguageConfig wins. Only when it returns null does the path fall back
            // to files/language/<language>.json; for example, "en" gives files/language/en.json.
            File file = LanguageConfig.getLanguageFile(language);
            if (file != null) {
                return file;
            }
            return new File(new File(context.getFilesDir(), "language"), language + ".json");
        }

        public void setLanguage(String language) {
            LanguageConfig.setLanguageName(language);
        }
    }

    private static final LocaleStrings INSTANCE = new LocaleStrings();
    private static final Store STORE = new Store();
    /**
     * Set only by init, and only when the context given there implements Listener. A later init
     * with a non-Listener context keeps the earlier listener.
     */
    private static Listener listener;

    private LocaleStrings() {
    }

    public static void init(Context context, String... languages) {
        LanguageManager.init(context, languages);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
        // Checked after LanguageManager.init has loaded, so an empty pack at start-up is reported
        // with the current language name passed as the error code.
        if (LanguageConfig.getStrings().isEmpty() && listener != null) {
            listener.onLanguagePackLoadFailed(LanguageConfig.getLanguageName());
        }
    }

    public static LocaleStrings get() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        LanguageConfig.init(context);
    }

    public static Store getStore() {
        return STORE;
    }

    public static void reloadStrings() {
        // Reloads through LanguageConfig.reset, then reports an empty result the same way init
        // does.
        LanguageConfig.reset();
        if (LanguageConfig.getStrings().isEmpty() && listener != null) {
            listener.onLanguagePackLoadFailed(LanguageConfig.getLanguageName());
        }
    }

    public static String getString(String key) {
        String text = LanguageConfig.getString(key);
        // A null key is still looked up above but raises no report. The key goes in the second
        // callback argument, and the version is read for the current language. For example, a key
        // with no entry in the pack returns null after onTranslationNotFound.
        if (listener != null && key != null) {
            String lang = LanguageConfig.getLanguageName();
            if (text == null) {
                listener.onTranslationNotFound(lang, key, LanguageConfig.getVersionFromJson(lang));
            } else if (text.isEmpty()) {
                listener.onTranslationEmpty(lang, key, LanguageConfig.getVersionFromJson(lang));
            }
        }
        return text;
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getText(String key) {
        return getString(key);
    }

    public static String localize(String key) {
        return getString(key);
    }

    public static String format(String template, Object... args) {
        return LanguageManager.formatString(template, args);
    }

    /** The template with its one "%@" filled by value. */
    public static String join(String template, Object value) {
        return LanguageManager.formatString(template, value);
    }

    public static String getLanguage() {
        return LanguageConfig.getLanguageName();
    }

    public static String getCurrentLanguage() {
        return LanguageConfig.getLanguageName();
    }

    /** Sets the text of each view to the text of the key at the same index. */
    public static void setTexts(TextView[] views, String[] keys) {
        // Stops at the shorter array, so extra views or keys are ignored. A null view, or a null
        // or empty key, leaves that view's text as it was.
        for (int i = 0; i < views.length && i < keys.length; i++) {
            if (views[i] != null && !TextUtils.isEmpty(keys[i])) {
                views[i].setText(getString(keys[i]));
            }
        }
    }

    public static void apply(TextView[] views, String[] keys) {
        setTexts(views, keys);
    }
}
