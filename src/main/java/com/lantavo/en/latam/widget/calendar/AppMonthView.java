/*
 * Draws each day cell of a month grid: onDrawSelected fills a circle behind the selected day of
 * the current month, and onDrawText draws a grey circle for today when it is not selected, then
 * the day number in a paint chosen from selection, scheme, month, range and intercept state. It
 * strikes through days that are both in range and intercepted. Range and intercept results are
 * memoized per Calendar in two maps, so each is computed once per date for the life of the view.
 * onPreviewHook sets the radius used by both draw methods and resets text styles.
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

public class AppMonthView extends MonthView {
    private final int mSelectedBgColor, mMonthDayTextColor;
    /**
     * 文本画笔（当Calendar被置为无效时）
     */
    private final Paint mDisableTextPaint = new Paint();
    /**
     * Keyed by Calendar, so lookups depend on its equals and hashCode; this class never removes
     * entries.
     */
    private final ArrayMap<Calendar, Boolean> mCalendarInRangeMap = new ArrayMap<>();
    private final ArrayMap<Calendar, Boolean> mCalendarInterceptMap = new ArrayMap<>();
    /**
     * Inset of the strikethrough line from each side of the cell.
     */
    private final int mH;
    /**
     * 圆形背景半径
     */
    private int mRadius;
    private Paint mCurrentDayPaint = new Paint();
    /**
     * 线画笔（当Calendar被置为无效时）
     */
    private final Paint mDisablePaint = new Paint();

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

    /**
     * dp转px
     */
    private static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side, with integer division first: 100 gives 100/5*2 =
        // 40, while 48 gives 9*2 = 18.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // 设置字体为正常
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 14));
        mDisablePaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setFakeBoldText(false);
        mOtherMonthLunarTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onChangeItemTo(int position, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        if (!calendar.isCurrentMonth()) {
            // Days from adjacent months get no selection circle.
            return false;
        }
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        mSelectedPaint.setColor(mSelectedBgColor);
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // 非选中状态下，绘制当天背景
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }
        mCurMonthTextPaint.setColor(mMonthDayTextColor);
        // Baseline is lifted 1dp above mTextBaseLine offset by the row's y.
        float baseLine = mTextBaseLine + y - dipToPx(getContext(), 1);
        // Start null so range and intercept are looked up only when a branch needs them, and
        // reused for the strikethrough check below.
        Boolean calendarIntercept = null;
        Boolean calendarInRange = null;
        final Paint textPaint;
        // A selected day from another month is not caught here and falls through to the scheme or
        // plain branches.
        if (isSelected && calendar.isCurrentMonth()) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            if (!calendar.isCurrentMonth()) {
                textPaint = mOtherMonthTextPaint;
            } else {
                // For current-month days: in range and intercepted gets the disabled paint, in
                // range otherwise today's or the normal paint, and out of range today's or the
                // other-month paint.
                calendarInRange = ensureCalendarInRange(calendarInRange, calendar);
                if (calendarInRange) {
                    calendarIntercept = ensureCalendarIntercept(calendarIntercept, calendar);
                    if (calendarIntercept) {
                        textPaint = mDisableTextPaint;
                    } else {
                        textPaint = calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint;
                    }
                } else {
                    textPaint = calendar.isCurrentDay() ? mCurDayTextPaint : mOtherMonthTextPaint;
                }
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, textPaint);
        }
        // 当Calendar被置为无效的时候，绘制删除线
        calendarIntercept = ensureCalendarIntercept(calendarIntercept, calendar);
        calendarInRange = ensureCalendarInRange(calendarInRange, calendar);
        if (calendarIntercept && calendarInRange) {
            // The line takes the disabled text color for current-month days and the other-month
            // text color otherwise, and runs across the cell's vertical middle, mH in from each
            // side.
            mDisablePaint.setColor((calendar.isCurrentMonth() ? mDisableTextPaint : mOtherMonthTextPaint).getColor());
            canvas.drawLine(x + mH, y + mItemHeight * 1.0f / 2, x + mItemWidth - mH, y + mItemHeight * 1.0f / 2, mDisablePaint);
        }
    }

    private Boolean ensureCalendarInRange(Boolean inRange, Calendar calendar) {
        // The passed-in value is only a slot for a cache miss; the result always comes from the
        // map, and each miss is logged.
        if (mCalendarInRangeMap.get(calendar) == null) {
            inRange = isInCalendarRange(calendar);
            mCalendarInRangeMap.put(calendar, inRange);
            Logger.e("ensureCalendarInRange, calendar: " + calendar);
        }
        return mCalendarInRangeMap.get(calendar);
    }

    private Boolean ensureCalendarIntercept(Boolean intercept, Calendar calendar) {
        // Same memoization as above, caching onCalendarIntercept per date.
        if (mCalendarInterceptMap.get(calendar) == null) {
            intercept = onCalendarIntercept(calendar);
            mCalendarInterceptMap.put(calendar, intercept);
            Logger.e("ensureCalendarIntercept, calendar: " + calendar);
        }
        return mCalendarInterceptMap.get(calendar);
    }

    private boolean isInCalendarRange(Calendar calendar) {
        Calendar max = getMaxRangeCalendar(), min = getMinRangeCalendar();
        Logger.e(String.format("max = %s, min = %s, calendar = %s", max, min, calendar));
        // Inclusive at both ends, compared with Calendar.compareTo.
        return calendar.compareTo(min) >= 0 && calendar.compareTo(max) <= 0;
    }
}
