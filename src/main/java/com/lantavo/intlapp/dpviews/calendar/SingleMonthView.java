/*
 * Draws a month grid for single-date selection on top of the library's MonthView. A selected day
 * in the current month gets a filled circle and a blurred ring in the scheme color, and scheme
 * markers are not drawn. Each day number is drawn with a paint chosen by selection, scheme, today
 * and month. Dates the library reports as intercepted get a grey diagonal line, and onPreviewHook
 * sizes the circles from the cell size.
 */
package com.lantavo.intlapp.dpviews.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 单选的月视图
 */

public class SingleMonthView extends MonthView {
    private Paint ringPaint = new Paint();
    private Paint interceptPaint = new Paint();
    private int selectedRadius;
    private int ringRadius;
    private int interceptInset;

    public SingleMonthView(Context context) {
        super(context);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(mSchemePaint.getColor());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dipToPx(context, 1));
        // Uses a software layer because older hardware-accelerated canvases do not apply
        // BlurMaskFilter, and without it the ring would lose its glow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, ringPaint);
        // SOLID keeps the stroke opaque and adds a 30 px blur outside it.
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
    protected void onChangeItemTo(int toGridGroup, int toGridPosition) {

    }

    @Override
    protected void onPreviewHook() {
        // Divides before multiplying: for a 90 x 120 px cell the smaller side is 90, so the fill
        // radius is 90/6*2 = 30 and the ring radius is 90/5*2 = 36, which puts the ring just
        // outside the fill.
        selectedRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        ringRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // 标记不需要显示
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Returns false for days outside the current month, which skips the circle. onDrawText
        // also draws those days with a non-selected paint.
        if (!calendar.isCurrentMonth()) {
            return false;
        }
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, selectedRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Draws the day number 1 dp above the library baseline, offset by this row's y.
        float baselineY = mTextBaseLine + y - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        if (isSelected && calendar.isCurrentMonth()) {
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
            // Drawn after the number, so the line from the top-left inset corner to the
            // bottom-right inset corner lies over the digits.
            canvas.drawLine(x + interceptInset, y + interceptInset, x + mItemWidth - interceptInset, y + mItemHeight - interceptInset, interceptPaint);
        }
    }
}
