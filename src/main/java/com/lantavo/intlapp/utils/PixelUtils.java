/*
 * Converts dp to whole pixels with the context's display metrics and reads screen size and system
 * bar heights from framework resources; the int and double overloads and the dp2px names all go
 * through the float version.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Pixel sizes: dp to px, the screen, the status and navigation bars.
 */
public final class PixelUtils {

    private PixelUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.625
        // gives 26.25, which becomes 26, and 3 dp gives 7.875 + 0.5, so 8.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeightPx(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeightPx(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // An id of 0 means the framework has no such dimen, so the height is reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
