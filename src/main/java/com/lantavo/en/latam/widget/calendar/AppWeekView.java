/*
 * Draws a single-row week for the haibin CalendarView WeekView base class. Each cell shows the day
 * number, a dark circle behind the selected day and a diagonal line across dates that
 * onCalendarIntercept marks. onPreviewHook sets the circle radius and text weight first.
 * onDrawSelected and onDrawText then use these for each cell. Cells receive only an x offset, so
 * vertical positions come straight from the item height.
 */
package com.lantavo.en.latam.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.utils.font.Fonts;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class AppWeekView extends WeekView {

    /**
     * 2dp stroke paint for the diagonal line over intercepted dates.
     */
    private final Paint mDisablePaint;
    private int mRadius;
    /**
     * Inset of the diagonal line from the cell edges, both horizontally and vertically, 18dp in
     * pixels.
     */
    private int mH;

    public AppWeekView(Context context) {
        super(context);

        mDisablePaint = new Paint();
        mDisablePaint.setColor(ContextCompat.getColor(context, R.color.color_b6c3cc));
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 2));
        mDisablePaint.setTypeface(Fonts.defaultTypeface());

        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.color_010756));
        mSelectedPaint.setTypeface(Fonts.defaultTypeface());

        mH = dipToPx(context, 18);
    }

    private static int dipToPx(Context context, float dpValue) {
        return (int) (0.5f + dpValue * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first: a 100 by 120 cell gives 100 / 4 = 25, times 2 = 50, half
        // the smaller side. A 102 wide cell also gives 50, not 51.
        mRadius = Math.min(mItemWidth, mItemHeight) / 4 * 2;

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
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        final int cx = x + mItemWidth / 2;
        // With no y parameter, the vertical center is just half the item height.
        final int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float baseLine = mTextBaseLine - dipToPx(getContext(), 1);
        final int cx = x + mItemWidth / 2;
        // Selected dates use the select paint whatever their month, unlike the month view, which
        // checks isCurrentMonth.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        // 斜杠
        boolean isInTheRange = onCalendarIntercept(calendar);
        // The flag holds the onCalendarIntercept result, which is queried on every draw with no
        // cache.
        if (isInTheRange) {
            // Diagonal from the top-left inset corner to the bottom-right one, mH in from each
            // edge.
            canvas.drawLine(x + mH, mH, x + mItemWidth - mH, mItemHeight - mH, mDisablePaint);
        }
    }

    /**
     * Empty, so hasScheme only affects which text paint is chosen.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }
}
