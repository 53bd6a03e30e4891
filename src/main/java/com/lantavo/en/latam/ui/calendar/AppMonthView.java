/*
 * Draws each day cell of the calendar library's month grid. It draws a filled circle for the
 * selected current-month day, a grey circle for today when it is unselected, and the day number in
 * a paint chosen from the month, scheme, range and intercept state. A horizontal strike line goes
 * over intercepted days that are in range. Range and intercept results are stored per Calendar key
 * in two ArrayMaps, and repeated draws reuse the first result. onPreviewHook sets the circle
 * radius from the cell size and turns off fake bold on the text paints.
 */
package com.lantavo.en.latam.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.utils.font.Fonts;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import logging.Logger;

public class AppMonthView extends MonthView {

    //====================================variables===================================

    //不可选日期文字的画笔
    private final Paint mDisableTextPaint = new Paint();
    /**
     * Holds isInCalendarRange results per day and is written only by ensureCalendarInRange.
     */
    private final ArrayMap<Calendar, Boolean> mCalendarInRangeMap = new ArrayMap<>();
    /**
     * Holds onCalendarIntercept results per day and is written only by ensureCalendarIntercept.
     */
    private final ArrayMap<Calendar, Boolean> mCalendarInterceptMap = new ArrayMap<>();
    private int mRadius;
    private Paint mCurrentDayPaint = new Paint();
    private final Paint mDisablePaint = new Paint();
    /**
     * Inset of 18 dp at each end of the strike line.
     */
    private final int mH;
    private final int mSelectedBgColor;
    private final int mMonthDayTextColor;

    //======================constructors=========================
    public AppMonthView(Context context) {
        super(context);
        mDisablePaint.setColor(ContextCompat.getColor(context, R.color.color_b6c3cc));
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 1));
        mDisablePaint.setTypeface(Fonts.defaultTypeface());

        mDisableTextPaint.setAntiAlias(true);
        mDisableTextPaint.setTextAlign(Paint.Align.CENTER);
        mDisableTextPaint.setColor(ContextCompat.getColor(context, R.color.color_b6c3cc));
        mDisableTextPaint.setTextSize(dipToPx(context, 15));
        mDisableTextPaint.setTypeface(Fonts.defaultTypeface());

        mH = dipToPx(context, 18);
        mSelectedBgColor = ContextCompat.getColor(context, R.color.color_010756);
        mMonthDayTextColor = ContextCompat.getColor(context, R.color.color_4a5561);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(ContextCompat.getColor(context, R.color.color_9eacb5));
    }
    //========================================methods=========================================

    private static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Computes and stores the result only on the first lookup for a key, then returns the stored
     * value; the incoming argument does not change what is returned.
     */
    private Boolean ensureCalendarInRange(Boolean inRange, Calendar calendar) {
        if (mCalendarInRangeMap.get(calendar) == null) {
            inRange = isInCalendarRange(calendar);
            mCalendarInRangeMap.put(calendar, inRange);
            Logger.d("ensureCalendarInRange, calendar: " + calendar);
        }
        return mCalendarInRangeMap.get(calendar);
    }

    private Boolean ensureCalendarIntercept(Boolean intercept, Calendar calendar) {
        if (mCalendarInterceptMap.get(calendar) == null) {
            intercept = onCalendarIntercept(calendar);
            mCalendarInterceptMap.put(calendar, intercept);
            Logger.d("ensureCalendarIntercept, calendar: " + calendar);
        }
        return mCalendarInterceptMap.get(calendar);
    }

    /**
     * 判断calendar对象是否在max和min范围内
     *
     * @param calendar 需要判断的calendar对象
     * @return true:在范围内 false:不在范围内
     */
    private boolean isInCalendarRange(Calendar calendar) {
        Calendar max = getMaxRangeCalendar();
        Calendar min = getMinRangeCalendar();
        Logger.d(String.format("max = %s, min = %s, calendar = %s", max, min, calendar));
        // Inclusive at both ends: a day equal to min or max counts as in range.
        return calendar.compareTo(min) >= 0 && calendar.compareTo(max) <= 0;
    }

    @Override
    protected void onChangeItemTo(int itemHeight, int weekLine) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Days from other months get no selection circle.
        if (!calendar.isCurrentMonth()) {
            return false;
        }
        int postX = (mItemWidth / 2) + x;
        int postY = (mItemHeight / 2) + y;
        mSelectedPaint.setColor(mSelectedBgColor);
        canvas.drawCircle(postX, postY, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Both start as null. The branches that skip the lookups leave them null until the strike
        // check below fills them from the caches.
        Boolean inCalendarRange = null, interceptRange = null;
        int textX = cx;
        Paint paint = null;
        if (calendar.isCurrentDay() && !isSelected) {
            // Drawn before the number so the text sits on top of the grey circle.
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }
        mCurMonthTextPaint.setColor(mMonthDayTextColor);
        // The baseline is lifted 1 dp above the library's computed text baseline.
        float postY = mTextBaseLine + y - dipToPx(getContext(), 1);
        if (isSelected && calendar.isCurrentMonth()) {
            canvas.drawText(String.valueOf(calendar.getDay()), textX, postY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), textX, postY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // Paint choice for plain days. Days from other months use the other-month paint, and
            // so do current-month days outside the range unless they are today. In-range
            // intercepted days use the disabled grey, and the rest use the month paint or the
            // today paint.
            if (!calendar.isCurrentMonth()) {
                paint = mOtherMonthTextPaint;
            } else {
                inCalendarRange = ensureCalendarInRange(inCalendarRange, calendar);
                if (!inCalendarRange) {
                    //包含范围外的月份
                    paint = calendar.isCurrentDay() ? mCurDayTextPaint : mOtherMonthTextPaint;
                } else {
                    interceptRange = ensureCalendarIntercept(interceptRange, calendar);
                    if (interceptRange) {
                        paint = mDisableTextPaint;
                    } else {
                        paint = calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint;
                    }
                }
            }
            canvas.drawText(String.valueOf(calendar.getDay()), textX, postY, paint);
        }

        // The strike check runs after every text path, so both caches are consulted even for
        // selected days and days with a scheme.
        interceptRange = ensureCalendarIntercept(interceptRange, calendar);
        inCalendarRange = ensureCalendarInRange(inCalendarRange, calendar);
        if (interceptRange && inCalendarRange) {
            mDisablePaint.setColor((calendar.isCurrentMonth() ? mDisableTextPaint : mOtherMonthTextPaint).getColor());
            // The line crosses the cell's vertical centre, inset by mH on each side; for example,
            // a 100 px cell at density 2 (mH = 36) gets a line from x+36 to x+64.
            canvas.drawLine(x + mH, y + mItemHeight / 2f, x + mItemWidth - mH, y + mItemHeight / 2f, mDisablePaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // do nothing
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first: a 100×120 cell gives 100/5 = 20, times 2 = 40 px. mRadius
        // stays 0 until this hook runs.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // 选中文字画笔大小
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 14));

        // 取消字体加粗
        mDisablePaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setFakeBoldText(false);
        mOtherMonthLunarTextPaint.setFakeBoldText(false);
    }

}
