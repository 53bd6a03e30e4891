/*
 * Shows a month calendar picker and returns the tapped date to the caller as the select_date
 * result. initViews sets the title, shows the loading view and inflates the calendar layout
 * asynchronously. setupCalendar then configures the picker from the intent extras, attaches it and
 * switches to content. The picker's range comes either from a start time plus time zone with
 * service-day offsets, or, without those, from the first of the current month to a year later.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.content.ContextCompat;

import logging.Logger;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.intlapp.dpviews.timessquare.CalendarPickerView;
import com.lantavo.intlapp.dpviews.timessquare.CalendarRowView;
import com.lantavo.intlapp.dpviews.timessquare.MonthView;
import com.lantavo.intlapp.utils.IntentHelper;

import app.locale.LanguageManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimesSquareActivity extends BaseLatamActivity {

    @Override
    protected boolean showBackButton() {
        return true;
    }

    /**
     * Called by DateSelectListener; it stores the date under the same select_date key that
     * setupCalendar reads as the preselected date, then finishes with an OK result.
     */
    public void returnSelectedDate(Date date) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_date", date);
        IntentHelper.finishOk(this, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_times_square;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);

        titleView.setTextSize(22);
        // A missing or empty title extra falls back to the localized departure date string.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = LanguageManager.getString("departure_date");
        }
        titleView.setText(title);

        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        loadMaster.showLoading();
        // The layout is inflated off the main thread, and the loading view stays up until
        // setupCalendar attaches the result.
        new AsyncLayoutInflater(this).inflate(R.layout.stub_time_square, findViewById(R.id.cl_time_square),
                (view, resid, parent) -> setupCalendar(view, resid, parent));
    }

    private void setupCalendar(View view, int resid, ViewGroup parent) {
        Logger.log("view: " + view + ", parent: " + parent);
        CalendarPickerView view_calendar = view.findViewById(R.id.calendar_view);
        DateSelectListener listener = new DateSelectListener(this);
        view_calendar.setOnDateSelectedListener(listener);
        Date selectDate = (Date) getIntent().getSerializableExtra("select_date");
        long startMonth = getIntent().getLongExtra("start_time_millis", -1);
        TimeZone timeZone = (TimeZone) getIntent().getSerializableExtra("timezone");
        Calendar startCalendar = null;
        // Bounded mode needs both extras; a start time without a time zone, or a time zone without
        // a start time, falls back to the open range below.
        if (startMonth != -1 && timeZone != null) {
            startCalendar = Calendar.getInstance(timeZone);
            startCalendar.setTimeInMillis(startMonth);
        }

        if (startCalendar == null) {
            if (selectDate == null) {
                selectDate = new Date();
            }

            Calendar calendar = Calendar.getInstance();
            // Moves to the first of the current month, keeping the current time of day, in the
            // device default time zone.
            calendar.set(Calendar.DATE, 1);
            Date monthDate = calendar.getTime();
            calendar.add(Calendar.YEAR, 1);
            view_calendar.init(monthDate, calendar.getTime())
                    .withSelectedDate(selectDate);

        } else {
            int maxDateValue = getIntent().getIntExtra("max_service_date_diff", 14);
            int minDateValue = getIntent().getIntExtra("min_service_date_diff", 0);
            // From here startCalendar is the earliest selectable day: the start time plus
            // min_service_date_diff days, which is also the default selection.
            startCalendar.add(Calendar.DAY_OF_MONTH, minDateValue);
            if (selectDate == null) {
                selectDate = startCalendar.getTime();
            }
            Date minDate = startCalendar.getTime();
            // Adds max minus min plus one days, so maxDate lands at start plus max plus one days;
            // with the defaults 0 and 14, the range runs from the start day to start plus 15 days.
            startCalendar.add(Calendar.DAY_OF_MONTH, maxDateValue - minDateValue + 1);
            Date maxDate = startCalendar.getTime();
            view_calendar.setOnInvalidDateSelectedListener(date -> onInvalidDateSelected(date));
            view_calendar.init(minDate, maxDate, selectDate,
                            timeZone,
                            Locale.getDefault());
            view_calendar.setTransparentWhenNonCurrentMonthUnSelectable(true);
            view_calendar.scrollToDate(selectDate);
        }

        CalendarRowView calendarRowView = view.findViewById(R.id.calendar_row);
        calendarRowView.setBackgroundColor(ContextCompat.getColor(this,R.color.color_grey));
        MonthView.d(view_calendar.getWeekdayNameFormat(), view_calendar.getToday(), MonthView.f(view_calendar.getLocale()), view_calendar.getToday().getFirstDayOfWeek(),calendarRowView);
        // The inflated view comes back unattached, so it is added to the container before content
        // is shown.
        parent.addView(view);
        loadMaster.showContent();
    }

    private static void onInvalidDateSelected(Date date) {
        //点击不可选的日期时不做处理
    }
}
