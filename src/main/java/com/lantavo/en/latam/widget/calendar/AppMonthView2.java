/*
 * Draws the month grid for the haibin CalendarView MonthView base class, which supplies cell size,
 * paints and per-cell callbacks. onPreviewHook sets the circle radius and text weight.
 * onDrawSelected paints the selected circle, and onDrawText then picks a text paint from
 * selection, scheme, month membership, the min/max range and onCalendarIntercept. Intercepted
 * dates in range also get a horizontal strike line. Range and intercept answers are cached per
 * Calendar in two ArrayMaps, so later draws of a date reuse the stored value.
 */
package com.lantavo.en.latam.widget.calendar;

import logging.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.utils.font.Fonts;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class AppMonthView2 extends MonthView {

    private final Paint mDisableTextPaint; // 禁用日期的文字画笔
    /**
     * Cache of isInCalendarRange answers keyed by date, read and filled only through
     * ensureCalendarInRange.
     */
    private final ArrayMap<Calendar, Boolean> mCalendarInRangeMap = new ArrayMap<>();
    /**
     * Cache of onCalendarIntercept answers keyed by date, read and filled only through
     * ensureCalendarIntercept.
     */
    private final ArrayMap<Calendar, Boolean> mCalendarInterceptMap = new ArrayMap<>();
    /**
     * Stroke paint for the strike line across intercepted dates; onDrawText recolors it before
     * each line.
     */
    private final Paint mDisablePaint;
    /**
     * Fill for the light circle behind today's number when today is not selected.
     */
    private Paint mCurrentDayPaint;
    private final int mSelectedBgColor;
    private final int mMonthDayTextColor;
    /**
     * Radius shared by the today circle and the selected circle, set in onPreviewHook from the
     * cell size.
     */
    private int mRadius;

    public AppMonthView2(Context context) {
        super(context);

        mCurrentDayPaint = new Paint();
        mDisablePaint = new Paint();
        mDisablePaint.setColor(ContextCompat.getColor(context, R.color.color_7f898f));
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 1));
        mDisablePaint.setTypeface(Fonts.defaultTypeface());

        mDisableTextPaint = new Paint();
        mDisableTextPaint.setAntiAlias(true);
        mDisableTextPaint.setTextAlign(Paint.Align.CENTER);
        mDisableTextPaint.setColor(ContextCompat.getColor(context, R.color.color_7f898f));
        mDisableTextPaint.setTextSize(dipToPx(context, 15));
        mDisableTextPaint.setTypeface(Fonts.defaultTypeface());

        mH = dipToPx(context, 18);

        // The selected circle and the normal month-day text share this one color resource.
        mSelectedBgColor = ContextCompat.getColor(context, R.color.color_163049);
        mMonthDayTextColor = ContextCompat.getColor(context, R.color.color_163049);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(ContextCompat.getColor(context, R.color.color_f0f3f6));
    }

    /**
     * Converts dp to whole pixels, rounding to nearest by adding 0.5 before truncating: 18dp at
     * density 2.75 is 49.5, plus 0.5 gives 50.
     */
    private static int dipToPx(Context context, float dpValue) {
        return (int) (0.5f + dpValue * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first, so the radius is about two fifths of the smaller side: a
        // 100 by 120 cell gives 100 / 5 = 20, times 2 = 40.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;

        mSelectTextPaint.setTextSize(dipToPx(getContext(), 14));

        // Turns bold off on every paint the cells use, so all dates draw in regular weight.
        mDisablePaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setFakeBoldText(false);
        mOtherMonthLunarTextPaint.setFakeBoldText(false);
    }

    /**
     * Returns the stored in-range answer for the date, computing it with isInCalendarRange and
     * storing it on the first request.
     */
    private Boolean ensureCalendarInRange(Boolean before, Calendar calendar) {
        Boolean isInRange = mCalendarInRangeMap.get(calendar);
        if (isInRange == null) {
            isInRange = isInCalendarRange(calendar);
            mCalendarInRangeMap.put(calendar, isInRange);
            Logger.e("ensureCalendarInRange, calendar: " + calendar);
        }

        return mCalendarInRangeMap.get(calendar);
    }

    /**
     * Returns the stored intercept answer for the date, asking onCalendarIntercept and storing the
     * result on the first request.
     */
    private Boolean ensureCalendarIntercept(Boolean before, Calendar calendar) {
        Boolean isIntercept = mCalendarInterceptMap.get(calendar);
        if (isIntercept == null) {
            isIntercept = onCalendarIntercept(calendar);
            mCalendarInterceptMap.put(calendar, isIntercept);
            Logger.e("ensureCalendarIntercept, calendar: " + calendar);
        }

        return mCalendarInterceptMap.get(calendar);
    }

    /**
     * Both bounds are inclusive: a date equal to the min or max range calendar counts as in range.
     */
    private boolean isInCalendarRange(Calendar calendar) {
        Calendar maxRange = getMaxRangeCalendar();
        Calendar minRange = getMinRangeCalendar();
        Logger.e(String.format("max = %s, min = %s, calendar = %s", maxRange, minRange, calendar));
        return calendar.compareTo(minRange) >= 0 && calendar.compareTo(maxRange) <= 0;
    }

    /**
     * Kept empty, so no scheme marker is drawn; hasScheme only changes the text paint in
     * onDrawText.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar scheme, int x, int y) {
    }

    /**
     * Pixel inset (18dp) from each side of the cell where the strike line starts and ends.
     */
    private final int mH;

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        final int top = mItemHeight / 2 + y;
        boolean isInRange = false;
        boolean isIntercept = false;
        // Today gets the light circle only when not selected, where the selected circle takes its
        // place.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, top, mRadius, mCurrentDayPaint);

        }

        // Sets the shared current-month paint to the month-day color before any branch below can
        // use it.
        mCurMonthTextPaint.setColor(mMonthDayTextColor);
        // Base-class baseline moved down by the row offset y and up by 1dp.
        float baseLine = mTextBaseLine + y - dipToPx(getContext(), 1);
        String text = String.valueOf(calendar.getDay());
        // A selected date outside the shown month skips this branch and is drawn like an
        // unselected one.
        if (isSelected && calendar.isCurrentMonth()) {
            canvas.drawText(text, cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(text, cx,
                    baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : this.mOtherMonthTextPaint);
        } else {
            Paint mTmpTextPaint;
            // Dates from neighbouring months use the other-month paint with no range or intercept
            // lookup here.
            if (!calendar.isCurrentMonth()) {
                mTmpTextPaint = mOtherMonthTextPaint;
            } else {
                isInRange = ensureCalendarInRange(isInRange, calendar);
                // Current-month dates outside min/max look like other-month dates, except today,
                // which keeps its own paint.
                if (!isInRange) {
                    mTmpTextPaint = calendar.isCurrentDay() ? mCurDayTextPaint : mOtherMonthTextPaint;
                } else {
                    isIntercept = ensureCalendarIntercept(isIntercept, calendar);
                    // An in-range intercepted date gets the grey disable paint even when it is
                    // today.
                    mTmpTextPaint = isIntercept ? mDisableTextPaint : (calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
                }
            }

            canvas.drawText(text, cx, baseLine, mTmpTextPaint);
        }

        // 日期禁用判断
        isIntercept = ensureCalendarIntercept(isIntercept, calendar);
        // 日期范围判断
        isInRange = ensureCalendarInRange(isInRange, calendar);
        // Reached for every cell, so both caches fill for every date drawn. An intercepted date in
        // range gets a line drawn across it with mDisablePaint.
        if (isIntercept && isInRange) {
            // The line color follows the text: the disable grey inside the shown month, otherwise
            // the other-month text color.
            mDisablePaint.setColor((calendar.isCurrentMonth() ? mDisableTextPaint : this.mOtherMonthTextPaint).getColor());
            // Horizontal line through the cell's vertical center, inset mH from both sides.
            canvas.drawLine(x + mH, y + mItemHeight / 2f, x + mItemWidth - mH, y + mItemHeight / 2f, mDisablePaint);
        }
    }

    /**
     * Left empty; no state in this class tracks the selected item index.
     */
    @Override
    protected void onChangeItemTo(int newSelectedItem, int oldSelectedItem) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Dates outside the shown month return false without drawing a selected circle.
        if (!calendar.isCurrentMonth()) {
            return false;
        }

        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        mSelectedPaint.setColor(mSelectedBgColor);
        // Filled circle of mRadius at the cell center, in mSelectedBgColor.
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }
}
