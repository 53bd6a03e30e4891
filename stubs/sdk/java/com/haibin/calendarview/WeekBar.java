// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: the row of weekday names
// above the month. Subclasses inflate their own row (one child per weekday) and are told when the
// selected day or the first day of the week changes.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    private static final String[] NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    CalendarViewDelegate mDelegate;

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            for (int i = 0; i < 7; i++) {
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    void setup(CalendarViewDelegate delegate) {
        this.mDelegate = delegate;
        onWeekStartChange(delegate.getWeekStart());
    }

    /** A day was selected (isClick: by a tap). */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
        if (getClass() != WeekBar.class) {
            return;
        }
        int start = weekStart == 1 ? 0 : weekStart == 2 ? 1 : 6;
        for (int i = 0; i < getChildCount() && i < 7; i++) {
            ((TextView) getChildAt(i)).setText(NAMES[(start + i) % 7]);
        }
    }

    /** The column (0-6) of the day in a row that starts on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = CalendarUtil.getDayOfWeek(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (weekStart == 1) {
            return week;
        }
        if (weekStart == 2) {
            return week == 0 ? 6 : week - 1;
        }
        return week == 6 ? 0 : week + 1;
    }
}
