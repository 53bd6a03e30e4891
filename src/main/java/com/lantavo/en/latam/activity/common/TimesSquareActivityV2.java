/*
 * Shows a vertical month calendar for picking one day and returns the chosen java.util.Date as the
 * "select_date" extra under request code 100. Callers pass their settings as intent extras,
 * usually built with Builder: a preselected date, a start time with its time zone, a title, and
 * minimum and maximum day offsets. initViews turns these into the calendar's selectable range and
 * scrolls to the preselected day. The first selection event converts the library's calendar back
 * to a system Calendar in the same time zone and finishes the screen.
 */
package com.lantavo.en.latam.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import logging.Logger;
import localization.LanguageManager2;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.VerticalCalendarView;
import com.haibin.calendarview.VerticalMonthRecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimesSquareActivityV2 extends BaseLatamActivity implements CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarSelectListener {

    private Date startDate;
    /**
     * Time zone for every conversion between dates and calendar fields; taken from the intent when
     * given, otherwise the device default.
     */
    private TimeZone timeZone;

    /**
     * Gives the picked date only for request code 100 with RESULT_OK and non-null data; otherwise
     * null.
     */
    public static Date getSelectedDate(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100
                && resultCode == RESULT_OK
                && data != null) {
            return (Date) data.getSerializableExtra("select_date");
        }
        return null;
    }

    /**
     * Passes the caller's args unchanged as intent extras; Builder.build() produces a bundle with
     * the keys initViews reads.
     */
    public static void start(Fragment fragment, Bundle args,
            PermissionHelper.ActivityResultCallback callback) {
        Class<?> activity = TimesSquareActivityV2.class;
        IntentHelper.startFragmentForResultWithBundle(fragment, activity, args,
                100, callback);
    }

    /**
     * Sets only "select_date", so initViews falls back to a range from the first day of the
     * current month to one year later.
     */
    public static void startWithDate(Fragment fragment, Date selectDate,
            PermissionHelper.ActivityResultCallback callback) {
        Class<TimesSquareActivityV2> activity = TimesSquareActivityV2.class;
        Bundle args = new Bundle();
        args.putSerializable("select_date", selectDate);
        IntentHelper.startFragmentForResultWithBundle(fragment, activity, args, 100,
                callback);
    }

    /** Started from an activity (the older flight search) with the date already chosen. */
    public static void start(FragmentActivity activity, Date selectDate, ActivityResultHelper.ActivityResultCallback callback) {
        Bundle args = new Bundle();
        args.putSerializable("select_date", selectDate);
        ActivityNavigator.startForResult(activity, TimesSquareActivityV2.class, args, 100, callback);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_times_squre_v2;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.cl_title_text).setBackgroundResource(
                R.drawable.bg_full_grey_r29_0);
        titleView.setTextSize(22);
        String title = getIntent().getStringExtra("title");

        if (TextUtils.isEmpty(title)) {
            title = LanguageManager2.getString("departure_date");
        }
        titleView.setText(title);

        VerticalCalendarView calendarView = findViewById(R.id.calendarView);
        Date selectDate = (Date) getIntent().getSerializableExtra("select_date");
        // -1 is the default and means no start time; with it, or without a time zone, the one-year
        // range below is used.
        long startTimeMillis = getIntent().getLongExtra("start_time_millis", -1);
        timeZone = (TimeZone) getIntent().getSerializableExtra("timezone");

        Calendar startCalendar = null;
        // A start time is used only together with a time zone; a start time without one falls into
        // the other branch with the default time zone.
        if (startTimeMillis != -1 && timeZone != null) {
            startCalendar = Calendar.getInstance(timeZone);
            startCalendar.setTimeInMillis(startTimeMillis);
        }

        if (timeZone == null) timeZone = TimeZone.getDefault();

        int startYear, startMonth, startDay, endYear, endMonth, endDay;
        Date endDate;
        if (startCalendar == null) {
            if (selectDate == null) {
                selectDate = Calendar.getInstance(timeZone).getTime();
            }

            // The range starts on day 1 of the current month in timeZone, so the days before today
            // in this month are selectable too, and it ends on the same day of the month one year
            // later.
            Calendar startDateCalendar = Calendar.getInstance(timeZone);
            startDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
            startDate = startDateCalendar.getTime();
            startYear = startDateCalendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0 while the calendar view's months count from 1, hence
            // the + 1 here and below.
            startMonth = startDateCalendar.get(Calendar.MONTH) + 1;
            startDay = startDateCalendar.get(Calendar.DAY_OF_MONTH);

            startDateCalendar.add(Calendar.YEAR, 1);
            endDate = startDateCalendar.getTime();
            endYear = startDateCalendar.get(Calendar.YEAR);
            endMonth = startDateCalendar.get(Calendar.MONTH) + 1;
            endDay = startDateCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            int maxServiceDiffDay = getIntent().getIntExtra("max_service_date_diff", 14);
            int minServiceDiffDay = getIntent().getIntExtra("min_service_date_diff", 0);
            // The first selectable day is the start time moved by the minimum offset; it is also
            // the default selection when no date was passed.
            startCalendar.add(Calendar.DAY_OF_MONTH, minServiceDiffDay);
            if (selectDate == null) {
                selectDate = startCalendar.getTime();
            }
            startDate = startCalendar.getTime();
            startYear = startCalendar.get(Calendar.YEAR);
            startMonth = startCalendar.get(Calendar.MONTH) + 1;
            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);

            // Adds max - min + 1 days to reach the end. With min 2 and max 14 on launch day D, the
            // range runs from D + 2 to D + 2 + 13 = D + 15; with the defaults 0 and 14 it runs
            // from D to D + 15.
            startCalendar.add(Calendar.DAY_OF_MONTH, maxServiceDiffDay - minServiceDiffDay + 1);
            endDate = startCalendar.getTime();
            endYear = startCalendar.get(Calendar.YEAR);
            endMonth = startCalendar.get(Calendar.MONTH) + 1;
            endDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        }
        Logger.debug("startCalendar, startDate=%s, endDate=%s", startDate, endDate);

        Logger.info("Calendar range: startYear:%s, startMonth:%s, startDay:%s, endYear:%s, endMonth:%s, endDay:%s",
                startYear, startMonth, startDay, endYear, endMonth, endDay);

        // 设置日期拦截事件
        calendarView.setTimeZone(timeZone);
        // The view gets 1-based months and the same time zone, so its range lines up with the
        // system calendars computed above.
        calendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
        calendarView.setOnCalendarInterceptListener(this);
        // 年月标题
        calendarView.setOnVerticalItemInitialize((holder, position, year, month) -> bindMonthTitle(holder, position, year, month));
        calendarView.setOnCalendarSelectListener(this);

        // The preselected date is split into year, month and day in timeZone, so the view scrolls
        // to the same day the caller saw in that zone.
        Calendar startSelectableCalendar = Calendar.getInstance(timeZone);
        startSelectableCalendar.setTime(selectDate);

        com.haibin.calendarview.Calendar calendarForView = new com.haibin.calendarview.Calendar();
        calendarForView.setYear(startSelectableCalendar.get(Calendar.YEAR));
        calendarForView.setMonth(startSelectableCalendar.get(Calendar.MONTH) + 1); // months are 0-based
        calendarForView.setDay(startSelectableCalendar.get(Calendar.DAY_OF_MONTH));
        Logger.info("startSelectableCalendar:" + calendarForView);

        // Setup default selected date
        calendarView.scrollToCalendar(calendarForView.getYear(),
                calendarForView.getMonth(),
                calendarForView.getDay());
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Every selection event, clicked or not, ends the screen at once with that day.
        Date pickedDateRaw = toSystemCalendar(calendar).getTime();
        returnSelectedDate(pickedDateRaw);
    }

    public void returnSelectedDate(Date selectedDate) {
        Bundle extras = new Bundle();
        extras.putSerializable("select_date", selectedDate);
        IntentHelper.finishOk(this, extras);
    }

    /**
     * Returns false for every date, so no day inside the range is intercepted;
     * onCalendarInterceptClick only logs.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClickIntercept) {
        Logger.info("calendar:%s %s", calendar.toString(),
                isClickIntercept ? "拦截不可点击" : "拦截滚动到无效日期");
    }

    @NonNull
    private Calendar toSystemCalendar(com.haibin.calendarview.Calendar calendarForView) {
        // Convert custom Calendar to system Calendar with the correct timezone
        Calendar systemCalendar = Calendar.getInstance(timeZone);
        // Only year, month and day are set; hour, minute and the rest keep the current time from
        // getInstance, so the returned Date carries the present time of day in timeZone.
        systemCalendar.set(Calendar.YEAR, calendarForView.getYear());
        systemCalendar.set(Calendar.MONTH, calendarForView.getMonth() - 1); // months are 0-based
        systemCalendar.set(Calendar.DAY_OF_MONTH, calendarForView.getDay());
        Logger.debug("第三方日历: %s年%s月%s日, 转换成系统时间: %s", calendarForView.getYear(), calendarForView.getMonth(),
                calendarForView.getDay(), systemCalendar);
        return systemCalendar;
    }

    private static void bindMonthTitle(VerticalMonthRecyclerView.c_2 holder, int position, int startYear, int startMonth) {
        TextView titleView = holder.itemView.findViewById(R.id.current_month_view);
        // Builds a key from the view's month number, for example month 3 gives "month3", and shows
        // the localized month name followed by the year; the parameters are that item's year and
        // month.
        String monthText = String.format("month%s", startMonth);
        titleView.setText(String.format("%s %s", LanguageManager2.getString(monthText), startYear));
    }

    /**
     * Collects the intent extras for start(Fragment, Bundle, ...); its defaults, -1 start time and
     * offsets 0 and 14, equal the fallbacks initViews reads, so unset fields behave as if absent.
     */
    public static class Builder {
        private Date date;
        private long startTimeMillis = -1;
        private TimeZone timeZone;
        private String title;
        private int minServiceDateDiff = 0;
        private int maxServiceDateDiff = 14;

        public static Builder create() {
            return new Builder();
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("select_date", date);
            bundle.putLong("start_time_millis", startTimeMillis);
            bundle.putSerializable("timezone", timeZone);
            bundle.putString("title", title);
            bundle.putInt("min_service_date_diff", minServiceDateDiff);
            bundle.putInt("max_service_date_diff", maxServiceDateDiff);
            return bundle;
        }

        public Builder setMaxServiceDateDiff(int maxServiceDateDiff) {
            this.maxServiceDateDiff = maxServiceDateDiff;
            return this;
        }

        public Builder setMinServiceDateDiff(int minServiceDateDiff) {
            this.minServiceDateDiff = minServiceDateDiff;
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        /**
         * Takes effect only together with setTimeZone; without a time zone initViews ignores it.
         */
        public Builder setStartTimeMillis(long startTimeMillis) {
            this.startTimeMillis = startTimeMillis;
            return this;
        }

        public Builder setTimeZone(TimeZone timeZone) {
            this.timeZone = timeZone;
            return this;
        }
    }
}
