/*
 * Draws and handles clicks for a month grid of a calendar library's MonthView. A selected
 * current-month day gets a filled circle, and today gets a lighter circle when it is not selected.
 * Day numbers are coloured by whether the day is in the shown month, inside the min/max range, and
 * intercepted; intercepted in-range days are also struck through with a horizontal line. The range
 * and intercept answers are looked up once per Calendar while drawing and then kept in two maps. A
 * click passes a guard, then is routed to the intercept listener, to selection with its listener,
 * pager and parent-layout updates, or to the out-of-range callback.
 */
package com.lantavo.en.latam.widget.calendar.fasttrack;

import logging.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.utils.font.Fonts;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.CalendarUtil;

import guard.ClickGuard;

public class FTMonthView extends MonthView {
    /**
     * Fill colour of the circle drawn behind the selected day in onDrawSelected.
     */
    private final int mSelectedBgColor;
    private final int mMonthDayTextColor;

    private ClickGuard clickProxy;
    /**
     * Fill paint for the circle behind today when today is not the selected day.
     */
    private Paint mCurrentDayPaint;
    /**
     * Circle radius shared by the selected and today circles; it is recomputed in onPreviewHook
     * from the cell size.
     */
    private int mRadius;

    private final Paint mDisablePaint = new Paint();
    private final Paint mDisableTextPaint = new Paint();
    /**
     * Per-Calendar cache of isInCalendarRange results, filled on first lookup by
     * ensureCalendarInRange.
     */
    private final ArrayMap<Calendar, Boolean> mCalendarInRangeMap = new ArrayMap<>();
    /**
     * Per-Calendar cache of onCalendarIntercept results, filled on first lookup by
     * ensureCalendarIntercept.
     */
    private final ArrayMap<Calendar, Boolean> mCalendarInterceptMap = new ArrayMap<>();
    /**
     * Gap kept at each side of the strike-through line inside a cell.
     */
    private final int mHorizontalInset;

