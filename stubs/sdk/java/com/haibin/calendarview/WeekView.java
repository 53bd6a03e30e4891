// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: one week's row of days.
// Subclasses draw each day; a tap on a day in range that no intercept listener blocks selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Shows the week that holds the given day. */
    final void setup(Calendar dayInWeek) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(dayInWeek.getYear(), dayInWeek.getMonth() - 1, dayInWeek.getDay());
        int week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int start = mDelegate.getWeekStart() == 1 ? 0 : mDelegate.getWeekStart() == 2 ? 1 : 6;
        c.add(java.util.Calendar.DAY_OF_MONTH, -((week - start + 7) % 7));
        Calendar today = mDelegate.getCurrentDay();
        // Each day here is built fresh and is given no scheme, so the scheme branch in onDraw is
        // taken only if something adds one later; the library's own setup also copies the
        // delegate's schemes onto the week's days.
        mItems = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            day.setWeekend(day.getWeek() == 0 || day.getWeek() == 6);
            day.setCurrentMonth(true);
            day.setCurrentDay(day.equals(today));
            mItems.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        updateCurrentItem();
    }

    @Override
    final void updateCurrentItem() {
        Calendar selected = mDelegate.getSelectedCalendar();
        mCurrentItem = selected == null ? -1 : mItems.indexOf(selected);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth + getPaddingLeft();
            boolean isSelected = i == mCurrentItem;
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean isDrawSelected = false;
                if (isSelected) {
                    isDrawSelected = onDrawSelected(canvas, calendar, x, true);
                }
                if (isDrawSelected || !isSelected) {
                    onDrawScheme(canvas, calendar, x);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    @Override
    protected Calendar getIndex() {
        if (mItemWidth == 0) {
            return null;
        }
        int col = (int) ((mX - getPaddingLeft()) / mItemWidth);
        return col >= 0 && col < mItems.size() ? mItems.get(col) : null;
    }

    @Override
    public void onClick(View v) {
        if (!isClick) {
            return;
        }
        Calendar calendar = getIndex();
        if (calendar == null) {
            return;
        }
        if (onCalendarIntercept(calendar)) {
            mDelegate.mCalendarInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (!isInRange(calendar)) {
            if (mDelegate.mCalendarSelectListener != null) {
                mDelegate.mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        // The library also tells the enclosing calendar layout which week is now selected before
        // it notifies the listeners; this stub only sets its own index and calls the two
        // listeners.
        mCurrentItem = mItems.indexOf(calendar);
        if (mDelegate.mInnerListener != null) {
            mDelegate.mInnerListener.onWeekDateSelected(calendar, true);
        }
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, true);
        }
        invalidate();
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
