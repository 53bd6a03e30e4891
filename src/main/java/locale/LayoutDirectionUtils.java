/*
 * Forwards to LocaleHelper for text direction and the current locale. It keeps no state and cannot
 * be instantiated, so each call returns exactly what the matching LocaleHelper call returns.
 */
package locale;

import android.content.Context;
import android.widget.TextView;

import com.lantavo.intlapp.utils.language.LocaleHelper;

import java.util.Locale;

/** Text direction by locale; see {@link LocaleHelper}. */
public final class LayoutDirectionUtils {
    private LayoutDirectionUtils() {
    }

    public static void applyDirection(TextView textView, boolean rtl) {
        LocaleHelper.applyTextDirection(textView, rtl);
    }

    public static Locale getLocale(Context context) {
        return LocaleHelper.getCurrentLocale(context);
    }

    public static boolean isRtl(Context context) {
        return LocaleHelper.isRtl(context);
    }
}
