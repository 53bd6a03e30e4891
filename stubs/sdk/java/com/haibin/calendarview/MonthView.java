// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: one month's grid of days
// (7 columns). Subclasses draw each day (onDrawSelected / onDrawScheme / onDrawText); a tap on a day in
// range that no intercept listener blocks selects it and is reported to the calendar's listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public abstract class MonthView extends BaseView {

    public MonthViewPager mMonthViewPager;
    public CalendarLayout mParentLayout;
    protected int mYear;
    protected int mMonth;
    protected int mLineCount;
    protected int mHeight;

    public MonthView(Context context) {
        super(context);
    }

    final void initMonthWithDate(int year, int month) {
        mYear = year;
        mMonth = month;
        mLineCount = CalendarUtil.getMonthViewLineCount(year, month, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
        // Days come from initCalendarForMonthView without a scheme, as no scheme dates are kept
        // here; the library copies scheme marks onto the days from the dates set on the view, so
        // here onDrawScheme is reached only if a subclass puts a scheme on mItems.
        mItems = CalendarUtil.initCalendarForMonthView(year, month, mDelegate.getCurrentDay(), mDelegate.getWeekStart(), mLineCount);
        mHeight = mLineCount * mItemHeight;
        updateCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    final void updateCurrentItem() {
        Calendar selected = mDelegate.getSelectedCalendar();
        int index = -1;
        if (selected != null && selected.getYear() == mYear && selected.getMonth() == mMonth) {
            index = mItems.indexOf(selected);
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            onChangeItemTo(old, index);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mLineCount * mItemHeight + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLineCount == 0) {
            return;
        }
        int d = 0;
        for (int i = 0; i < mLineCount; i++) {
            for (int j = 0; j < 7; j++) {
                Calendar calendar = mItems.get(d);
                if (mDelegate.getMonthViewShowMode() == CalendarViewDelegate.MODE_ONLY_CURRENT_MONTH
                        && !calendar.isCurrentMonth()) {
                    d++;
                    continue;
                }
                int x = j * mItemWidth + getPaddingLeft();
                int y = i * mItemHeight + getPaddingTop();
                onLoopStart(x, y);
                boolean isSelected = d == mCurrentItem;
                boolean hasScheme = calendar.hasScheme();
                if (hasScheme) {
                    boolean isDrawSelected = false;
                    if (isSelected) {
                        isDrawSelected = onDrawSelected(canvas, calendar, x, y, true);
                    }
                    if (isDrawSelected || !isSelected) {
                        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mDelegate.schemeThemeColor);
                        onDrawScheme(canvas, calendar, x, y);
                    }
                } else if (isSelected) {
                    onDrawSelected(canvas, calendar, x, y, false);
                }
                onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
                d++;
            }
        }
    }

    @Override
    protected Calendar getIndex() {
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }
        int col = (int) ((mX - getPaddingLeft()) / mItemWidth);
        int row = (int) ((mY - getPaddingTop()) / mItemHeight);
        // A tap to the right of the seventh column gives null here; the library clamps it to the
        // last column.
        if (col < 0 || col >= 7 || row < 0 || row >= mLineCount) {
            return null;
        }
        int index = row * 7 + col;
        return index < mItems.size() ? mItems.get(index) : null;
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
        if (mDelegate.getMonthViewShowMode() == CalendarViewDelegate.MODE_ONLY_CURRENT_MONTH && !calendar.isCurrentMonth()) {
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
        int old = mCurrentItem;
        mCurrentItem = mItems.indexOf(calendar);
        if (old != mCurrentItem) {
            onChangeItemTo(old, mCurrentItem);
        }
        if (!calendar.isCurrentMonth() && mMonthViewPager != null && mDelegate.isMonthViewScrollable()) {
            int cur = mMonthViewPager.getCurrentItem();
            mMonthViewPager.setCurrentItem(mCurrentItem < 7 ? cur - 1 : cur + 1);
        }
        if (mDelegate.mInnerListener != null) {
            mDelegate.mInnerListener.onMonthDateSelected(calendar, true);
        }
        if (mParentLayout != null) {
            if (calendar.isCurrentMonth()) {
                mParentLayout.updateSelectPosition(mItems.indexOf(calendar));
            } else {
                mParentLayout.updateSelectWeek(CalendarUtil.getWeekFromDayInMonth(calendar, mDelegate.getWeekStart()));
            }
        }
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, true);
        }
        invalidate();
    }

    /** Called before each day is drawn, with the day's cell origin. */
    protected void onLoopStart(int x, int y) {
    }

    /** Called when the selected cell of this month changes (-1: none). */
    protected void onChangeItemTo(int oldIndex, int newIndex) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
