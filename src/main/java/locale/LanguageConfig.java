package locale;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The current language and its language pack.
 * <p>
 * A pack is one JSON object: key -> text, plus the field {@link #VERSION_FIELD} with the pack's
 * version. The pack of a language is read from the file set by {@link #updateLanguageFile} or
 * {@link #updateLanguage}; without one, from the bundled {@code assets/language/<lang>.json}; and
 * failing that, from the bundled default {@code assets/language/en_US.json}.
 */
public final class LanguageConfig {
    public static final String DEFAULT_LANG = "en_US";
    public static final String VERSION_FIELD = "version";
    public static final String ASSET_DIR = "language/";

    private static final String PREFS = "language_config";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_FILE = "file_";

    private static Context context;
    private static String languageName;
    private static Map<String, String> strings;

    private LanguageConfig() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean hasSavedLanguage() {
        return prefs() != null && prefs().contains(KEY_LANGUAGE);
    }

    public static synchronized String getLanguageName() {
        if (languageName == null) {
            SharedPreferences prefs = prefs();
            languageName = prefs != null ? prefs.getString(KEY_LANGUAGE, DEFAULT_LANG) : DEFAULT_LANG;
        }
        return languageName;
    }

    /** Makes lang the current language and drops the loaded strings, so they are read again. */
    public static synchronized void setLanguageName(String lang) {
        languageName = lang;
        strings = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_LANGUAGE, lang).apply();
        }
    }

    /** The version field of the pack that lang would load, or null when it has none. */
    public static String getVersionFromJson(String lang) {
        JSONObject json = readPack(lang);
        if (json == null || json.isNull(VERSION_FIELD)) {
            return null;
        }
        return json.optString(VERSION_FIELD, null);
    }

    /** The version field of the bundled pack of lang, or null when none is bundled. */
    public static String getBundledVersion(String lang) {
        JSONObject json = parse(readAsset(ASSET_DIR + lang + ".json"));
        if (json == null || json.isNull(VERSION_FIELD)) {
            return null;
        }
        return json.optString(VERSION_FIELD, null);
    }

    /** A downloaded pack for lang: it is kept in the app's files and becomes the current pack. */
    public static synchronized void updateLanguage(String lang, String json) {
        if (lang == null || json == null || context == null) {
            return;
        }
        File file = new File(new File(context.getFilesDir(), "language"), lang + ".json");
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            try {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        updateLanguageFile(lang, file.getAbsolutePath());
    }

    /** Points lang at the pack in path and makes lang the current language. */
    public static synchronized void updateLanguageFile(String lang, String path) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            if (path != null) {
                prefs.edit().putString(KEY_FILE + lang, path).apply();
            } else {
                prefs.edit().remove(KEY_FILE + lang).apply();
            }
        }
        setLanguageName(lang);
    }

    /** The pack file set for lang, or null when none is set. */
    public static File getLanguageFile(String lang) {
        SharedPreferences prefs = prefs();
        String path = prefs != null ? prefs.getString(KEY_FILE + lang, null) : null;
        return path != null ? new File(path) : null;
    }

    /** The text of key in the current pack, or null when the pack has no such key. */
    public static String getString(String key) {
        if (key == null) {
            return null;
        }
        return getStrings().get(key);
    }

    public static synchronized Map<String, String> getStrings() {
        if (strings == null) {
            strings = toMap(readPack(getLanguageName()));
        }
        return strings;
    }

    /** Drops the loaded strings; the next lookup reads the current pack again. */
    public static synchronized void reset() {
        strings = null;
        languageName = null;
    }

    static JSONObject readPack(String lang) {
        File file = getLanguageFile(lang);
        if (file != null && file.isFile()) {
            JSONObject json = parse(readFile(file));
            if (json != null) {
                return json;
            }
        }
        JSONObject json = parse(readAsset(ASSET_DIR + lang + ".json"));
        if (json == null && !DEFAULT_LANG.equals(lang)) {
            json = parse(readAsset(ASSET_DIR + DEFAULT_LANG + ".json"));
        }
        return json;
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!VERSION_FIELD.equals(key) && !json.isNull(key)) {
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    private static JSONObject parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readFile(File file) {
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAsset(String name) {
        if (context == null) {
            return null;
        }
        try {
            return readStream(context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }

    private static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static SharedPreferences prefs() {
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
