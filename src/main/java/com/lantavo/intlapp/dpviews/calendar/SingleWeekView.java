/*
 * Draws a single week row for single-date selection: a filled circle and a blurred ring for the
 * selected day, no scheme markers, a paint chosen by selection, scheme, today and month, and a
 * grey diagonal over intercepted dates. Because the view has only one row, each position uses only
 * x, and vertical values are measured from the top of the view.
 */
package com.lantavo.intlapp.dpviews.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 单选的周视图
 */

public class SingleWeekView extends WeekView {
    private Paint ringPaint = new Paint();
    private Paint interceptPaint = new Paint();
    private int selectedRadius;
    private int ringRadius;
    private int interceptInset;

    public SingleWeekView(Context context) {
        super(context);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(mSchemePaint.getColor());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dipToPx(context, 1));
        // Uses a software layer because older hardware-accelerated canvases ignore BlurMaskFilter.
        setLayerType(View.LAYER_TYPE_SOFTWARE, ringPaint);
        ringPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

        interceptPaint.setColor(0xFF9F9F9F);
        interceptPaint.setAntiAlias(true);
        interceptPaint.setStrokeWidth(dipToPx(context, 2));
        interceptPaint.setFakeBoldText(true);
        interceptInset = dipToPx(context, 18);
    }

    private static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    @Override
    protected void onPreviewHook() {
        // For a 90 x 120 px cell, the fill radius is 90/6*2 = 30 and the ring radius is 90/5*2 =
        // 36.
        selectedRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        ringRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // 标记不需要显示
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Unlike the month view, this has no current-month check, so a selected day from an
        // adjacent month also gets the circle and ring.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, selectedRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        // The selected paint applies whatever month the day is in, which matches onDrawSelected.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        /*被拦截的日期，处理为禁用*/
        final boolean _disable = onCalendarIntercept(calendar);
        if (_disable) {
            // The line runs from the top-left inset corner to the bottom-right one, with y
            // measured from the top of the row.
            canvas.drawLine(x + interceptInset, interceptInset, x + mItemWidth - interceptInset, mItemHeight - interceptInset, interceptPaint);
        }
    }

}
