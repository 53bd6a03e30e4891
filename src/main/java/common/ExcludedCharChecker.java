package common;

import com.lantavo.en.latam.entity.Constants;

/** Checks and strips the characters the app does not accept (Constants.EXCLUDE_SPECIAL_CHARS), and small text joins. */
public final class ExcludedCharChecker {

    private ExcludedCharChecker() {
    }

    /** Whether text holds any of the given characters (or strings). */
    public static boolean containsAny(String text, String[] chars) {
        if (text == null || chars == null) {
            return false;
        }
        for (String c : chars) {
            if (c != null && !c.isEmpty() && text.contains(c)) {
                return true;
            }
        }
        return false;
    }

    /** The text without the excluded characters; null gives "". */
    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        for (String c : Constants.EXCLUDE_SPECIAL_CHARS) {
            result = result.replace(c, "");
        }
        return result;
    }

    /** Appends value, after separator when sb already holds text; an empty value is skipped. */
    public static void appendWithSeparator(StringBuilder sb, String separator, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(separator);
        }
        sb.append(value);
    }

    /** 5 gives "05", 12 gives "12". */
    public static String padZero(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
