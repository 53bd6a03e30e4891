/*
 * Shows the row of weekday labels above the month grid, with 20dp padding at each side. Each child
 * label is a TextView from the inflated layout. When a date is selected, the label for its weekday
 * is marked selected and the label marked before is cleared. When the week start changes, all
 * labels are rewritten in the new order.
 */
package com.lantavo.en.latam.widget.calendar.fasttrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class FTWeekBar extends WeekBar {
    /**
     * Child index of the label last marked selected; it starts at 0.
     */
    private int mPreSelectedIndex;

    public FTWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_app_week_bar, this, true);
        int padding = dipToPx(context, 20);
        setPadding(padding, 0, padding, 0);
    }

    private static int dipToPx(Context context, float dpSize) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpSize * scale + 0.5f);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // The previous label is cleared before the new one is marked, so at most one label is
        // selected after each call.
        getChildAt(mPreSelectedIndex).setSelected(false);
        int position = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(position).setSelected(true);
        mPreSelectedIndex = position;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setText(getWeekString(i, weekStart));
        }
    }

    /**
     * For example, with weekStart 2, position 0 gives arr[1] "M" and position 6 gives arr[0] "S";
     * with weekStart 7, position 0 gives arr[6] "S".
     */
    private String getWeekString(int i, int weekStart) {
        // 1: week starts on Sunday, 2: on Monday, otherwise on Saturday
        String[] arr = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        if(weekStart == 1) {
            return arr[i];
        } else if(weekStart == 2) {
            return arr[i == 6 ? 0 : i + 1];
        } else {
            return arr[i == 0 ? 6 : i - 1];
        }
    }
}
