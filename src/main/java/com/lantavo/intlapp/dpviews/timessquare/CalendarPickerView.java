/*
 * Lists months as the rows of a ListView, each row a title and a six-week grid of day cells, and
 * keeps one selected day. init sets the time zone, locale and formats, trims the bounds to
 * midnight and rebuilds the month list. The adapter then builds every row from that list and the
 * selection, and each change of selection or option calls notifyDataSetChanged to redraw. A tap on
 * a day checks the range and goes either to the selection listener or to the invalid-date
 * listener.
 */
package com.lantavo.intlapp.dpviews.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The view library's month-list date picker: one row per month from the minimum date's month to
 * the maximum date's, each a grid of six weeks. Days from the minimum date (inclusive) to the
 * maximum date (exclusive) can be selected; a tap on another day goes to the invalid-date listener.
 */
public class CalendarPickerView extends ListView {

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<Calendar> months = new ArrayList<>();
    private Locale locale = Locale.getDefault();
    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * Built from the fields' defaults here; init rebuilds it with the given zone and locale.
     */
    private Calendar today = Calendar.getInstance(timeZone, locale);
    private Calendar minCal;
    private Calendar maxCal;
    private Calendar selectedCal;
    private DateFormat monthNameFormat;
    private DateFormat weekdayNameFormat;
    private boolean transparentWhenNonCurrentMonthUnSelectable;
    private OnDateSelectedListener dateListener;
    private OnInvalidDateSelectedListener invalidDateListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /** Shows the months from minDate to maxDate (exclusive) in the default time zone and locale. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // No date is selected by this form.
        return init(minDate, maxDate, null, TimeZone.getDefault(), Locale.getDefault());
    }

    /** Shows the months from minDate to maxDate (exclusive), with selectedDate selected. */
    public FluentInitializer init(Date minDate, Date maxDate, Date selectedDate, TimeZone timeZone, Locale locale) {
        this.timeZone = timeZone;
        this.locale = locale;
        today = Calendar.getInstance(timeZone, locale);
        monthNameFormat = new SimpleDateFormat("MMMM yyyy", locale);
        monthNameFormat.setTimeZone(timeZone);
        weekdayNameFormat = new SimpleDateFormat("EEE", locale);
        weekdayNameFormat.setTimeZone(timeZone);
        // Bounds become midnight in the picker's time zone, so the comparisons work day by day.
        minCal = dayOf(minDate);
        maxCal = dayOf(maxDate);
        months.clear();
        // Months start at the first of minDate's month and are added while that first day is
        // before maxCal: with minDate Jan 15 and maxDate Mar 1, only January and February are
        // listed; with maxDate Mar 2, March is added too.
        Calendar month = dayOf(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.before(maxCal)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        // The old selection is dropped; a selectedDate outside the new range leaves none.
        selectedCal = null;
        FluentInitializer initializer = new FluentInitializer();
        if (selectedDate != null) {
            initializer.withSelectedDate(selectedDate);
        }
        adapter.notifyDataSetChanged();
        return initializer;
    }

    /** Settings given after init. */
    public class FluentInitializer {
        public FluentInitializer withSelectedDate(Date selectedDate) {
            // A date before minDate, or on or after maxDate, is ignored, with no selection and no
            // scroll.
            if (isSelectable(dayOf(selectedDate))) {
                selectedCal = dayOf(selectedDate);
                adapter.notifyDataSetChanged();
                scrollToDate(selectedDate);
            }
            return this;
        }
    }

    /** Scrolls the list to the month that holds the date. */
    public void scrollToDate(Date date) {
        Calendar day = dayOf(date);
        // Matched by year and month; a date in no listed month leaves the list where it is.
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR) && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        this.invalidDateListener = listener;
    }

    /** Hides the days of the next and previous months in each month's grid. */
    public void setTransparentWhenNonCurrentMonthUnSelectable(boolean transparent) {
        this.transparentWhenNonCurrentMonthUnSelectable = transparent;
        adapter.notifyDataSetChanged();
    }

    public DateFormat getWeekdayNameFormat() {
        // Before init there is no format yet, so one for the current locale is made.
        return weekdayNameFormat != null ? weekdayNameFormat : new SimpleDateFormat("EEE", locale);
    }

    public Calendar getToday() {
        return today;
    }

    public Locale getLocale() {
        return locale;
    }

    private Calendar dayOf(Date date) {
        Calendar cal = Calendar.getInstance(timeZone, locale);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private boolean isSelectable(Calendar day) {
        // Nothing is selectable before init, as minCal is still null; the range runs from minCal
        // inclusive to maxCal exclusive.
        return minCal != null && !day.before(minCal) && day.before(maxCal);
    }

    private void onDayClicked(Calendar day) {
        if (!isSelectable(day)) {
            if (invalidDateListener != null) {
                invalidDateListener.onInvalidDateSelected(day.getTime());
            }
            return;
        }
        // The selection is stored before the adapter refreshes, so the rebuilt rows show it; the
        // listener gets the day at midnight.
        selectedCal = day;
        adapter.notifyDataSetChanged();
        if (dateListener != null) {
            dateListener.onDateSelected(day.getTime());
        }
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Calendar month = months.get(position);
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setText(monthNameFormat.format(month.getTime()));
            monthView.addView(title);

            Calendar day = (Calendar) month.clone();
            // offset counts the days from the week's first day to the 1st: a month starting on
            // Wednesday in a Sunday-first locale gives (4 - 1 + 7) % 7 = 3, so the grid starts
            // three days earlier.
            int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            day.add(Calendar.DATE, -offset);
            // Six weeks are 42 cells, enough for any month: at most 6 leading days plus 31.
            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(context);
                for (int d = 0; d < 7; d++) {
                    // Each cell captures its own clone, because day keeps moving after this.
                    final Calendar cell = (Calendar) day.clone();
                    // Leading and trailing cells belong to the neighbouring months, so they differ
                    // in month.
                    boolean currentMonth = cell.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                    TextView dayView = new TextView(context);
                    dayView.setGravity(Gravity.CENTER);
                    dayView.setText(String.valueOf(cell.get(Calendar.DAY_OF_MONTH)));
                    // equals needs the same instant and the same calendar settings; both sides are
                    // midnight calendars made in the picker's zone and locale.
                    boolean selected = selectedCal != null && selectedCal.equals(cell);
                    dayView.setSelected(selected);
                    if (selected) {
                        dayView.setBackgroundColor(Color.LTGRAY);
                    }
                    if (!currentMonth || !isSelectable(cell)) {
                        dayView.setTextColor(Color.GRAY);
                    }
                    // INVISIBLE keeps the cell's space, so the seven columns stay aligned.
                    if (!currentMonth && transparentWhenNonCurrentMonthUnSelectable) {
                        dayView.setVisibility(View.INVISIBLE);
                    }
                    dayView.setOnClickListener(v -> onDayClicked(cell));
                    // Width 0 with weight 1 gives all seven cells an equal share of the row.
                    row.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    day.add(Calendar.DATE, 1);
                }
                monthView.addView(row);
            }
            return monthView;
        }
    }

    /** Told when a day is selected, and when a selected day is cleared. */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** Told when a day outside the selectable range is tapped. */
    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }
}
