// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: the settings and
// listeners a calendar view shares with its month views (public, as in the app's fork). Settings come
// from the layout's attributes (month_view, week_view, week_bar_view: class names; calendar_height;
// week_start_with: 1 Sunday, 2 Monday, 7 Saturday; month_view_show_mode: 0 all, 1 only current, 2 fit)
// or from the setters.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.TimeZone;

public final class CalendarViewDelegate {
    public static final int MODE_ALL_MONTH = 0;
    public static final int MODE_ONLY_CURRENT_MONTH = 1;
    public static final int MODE_FIT_MONTH = 2;

    private final Context context;
    Class<?> monthViewClass = DefaultMonthView.class;
    Class<?> weekViewClass;
    Class<?> weekBarClass = WeekBar.class;
    private int weekStart = 1;
    private int monthViewShowMode = MODE_ALL_MONTH;
    private int calendarItemHeight;
    private boolean monthViewScrollable = true;
    private TimeZone timeZone = TimeZone.getDefault();

    private final Calendar minRange = new Calendar();
    private final Calendar maxRange = new Calendar();
    Calendar mSelectedCalendar;

    int curMonthTextColor = 0xFF333333;
    int otherMonthTextColor = 0xFFE1E1E1;
    int curDayTextColor = Color.RED;
    int selectedTextColor = 0xFF111111;
    int schemeTextColor = 0xFF333333;
    int selectedThemeColor = 0x50CFCFCF;
    int schemeThemeColor = 0x50CFCFCF;
    int dayTextSize;
    int lunarTextSize;

    public CalendarView.OnCalendarSelectListener mCalendarSelectListener;
    public CalendarView.OnCalendarInterceptListener mCalendarInterceptListener;
    public CalendarView.OnInnerDateSelectedListener mInnerListener;
    public CalendarView.OnMonthChangeListener mMonthChangeListener;

    CalendarViewDelegate(Context context, AttributeSet attrs) {
        this.context = context;
        calendarItemHeight = CalendarUtil.dipToPx(context, 56);
        dayTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        lunarTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
        minRange.setYear(1971);
        minRange.setMonth(1);
        minRange.setDay(1);
        maxRange.setYear(2055);
        maxRange.setMonth(12);
        maxRange.setDay(31);
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    /**
     * Matches attributes by bare name, whatever their namespace, and reads only these six; the
     * library reads its whole styleable set through obtainStyledAttributes, including colors, text
     * sizes and the year range, which here always stay at the defaults above.
     */
    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if (name == null || value == null) {
                continue;
            }
            switch (name) {
                case "month_view":
                    monthViewClass = classOrNull(value, monthViewClass);
                    break;
                case "week_view":
                    weekViewClass = classOrNull(value, weekViewClass);
                    break;
                case "week_bar_view":
                    weekBarClass = classOrNull(value, weekBarClass);
                    break;
                case "week_start_with":
                    weekStart = attrs.getAttributeIntValue(i, weekStart);
                    break;
                case "month_view_show_mode":
                    monthViewShowMode = attrs.getAttributeIntValue(i, monthViewShowMode);
                    break;
                case "calendar_height":
                    int res = attrs.getAttributeResourceValue(i, 0);
                    if (res != 0) {
                        calendarItemHeight = context.getResources().getDimensionPixelSize(res);
                    } else {
                        calendarItemHeight = parseDimension(value, calendarItemHeight);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private Class<?> classOrNull(String name, Class<?> fallback) {
        try {
            return Class.forName(name, true, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            return fallback;
        }
    }

    private int parseDimension(String value, int fallback) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            if (value.endsWith("dip") || value.endsWith("dp")) {
                return (int) (Float.parseFloat(value.replace("dip", "").replace("dp", "")) * density + 0.5f);
            }
            if (value.endsWith("px")) {
                return (int) Float.parseFloat(value.replace("px", ""));
            }
            return (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int getWeekStart() {
        return weekStart;
    }

    void setWeekStart(int weekStart) {
        this.weekStart = weekStart;
    }

    public int getMonthViewShowMode() {
        return monthViewShowMode;
    }

    void setMonthViewShowMode(int mode) {
        this.monthViewShowMode = mode;
    }

    public boolean isMonthViewScrollable() {
        return monthViewScrollable;
    }

    void setMonthViewScrollable(boolean scrollable) {
        this.monthViewScrollable = scrollable;
    }

    public int getCalendarItemHeight() {
        return calendarItemHeight;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    /** Today in the calendar's time zone. */
    public Calendar getCurrentDay() {
        // A new object is built on each call, with no lunar text; the library keeps today, with
        // its lunar data, in a field and returns that same object.
        java.util.Calendar now = java.util.Calendar.getInstance(timeZone);
        Calendar today = new Calendar();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentDay(true);
        return today;
    }

    void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minRange.setYear(minYear);
        minRange.setMonth(minYearMonth);
        minRange.setDay(minYearDay);
        maxRange.setYear(maxYear);
        maxRange.setMonth(maxYearMonth);
        maxRange.setDay(maxYearDay);
    }

    public Calendar getMinRangeCalendar() {
        return minRange;
    }

    public Calendar getMaxRangeCalendar() {
        return maxRange;
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    /** Number of months from the range's first month to its last, inclusive. */
    int getMonthCount() {
        return (maxRange.getYear() - minRange.getYear()) * 12 + maxRange.getMonth() - minRange.getMonth() + 1;
    }

    /** Year and month (1-12) of the position-th month of the range. */
    int[] getMonthAt(int position) {
        int months = minRange.getYear() * 12 + (minRange.getMonth() - 1) + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    int getPositionOf(int year, int month) {
        return (year - minRange.getYear()) * 12 + month - minRange.getMonth();
    }

    boolean isIntercepted(Calendar calendar) {
        return mCalendarInterceptListener != null && mCalendarInterceptListener.onCalendarIntercept(calendar);
    }
}
