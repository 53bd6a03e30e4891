/*
 * Builds a header row of weekday labels by inflating its layout into itself with 20dp side padding
 * and a grey background. When the week start changes it relabels each child TextView with a
 * localized weekday name. On date selection it moves the selected state to the label for that
 * date.
 */
package com.lantavo.en.latam.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

import app.locale.LanguageManager;

public class AppWeekBar extends WeekBar {

    /**
     * Index of the label last marked selected; it is 0 until the first selection and is cleared
     * before the next one.
     */
    private int mPreSelectedIndex;

    public AppWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_app_week_bar, this, true);
        int padding = dipToPx(context, 20);
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey));
    }

    private static int dipToPx(Context context, float dpValue) {
        return (int) (0.5f + dpValue * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isSClick) {
        // Unselects the old label first so that only one label stays selected.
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
     * Maps a column position to a localized weekday key: 1 starts on Sunday, 2 on Monday, anything
     * else on Saturday. With weekStart 2, position 0 gives Week_Monday and position 6 wraps to
     * Week_Sunday.
     */
    private String getWeekString(final int weekPosition, int weekStart) {
        String[] week = {"Week_Sunday", "Week_Monday", "Week_Tuesday", "Week_Wednesday", "Week_Thursday",
                "Week_Friday", "Week_Saturday"};
        if (weekStart == 1) {
            return LanguageManager.getString(week[weekPosition]);
        } else if (weekStart == 2) {
            return LanguageManager.getString(week[weekPosition == 6 ? 0 : weekPosition + 1]);
        } else {
            return LanguageManager.getString(week[weekPosition == 0 ? 6 : weekPosition - 1]);
        }
    }
}
