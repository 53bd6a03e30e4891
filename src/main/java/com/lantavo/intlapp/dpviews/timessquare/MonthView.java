package com.lantavo.intlapp.dpviews.timessquare;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The calendar's month helpers: the weekday header row and the text direction of a locale.
 */
public class MonthView {

    /**
     * Writes the seven weekday names into the header row's cells, starting at firstDayOfWeek
     * (reversed for a right-to-left locale). today is put back as it was.
     */
    public static void d(DateFormat weekdayNameFormat, Calendar today, boolean isRtl, int firstDayOfWeek, CalendarRowView headerRow) {
        int originalDayOfWeek = today.get(Calendar.DAY_OF_WEEK);
        for (int offset = 0; offset < 7 && offset < headerRow.getChildCount(); offset++) {
            int day = (firstDayOfWeek - 1 + (isRtl ? 6 - offset : offset)) % 7 + 1;
            today.set(Calendar.DAY_OF_WEEK, day);
            View cell = headerRow.getChildAt(offset);
            if (cell instanceof TextView) {
                ((TextView) cell).setText(weekdayNameFormat.format(today.getTime()));
            }
        }
        today.set(Calendar.DAY_OF_WEEK, originalDayOfWeek);
    }

    /** Whether the locale is written right to left. */
    public static boolean f(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }
}
