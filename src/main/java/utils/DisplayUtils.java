/*
 * Converts dp to whole pixels with the system display density.
 */
package utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp to px with the screen's density.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 1.5dp at density
        // 3 gives 4.5, then 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }
}
