package com.lantavo.intlapp.dpviews.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.Date;

/**
 * The view library's month-list date picker. Only the selection listener its hosts implement is
 * here so far.
 */
public class CalendarPickerView extends ListView {

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when a day is selected, and when a selected day is cleared. */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }
}
