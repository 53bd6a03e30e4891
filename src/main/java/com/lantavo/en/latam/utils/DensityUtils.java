package com.lantavo.en.latam.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Density helpers: dp to px, a zero check for amounts, text that shrinks to fit; and the
 * language-pack text helpers callers reach through this name ("%@" placeholders, e-mail check).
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

    /** A date starting yyyy-MM-dd, shown as day, month name and year (LacUtils.formatDateDayMonthYear). */
    public static String formatDate(String date, Context context) {
        return LacUtils.formatDateDayMonthYear(date, context);
    }

    /** The template with its first "%@" replaced by the value (null: ""). */
    public static String formatOne(String template, String value) {
        if (template == null) {
            return "";
        }
        int index = template.indexOf("%@");
        if (index < 0) {
            return template;
        }
        return template.substring(0, index) + (value == null ? "" : value) + template.substring(index + 2);
    }

    /** The template with each "%@" replaced, in order, by the values. */
    public static String formatAll(String template, String[] values) {
        String text = template == null ? "" : template;
        if (values != null) {
            for (String value : values) {
                text = formatOne(text, value);
            }
        }
        return text;
    }

    /** Whether the text is an e-mail address. */
    public static boolean isEmailValid(String email, boolean isEmail) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The value made safe to send as a request parameter: line breaks taken out. */
    public static String encode(String value) {
        return value == null ? null : value.replace("\r", "").replace("\n", "");
    }
}
