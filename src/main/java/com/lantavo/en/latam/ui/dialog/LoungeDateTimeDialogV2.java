/*
 * Shows a bottom sheet where the user picks either a day from a bounded vertical calendar or a
 * time of day from two cyclic wheels, then passes the choice to a listener and closes. Callers
 * build the arguments with ArgsBuilder or the newInstance helpers. initView reads those arguments
 * back, picks the mode from picker_style and attaches the matching picker layout, inflating the
 * calendar asynchronously. In date mode the pending pick lives in localDate, which initDateView,
 * selectStartDate and onCalendarSelect each overwrite and onDateConfirm delivers; time mode reads
 * the wheels only at confirm time.
 */
package com.lantavo.en.latam.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseBottomSheetDialogFragment;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.timessquare.CalendarPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.haibin.calendarview.VerticalCalendarView;
import com.haibin.calendarview.VerticalMonthRecyclerView;

import fonts.FontUtils;
import com.lantavo.intlapp.utils.CollectionUtils2;
import common.ExcludedCharChecker;
import common.ScreenUtils;
import logging.Logger;
import locale.LocaleStrings;
import trace.MethodTrace;
import helper.ViewUtils;
import guard.ClickGuard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Receives intercept and select callbacks from its own calendar view. The setters return this so
 * they can be chained after a newInstance call. setInitialTime and setOperatingHourTitle only take
 * effect if called before initView runs.
 */
