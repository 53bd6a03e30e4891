package com.lantavo.intlapp.dpviews.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of the calendar: its cells (the weekday names in the header row) side by side, each
 * taking an equal share of the width.
 */
public class CalendarRowView extends LinearLayout {

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(android.view.View child) {
        super.onViewAdded(child);
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        params.width = 0;
        params.weight = 1;
        child.setLayoutParams(params);
    }
}
