// Stand-in for the app's fork of Haibin CalendarView (com.haibin.calendarview), not served here: the
// months of a range of days listed one under another. A day is selected by a tap or by
// scrollToCalendar; listeners hear of the days a member taps (selections, taps out of range) and of
// blocked days, and the app titles each month through OnVerticalItemInitialize. scrollToCalendar shows
// and marks the day without telling the select listener: its callers (the date screens and dialogs)
// keep the preset day themselves, and the picker that closes on a selection stays open for the tap.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.TimeZone;

public class VerticalCalendarView extends FrameLayout {

    public interface OnVerticalItemInitialize {
        void onInitialize(VerticalMonthRecyclerView.c_2 holder, int position, int year, int month);
    }

    private final CalendarViewDelegate mDelegate;
    private final VerticalMonthRecyclerView mMonthList;

    public VerticalCalendarView(Context context) {
        this(context, null);
    }

    public VerticalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new CalendarViewDelegate(context, attrs);
        mDelegate.setMonthViewScrollable(false);
        if (mDelegate.getMonthViewShowMode() == CalendarViewDelegate.MODE_ALL_MONTH) {
            mDelegate.setMonthViewShowMode(CalendarViewDelegate.MODE_ONLY_CURRENT_MONTH);
        }
        mMonthList = new VerticalMonthRecyclerView(context);
        addView(mMonthList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDelegate.mInnerListener = new CalendarView.OnInnerDateSelectedListener() {
            @Override
            public void onMonthDateSelected(Calendar calendar, boolean isClick) {
                mDelegate.mSelectedCalendar = calendar;
                mMonthList.updateSelected();
            }

            @Override
            public void onWeekDateSelected(Calendar calendar, boolean isClick) {
                onMonthDateSelected(calendar, isClick);
            }
        };
        mMonthList.setup(mDelegate);
    }

    public void setMonthView(Class<?> cls) {
        mDelegate.monthViewClass = cls;
        mMonthList.setup(mDelegate);
    }

    /** The days that can be selected, from min to max (months 1-12), both included. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mDelegate.setRange(minYear, minYearMonth, minYearDay, maxYear, maxYearMonth, maxYearDay);
        Calendar selected = mDelegate.getSelectedCalendar();
        if (selected != null && !CalendarUtil.isCalendarInRange(selected, mDelegate)) {
            mDelegate.mSelectedCalendar = null;
        }
        mMonthList.notifyDataSetChanged();
    }

    /** Today is taken in this time zone. */
    public void setTimeZone(TimeZone timeZone) {
        mDelegate.setTimeZone(timeZone);
        mMonthList.notifyDataSetChanged();
    }

    /** Shows the day's month and marks the day selected, unless it is out of range or an intercept listener blocks it; the select listener hears only of taps. */
    public void scrollToCalendar(int year, int month, int day) {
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
        mMonthList.scrollToPosition(mDelegate.getPositionOf(year, month));
        mMonthList.updateSelected();
    }

    public VerticalMonthRecyclerView getMonthRecyclerView() {
        return mMonthList;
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

    public void setOnCalendarSelectListener(CalendarView.OnCalendarSelectListener listener) {
        mDelegate.mCalendarSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(CalendarView.OnCalendarInterceptListener listener) {
        mDelegate.mCalendarInterceptListener = listener;
        mMonthList.notifyDataSetChanged();
    }

    public void setOnVerticalItemInitialize(OnVerticalItemInitialize listener) {
        mMonthList.itemInitialize = listener;
        mMonthList.notifyDataSetChanged();
    }
}
