// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: date arithmetic for the
// month grids. weekStart: 1 = Sunday, 2 = Monday, 7 = Saturday.
package com.haibin.calendarview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** 0 = Sunday ... 6 = Saturday. */
    static int getDayOfWeek(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** How many days of the previous month come before the 1st in a grid. */
    static int getMonthViewStartDiff(int year, int month, int weekStart) {
        int week = getDayOfWeek(year, month, 1);
        if (weekStart == 1) {
            return week;
        }
        if (weekStart == 2) {
            return week == 0 ? 6 : week - 1;
        }
        return week == 6 ? 0 : week + 1;
    }

    /** The row (1-based) of the month grid the day falls in. */
    public static int getWeekFromDayInMonth(Calendar calendar, int weekStart) {
        int diff = getMonthViewStartDiff(calendar.getYear(), calendar.getMonth(), weekStart);
        return (calendar.getDay() + diff - 1) / 7 + 1;
    }

    static int getMonthViewLineCount(int year, int month, int weekStart, int mode) {
        if (mode == CalendarViewDelegate.MODE_ALL_MONTH) {
            return 6;
        }
        int diff = getMonthViewStartDiff(year, month, weekStart);
        return (diff + getMonthDaysCount(year, month) + 6) / 7;
    }

    /** The days of a month grid, with the trailing days of the month before and leading days of the one after. */
    static List<Calendar> initCalendarForMonthView(int year, int month, Calendar currentDate, int weekStart, int lines) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -getMonthViewStartDiff(year, month, weekStart));
        List<Calendar> items = new ArrayList<>(lines * 7);
        for (int i = 0; i < lines * 7; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            day.setWeekend(day.getWeek() == 0 || day.getWeek() == 6);
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            day.setCurrentDay(day.equals(currentDate));
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    static boolean isCalendarInRange(Calendar calendar, CalendarViewDelegate delegate) {
        return calendar.compareTo(delegate.getMinRangeCalendar()) >= 0
                && calendar.compareTo(delegate.getMaxRangeCalendar()) <= 0;
    }
}