    public FTMonthView(Context context) {
        super(context);

        mCurrentDayPaint = new Paint();
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(ContextCompat.getColor(context, R.color.color_eceef0));

        mDisablePaint.setColor(ContextCompat.getColor(context, R.color.color_b6c3cc));
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 1));
        mDisablePaint.setTypeface(Fonts.defaultTypeface());

        mDisableTextPaint.setAntiAlias(true);
        mDisableTextPaint.setTextAlign(Paint.Align.CENTER);
        mDisableTextPaint.setColor(ContextCompat.getColor(context, R.color.color_b6c3cc));
        mDisableTextPaint.setTextSize(dipToPx(context, 14));
        mDisableTextPaint.setTypeface(Fonts.defaultTypeface());

        mHorizontalInset = dipToPx(context, 18);

        mSelectedBgColor = ContextCompat.getColor(context, R.color.color_163049);
        mMonthDayTextColor = ContextCompat.getColor(context, R.color.color_4a5561);

    }

    /**
     * Converts dp to whole pixels, rounding to nearest; for example, 14dp at density 2.75 gives
     * 38.5 + 0.5 = 39.0, which becomes 39.
     */
    private static int dipToPx(Context context, float dpSize) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpSize * scale + 0.5f);
    }

    /**
     * 选中项切换时触发
     *
     * @param oldIndex 之前选中项的位置
     * @param newIndex 当前选中项的位置
     */
    @Override
    protected void onChangeItemTo(int oldIndex, int newIndex) {
    }

    @Override
    public void onClick(View v) {
        // The guard is created on first click and then reused, so its blocking decisions can span
        // successive clicks on this view.
        if (clickProxy == null) {
            clickProxy = new ClickGuard();
        }
        final ClickTrace __trace = ClickTrace.of("com/lantavo/en/latam/widget/calendar/fasttrack/FTMonthView", "onClick", new Object[]{v});
        // Clicks that the guard rejects stop here before any selection logic runs.
        if (clickProxy.shouldBlock(__trace)) {
            return;
        }

        // While isClick is false, a click only sets it and is otherwise ignored.
        if (!isClick) {
            isClick = true;
            return;
        }
        // getIndex returns null when the touch did not land on a day cell, and such clicks are
        // dropped.
        Calendar calendar = getIndex();
        if (calendar == null) {
            return;
        }
        // In show mode 1, days belonging to the neighbouring months cannot be clicked.
        if (mDelegate.getMonthViewShowMode() == 1) {
            if (!calendar.isCurrentMonth()) {
                return;
            }
        }

        // Intercepted days are handed to mDelegate.mCalendarInterceptListener and never become the current item.
        if (onCalendarIntercept(calendar)) {
            mDelegate.mCalendarInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }

        if (isInRange(calendar)) {
            // The index may be -1 if the calendar is not in mItems; mCurrentItem takes that value
            // as is.
            int mLastClickIndex = mItems.indexOf(calendar);
            int mLastCurrentItem = mCurrentItem;
            mCurrentItem = mLastClickIndex;
            // When the month view does not scroll, any found item is reported as a change;
            // otherwise a change is reported only for current-month days whose index actually
            // moved.
            if (!mDelegate.isMonthViewScrollable() && mLastClickIndex != -1) {
                onChangeItemTo(mLastCurrentItem, mCurrentItem);
            } else if (calendar.isCurrentMonth()) {
                if (mLastCurrentItem != -1 && mLastCurrentItem != mCurrentItem) {
                    onChangeItemTo(mLastCurrentItem, mCurrentItem);
                }
            }
            // Tapping a neighbouring-month day in a scrollable view flips the pager: an index
            // below 7 is in the first row, so it goes back a month (index 3 gives current - 1),
            // and any later index goes forward.
            if (!calendar.isCurrentMonth() && mMonthViewPager != null && mDelegate.isMonthViewScrollable()) {
                int mCurrentIndex = mMonthViewPager.getCurrentItem();
                int mMonth = calendar.getMonth();
                if (mCurrentItem < 7) {
                    mCurrentIndex = mCurrentIndex - 1;
                } else {
                    mCurrentIndex = mCurrentIndex + 1;
                }
                mMonthViewPager.setCurrentItem(mCurrentIndex);
            }
            if (mDelegate.mInnerListener != null) {
                mDelegate.mInnerListener.onMonthDateSelected(calendar, true);
            }
            // A current-month day updates the parent's selected position; a day from another month
            // updates the selected week instead, which is computed with the configured week start.
            if (mParentLayout != null) {
                if (calendar.isCurrentMonth()) {
                    mParentLayout.updateSelectPosition(mLastClickIndex);
                } else {
                    mParentLayout.updateSelectWeek(CalendarUtil.getWeekFromDayInMonth(calendar, mDelegate.getWeekStart()));
                }
            }
            if (mDelegate.mCalendarSelectListener != null) {
                mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, true);
            }
        } else {
            // Days outside the min/max range are reported through onCalendarOutOfRange and are not selected.
            if (mDelegate.mCalendarSelectListener != null) {
                mDelegate.mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
        }
    }

    //is choose interceptor
    private Boolean ensureCalendarIntercept(Boolean isInterceptor, Calendar calendar) {
        // The isInterceptor argument is not read; the result comes from the cache, and on a miss
        // onCalendarIntercept is computed and stored first, so it runs at most once per key.
        Boolean isCalendarInRange = mCalendarInterceptMap.get(calendar);
        if (isCalendarInRange == null) {
            isCalendarInRange = onCalendarIntercept(calendar);
            mCalendarInterceptMap.put(calendar, isCalendarInRange);
            Logger.e("ensureCalendarIntercept, calendar: " + calendar);
        }
        return mCalendarInterceptMap.get(calendar);
    }

    //is in range
    private Boolean ensureCalendarInRange(Boolean isInRange, Calendar calendar) {
        // Works like ensureCalendarIntercept: the argument is not read, and on a cache miss
        // isInCalendarRange is computed, stored and logged.
        Boolean isCalendarInRange = mCalendarInRangeMap.get(calendar);
        if (isCalendarInRange == null) {
            isCalendarInRange = this.isInCalendarRange(calendar);
            mCalendarInRangeMap.put(calendar, isCalendarInRange);
            Logger.e("ensureCalendarInRange, calendar: " + calendar);
        }
        return mCalendarInRangeMap.get(calendar);
    }

    //in range
    private boolean isInCalendarRange(Calendar calendar) {
        // Both bounds are inclusive: a day equal to min or max counts as in range, because only
        // compareTo results below 0 or above 0 reject it.
        final Calendar max = getMaxRangeCalendar();
        final Calendar min = getMinRangeCalendar();
        Logger.e(String.format("max = %s, min = %s, calendar = %s", max, min, calendar));
        if (calendar.compareTo(min) < 0 || calendar.compareTo(max) > 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply, so the radius is floored to a multiple of 2;
        // for example, a 103 by 120 cell gives 103 / 5 = 20, times 2 = 40.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 14));

        // Clears fake bold on every text paint so that day numbers draw at normal weight.
        mDisablePaint.setFakeBoldText(false);

        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        this.mCurDayLunarTextPaint.setFakeBoldText(false);
        this.mOtherMonthLunarTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Other-month days return false and get no selected circle, even when they are the
        // selected item.
        if (!calendar.isCurrentMonth()) {
            return false;
        }
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        mSelectedPaint.setColor(mSelectedBgColor);
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        int top = y;
        // The today circle is skipped for a selected day, so it does not paint over the selected
        // circle drawn before the text.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }

        // The month text colour is reset on every cell so the current-month paint always uses the
        // fixed day colour.
        mCurMonthTextPaint.setColor(mMonthDayTextColor);
        // The baseline is raised by 1dp from the library's text baseline.
        float baselineY = mTextBaseLine + y - dipToPx(getContext(), 1);
        Boolean isInterceptor = null;
        Boolean isInRange = null;
        // Only a selected day in the shown month uses the selected text paint; a selected day from
        // another month falls through to the other branches.
        if (isSelected && calendar.isCurrentMonth()) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            Paint textPaint = mOtherMonthTextPaint;
            if (!calendar.isCurrentMonth()) {
                textPaint = mOtherMonthTextPaint;
            } else {
                // Days outside the range are drawn with the other-month paint, unless the day is
                // today.
                isInRange = ensureCalendarInRange(isInRange, calendar);
                if (!isInRange) {
                    textPaint = calendar.isCurrentDay() ? mCurDayTextPaint : mOtherMonthTextPaint;
                } else {
                    // In-range days that are intercepted use the grey disabled text paint; the
                    // rest use the normal current-month paint, or the today paint.
                    isInterceptor = ensureCalendarIntercept(isInterceptor, calendar);
                    if (isInterceptor) {
                        textPaint = mDisableTextPaint;
                    } else {
                        textPaint = calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint;
                    }
                }

            }

            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY,
                    textPaint);
        }

        // Both lookups run for every cell, including selected and scheme cells, so each drawn day
        // ends up cached in both maps.
        isInterceptor = ensureCalendarIntercept(isInterceptor, calendar);
        isInRange = ensureCalendarInRange(isInRange, calendar);

        // The strike-through line is drawn only for days that are both intercepted and in range.
        // Because mDisablePaint is shared, its colour is overwritten on each cell: grey for the
        // shown month, and the other-month colour otherwise.
        if (isInterceptor && isInRange) {
            Paint paint = calendar.isCurrentMonth() ? mDisableTextPaint : mOtherMonthTextPaint;
            mDisablePaint.setColor(paint.getColor());
            canvas.drawLine(x + mHorizontalInset
                    , top + mItemHeight * 1.0f / 2
                    , x + mItemWidth - mHorizontalInset
                    , top + mItemHeight * 1.0f / 2, mDisablePaint);
        }
    }

}
