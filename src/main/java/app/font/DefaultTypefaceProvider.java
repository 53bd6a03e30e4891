/*
 * Creates typefaces from a weight and a style through Fonts and caches each result under a
 * "weight_style" key. A request's font id can take the place of its weight, but only when the
 * request names a language that the current LanguageManager language name contains. loadTypeface
 * is synchronized and is where cache lookup and creation meet; getTypeface and getFontId resolve
 * requests into its arguments.
 */
package app.font;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import app.locale.LanguageManager;
import com.lantavo.intlapp.utils.font.Fonts;

import java.util.Objects;

public class DefaultTypefaceProvider implements TypefaceProvider {

    private ArrayMap<String, Typeface> cache;

    private Typeface createTypeface(int weight, int style) {
        try {
            Typeface typeface = createBaseTypeface(weight, style);
            putCachedTypeface(typeface, weight, style);
            return typeface;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Typeface getTypeface(StyledFontRequest request) {
        if (request == null || request.getTypeface() == null) {
            // Requests with no typeface get the platform default without touching the cache.
            return Typeface.DEFAULT;
        }
        int weight = getFontIdFor(request);
        // A matching font id is passed in the weight slot; otherwise the request's weight is used,
        // with the style taken from its typeface.
        return loadTypeface(weight == -1 ? request.getWeight() : weight, request.getTypeface().getStyle());
    }

    @Override
    public int getFontId(WeightedFontRequest request) {
        int fontId = getFontIdFor(request);
        if (fontId != -1) {
            return fontId;
        }
        // No usable font id maps to 0 rather than -1.
        return 0;
    }

    @Override
    public final synchronized Typeface loadTypeface(int weight, int style) {

        Typeface typeface = getCachedTypeface(weight, style);
        if (typeface == null) {
            typeface = createTypeface(weight, style);
        }
        return typeface;
    }

    @NonNull
    protected Typeface createBaseTypeface(int weight, int style) {
        return Fonts.createTypeface(weight, style);
    }

    public final boolean matchesCurrentFont(String locale) {
        // A language name of "en_US" matches the locale "en" through contains; a null language
        // name never matches.
        return (LanguageManager.getLanguageName() != null
                && (LanguageManager.getLanguageName().contains(locale)
                    || Objects.equals(LanguageManager.getLanguageName(), locale)));
    }

    public final int getFontIdFor(FontRequest request) {
        if (request != null) {
            String locale = request.getLanguage();
            int fontId = request.getFontId();
            if (!TextUtils.isEmpty(locale) && fontId != -1 && matchesCurrentFont(locale)) {
                return fontId;
            }
        }
        return -1;
    }

    public final String cacheKey(int weight, int style) {
        // Weight 700 and style 1 give the key "700_1".
        return String.format("%s_%s", weight, style);
    }

    public final Typeface getCachedTypeface(int weight, int style) {
        if (cache != null) {
            return cache.get(cacheKey(weight, style));
        }
        return null;
    }

    public final void putCachedTypeface(Typeface typeface, int weight, int style) {
        if (cache == null) {
            cache = new ArrayMap<String, Typeface>();
        }
        cache.put(cacheKey(weight, style), typeface);
    }


}
