package com.lantavo.en.latam.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Density helpers: dp to px, a zero check for amounts, text that shrinks to fit.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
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

    /** Whether an amount is zero, to the cent. */
    public static boolean isZero(double value) {
        return Math.abs(value) < 0.005d;
    }

    /** Lets the text shrink between the given sizes (sp) to fit its view. */
    public static void setAutoSize(TextView textView, int minSp, int maxSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSp, maxSp, 1,
            TypedValue.COMPLEX_UNIT_SP);
    }
}
