/*
 * Header row of weekday labels for the calendar view: it inflates its layout, labels each child of
 * ll_week with an upper-cased localized day name rotated to the current week start, and marks the
 * column of the selected date as selected.
 */
package com.lantavo.en.latam.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

import app.locale.LanguageManager;

public class AppCalendarWeekBar extends WeekBar {

    private final LinearLayout mLlWeek;
    private int mPreSelectedIndex;

    public AppCalendarWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.app_calendar_week_bar, this, true);
        int padding = dipToPx(context, 20);
        setPadding(padding, 0, padding, 0);
        mLlWeek = findViewById(R.id.ll_week);
    }

    /**
     * dp转px
     */
    private static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 20dp at density 2.75 is 55.5, giving 55.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        // getWeekString indexes a seven-entry array, so the row can hold at most seven labels.
        for (int i = 0; i < mLlWeek.getChildCount(); i++) {
            getWeekAt(i).setText(getWeekString(i, weekStart));
        }
    }

    private String getWeekString(int weekDay, int weekStart) {
        String[] weekDays;
        weekDays = new String[]{
                LanguageManager.getString("Week_Sunday").toUpperCase(),
                LanguageManager.getString("Week_Monday").toUpperCase(),
                LanguageManager.getString("Week_Tuesday").toUpperCase(),
                LanguageManager.getString("Week_Wednesday").toUpperCase(),
                LanguageManager.getString("Week_Thursday").toUpperCase(),
                LanguageManager.getString("Week_Friday").toUpperCase(),
                LanguageManager.getString("Week_Saturday").toUpperCase()
        };
        // Week start 1 maps columns straight to Sunday-first names; 2 shifts by one so column 0 is
        // Monday and column 6 Sunday; any other value shifts back so column 0 is Saturday.
        if (weekStart == 1) {
            return weekDays[weekDay];
        } else if (weekStart == 2) {
            return weekDays[(weekDay == 6) ? 0 : weekDay + 1];
        } else {
            return weekDays[weekDay == 0 ? 6 : weekDay - 1];

        }
    }

    public TextView getWeekAt(int i) {
        return (TextView) mLlWeek.getChildAt(i);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // The previous column is cleared before the new one is set; the index starts at 0.
        getWeekAt(mPreSelectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getWeekAt(index).setSelected(true);
        mPreSelectedIndex = index;
    }
}
