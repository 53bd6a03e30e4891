/*
 * Turns ISO-like date strings into "day month year" text and groups long strings into fixed-size
 * blocks. It also formats numbers with set fraction digits. For dates, formatDateWithResources
 * slices the fixed character positions and loads a month-name string array from app resources by
 * name. parseMonthName then turns the two-digit month into a number, and getMonthName picks the
 * localized name. Language-pack names from LanguageManager take priority over the resource array
 * only when precisely is true. Any parse or lookup failure inside parseMonthName falls back to the
 * raw month digits, so a date always yields some text.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.text.TextUtils;

import app.locale.LanguageManager;
import com.lantavo.intlapp.utils.AppLogger;

import java.text.NumberFormat;
import java.util.Locale;

public class FormatUtils {

    /**
     * Uses blocks of four joined by two spaces, so "12345678" becomes "1234  5678".
     */
    public static String formatGrouped(String str) {
        return groupString(str, 4, "  ");
    }

    // Looks up a localized month name, falling back to the given resource array
    private static String getMonthName(int month, String[] monthsName, boolean precisely, boolean isFull) {
        // When precisely is false the resource array is used directly and LanguageManager is never
        // asked.
        if (precisely) {
            // Full names use keys like "global_month_3", while short names use "month3".
            String monthName = isFull ? LanguageManager.getString("global_month_" + month)
                    : LanguageManager.getString("month" + month);
            // Only short names get a second key prefix to try; full names go straight to the array
            // fallback when missing.
            if (!isFull) {
                if (TextUtils.isEmpty(monthName)) {
                    // Logs at error level when the short-name key is empty, before trying the
                    // alternate prefix.
                    AppLogger.e("month\u8bed\u8a00\u5305Key Prefix\u4e0d\u5b58\u5728\uff0c\u4f7f\u7528Limousine_SearchFlightNO_month");
                    monthName = LanguageManager.getString("Limousine_SearchFlightNO_month" + month);
                } else {
                    AppLogger.e("month\u8bed\u8a00\u5305Key Prefix\u5b58\u5728");
                }
            }
            if (TextUtils.isEmpty(monthName)) {
                // The month is 1-based, so month 3 reads index 2; a value outside 1..12 throws,
                // and parseMonthName's catch turns that into the raw month string.
                return monthsName[month - 1];
            } else {
                return monthName;
            }
        } else {
            return monthsName[month - 1];
        }
    }

    private static String parseMonthName(String monthStr, String[] monthsName, boolean precisely, boolean isFull) {
        String monthName;
        try {
            // A non-numeric month such as "ab" throws here and is returned unchanged by the catch
            // below.
            int month = Integer.parseInt(monthStr);
            monthName = getMonthName(month, monthsName, precisely, isFull);
        } catch (Exception e) {
            monthName = monthStr;
            AppLogger.d(e.getMessage());
        }
        return monthName;
    }

    public static String formatDate(Context context, String packageName, String resKey, String date,
            boolean precisely) {
        return formatDateWithResources(context, packageName, resKey, date, precisely, false);
    }

    public static String formatDateWithResources(Context context, String packageName, String resKey, String date,
            boolean precisely, boolean isFull) {
        // Inputs shorter than 10 characters give an empty string, which guards the fixed substring
        // offsets below.
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return "";
        }
        // Assumes a yyyy?MM?dd layout whatever the separators are, so "2024-03-07" gives year
        // "2024", month "03" and day "07".
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        String[] monthsName;
        try {
            // getIdentifier returns 0 for an unknown array name, and getStringArray(0) then
            // throws, which lands in the catch.
            int resId = context.getResources()
                    .getIdentifier(resKey, "array", packageName);
            monthsName = context.getResources().getStringArray(resId);
        } catch (Exception e) {
            // A 12-slot array keeps monthsName[month - 1] within bounds for months 1 to 12 when no
            // resource array could be loaded.
            monthsName = new String[12];
            AppLogger.d(e.getMessage());
        }
        String monthName = parseMonthName(month, monthsName, precisely, isFull);
        // Produces "07 <month name> 2024" for "2024-03-07", with the day keeping its leading zero.
        return day + ' ' + monthName + ' ' + year;
    }

    public static String formatMonthText(Context context, String packageName, String date, boolean precisely) {
        return formatDate(context, packageName, "month_text", date, precisely);
    }

    public static String formatMonthFull(Context context, String packageName, String date) {
        // Full month names always go through the language-pack lookup first.
        return formatDateWithResources(context, packageName, "month_full", date, true, true);
    }

    @SuppressWarnings("SameParameterValue")
    public static String formatNumber(double number, Locale locale, int maxFractionDigits, int minFractionDigits) {
        // A null locale falls back to the default locale's number format.
        NumberFormat numberFormat = locale == null ? NumberFormat.getInstance() : NumberFormat.getInstance(locale);
        // Setting the minimum before the maximum matters: if min > max, setting the maximum lowers
        // the minimum to match, so max wins.
        numberFormat.setMinimumFractionDigits(minFractionDigits);
        numberFormat.setMaximumFractionDigits(maxFractionDigits);
        return numberFormat.format(number);
    }

    public static String groupString(String str, int interval, String spaceStr) {
        // Null, empty, a non-positive interval or a string shorter than one block is returned as
        // is.
        if (TextUtils.isEmpty(str) || interval < 1 || str.length() < interval) {
            return str;
        }
        try {
            StringBuilder destString = new StringBuilder();
            char[] srcArray = str.toCharArray();
            for (int i = 0; i < srcArray.length; i++) {
                destString.append(srcArray[i]);
                // The separator goes after every full block except at the end; "123456789" with
                // interval 4 and "  " gives "1234  5678  9".
                if ((i + 1) % interval == 0 && i != srcArray.length - 1) {
                    destString.append(spaceStr);
                }
            }
            return destString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
