package fonts;

import android.graphics.Typeface;

import app.font.FontManager;

/**
 * The app's typefaces: the primary (regular) and secondary (bold) fonts the app sets at start,
 * and typefaces by font id through {@link FontManager}.
 */
public final class FontUtils {

    /** The regular font; the platform default until the app sets it. */
    public static Typeface primaryFont;
    /** The bold font; the platform bold until the app sets it. */
    public static Typeface secondaryFont;

    private FontUtils() {
    }

    /** The typeface for a font id (0 = the app's default font) in the given Typeface style. */
    public static Typeface resolveTypeface(int fontId, int style) {
        Typeface typeface = FontManager.getInstance().getProvider().loadTypeface(fontId, style);
        return typeface != null ? typeface : Typeface.defaultFromStyle(style);
    }

    /** The family name behind a font id, for logs. */
    public static String fontName(int fontId) {
        switch (fontId) {
            case 1:
                return "Arial";
            case 2:
                return "GothamSSm";
            case 3:
                return "System";
            case 4:
            case 13:
                return "MarkForMC";
            case 5:
            case 6:
            case 7:
            case 8:
            case 14:
            case 15:
                return "OpenSans";
            case 10:
            case 11:
            case 16:
                return "Lato";
            default:
                return "Montserrat";
        }
    }

    public static Typeface getTypeface() {
        return getRegularTypeface();
    }

    public static Typeface getRegularTypeface() {
        return primaryFont != null ? primaryFont : Typeface.DEFAULT;
    }

    public static Typeface getDefaultTypeface() {
        return getRegularTypeface();
    }

    public static Typeface getNormalTypeface() {
        return getRegularTypeface();
    }

    public static Typeface getBoldTypeface() {
        return secondaryFont != null ? secondaryFont : Typeface.DEFAULT_BOLD;
    }

    public static Typeface getEmphasisTypeface() {
        return getBoldTypeface();
    }

    public static Typeface getTitleTypeface() {
        return getBoldTypeface();
    }
}