public class LoungeDateTimeDialogV2 extends BaseBottomSheetDialogFragment implements com.haibin.calendarview.CalendarView.OnCalendarInterceptListener,
        com.haibin.calendarview.CalendarView.OnCalendarSelectListener {

    /**
     * Set once by attachPickerView; it tells initView whether a picker still has to be inflated.
     */
    private View pickerView;
    /**
     * Kept so onStart can unregister the callback it added last time.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;

    public LoungeDateTimeDialogV2() {}

    /**
     * Arguments are expected to use the keys written by ArgsBuilder.build. A missing key falls
     * back to the Bundle default: 0, null, or 1 for picker_style.
     */
    public static LoungeDateTimeDialogV2 newInstance(Bundle arguments) {
        LoungeDateTimeDialogV2 fragment = new LoungeDateTimeDialogV2();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Passes no select date and no operating hour title, so nothing is preselected on the calendar
     * and the title comes only from setOperatingHourTitle. With limitRange true, ArgsBuilder.build
     * may adjust minDiff and maxDiff before storing them.
     */
    public static LoungeDateTimeDialogV2 newInstanceWithConfig(
        Date localDate,
        String operatingHour,
        String hourAllowance,
        int maxDiff,
        int minDiff,
        @NonNull TimeZone timeZone,
        int pickerStyle,
        boolean limitRange
    ) {
        return newInstance(
            ArgsBuilder.create()
                .setLocalDate(localDate)
                .setOperatingHour(operatingHour)
                .setHourAllowance(hourAllowance)
                .setPickerStyle(pickerStyle)
                .setMinDiff(minDiff)
                .setMaxDiff(maxDiff)
                .setTimeZone(timeZone)
                .setLimitRange(limitRange)
                .build()
        );
    }

    public static LoungeDateTimeDialogV2 newInstanceSimple(Date localDate, String operatingHour, String hourAllowance, int pickerStyle, boolean limitRange) {
        // Uses a range of 2 to 14 days after localDate, in the device's default time zone.
        return newInstanceWithConfig(localDate, operatingHour, hourAllowance, 14, 2, TimeZone.getDefault(), pickerStyle, limitRange);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lounge_date;
    }

    @Override
    protected int getDialogHeight() {
        // Time mode fills the parent height and date mode takes 87% of the screen height. The
        // result reads useDatePicker, which stays false until initView has read the arguments.
        return !useDatePicker ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : (int) (ScreenUtils.getScreenHeight(context) * 0.87f);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvTitle = (TextView) findView(R.id.tv_title);
        TextView tvOperatingHourTitle = (TextView) findView(R.id.tv_operating_hour_title);
        // Wired before the null-arguments check, so the back button still closes the dialog when
        // no arguments were given.
        findView(R.id.btn_back).setOnClickListener(this::onBackClick);

        if (getArguments() == null) {
            return;
        }

        // A title set through setOperatingHourTitle wins over the one in the arguments. When both
        // are empty the text view keeps its layout text.
        if (TextUtils.isEmpty(operatingHourTitle)) {
            operatingHourTitle = getArguments().getString("operating_hour_title");
        }
        if (!TextUtils.isEmpty(operatingHourTitle)) {
            tvOperatingHourTitle.setText(operatingHourTitle);
        }

        String operatingHour = getArguments().getString("lounge_operating_hour");
        Group gpOperatingHour = (Group) findView(R.id.gp_operating_hour);
        if (!TextUtils.isEmpty(operatingHour)) {
            gpOperatingHour.setVisibility(View.VISIBLE);
            TextView tvOperatingHour = (TextView) findView(R.id.tv_operating_hour);
            TextView tvViewMore = (TextView) findView(R.id.tv_view_more);
            tvViewMore.setOnClickListener(v -> showOperatingHours(tvOperatingHour, v));
            tvOperatingHour.setText(operatingHour);
            // Runs once after the first layout. The line count is measured on the full text, so
            // View more appears only when the hours wrap past one line, and the view is then
            // collapsed to one ellipsized line. The listener is removed first so the relayout
            // caused by setSingleLine cannot rerun this and hide View more on a one-line count.
            tvOperatingHour.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    tvOperatingHour.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    tvViewMore.setVisibility(tvOperatingHour.getLayout().getLineCount() > 1 ? View.VISIBLE : View.GONE);
                    tvOperatingHour.setSingleLine(true);
                    tvOperatingHour.setEllipsize(TextUtils.TruncateAt.END);
                }
            });
        } else {
            gpOperatingHour.setVisibility(View.GONE);
        }

        localDate = (Date) getArguments().getSerializable("lounge_local_date");
        selectDate = (Date) getArguments().getSerializable("select_date");
        hourAllowance = getArguments().getString("lounge_hour_allowance");
        // getInt returns 0 when a key is absent, which replaces the 14 and 2 field defaults;
        // Bundles from ArgsBuilder always carry both keys.
        maxServiceDateDiff = getArguments().getInt("max_service_date_diff");
        minServiceDateDiff = getArguments().getInt("min_service_date_diff");
        timeZone = (TimeZone) getArguments().getSerializable("lounge_time_zone");

        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        ConstraintLayout containerLayout = (ConstraintLayout) findView(R.id.cl_lounge_date);
        // Only 1 selects the calendar. Any other value gives the time wheels, including the 0 that
        // ArgsBuilder stores when setPickerStyle is never called.
        int pickerStyleValue = getArguments().getInt("picker_style", 1);
        useDatePicker = pickerStyleValue == 1;
        tvTitle.setText(LocaleStrings.getString(useDatePicker ? "date" : "time"));
        // The back key and outside taps do not close the sheet; it closes only through the back
        // button or a confirm.
        setCancelable(false);
        // When the fragment still holds a picker view from an earlier initView, nothing is
        // inflated again and the picker is only reinitialized.
        if (pickerView == null) {
            if (useDatePicker) {
                // The bottom group stays hidden while the calendar layout inflates off the main
                // thread. It is shown only after the callback has attached the layout and run
                // initDateView, which sets confirmButton.
                Group group = (Group) findView(R.id.gp_bottom);
                group.setVisibility(View.GONE);
                new androidx.asynclayoutinflater.view.AsyncLayoutInflater(context)
                    .inflate(R.layout.stub_lounge_date_picker_v2, containerLayout, (view, resid, parent) -> {
                        attachPickerView(containerLayout, view);
                        group.setVisibility(View.VISIBLE);
                    });
            } else {
                attachPickerView(containerLayout,
                        LayoutInflater.from(context).inflate(R.layout.stub_lounge_time_picker, containerLayout, false));
            }
        } else {
            initPickerView(useDatePicker);
        }
    }

    /**
     * Adds the picker between tv_operating_hour and line2 only the first time; later calls skip
     * the add and the extra padding and just reinitialize. The calendar gets height 0 so it
     * stretches to fill that constrained gap, with a 20dp bottom margin, while the wheels wrap
     * their content.
     */
    private void attachPickerView(ConstraintLayout containerLayout, View pickerView) {
        if(this.pickerView == null) {
            this.pickerView = pickerView;
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                useDatePicker ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.topToBottom = R.id.tv_operating_hour;
            layoutParams.bottomToTop = R.id.line2;
            if (useDatePicker) {
                layoutParams.bottomMargin = ViewUtils.dp2px(pickerView.getContext(), 20f);
            }
            containerLayout.addView(pickerView, layoutParams);
            addBottomPadding(containerLayout);
        }
        initPickerView(useDatePicker);
    }

    private void initPickerView(boolean useDatePicker) {
        if (useDatePicker) {
            initDateView();
        } else {
            initTimeView();
        }
    }

    @Override
    protected boolean isFixedHeight() {
        return true;
    }

    private Date localDate;
    /**
     * Expected as hour:minute; read only by initWheel.
     */
    private String initialTime;
    private String operatingHourTitle;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private boolean useDatePicker;
    private int maxServiceDateDiff = 14;
    private int minServiceDateDiff = 2;
    private String hourAllowance;
    private TimeZone timeZone;
    private Button confirmButton;
    private DateUnselectedListener dateListener;
    private TimeSelectListener timeListener;
    /**
     * Created by whichever click handler runs first and then shared by all four, so each drops
     * clicks it reports as repeated.
     */
    private ClickGuard clickGuard;
    private Date selectDate;

    public DateUnselectedListener getDateListener() {
        return dateListener;
    }

    public TimeSelectListener getTimeListener() {
        return timeListener;
    }

    public LoungeDateTimeDialogV2 setInitialTime(String initialTime) {
        this.initialTime = initialTime;
        return this;
    }

    public LoungeDateTimeDialogV2 setDateListener(DateUnselectedListener dateListener) {
        this.dateListener = dateListener;
        return this;
    }

    public LoungeDateTimeDialogV2 setTimeListener(TimeSelectListener timeListener) {
        this.timeListener = timeListener;
        return this;
    }

    public LoungeDateTimeDialogV2 setOperatingHourTitle(String operatingHourTitle) {
        this.operatingHourTitle = operatingHourTitle;
        return this;
    }

    /**
     * Bounds are whole days counted from localDate in timeZone. Example: localDate on the 30th of
     * a 30-day month, minServiceDateDiff 2 and maxServiceDateDiff 14 give a range from the 2nd to
     * the 14th of the next month. Months get +1 because Calendar.MONTH counts from 0 while the
     * calendar view counts from 1.
     */
    private void initDateView() {
        // 设置日期控件的初始化和事件监听
        if (localDate == null) {
            // Without a local date, the range is counted from now.
            localDate = Calendar.getInstance(timeZone).getTime();
        }
        VerticalCalendarView calendarView = (VerticalCalendarView) findView(R.id.calendarView);
        Calendar calendar = Calendar.getInstance(timeZone, Locale.getDefault());
        calendar.setTime(localDate);
        calendar.add(Calendar.DAY_OF_MONTH, minServiceDateDiff);
        Date startDate = calendar.getTime();
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTime(localDate);
        calendar.add(Calendar.DAY_OF_MONTH, maxServiceDateDiff);
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH) + 1;
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        // From here localDate holds the first selectable day, which onDateConfirm delivers unless
        // selectStartDate or a tap replaces it.
        localDate = startDate;
        Logger.info("Calendar range: startYear:%s, startMonth:%s, startDay:%s, " +
            "endYear:%s, endMonth:%s, endDay:%s", startYear, startMonth, startDay, endYear, endMonth, endDay
        );
        calendarView.setTimeZone(timeZone);
        calendarView
            .setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
        calendarView.setOnCalendarInterceptListener(this);
        calendarView
            .setOnVerticalItemInitialize(LoungeDateTimeDialogV2::bindMonthItem);
        calendarView.setOnCalendarSelectListener(this);
        initWeekHeader(calendarView);
        confirmButton = (Button) findView(R.id.btn_confirm);
        // The bounds are whole calendar days in timeZone, so any time on the first or last day
        // counts as inside and is preselected.
        Calendar firstDay = Calendar.getInstance(timeZone);
        // clear() zeroes the time fields, so each bound is midnight in timeZone. endDay + 1 relies
        // on Calendar's lenient rollover: the 30th of a 30-day month becomes the 1st of the next,
        // giving an exclusive upper bound.
        firstDay.clear();
        firstDay.set(startYear, startMonth - 1, startDay);
        Calendar dayAfterEnd = Calendar.getInstance(timeZone);
        dayAfterEnd.clear();
        dayAfterEnd.set(endYear, endMonth - 1, endDay + 1);
        // A select date outside the range leaves confirmButton in whatever state the layout gives
        // it until the user taps a day.
        if (selectDate != null && selectDate.compareTo(firstDay.getTime()) >= 0 && selectDate.compareTo(dayAfterEnd.getTime()) < 0) {
            selectStartDate(calendarView);
        }
        confirmButton.setOnClickListener(this::onDateConfirm);
    }

    private void initTimeView() {
        // 设置时间选择控件的初始化和事件监听
        initWheel(true);
        // Built after the hour wheel; each call parses initialTime on its own.
        initWheel(false);
        TextView tvTitle = (TextView) findView(R.id.tv_lounge_time_title);
        // Hides the allowance line when there is no text rather than showing an empty row.
        if (TextUtils.isEmpty(hourAllowance)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(hourAllowance);
        }
        findView(R.id.btn_confirm).setOnClickListener(this::onTimeConfirm);
    }

    /**
     * Offers hours 0 to 23 and the quarter hours 0, 15, 30 and 45, each formatted by padZero, and
     * positions the wheel on the matching part of initialTime. A part that matches no label, such
     * as 20 in 10:20 against the quarter-hour minutes, falls back to index 0. So does a missing
     * initialTime or one without a colon.
     */
    private void initWheel(boolean isHour) {
        WheelView wheel = (WheelView) findView(isHour ? R.id.wheel_view_hour : R.id.wheel_view_minute);
        wheel.setTextColorCenter(ContextCompat.getColor(context, R.color.color_152A40));
        wheel.setGravity(isHour ? Gravity.RIGHT : Gravity.LEFT);
        // Cyclic, so the hours wrap from the last back to the first, and the minutes from the last
        // quarter to the first.
        wheel.setCyclic(true);
        wheel.setTextSize(16);
        wheel.setLineSpacingMultiplier(2.3f);
        wheel.setDividerColor(0);
        wheel.setDividerWidth(0);
        wheel.setTypeface(FontUtils.getRegularTypeface());
        List<String> dataList = new ArrayList<>();
        if (isHour) {
            for (int i = 0; i < 24; i++) {
                dataList.add(ExcludedCharChecker.padZero(i));
            }
        } else {
            for (int i = 0; i < 4; i++) {
                // i * 15 yields 0, 15, 30 and 45, so only quarter hours can be picked.
                dataList.add(ExcludedCharChecker.padZero((int)(i * 15L)));
            }
        }
        WheelAdapter adapter = new WheelAdapter(dataList);
        int index = -1;
        if (!TextUtils.isEmpty(initialTime) && initialTime.contains(":")) {
            String[] split = initialTime.split(":");
            index = CollectionUtils2.indexOf(dataList, split[isHour ? 0 : 1]);
        }
        wheel.setCurrentItem(index == -1 ? 0 : index);
        wheel.setAdapter(adapter);
        if (isHour) {
            // Kept so onTimeConfirm can read the current item at confirm time.
            hourWheel = wheel;
        } else {
            minuteWheel = wheel;
        }
    }

    /**
     * The weekday row always starts on Sunday and fills the first seven children of calendar_row,
     * which must be TextViews. The locale and the converted first range day feed only the debug
     * log.
     */
    private void initWeekHeader(VerticalCalendarView calendarView) {
        // 设置周日期的初始化（在当前区域的语言）
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        com.haibin.calendarview.Calendar minRangeCalendar = calendarView.getMinRangeCalendar();
        Calendar systemCalendar = Calendar.getInstance(timeZone, locale);
        systemCalendar.set(Calendar.YEAR, minRangeCalendar.getYear());
        systemCalendar.set(Calendar.MONTH, minRangeCalendar.getMonth() - 1);
        systemCalendar.set(Calendar.DAY_OF_MONTH, minRangeCalendar.getDay());
        Logger.debug("第三方日历: %s年%s月%s日, 转换成系统时间: %s",
            minRangeCalendar.getYear(), minRangeCalendar.getMonth(), minRangeCalendar.getDay(), systemCalendar
        );

        ViewGroup calendarRow = (ViewGroup) findView(R.id.calendar_row);
        String[] weekKeys = new String[] { "Week_Sunday", "Week_Monday", "Week_Tuesday",
                "Week_Wednesday", "Week_Thursday", "Week_Friday", "Week_Saturday" };
        for (int i = 0; i < 7; i++) {
            TextView tvDay = (TextView) calendarRow.getChildAt(i);
            tvDay.setText(LocaleStrings.getString(weekKeys[i]).toUpperCase());
        }
    }

    /**
     * The month header is the localized month name, looked up by the key month plus the month
     * number (month4 for the fourth month), followed by the year.
     */
    private static void bindMonthItem(VerticalMonthRecyclerView.c_2 holder, int position, int year, int month) {
        TextView currentMonthView = holder.itemView.findViewById(R.id.current_month_view);
        currentMonthView.setText(String.format(
            "%s %s", LocaleStrings.getString(String.format("month%s", month)), year
        ));
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isOutOfRange) {
        // 拦截点击不可选择日期
        Logger.info("calendar:%s %s", calendar.toString(), isOutOfRange ? "拦截不可点击" : "拦截滚动到无效日期");
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    /**
     * Scrolls the calendar to the select date's day in timeZone and makes that date the pending
     * result, keeping its own time of day. confirmButton must already be set; initDateView does
     * that before calling this.
     */
    private void selectStartDate(VerticalCalendarView calendarView) {
        if (selectDate != null) {
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTime(selectDate);
            com.haibin.calendarview.Calendar calendarW = new com.haibin.calendarview.Calendar();
            calendarW.setYear(calendar.get(Calendar.YEAR));
            calendarW.setMonth(calendar.get(Calendar.MONTH) + 1);
            calendarW.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            Logger.info("startSelectableCalendar:" + calendarW);
            calendarView.scrollToCalendar(calendarW.getYear(), calendarW.getMonth(), calendarW.getDay());
            localDate = selectDate;
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * A tap replaces localDate with the chosen day and enables confirm. Because toSystemCalendar
     * starts from the current instant, the delivered Date carries the current time of day rather
     * than midnight.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        localDate = toSystemCalendar(calendar).getTime();
        confirmButton.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!useDatePicker) {
            BottomSheetBehavior behavior = getBehavior();
            if (behavior != null) {
                // onStart can run more than once, so the earlier callback is removed before a new
                // one is added, leaving exactly one registered.
                if (sheetCallback != null) {
                    behavior.removeBottomSheetCallback(sheetCallback);
                }
                sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Any drag snaps the time sheet back to expanded, so the user cannot drag
                        // it closed.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
                };
                behavior.addBottomSheetCallback(sheetCallback);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Unless the guard reports a repeat, hands localDate to the date listener if one is set, then
     * closes either way.
     */
    private void onDateConfirm(View view) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.create("com/dragonpass/en/latam/ui/dialog/LoungeDateTimeDialogV2", "lambda$initDateView$5", new Object[]{view});
        if(clickGuard.isRepeatedClick(trace)) {
            return;
        }
        if (getDateListener() != null) {
            getDateListener().onDateSelected(localDate);
        }
        dismiss();
    }

    private void onTimeConfirm(View view) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.create("com/dragonpass/en/latam/ui/dialog/LoungeDateTimeDialogV2", "lambda$initTimeView$3", new Object[]{view});
        if(clickGuard.isRepeatedClick(trace)) {
            return;
        }
        if (getTimeListener() != null) {
            // Reads the labels at the wheels' current positions. For example, hour index 9 and
            // minute index 2 join the label built from 9 and the label built from 30, with a colon
            // between them.
            Object hour = hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());
            Object minute = minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem());
            getTimeListener().onTimeSelected(hour + ":" + minute);
        }
        dismiss();
    }

    /**
     * Opens a closable dialog titled with the localized operating-hours string and showing the
     * text view's content. It is hosted in the child fragment manager, tagged with the
     * LacDialogClose class name.
     */
    private void showOperatingHours(TextView textView, View view) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.create("com/dragonpass/en/latam/ui/dialog/LoungeDateTimeDialogV2", "lambda$initView$1", new Object[]{view});
        if(clickGuard.isRepeatedClick(trace)) {
            return;
        }
        CloseDialogConfig.Builder config = new CloseDialogConfig.Builder()
            .title(LocaleStrings.getString("LoungeOperatingHours"))
            .content(textView.getText());
        UIHelper.showCloseDialogNoListener(config, getChildFragmentManager(), LacDialogClose.class.getSimpleName());
    }

    /**
     * Closes without calling either listener.
     */
    private void onBackClick(View view) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.create("com/dragonpass/en/latam/ui/dialog/LoungeDateTimeDialogV2", "lambda$initView$0", new Object[]{view});
        if(clickGuard.isRepeatedClick(trace)) {
            return;
        }
        dismiss();
    }

    /**
     * Serves a fixed list of labels to a wheel. A null list counts as empty, and getItem expects
     * an index inside the list.
     */
    static class WheelAdapter implements com.contrarywind.adapter.WheelAdapter<String> {
        private final List<String> items;

        public WheelAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }
    }

    /**
     * Source-only marker on setPickerStyle. It declares no allowed values; initView treats 1 as
     * date and every other value as time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PickerStyle {}

    /**
     * Callers implement onDateSelected, the only method this dialog calls on it; onDateUnselected
     * only logs.
     */
    public abstract static class DateUnselectedListener implements CalendarPickerView.OnDateSelectedListener {
        @Override
        public void onDateUnselected(Date date) {
            Logger.info("onDateUnselected: " + date);
        }
    }

    public interface TimeSelectListener {
        void onTimeSelected(String time);
    }

    public static class ArgsBuilder {
        private Date localDate;
        private String operatingHour;
        private String hourAllowance;
        private int pickerStyle;
        private int maxDiff;
        private int minDiff;
        private boolean limitRange;
        private TimeZone timeZone;
        private Date selectDate;
        private String operatingHourTitle;

        public static ArgsBuilder create() {
            return new ArgsBuilder();
        }

        /**
         * With limitRange, a negative minDiff becomes 0 and a maxDiff not above minDiff becomes
         * minDiff + 12, so minDiff 3 and maxDiff 3 give 3 and 15. Without limitRange both are
         * stored unchanged. The clamped values are written back to the builder fields, so a second
         * build sees them.
         */
        public Bundle build() {
            Bundle args = new Bundle();
            args.putSerializable("lounge_local_date", localDate);
            args.putString("lounge_operating_hour", operatingHour);
            args.putString("lounge_hour_allowance", hourAllowance);
            args.putInt("picker_style", pickerStyle);
            if (limitRange) {
                if (minDiff < 0) {
                    minDiff = 0;
                }
                if (maxDiff <= minDiff) {
                    maxDiff = 14 + minDiff - 2;
                }
            }
            args.putInt("max_service_date_diff", maxDiff);
            args.putInt("min_service_date_diff", minDiff);
            // A null time zone is stored as is; initView then falls back to the default zone.
            args.putSerializable("lounge_time_zone", timeZone);
            args.putSerializable("select_date", selectDate);
            args.putString("operating_hour_title", operatingHourTitle);
            return args;
        }

        public ArgsBuilder setLimitRange(boolean limitRange) {
            this.limitRange = limitRange;
            return this;
        }

        public ArgsBuilder setHourAllowance(String hourAllowance) {
            this.hourAllowance = hourAllowance;
            return this;
        }

        public ArgsBuilder setLocalDate(Date localDate) {
            this.localDate = localDate;
            return this;
        }

        public ArgsBuilder setOperatingHour(String operatingHour) {
            this.operatingHour = operatingHour;
            return this;
        }

        public ArgsBuilder setMaxDiff(int maxDiff) {
            this.maxDiff = maxDiff;
            return this;
        }

        public ArgsBuilder setMinDiff(int minDiff) {
            this.minDiff = minDiff;
            return this;
        }

        public ArgsBuilder setOperatingHourTitle(String operatingHourTitle) {
            this.operatingHourTitle = operatingHourTitle;
            return this;
        }

        public ArgsBuilder setPickerStyle(@PickerStyle int pickerStyle) {
            this.pickerStyle = pickerStyle;
            return this;
        }

        public ArgsBuilder setSelectDate(Date date) {
            this.selectDate = date;
            return this;
        }

        public ArgsBuilder setTimeZone(TimeZone timeZone) {
            this.timeZone = timeZone;
            return this;
        }
    }

    /**
     * Copies year, month and day onto a Calendar for the current instant in timeZone, so hour,
     * minute and second stay those of now. The month is shifted from the view's 1-based value to
     * Calendar's 0-based one.
     */
    @NonNull
    private Calendar toSystemCalendar(com.haibin.calendarview.Calendar calendar) {
        Calendar systemCalendar = Calendar.getInstance(timeZone);
        systemCalendar.set(Calendar.YEAR, calendar.getYear());
        systemCalendar.set(Calendar.MONTH, calendar.getMonth() - 1);
        systemCalendar.set(Calendar.DAY_OF_MONTH, calendar.getDay());
        Logger.debug("第三方日历: %s年%s月%s日, 转换成系统时间: %s",
                calendar.getYear(), calendar.getMonth(), calendar.getDay(), systemCalendar
        );
        return systemCalendar;
    }

    /**
     * Adds 20dp to the container's existing bottom padding and keeps the other sides. It is called
     * only on the first attach, so the padding does not accumulate.
     */
    private void addBottomPadding(ConstraintLayout containerLayout) {
        int paddingStart = containerLayout.getPaddingStart();
        int paddingEnd = containerLayout.getPaddingEnd();
        int paddingBottom = containerLayout.getPaddingBottom();
        int paddingTop = containerLayout.getPaddingTop();
        containerLayout.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom + ViewUtils.dp2px(context, 20f));
    }
}
