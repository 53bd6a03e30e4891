// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: the container around a
// CalendarView and the content below it. It keeps the row of the selected day; it does not fold the
// month down to a week.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private int selectedPosition;
    private int selectedWeek = 1;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The selected day is the position-th cell of the month grid. */
    public final void updateSelectPosition(int selectPosition) {
        selectedPosition = selectPosition;
        selectedWeek = selectPosition / 7 + 1;
    }

    /** The selected day is in the week-th row of the month grid. */
    public final void updateSelectWeek(int week) {
        selectedWeek = week;
    }

    public int getSelectedWeek() {
        return selectedWeek;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
