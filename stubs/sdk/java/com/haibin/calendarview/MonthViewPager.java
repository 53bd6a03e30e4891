// Stand-in for Haibin CalendarView (com.haibin.calendarview), not served here: the pager of month
// views, one page per month of the calendar's range.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MonthViewPager extends ViewPager {
    private CalendarViewDelegate mDelegate;
    private CalendarLayout mParentLayout;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        this.mDelegate = delegate;
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mDelegate.mMonthChangeListener != null) {
                    int[] month = mDelegate.getMonthAt(position);
                    mDelegate.mMonthChangeListener.onMonthChange(month[0], month[1]);
                }
            }
        });
    }

    void setParentLayout(CalendarLayout parentLayout) {
        this.mParentLayout = parentLayout;
    }

    /** Rebuilds the pages, e.g. after the range changed. */
    void notifyDataSetChanged() {
        setAdapter(new MonthAdapter());
    }

    void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView) {
                ((MonthView) child).updateCurrentItem();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always six rows of getCalendarItemHeight, or 0 before setup has given a delegate;
        // CalendarView's own pager instead sizes each month by its row count when the show mode is
        // not the all-month one.
        int height = mDelegate == null ? 0 : 6 * mDelegate.getCalendarItemHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    static MonthView newMonthView(Context context, CalendarViewDelegate delegate) {
        try {
            MonthView view = (MonthView) delegate.monthViewClass.getConstructor(Context.class).newInstance(context);
            view.setup(delegate);
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create month view " + delegate.monthViewClass, e);
        }
    }

    private final class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, mDelegate.getMonthCount());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView view = newMonthView(getContext(), mDelegate);
            view.mMonthViewPager = MonthViewPager.this;
            view.mParentLayout = mParentLayout;
            int[] month = mDelegate.getMonthAt(position);
            view.initMonthWithDate(month[0], month[1]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
