// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: what the month and week
// views share: the paints their subclasses draw with, the cell size, the days shown, the touched day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paints, cell size, shown days and touch state that month and week views draw from.
 * setup copies the delegate's colors, text sizes and cell height into the paints and derives the
 * text baseline. onSizeChanged splits the padded width into seven columns, then calls
 * onPreviewHook. onTouchEvent records where a touch starts and clears isClick once the finger
 * moves past the touch slop. isSelected compares a day's index in mItems with mCurrentItem.
 */
public abstract class BaseView extends View implements View.OnClickListener {

    public CalendarViewDelegate mDelegate;

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();

    protected List<Calendar> mItems = new ArrayList<>();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    protected float mX;
    protected float mY;
    protected boolean isClick = true;
    protected int mCurrentItem = -1;

    public BaseView(Context context) {
        super(context);
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint,
                mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mSchemeLunarTextPaint, mSchemeTextPaint,
                mSelectTextPaint, mCurDayTextPaint, mCurDayLunarTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
        }
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        setOnClickListener(this);
    }

    final void setup(CalendarViewDelegate delegate) {
        this.mDelegate = delegate;
        mCurMonthTextPaint.setColor(delegate.curMonthTextColor);
        mOtherMonthTextPaint.setColor(delegate.otherMonthTextColor);
        mCurDayTextPaint.setColor(delegate.curDayTextColor);
        mSelectTextPaint.setColor(delegate.selectedTextColor);
        mSchemeTextPaint.setColor(delegate.schemeTextColor);
        mCurMonthLunarTextPaint.setColor(delegate.curMonthTextColor);
        mOtherMonthLunarTextPaint.setColor(delegate.otherMonthTextColor);
        mCurDayLunarTextPaint.setColor(delegate.curDayTextColor);
        mSelectedLunarTextPaint.setColor(delegate.selectedTextColor);
        mSchemeLunarTextPaint.setColor(delegate.schemeTextColor);
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mSchemePaint.setColor(delegate.schemeThemeColor);
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint,
                mSchemeTextPaint}) {
            paint.setTextSize(delegate.dayTextSize);
        }
        for (Paint paint : new Paint[]{mCurMonthLunarTextPaint, mOtherMonthLunarTextPaint, mCurDayLunarTextPaint,
                mSelectedLunarTextPaint, mSchemeLunarTextPaint}) {
            paint.setTextSize(delegate.lunarTextSize);
        }
        mItemHeight = delegate.getCalendarItemHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
        onPreviewHook();
    }

    /** Called once the cell size is known, before drawing. */
    protected void onPreviewHook() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getY() - mY) > slop || Math.abs(event.getX() - mX) > slop) {
                    isClick = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mX = event.getX();
                mY = event.getY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    protected boolean isInRange(Calendar calendar) {
        return mDelegate != null && CalendarUtil.isCalendarInRange(calendar, mDelegate);
    }

    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mDelegate != null && mDelegate.isIntercepted(calendar);
    }

    protected Calendar getMinRangeCalendar() {
        return mDelegate.getMinRangeCalendar();
    }

    protected Calendar getMaxRangeCalendar() {
        return mDelegate.getMaxRangeCalendar();
    }

    protected boolean isSelected(Calendar calendar) {
        return mItems != null && mItems.indexOf(calendar) == mCurrentItem;
    }

    /** The day under the last touch, or null. */
    protected abstract Calendar getIndex();

    /** Marks the delegate's selected day as this view's current item, if it is shown here. */
    abstract void updateCurrentItem();
}
