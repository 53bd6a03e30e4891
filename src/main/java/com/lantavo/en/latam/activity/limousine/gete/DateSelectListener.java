/*
 * Forwards each date picked in the calendar to TimesSquareActivity.returnSelectedDate, which
 * closes that screen with the date as its result.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import logging.Logger;

import com.lantavo.intlapp.dpviews.timessquare.CalendarPickerView;

import java.util.Date;

class DateSelectListener implements CalendarPickerView.OnDateSelectedListener {
    final TimesSquareActivity activity;

    DateSelectListener(TimesSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        Logger.d("onDateSelected: " + date);
        activity.returnSelectedDate(date);
    }

    /**
     * Unselecting a date triggers nothing.
     */
    @Override
    public void onDateUnselected(Date date) {

    }
}
