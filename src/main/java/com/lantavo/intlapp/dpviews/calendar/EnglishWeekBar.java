/*
 * Shows a week header of one-letter day names for the com.haibin.calendarview calendar, inflated
 * from a layout into this bar. Letters are relabeled when the week start changes, and the child
 * for the selected date is marked selected.
 */
package com.lantavo.intlapp.dpviews.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lantavo.intlapp.dpviews.LayoutIds;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

/**
 * 英文周历
 */

public class EnglishWeekBar extends WeekBar {
    private int selectedIndex;

    public EnglishWeekBar(Context context) {
        super(context);
        // onWeekStartChange casts the children attached here to TextView, and getWeekString treats
        // their indexes as columns 0 to 6.
        LayoutInflater.from(context).inflate(LayoutIds.english_week_bar, this, true);
        int padding = dipToPx(context, 20);
        setPadding(padding, 0, padding, 0);
    }

    private static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel; for example, 17 dp at
        // density 1.5 gives 25.5 + 0.5 = 26.
        return (int) (dp * scale + 0.5f);
    }

    // weekStart: 1 = 周日开始, 2 = 周一开始, 其他 = 周六开始
    private String getWeekString(int index, int weekStart) {
        String[] weeks = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        if (weekStart == 1) {
            return weeks[index];
        } else if (weekStart == 2) {
            // A Monday start shifts every column by one: index 0 gives weeks[1] "M", and index 6
            // wraps to weeks[0] "S".
            return weeks[index == 6 ? 0 : index + 1];
        } else {
            // Any other start value maps index 0 to weeks[6] and index 1 to weeks[0], so the first
            // two columns both read "S".
            return weeks[index == 0 ? 6 : index - 1];
        }
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // Clears the previous column first. selectedIndex starts at 0, so the first call clears
        // child 0.
        getChildAt(selectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) (getChildAt(i))).setText(getWeekString(i, weekStart));
        }
    }

}
