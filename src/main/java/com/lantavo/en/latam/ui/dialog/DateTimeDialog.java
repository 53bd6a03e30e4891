/*
 * Bottom-sheet picker that lets the user choose either a day from a vertical calendar (picker
 * style 1, the default) or an hour and minute from two wheels. The static factories pack every
 * setting into an arguments Bundle through DialogArgsBuilder. initViews reads that Bundle back
 * into fields and inflates the matching picker layout, the calendar in the background and the
 * wheels at once; attachContentView then adds it to the container and runs initPicker. The
 * calendar path keeps the date to report in localDate, which is replaced by an in-range
 * preselection or by each pick, while onHourSelected keeps the minute wheel in step with the
 * chosen hour. Confirming hands the result to the listener given by setDateListener or
 * setTimeListener and then dismisses; those listeners and setSelectedTime live only in fields, not
 * in the arguments.
 */
package com.lantavo.en.latam.ui.dialog;

import android.graphics.Color;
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
import com.lantavo.en.latam.net.entity.LoungeTimeEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseBottomSheetDialogFragment;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.timessquare.CalendarPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.haibin.calendarview.VerticalCalendarView;
import com.haibin.calendarview.VerticalMonthRecyclerView;

import helper.ViewUtils;
import fonts.FontUtils;
import inflater.AsyncViewInflater;
import locale.LocaleStrings;
import logging.Logger;
import trace.MethodTrace;
import com.lantavo.intlapp.utils.CollectionUtils2;
import common.ExcludedCharChecker;
import common.ScreenUtils;
import wheel.WheelItemAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import guard.ClickGuard;

/**
 * 时间选择器
 */
