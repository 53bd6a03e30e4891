// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: a week bar over a pager
// of months limited to a range of days. A day is selected by a tap or by scrollToCalendar; listeners
// hear of selections, taps out of range, blocked days and month changes.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.TimeZone;

/**
 * Unlike the library's view, this one builds no week pager or year view and offers no way to set
 * scheme dates, so a day carries a scheme only if a month view sets one itself.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnInnerDateSelectedListener {
        void onMonthDateSelected(Calendar calendar, boolean isClick);

        void onWeekDateSelected(Calendar calendar, boolean isClick);
    }

    private final CalendarViewDelegate mDelegate;
    private final LinearLayout content;
    private final MonthViewPager mMonthPager;
    private WeekBar mWeekBar;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new CalendarViewDelegate(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMonthPager = new MonthViewPager(context);
        setWeekBarView(mDelegate.weekBarClass);
        content.addView(mMonthPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDelegate.mInnerListener = new OnInnerDateSelectedListener() {
            @Override
            public void onMonthDateSelected(Calendar calendar, boolean isClick) {
                select(calendar, isClick);
            }

            @Override
            public void onWeekDateSelected(Calendar calendar, boolean isClick) {
                select(calendar, isClick);
            }
        };
        mMonthPager.setup(mDelegate);
        mMonthPager.setCurrentItem(positionToShow(), false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof CalendarLayout) {
            mMonthPager.setParentLayout((CalendarLayout) parent);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        mDelegate.mSelectedCalendar = calendar;
        mMonthPager.updateSelected();
        if (mWeekBar != null) {
            mWeekBar.onDateSelected(calendar, mDelegate.getWeekStart(), isClick);
        }
    }

    private int positionToShow() {
        Calendar target = mDelegate.getSelectedCalendar();
        if (target == null) {
            target = mDelegate.getCurrentDay();
        }
        int position = mDelegate.getPositionOf(target.getYear(), target.getMonth());
        return Math.max(0, Math.min(position, mDelegate.getMonthCount() - 1));
    }

    private void setWeekBarView(Class<?> weekBarClass) {
        if (mWeekBar != null) {
            content.removeView(mWeekBar);
        }
        try {
            mWeekBar = (WeekBar) weekBarClass.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create week bar " + weekBarClass, e);
        }
        content.addView(mWeekBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mWeekBar.setup(mDelegate);
    }

    public void setWeekBar(Class<?> cls) {
        mDelegate.weekBarClass = cls;
        setWeekBarView(cls);
    }

    public void setMonthView(Class<?> cls) {
        mDelegate.monthViewClass = cls;
        mMonthPager.notifyDataSetChanged();
        mMonthPager.setCurrentItem(positionToShow(), false);
    }

    /**
     * Only stores the class: with no week pager here no week view is built, whereas the library
     * rebuilds its week views with the new class.
     */
    public void setWeekView(Class<?> cls) {
        mDelegate.weekViewClass = cls;
    }

    /** The days that can be selected, from min to max (months 1-12), both included. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        // A minimum after the maximum is not rejected here, and a selection that falls outside the
        // new range is cleared to null; the library ignores an inverted range and moves such a
        // selection to the range's first day.
        mDelegate.setRange(minYear, minYearMonth, minYearDay, maxYear, maxYearMonth, maxYearDay);
        Calendar selected = mDelegate.getSelectedCalendar();
        if (selected != null && !CalendarUtil.isCalendarInRange(selected, mDelegate)) {
            mDelegate.mSelectedCalendar = null;
        }
        mMonthPager.notifyDataSetChanged();
        mMonthPager.setCurrentItem(positionToShow(), false);
    }

    /** Today is taken in this time zone. */
    public void setTimeZone(TimeZone timeZone) {
        mDelegate.setTimeZone(timeZone);
        mMonthPager.notifyDataSetChanged();
        mMonthPager.setCurrentItem(positionToShow(), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Shows the day's month and selects the day, unless it is out of range or an intercept listener blocks it. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(true);
        calendar.setCurrentDay(calendar.equals(mDelegate.getCurrentDay()));
        if (!calendar.isAvailable() || !CalendarUtil.isCalendarInRange(calendar, mDelegate)) {
            return;
        }
        if (mDelegate.isIntercepted(calendar)) {
            mDelegate.mCalendarInterceptListener.onCalendarInterceptClick(calendar, false);
            return;
        }
        mDelegate.mSelectedCalendar = calendar;
        mMonthPager.setCurrentItem(mDelegate.getPositionOf(year, month), smoothScroll);
        select(calendar, false);
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, false);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() + 1, smoothScroll);
    }

    public void scrollToPre(boolean smoothScroll) {
        mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() - 1, smoothScroll);
    }

    public MonthViewPager getMonthViewPager() {
        return mMonthPager;
    }

    public Calendar getMinRangeCalendar() {
        return mDelegate.getMinRangeCalendar();
    }

    public Calendar getMaxRangeCalendar() {
        return mDelegate.getMaxRangeCalendar();
    }

    public Calendar getSelectedCalendar() {
        return mDelegate.getSelectedCalendar();
    }

    public int getCurYear() {
        return mDelegate.getCurrentDay().getYear();
    }

    public int getCurMonth() {
        return mDelegate.getCurrentDay().getMonth();
    }

    public int getCurDay() {
        return mDelegate.getCurrentDay().getDay();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.mCalendarSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mDelegate.mCalendarInterceptListener = listener;
        mMonthPager.updateSelected();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mDelegate.mMonthChangeListener = listener;
    }
}
