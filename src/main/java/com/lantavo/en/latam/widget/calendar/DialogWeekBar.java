/*
 * Builds a weekday label row like the other week bar, but from its own layout and with no
 * background color. It inflates the layout into itself with 20dp side padding. When the week start
 * changes it relabels each child TextView from localized keys, and it moves the selected state to
 * the chosen date's label.
 */
package com.lantavo.en.latam.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

import app.locale.LanguageManager;

public class DialogWeekBar extends WeekBar {

    /**
     * Index of the label last marked selected; it is 0 until the first selection.
     */
    private int mPreSelectedIndex;

    public DialogWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_dialog_week_bar, this, true);
        int padding = dipToPx(context, 20);
        setPadding(padding, 0, padding, 0);
    }

    private static int dipToPx(Context context, float dpValue) {
        return (int) (0.5f + dpValue * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isSClick) {
        // Clears the previous label before selecting the new one, so only one label stays
        // selected.
        getChildAt(mPreSelectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        mPreSelectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setText(getWeekString(i, weekStart));
        }
    }

    /**
     * weekStart 1 maps positions straight onto the Sunday-first array, and the other cases rotate
     * it by one. For example, weekStart 3 puts Week_Saturday at position 0 and Week_Friday at
     * position 6.
     */
    private String getWeekString(final int weekPosition, int weekStart) {
        String[] week = {"Week_Sunday", "Week_Monday", "Week_Tuesday", "Week_Wednesday", "Week_Thursday",
                "Week_Friday", "Week_Saturday"};
        if (weekStart == 1) {
            return LanguageManager.getString(week[weekPosition]);
        } else if (weekStart == 2) {
            // 周一
            return LanguageManager.getString(week[weekPosition == 6 ? 0 : weekPosition + 1]);
        } else {
            // 周六
            return LanguageManager.getString(week[weekPosition == 0 ? 6 : weekPosition - 1]);
        }
    }
}
