/*
 * Custom week-header row that inflates its own day labels with 20dp side padding. It refills the
 * labels with localized day names whenever the first weekday changes, and marks the selected
 * date's weekday label while unmarking the previous one.
 */
package com.lantavo.en.latam.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

import locale.LocaleStrings;

public class DialogWeekBar extends WeekBar {

    private int mPreSelectedIndex;

    public DialogWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_dialog_week_bar, this, true);
        final int padding = dipToPx(context, 20);
        setPadding(padding, 0, padding, 0);
    }

    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to nearest: 20dp at density 2.625 is 52.5, which
        // becomes 53.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private String getWeekString(int position, int weekStart) {
        String[] allWeeks = new String[]{
                "Week_Sunday",
                "Week_Monday",
                "Week_Tuesday",
                "Week_Wednesday",
                "Week_Thursday",
                "Week_Friday",
                "Week_Saturday"
        };
        String week;
        // weekStart 1 starts on Sunday, so position indexes the array directly.
        if (weekStart == 1) {
            week = allWeeks[position];
        } else if (weekStart == 2) {
            // weekStart 2 starts on Monday: position 0 reads Monday and position 6 wraps to
            // Sunday.
            week = allWeeks[position == 6 ? 0 : position + 1];
        } else {
            // Any other weekStart starts on Saturday: position 0 wraps to index 6 and position 1
            // reads Sunday.
            week = allWeeks[position == 0 ? 6 : position - 1];
        }
        return LocaleStrings.getString(week);
    }

    @Override
    protected void onDateSelected(com.haibin.calendarview.Calendar calendar, int weekStart, boolean isClick) {
        // Unmark the old label before marking the new one so at most one label stays selected.
        getChildAt(mPreSelectedIndex).setSelected(false);
        final int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        mPreSelectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        final int weekCount = getChildCount();
        for (int index = 0; index < weekCount; index++) {
            ((TextView) getChildAt(index)).setText(getWeekString(index, weekStart));
        }
    }

}
