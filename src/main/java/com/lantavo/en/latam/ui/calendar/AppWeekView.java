/*
 * Draws the day cells of the calendar library's single-week row. It draws a filled circle behind
 * the selected day, the day number in a paint picked from the selection, scheme, today and month
 * state, and a diagonal strike across intercepted days. Only the x offset is used, because
 * vertical positions are measured from the top of the single row. onPreviewHook sets the circle
 * radius from the cell size and disables fake bold on the text paints.
 */
package com.lantavo.en.latam.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.utils.font.Fonts;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class AppWeekView extends WeekView {

    //====================================variables===================================

    private int mRadius;

    /**
     * The strike paint is grey with a 2 dp stroke.
     */
    private final Paint mDisablePaint = new Paint();
    private int mH;

    //======================constructors=========================
    public AppWeekView(Context context) {
        super(context);

        mDisablePaint.setColor(ContextCompat.getColor(context, R.color.color_b6c3cc));
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 2));
        mDisablePaint.setTypeface(Fonts.defaultTypeface());

        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.color_010756));
        mSelectedPaint.setTypeface(Fonts.defaultTypeface());

        // Inset of 18 dp from the cell edges for both ends of the diagonal strike.
        mH = dipToPx(context, 18);
    }

    //========================================methods=========================================

    private static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // No y offset is added, so the circle is centred vertically in the row; there is no month
        // check, so a selected day from another month also gets the circle.
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline is lifted 1 dp above the library's computed text baseline.
        float baselineY = mTextBaseLine - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        Paint paint = null;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            paint = calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, paint);

        } else {
            paint = calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, paint);
        }

        // Queried on each draw with no cache and no range check. The line runs from the top-left
        // inset point to the bottom-right one, e.g. a 100×100 px cell with mH = 36 gets a line
        // from (x+36, 36) to (x+64, 64).
        if (onCalendarIntercept(calendar)) {
            canvas.drawLine(x + mH, mH, x + mItemWidth - mH, mItemHeight - mH, mDisablePaint);
        }
    }

    @Override
    protected void onPreviewHook() {
        // Half the smaller side: a 100×120 cell gives 100/4 = 25, times 2 = 50 px, so the circle
        // reaches the nearer cell edges.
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
}
