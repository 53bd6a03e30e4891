/*
 * Maps integer font-family codes and a Typeface style to bundled asset font files or to the system
 * default. It loads each file through the FS asset wrapper using the application context and logs
 * the result. The other helpers turn a Typeface and style into a StyledFontRequest keyed by an id
 * from the FontManager singleton. They then ask that manager, or its provider, for the final
 * Typeface. symbolReplacements is an ordered table of marker patterns and the symbols that replace
 * them.
 */
package com.lantavo.intlapp.utils.font;

import logging.Logger;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.lantavo.intlapp.utils.AppContextHolder;
import com.fullstory.FS;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;

import app.font.FontManager;
import app.font.StyledFontRequest;
import app.font.WeightedFontRequest;

public class Fonts {

    /**
     * Keys are written as regular-expression patterns, which is why the braces are escaped; the
     * LinkedHashMap keeps the insertion order below when the entries are iterated.
     */
    public static final LinkedHashMap<String, String> symbolReplacements = new LinkedHashMap<>();

    static {
        symbolReplacements.put("®", "®");// REGISTERED SIGN = \u00AE
        symbolReplacements.put("\\{MD\\}", "ᴹᴰ");// MODIFIER LETTER CAPITAL M, D = \u1D39\u1D30
        symbolReplacements.put("\\{TM\\}", "™");// TRADE MARK SIGN = \u2122
        symbolReplacements.put("\\{SM\\}", "℠");// SERVICE MARK SIGN = \u2120
        symbolReplacements.put("\\{MC\\}", "🆪");// RAISED MC SIGN = U+1F16A
    }

    /**
     * Creates the typeface for the given font family; family 3 uses the system default typeface.
     */
    @NonNull
    public static Typeface createTypeface(int typeAsset, int style) {
        // Only an exact BOLD counts here. BOLD_ITALIC (3) gives isBold false and is not ITALIC
        // either, so families 10 and 4 fall through to their regular file, and 1, 2 and the
        // default branch fall through to their light file.
        boolean isBold = style == Typeface.BOLD;
        Typeface typeface = null;
        String fontsPath = null;
        // Families 11, 16, 5 to 8, 13, 14 and 15 name one file each and ignore style; any code not
        // listed lands in the default branch.
        switch (typeAsset) {
            case 10: {
                if (style == Typeface.ITALIC) {
                    fontsPath = "fonts/Lato-Italic.ttf";
                } else if (isBold) {
                    fontsPath = "fonts/Lato-Bold.ttf";
                } else {
                    fontsPath = "fonts/Lato-Regular.ttf";
                }
                break;
            }
            case 11: {
                fontsPath = "fonts/Lato-Black.ttf";
                break;
            }
            case 16: {
                fontsPath = "fonts/Lato-MediumItalic.ttf";
                break;
            }
            case 5: {
                fontsPath = "fonts/OpenSans-Regular.ttf";
                break;
            }
            case 6: {
                fontsPath = "fonts/OpenSans-SemiBold.ttf";
                break;
            }
            case 7: {
                fontsPath = "fonts/OpenSans-ExtraBold.ttf";
                break;
            }
            case 8: {
                fontsPath = "fonts/OpenSans-Bold.ttf";
                break;
            }
            case 14: {
                fontsPath = "fonts/OpenSans-Italic.ttf";
                break;
            }
            case 15: {
                fontsPath = "fonts/OpenSans-Bold-Italic.ttf";
                break;
            }
            case 3: {
                typeface = Typeface.defaultFromStyle(style);
                break;
            }
            case 4: {
                if (style == Typeface.ITALIC) {
                    fontsPath = "fonts/MarkForMC-It.ttf";
                } else if (isBold) {
                    fontsPath = "fonts/MarkForMC-Bold.ttf";
                } else {
                    fontsPath = "fonts/MarkForMC.ttf";
                }
                break;
            }
            case 13: {
                fontsPath = "fonts/MarkForMC-Med.ttf";
                break;
            }
            case 1: {
                if (isBold) {
                    fontsPath = "fonts/Arial_Bld.ttf";
                } else {
                    fontsPath = "fonts/Arial_Lgt.ttf";
                }
                break;
            }
            case 2: {
                if (isBold) {
                    fontsPath = "fonts/GothamSSmBold.otf";
                } else {
                    fontsPath = "fonts/GothamSSmLight.otf";
                }
                break;
            }
            default: {
                if (isBold) {
                    fontsPath = "fonts/Montserrat-Bold.otf";
                } else {
                    fontsPath = "fonts/Montserrat-Light.otf";
                }
            }
        }

        // Only family 3 fills typeface inside the switch; every other branch sets fontsPath, and
        // that path is loaded from the app's assets.
        if (typeface == null) {
            typeface = FS.typefaceCreateFromAsset(AppContextHolder.getContext().getAssets(), fontsPath);
        }

        // fontsPath is still null for family 3, so it is relabelled here only for the log line
        // below.
        if (typeAsset == 3) {
            fontsPath = "System";
        }

        Logger.logf("create new fontsInfo: %s, tfStyle:%s", new FontsInfo(fontsPath, typeface), typeface.getStyle());
        return typeface;
    }

    /**
     * Wraps the typeface with its font id, then lets the manager's provider pick the final
     * Typeface for that request.
     */
    public static Typeface resolveTypeface(Typeface typeface, int style) {
        return FontManager.getInstance()
                .getProvider()
                .getTypeface(wrapTypeface(typeface, style));
    }

    /**
     * Unlike resolveTypeface, this method and defaultTypeface ask FontManager itself rather than
     * its provider.
     */
    public static Typeface defaultBoldTypeface() {
        return FontManager.getInstance().getTypeface(wrapTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD));
    }

    public static Typeface defaultTypeface() {
        return FontManager.getInstance().getTypeface(wrapTypeface(Typeface.DEFAULT, Typeface.NORMAL));
    }

    /**
     * Takes a font id directly, skips the wrap step, and has the provider load the matching
     * typeface.
     */
    public static Typeface getTypefaceByStyle(int key, int style) {
        return FontManager.getInstance().getProvider().loadTypeface(key, style);
    }

    /**
     * The manager supplies the id for the typeface and style pair; the returned request carries
     * that id and the typeface but not the style.
     */
    public static StyledFontRequest wrapTypeface(Typeface typeface, int style) {
        int key = FontManager.getInstance()
                .getFontId(new WeightedFontRequest(typeface, style));

        return new StyledFontRequest(key, typeface);
    }

    /**
     * SOURCE retention drops this marker at compile time, so it cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewTypeface {
    }

    /**
     * Holds a path and a typeface only so that createTypeface can log them together through
     * toString.
     */
    public static class FontsInfo {
        private String path;
        private Typeface typeface;

        public FontsInfo(String path, Typeface typeface) {
            this.path = path;
            this.typeface = typeface;
        }

        @Override
        public String toString() {
            return "FontsInfo{" +
                    "path='" + path + '\'' +
                    ", typeface=" + typeface +
                    '}';
        }
    }
}