public class DateTimeDialog extends BaseBottomSheetDialogFragment implements com.haibin.calendarview.CalendarView.OnCalendarInterceptListener,
        com.haibin.calendarview.CalendarView.OnCalendarSelectListener {

    /**
     * True when picker_style is 1 or missing; it picks the calendar layout and the sheet height,
     * and decides whether onStart pins the sheet open.
     */
    private boolean useDatePicker;
    /**
     * Wheel preselection as hour:minute text, e.g. "10:45"; it is read only while the wheels are
     * being built.
     */
    private String selectedTime;
    private WheelView hourWheel;
    /**
     * Heading for the operating-hours row; the arguments value is used only while this is still
     * empty.
     */
    private String operatingHourTitle;
    /**
     * Zone for every day calculation; initViews falls back to the device default when the
     * arguments hold none.
     */
    private TimeZone timeZone;
    private WheelView minuteWheel;
    /**
     * One entry per hour-wheel row, each carrying the minutes offered for that hour; if it is null
     * or empty, neither wheel is built.
     */
    private ArrayList<LoungeTimeEntity.TimeEntity> timeList;
    private Button confirmButton;
    /**
     * Caption above the wheels; the caption view is hidden when this is empty.
     */
    private String hourAllowance;
    /**
     * Day to preselect in the calendar; it is used only when it falls inside the selectable range.
     */
    private Date selectDate;
    /**
     * Selectable range in days after localDate; initViews replaces these starting values with the
     * arguments, where a missing key reads as 0.
     */
    private int maxServiceDateDiff = 14;
    private int minServiceDateDiff = 2;
    /**
     * Created on the first click and shared by all four click handlers.
     */
    private ClickGuard clickFilter;
    private DateUnselectListener dateListener;
    private TimeSelectListener timeListener;
    /**
     * Reference day for the range; after initDateView it holds the date that confirm reports.
     */
    private Date localDate;
    /**
     * Days the calendar refuses, as text that must match the year-month-day form built in the
     * intercept listener.
     */
    private ArrayList<String> disableDates;
    /**
     * Attached picker layout; non-null means it is already in the container and must not be added
     * again.
     */
    private View contentView;
    /**
     * Kept so onStart can remove the previous callback before adding a new one.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;

    /**
     * Callers use the factories, so every setting arrives through the arguments bundle. The
     * framework also uses this constructor when it recreates the fragment.
     */
    public DateTimeDialog() {
    }

    /**
     * Keys missing from a caller's own bundle read as defaults in initViews: picker_style as 1 and
     * both day offsets as 0.
     */
    public static DateTimeDialog newInstanceFromBundle(Bundle bundle) {
        DateTimeDialog dialog = new DateTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Wheel factory with day offsets fixed at 14 and 2, the device time zone and no preselected
     * day; pickerStyle 1 would still open the calendar, so the wheels need any other value.
     */
    public static DateTimeDialog newTimeListInstance(Date localDate, String operatingHour, String hourAllowance, ArrayList<LoungeTimeEntity.TimeEntity> timeList, @PickerStyle int pickerStyle) {
        return newInstance(localDate, null, operatingHour, hourAllowance, 14, 2, TimeZone.getDefault(), pickerStyle, true, null, timeList);
    }

    public static DateTimeDialog newDateRangeInstance(Date localDate, Date selectDate, String operatingHour, int maxServiceDateDiff, int minServiceDateDiff, TimeZone timeZone, @PickerStyle int pickerStyle, List<String> disableDates) {
        // Calendar factory with no hour allowance or time list; adjustDiff is on, so the builder
        // corrects a negative or inverted day range.
        return newInstance(localDate, selectDate, operatingHour, null, maxServiceDateDiff, minServiceDateDiff, timeZone, pickerStyle, true, disableDates, null);
    }

    /**
     * With adjustDiff false the day offsets are stored exactly as given.
     */
    public static DateTimeDialog newInstance(Date localDate, Date selectDate, String operatingHour, String hourAllowance, int maxServiceDateDiff, int minServiceDateDiff, @NonNull TimeZone timeZone, @PickerStyle int pickerStyle, boolean adjustDiff, List<String> disableDates, ArrayList<LoungeTimeEntity.TimeEntity> timeList) {
        return newInstanceFromBundle(DialogArgsBuilder
                .builder()
                .setLocalDate(localDate)
                .setOperatingHour(operatingHour)
                .setHourAllowance(hourAllowance)
                .setSelectDate(selectDate)
                .setPickerStyle(pickerStyle)
                .setMinServiceDateDiff(minServiceDateDiff)
                .setMaxServiceDateDiff(maxServiceDateDiff)
                .setDisableDates(disableDates)
                .setTimeZone(timeZone)
                .setAdjustDiff(adjustDiff)
                .setTimeList(timeList)
                .build());
    }

    /**
     * Adds the layout below the operating-hours text and above line2 only the first time, but
     * builds the picker on every call.
     */
    private void attachContentView(ConstraintLayout mContainer, View view) {
        if (contentView == null) {
            contentView = view;
            // The calendar gets MATCH_CONSTRAINT height so it stretches between the two anchors;
            // the wheels only wrap their content.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, useDatePicker ? ConstraintLayout.LayoutParams.MATCH_CONSTRAINT : ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.topToBottom = R.id.tv_operating_hour;
            params.bottomToTop = R.id.line2;
            if (useDatePicker) {
                params.bottomMargin = ViewUtils.dpToPx(view.getContext(), 20);
            }
            mContainer.addView(view, params);
            // Sits inside the first-time branch so the extra 20dp of bottom padding is added only
            // once.
            addBottomPadding(mContainer);
        }
        initPicker(useDatePicker);
    }

    private void initDateView() {
        // With no reference date, the current moment in timeZone is used.
        if (localDate == null) {
            localDate = Calendar.getInstance(timeZone).getTime();
        }
        VerticalCalendarView calendarView = findView(R.id.calendarView);
        Calendar localeCalendar = Calendar.getInstance(timeZone, Locale.getDefault());
        localeCalendar.setTime(localDate);
        // Start of the range: with minServiceDateDiff 2, a reference day of the 10th gives the
        // 12th. MONTH is zero-based, hence the +1 for setRange.
        localeCalendar.add(Calendar.DAY_OF_MONTH, minServiceDateDiff);
        Date minDate = localeCalendar.getTime();
        int startYear = localeCalendar.get(Calendar.YEAR);
        int startMonth = localeCalendar.get(Calendar.MONTH) + 1;
        int startDay = localeCalendar.get(Calendar.DAY_OF_MONTH);
        // Resets to the reference day before adding the upper offset; with maxServiceDateDiff 14,
        // the 10th gives the 24th and rolls into the next month when needed.
        localeCalendar.setTime(localDate);
        localeCalendar.add(Calendar.DAY_OF_MONTH, maxServiceDateDiff);
        int endYear = localeCalendar.get(Calendar.YEAR);
        int endMonth = localeCalendar.get(Calendar.MONTH) + 1;
        int endDay = localeCalendar.get(Calendar.DAY_OF_MONTH);
        // From here localDate holds the first selectable day until a preselection or a pick
        // replaces it.
        localDate = minDate;
        Logger.verbose("Calendar range: startYear:%s, startMonth:%s, startDay:%s, endYear:%s, endMonth:%s, endDay:%s", startYear, startMonth, startDay, endYear, endMonth, endDay);
        calendarView.setTimeZone(timeZone);
        calendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
        calendarView.setOnCalendarInterceptListener(this);
        calendarView.setOnVerticalItemInitialize((holder, weekPosition, year, month) -> setMonthTitle(holder, weekPosition, year, month));
        calendarView.setOnCalendarSelectListener(this);
        // Blocks a day when its text form is in disableDates; with no disabled dates, nothing is
        // blocked.
        calendarView.setOnCalendarInterceptListener(new com.haibin.calendarview.CalendarView.OnCalendarInterceptListener() {
            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isMonthChanged) {
                Logger.debug(String.format("%s%s", calendar.toString(), isMonthChanged ? "拦截不可点击" : "拦截滚动到无效日期"));
            }

            @Override
            public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
                if (CollectionUtils2.isEmpty(disableDates)) {
                    return false;
                }
                // Joins year, month and day with hyphens, passing month and day through padZero,
                // so disableDates entries must use exactly this form.
                String date = String.format("%s-%s-%s", calendar.getYear(), ExcludedCharChecker.padZero(calendar.getMonth()), ExcludedCharChecker.padZero(calendar.getDay()));
                return CollectionUtils2.indexOf(disableDates, date) != -1;
            }
        });
        initWeekHeader(calendarView);
        // Confirm stays disabled until a day inside the range is preselected or picked.
        confirmButton = findView(R.id.btn_confirm);
        // 如果默认选择的日期在范围内,则默认选中,可以直接确认

        // The bounds are whole calendar days in timeZone, so any time on the first or last day
        // counts as inside and is preselected.
        Calendar firstDay = Calendar.getInstance(timeZone);
        firstDay.clear();
        firstDay.set(startYear, startMonth - 1, startDay);
        Calendar dayAfterEnd = Calendar.getInstance(timeZone);
        dayAfterEnd.clear();
        // Calendar is lenient by default, so day overflow rolls into the next month and the day
        // after a month's last day comes out right; clear() puts both bounds at midnight.
        dayAfterEnd.set(endYear, endMonth - 1, endDay + 1);
        // Half-open check, at or after the first midnight and before the one after the last day;
        // null or out-of-range leaves confirm disabled.
        if (selectDate != null && selectDate.compareTo(firstDay.getTime()) >= 0 && selectDate.compareTo(dayAfterEnd.getTime()) < 0) {
            applySelectableStart(calendarView);
        } else {
            confirmButton.setEnabled(false);
        }
        confirmButton.setOnClickListener(view -> onConfirmDateClick(view));
    }

    private void initPicker(boolean useDatePicker) {
        if (useDatePicker) {
            initDateView();
        } else {
            initTimeView();
        }
    }

    /**
     * Builds the hour wheel before the minute wheel, then shows the allowance caption only when it
     * has text.
     */
    private void initTimeView() {
        initWheel(true);
        initWheel(false);
        TextView hourAllowanceView = findView(R.id.tv_lounge_time_title);
        if (TextUtils.isEmpty(hourAllowance)) {
            hourAllowanceView.setVisibility(View.GONE);
        } else {
            hourAllowanceView.setVisibility(View.VISIBLE);
            hourAllowanceView.setText(hourAllowance);
        }
        findView(R.id.btn_confirm).setOnClickListener(view -> onConfirmTimeClick(view));
    }

    private void initWheel(boolean isHour) {
        // With no time list the wheel fields stay null, so confirm then dismisses without
        // reporting a time.
        if (CollectionUtils2.isEmpty(timeList)) {
            return;
        }
        WheelView mWheelView = findView(isHour ? R.id.wheel_view_hour : R.id.wheel_view_minute);
        mWheelView.setTextColorCenter(ContextCompat.getColor(context, R.color.color_152A40));
        // Hour text aligns right and minute text aligns left, so the two columns sit against each
        // other.
        mWheelView.setGravity(isHour ? Gravity.RIGHT : Gravity.LEFT);
        // 设置是否循环播放, 滚动到最后一个,再去滚动第一个
        mWheelView.setCyclic(false);
        // 设置字体大小
        mWheelView.setTextSize(16);
        mWheelView.setLineSpacingMultiplier(2.3f);
        // 设置分割线颜色
        mWheelView.setDividerColor(Color.TRANSPARENT);
        mWheelView.setDividerWidth(0);
        mWheelView.setTypeface(FontUtils.getDefaultTypeface());
        List<String> items = new ArrayList<>();
        // Hour rows come straight from timeList in list order.
        if (isHour) {
            for (int i = 0; i < timeList.size(); i++) {
                items.add(timeList.get(i).getHour());
            }
        } else {
            // The minute wheel starts with the preselected hour's minutes, or the first hour's;
            // choosing an hour swaps them in onHourSelected.
            int hourIndex = 0;
            // For "10:45" the hour "10" is found by exact string match; if nothing matches, index
            // 0 is kept.
            if (!TextUtils.isEmpty(selectedTime) && selectedTime.contains(":")) {
                String hourValue = selectedTime.split(":")[0];
                for (int i = 0; i < timeList.size(); i++) {
                    if (Objects.equals(timeList.get(i).getHour(), hourValue)) {
                        hourIndex = i;
                        break;
                    }
                }
            }
            // A null or empty minute list leaves the minute wheel with no rows.
            List<String> mins = timeList.get(hourIndex).getMins();
            if (!CollectionUtils2.isEmpty(mins)) {
                items.addAll(mins);
            }
        }
        HourMinuteAdapter adapter = new HourMinuteAdapter(items);
        int selectedIndex = -1;
        // Picks "10" on the hour wheel or "45" on the minute wheel; a value that is not listed
        // falls back to row 0.
        if (!TextUtils.isEmpty(selectedTime) && selectedTime.contains(":")) {
            String[] split = selectedTime.split(":");
            String value = split[isHour ? 0 : 1];
            selectedIndex = CollectionUtils2.indexOf(items, value);
        }
        //设置默认选项
        mWheelView.setOnItemSelectedListener(index -> onHourSelected(isHour, index));
        // Changing the hour row triggers onHourSelected, which refills the minute wheel;
        // minute-row changes are ignored there.
        mWheelView.setCurrentItem(selectedIndex != -1 ? selectedIndex : 0);
        mWheelView.setAdapter(adapter);
        // onHourSelected and onConfirmTimeClick read these stored references.
        if (isHour) {
            hourWheel = mWheelView;
        } else {
            minuteWheel = mWheelView;
        }
    }

    /**
     * Fills the first seven children of calendar_row, Sunday first whatever the week start, with
     * upper-cased localized day names; the row needs at least seven TextView children.
     */
    private void initWeekHeader(VerticalCalendarView calendarView) {
        Locale locale = context.getResources().getConfiguration().getLocales()
                .get(0);
        Calendar baseCalendar = Calendar.getInstance(timeZone, locale);
        Date localDate = null;

        if (getArguments() != null) {
            localDate = (Date) getArguments().getSerializable("local_date");
        }

        if (localDate != null) {
            baseCalendar.setTime(localDate);
            Logger.info("lounge local date: " + baseCalendar);
        }

        ViewGroup row = findView(R.id.calendar_row);
        String[] allWeeks = new String[]{
                "Week_Sunday",
                "Week_Monday",
                "Week_Tuesday",
                "Week_Wednesday",
                "Week_Thursday",
                "Week_Friday",
                "Week_Saturday"
        };
        int length = allWeeks.length;
        for (int index = 0; index < length; index++) {
            TextView tvWeek = (TextView) row.getChildAt(index);
            tvWeek.setText(LocaleStrings.getString(allWeeks[index]).toUpperCase());
        }
    }

    /**
     * The month name is looked up by the key "month" followed by the month number, and the year is
     * appended after a space.
     */
    private static void setMonthTitle(VerticalMonthRecyclerView.c_2 holder, int weekPosition, int year, int month) {
        ((TextView) holder.itemView.findViewById(R.id.current_month_view))
                .setText(String.format("%s %s", LocaleStrings.getString(String.format("month%s", month)), year));
    }

    /**
     * Reports localDate, either the preselected date or the last picked day, then dismisses even
     * when no listener is set.
     */
    private void onConfirmDateClick(View view) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        // Each handler passes the guard a trace made from its own name and the clicked view; a
        // blocked click returns without acting.
        MethodTrace sourceTrace = MethodTrace.of("com/lantavo/en/latam/ui/dialog/DateTimeDialog", "lambda$initDateView$6", new Object[]{view});
        if (clickFilter.isBlocked(sourceTrace)) {
            return;
        }
        if (getDateListener() != null) {
            getDateListener().onDateSelected(localDate);
        }
        dismiss();
    }

    private void onConfirmTimeClick(View view) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        MethodTrace sourceTrace = MethodTrace.of("com/lantavo/en/latam/ui/dialog/DateTimeDialog", "lambda$initTimeView$3", new Object[]{view});
        if (clickFilter.isBlocked(sourceTrace)) {
            return;
        }
        // Joins the current rows with a colon, e.g. "10" and "45" give "10:45"; with no listener
        // or either wheel unbuilt it only dismisses.
        if (getTimeListener() != null && hourWheel != null && minuteWheel != null) {
            Object hour = hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());
            Object min = minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem());
            getTimeListener().onTimeSelected(hour + ":" + min);
        }
        dismiss();
    }

    /**
     * Closes without reporting anything; back presses and outside taps do not, because initViews
     * calls setCancelable(false).
     */
    private void onBackClick(View view) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        MethodTrace sourceTrace = MethodTrace.of("com/lantavo/en/latam/ui/dialog/DateTimeDialog", "lambda$initView$0", new Object[]{view});
        if (clickFilter.isBlocked(sourceTrace)) {
            return;
        }
        dismiss();
    }

    /**
     * Shows the full operating-hours text in a close-only dialog, since the inline view is cut to
     * one line.
     */
    private void onViewMoreClick(TextView tv_operating_hour, View view) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        MethodTrace sourceTrace = MethodTrace.of("com/lantavo/en/latam/ui/dialog/DateTimeDialog", "lambda$initView$1", new Object[]{view});
        if (clickFilter.isBlocked(sourceTrace)) {
            return;
        }
        CloseDialogConfig.Builder dialogBuilder = new CloseDialogConfig.Builder()
                .title(LocaleStrings.getString("LoungeOperatingHours")).content(tv_operating_hour.getText());
        UIHelper.showCloseDialogNoListener(dialogBuilder, getChildFragmentManager(), LacDialogClose.class.getSimpleName());
    }

    /**
     * Runs when the background inflation of the calendar finishes; only then is the bottom group
     * hidden in initViews shown again.
     */
    private void onPickerStubInflated(ConstraintLayout mContainer, Group gp_bottom, View view, int layoutResource, ViewGroup parent) {
        attachContentView(mContainer, view);
        gp_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_lounge_date;
    }

    @Override
    protected int getDialogHeight() {
        if (!useDatePicker) {
            return ConstraintLayout.LayoutParams.MATCH_PARENT;
        }
        // Calendar mode takes 87% of the screen height, e.g. 2000px gives 1740px.
        return (int) (ScreenUtils.getScreenHeight(context) * 0.87f);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView tv_title = findView(R.id.tv_title);
        TextView tv_operating_hour_title = findView(R.id.tv_operating_hour_title);
        findView(R.id.btn_back).setOnClickListener(view -> onBackClick(view));
        // Without arguments, only the back button is wired.
        if (getArguments() == null) {
            return;
        }
        // A title already held in the field wins over the arguments.
        if (TextUtils.isEmpty(operatingHourTitle)) {
            operatingHourTitle = getArguments().getString("operating_hour_title");
        }
        if (!TextUtils.isEmpty(operatingHourTitle)) {
            tv_operating_hour_title.setText(operatingHourTitle);
        }
        String operatingHour = getArguments().getString("operating_hour");
        Group gp_operating_hour = findView(R.id.gp_operating_hour);
        if (!TextUtils.isEmpty(operatingHour)) {
            gp_operating_hour.setVisibility(View.VISIBLE);
            TextView tv_operating_hour = findView(R.id.tv_operating_hour);
            TextView tv_view_more = findView(R.id.tv_view_more);
            tv_view_more.setOnClickListener(view -> onViewMoreClick(tv_operating_hour, view));
            tv_operating_hour.setText(operatingHour);
            // Counts the lines of the full text after the first layout, then removes itself so it
            // runs once; more than one line shows "view more", and the text is then cut to one
            // ellipsized line.
            tv_operating_hour.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tv_operating_hour.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lineCount = tv_operating_hour.getLayout().getLineCount();
                    tv_view_more.setVisibility(lineCount > 1 ? View.VISIBLE : View.GONE);
                    // set ellipsize
                    tv_operating_hour.setSingleLine(true);
                    tv_operating_hour.setEllipsize(TextUtils.TruncateAt.END);
                }
            });
        } else {
            gp_operating_hour.setVisibility(View.GONE);
        }
        // Every setting is reread from the arguments here, replacing the field defaults.
        localDate = (Date) getArguments().getSerializable("local_date");
        selectDate = (Date) getArguments().getSerializable("select_date");
        hourAllowance = getArguments().getString("hour_allowance");
        maxServiceDateDiff = getArguments().getInt("max_service_date_diff");
        minServiceDateDiff = getArguments().getInt("min_service_date_diff");
        timeZone = (TimeZone) getArguments().getSerializable("time_zone");
        // Bundles from newInstance always hold an ArrayList here, empty when no dates were given.
        disableDates = (ArrayList<String>) getArguments().getSerializable("disable_dates");
        timeList = getArguments().getParcelableArrayList("time_list");
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        ConstraintLayout mContainer = findView(R.id.cl_lounge_date);
        // A missing picker_style counts as 1, the calendar.
        useDatePicker = getArguments().getInt("picker_style", 1) == 1;
        tv_title.setText(LocaleStrings.getString(useDatePicker ? "date" : "time"));
        // Back presses and taps outside no longer dismiss the sheet.
        setCancelable(false);
        // A picker already attached is only reinitialized; otherwise its layout is inflated and
        // attached.
        if (contentView == null) {
            if (useDatePicker) {
                Group gp_bottom = findView(R.id.gp_bottom);
                // Hidden while the calendar inflates in the background, and shown again in
                // onPickerStubInflated.
                gp_bottom.setVisibility(View.GONE);
                new AsyncViewInflater(context).inflate(R.layout.stub_lounge_date_picker_v2, mContainer, (view, layoutResource, parent) ->
                        onPickerStubInflated(mContainer, gp_bottom, view, layoutResource, parent));
            } else {
                // Inflated with attachToRoot false because attachContentView adds it with its own
                // constraints.
                View timeView = LayoutInflater.from(context).inflate(R.layout.stub_lounge_time_picker, mContainer, false);
                attachContentView(mContainer, timeView);
            }
        } else {
            initPicker(useDatePicker);
        }
    }

    @Override
    protected boolean isDraggable() {
        // Draggable in both modes, but onStart turns any drag of the wheel sheet back into the
        // expanded state.
        return true;
    }

    public DateUnselectListener getDateListener() {
        return dateListener;
    }

    public TimeSelectListener getTimeListener() {
        return timeListener;
    }

    /**
     * Must be called before the wheels are built, since initWheel reads it only then.
     */
    public DateTimeDialog setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
        return this;
    }

    /**
     * With "30" shown and new minutes [00, 15, 30], the wheel lands on row 2; with [00, 15] it
     * falls back to row 0.
     */
    private void onHourSelected(boolean isHour, int index) {
        if (isHour) {
            LoungeTimeEntity.TimeEntity timeEntity = timeList.get(index);
            Logger.info("index=%s,timeEntity=%s", index, timeEntity);
            HourMinuteAdapter adapter = (HourMinuteAdapter) minuteWheel.getAdapter();
            // Read before the adapter is swapped, since after the swap the current index points
            // into the new list.
            String item = adapter.getItem(minuteWheel.getCurrentItem());
            minuteWheel.setAdapter(new HourMinuteAdapter(timeEntity.getMins()));
            List<String> mins = timeEntity.getMins();
            int selectedIndex = 0;
            if (!CollectionUtils2.isEmpty(mins)) {
                for (int j = 0; j < mins.size(); j++) {
                    if (Objects.equals(item, mins.get(j))) {
                        selectedIndex = j;
                        break;
                    }
                }
            }
            minuteWheel.setCurrentItem(selectedIndex);
        }
    }

    /**
     * Scrolls to selectDate's day in timeZone, makes selectDate the date to report and enables
     * confirm.
     */
    private void applySelectableStart(VerticalCalendarView calendarView) {
        if (selectDate != null) {
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTime(selectDate);
            com.haibin.calendarview.Calendar select = new com.haibin.calendarview.Calendar();
            select.setYear(calendar.get(Calendar.YEAR));
            select.setMonth(calendar.get(Calendar.MONTH) + 1);
            // DATE is the same field as DAY_OF_MONTH; only MONTH needs the +1 shift.
            select.setDay(calendar.get(Calendar.DATE));
            Logger.verbose("startSelectableCalendar:" + select);
            calendarView.scrollToCalendar(select.getYear(),
                    select.getMonth(), select.getDay());
            // The full selectDate, with its time of day, is reported rather than midnight of that
            // day.
            localDate = selectDate;
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Adds 20dp on top of the current bottom padding and keeps start and end relative, so
     * right-to-left layouts are respected.
     */
    private void addBottomPadding(ConstraintLayout mContainer) {
        int paddingStart = mContainer.getPaddingStart();
        int paddingEnd = mContainer.getPaddingEnd();
        mContainer.setPaddingRelative(paddingStart, mContainer.getPaddingTop(), paddingEnd, mContainer.getPaddingBottom() + ViewUtils.dpToPx(context, 20));
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Each pick replaces localDate and enables confirm.
        Calendar target = toSystemCalendar(calendar);
        localDate = target.getTime();
        confirmButton.setEnabled(true);
    }

    @NonNull
    private Calendar toSystemCalendar(com.haibin.calendarview.Calendar calendar) {
        // getInstance starts at the current moment and only year, month and day are overwritten,
        // so the result keeps the current time of day.
        Calendar target = Calendar.getInstance(timeZone);
        target.set(Calendar.YEAR, calendar.getYear());
        target.set(Calendar.MONTH, calendar.getMonth() - 1); // Calendar的月份从0开始
        target.set(Calendar.DAY_OF_MONTH, calendar.getDay());
        Logger.debug("第三方日历: %s年%s月%s日, 转换成系统时间: %s", calendar.getYear(), calendar.getMonth(), calendar.getDay(), target);
        return target;
    }

    public DateTimeDialog setDateListener(DateUnselectListener dateListener) {
        this.dateListener = dateListener;
        return this;
    }

    public DateTimeDialog setTimeListener(TimeSelectListener timeListener) {
        this.timeListener = timeListener;
        return this;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        Logger.verbose("calendar:%s %s", calendar.toString(), isClick ? "拦截不可点击" : "拦截滚动到无效日期");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the wheel sheet is pinned open: a drag is turned back into the expanded state.
        if (!useDatePicker) {
            BottomSheetBehavior behavior = getBehavior();
            if (behavior != null) {
                // Removing the earlier start's callback keeps repeated starts from piling up
                // callbacks.
                if (sheetCallback != null) {
                    behavior.removeBottomSheetCallback(sheetCallback);
                }
                sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                };
                behavior.addBottomSheetCallback(sheetCallback);
                // Opens fully at once rather than at the peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Lets every day through; the disabled-date check lives in the listener set in initDateView.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    /**
     * Source-only marker for picker style ints; initViews treats 1 as the calendar and any other
     * value as the wheels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PickerStyle {
    }

    public interface TimeSelectListener {
        /**
         * @param time 小时:分钟
         */
        void onTimeSelected(String time);
    }

    /**
     * Callers supply onDateSelected, which onConfirmDateClick calls with the chosen date; unselect
     * events are only logged.
     */
    public abstract static class DateUnselectListener implements CalendarPickerView.OnDateSelectedListener {

        @Override
        public void onDateUnselected(Date date) {
            Logger.verbose("onDateUnselected: " + date);
        }
    }

    /**
     * Collects dialog settings and writes them under the keys initViews reads.
     */
    public static class DialogArgsBuilder {
        private Date localDate;
        private String operatingHour;
        private String hourAllowance;
        private int maxServiceDateDiff;
        private int minServiceDateDiff;
        private int pickerStyle;
        private Date selectDate;
        private TimeZone timeZone;
        private String operatingHourTitle;
        private ArrayList<String> disableDates;
        private ArrayList<LoungeTimeEntity.TimeEntity> timeList;
        private boolean adjustDiff;

        public static DialogArgsBuilder builder() {
            return new DialogArgsBuilder();
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("local_date", localDate);
            bundle.putString("operating_hour", operatingHour);
            bundle.putString("hour_allowance", hourAllowance);
            bundle.putInt("picker_style", pickerStyle);
            // Lower 5 with upper 3 becomes 5 and 17, and lower -1 with upper 0 becomes 0 and 12,
            // keeping the 12-day span of the 2 and 14 defaults.
            if (adjustDiff) {
                if (minServiceDateDiff < 0) {
                    minServiceDateDiff = 0;
                }
                if (maxServiceDateDiff <= minServiceDateDiff) {
                    maxServiceDateDiff = minServiceDateDiff + 14 - 2;
                }
            }
            bundle.putInt("max_service_date_diff", maxServiceDateDiff);
            bundle.putInt("min_service_date_diff", minServiceDateDiff);
            bundle.putSerializable("time_zone", timeZone);
            bundle.putSerializable("select_date", selectDate);
            bundle.putString("operating_hour_title", operatingHourTitle);
            bundle.putSerializable("disable_dates", disableDates);
            bundle.putParcelableArrayList("time_list", timeList);
            return bundle;
        }

        public DialogArgsBuilder setDisableDates(List<String> disableDates) {
            // Copies into a fresh ArrayList so the bundle gets a Serializable list; null gives an
            // empty list.
            this.disableDates = new ArrayList<>();
            if (disableDates != null) {
                this.disableDates.addAll(disableDates);
            }
            return this;
        }

        public DialogArgsBuilder setAdjustDiff(boolean adjustDiff) {
            this.adjustDiff = adjustDiff;
            return this;
        }

        public DialogArgsBuilder setHourAllowance(String hourAllowance) {
            this.hourAllowance = hourAllowance;
            return this;
        }

        public DialogArgsBuilder setLocalDate(Date localDate) {
            this.localDate = localDate;
            return this;
        }

        public DialogArgsBuilder setOperatingHour(String operatingHour) {
            this.operatingHour = operatingHour;
            return this;
        }

        public DialogArgsBuilder setMaxServiceDateDiff(int maxServiceDateDiff) {
            this.maxServiceDateDiff = maxServiceDateDiff;
            return this;
        }

        public DialogArgsBuilder setMinServiceDateDiff(int minServiceDateDiff) {
            this.minServiceDateDiff = minServiceDateDiff;
            return this;
        }

        public DialogArgsBuilder setPickerStyle(int pickerStyle) {
            this.pickerStyle = pickerStyle;
            return this;
        }

        public DialogArgsBuilder setSelectDate(Date selectDate) {
            this.selectDate = selectDate;
            return this;
        }

        public DialogArgsBuilder setTimeList(ArrayList<LoungeTimeEntity.TimeEntity> timeEntities) {
            this.timeList = timeEntities;
            return this;
        }

        public DialogArgsBuilder setTimeZone(TimeZone timeZone) {
            this.timeZone = timeZone;
            return this;
        }
    }

    /**
     * Serves wheel rows from the list it was given; a null list counts as empty, and getItem needs
     * an index in range.
     */
    static class HourMinuteAdapter implements WheelItemAdapter<String> {

        private final List<String> items;

        public HourMinuteAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }
    }
}
