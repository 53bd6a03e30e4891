package app.font;

import android.graphics.Typeface;

/**
 * A request for a typeface: the base typeface, and a font id that applies only while the given
 * language is the current one (-1: none).
 */
public class FontRequest {

    private final Typeface typeface;
    private final String language;
    private final int fontId;

    public FontRequest(Typeface typeface, String language, int fontId) {
        this.typeface = typeface;
        this.language = language;
        this.fontId = fontId;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getLanguage() {
        return language;
    }

    public int getFontId() {
        return fontId;
    }
}
