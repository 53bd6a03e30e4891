/*
 * Shows a bottom-sheet picker for either a service day or a time of day, configured through the
 * arguments Bundle that Builder.build fills and initView reads back. initView picks the mode from
 * picker_style and inflates the matching layout, asynchronously for the calendar. attachPicker
 * adds that layout to the root once, then initPicker wires the calendar range or the two wheels.
 * In date mode localDate is shared state: it starts as the reference time, moves to the first
 * selectable day, and is replaced by a preselected or tapped day before onDateConfirm passes it
 * on. onTimeConfirm instead joins the two wheel items as hour:minute.
 */
package com.lantavo.en.latam.widget.dialog;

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
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseBottomSheetDialogFragment;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.timessquare.CalendarPickerView;
import com.lantavo.intlapp.utils.font.Fonts;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.PixelUtils;
import com.lantavo.intlapp.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.VerticalCalendarView;
import com.haibin.calendarview.VerticalMonthRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import logging.Logger;
import app.locale.LanguageManager;
import trace.ClickTrace;
import helper.ViewUtils;
import guard.ClickGuard;

public class LoungeDateTimeDialogV2
    extends BaseBottomSheetDialogFragment
    implements CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarSelectListener {

  /**
   * True shows the calendar and false shows the hour and minute wheels; initView sets it from
   * picker_style, which counts as date mode only when it equals 1 or is absent.
   */
  private boolean dateMode;
  /**
   * Day offsets from localDate that bound the selectable range; initView overwrites these defaults
   * with the Bundle values, which read as 0 when the keys are absent.
   */
  private int maxDayDiff = 14;
  private int minDayDiff = 2;

  /**
   * The inflated picker layout; once it is non-null, later initView calls skip inflation and only
   * rerun initPicker on it.
   */
  private View             dialogView;
  private WheelView        hourWheel;
  private WheelView        minuteWheel;
  private Button           confirmButton;
  /**
   * Reference time for the range in date mode, then the day that onDateConfirm reports;
   * initDateView, applyStartDate and onCalendarSelect each replace it in turn.
   */
  private Date             localDate;
  /**
   * Preselected only when it falls inside the calendar range, counted in whole days in timeZone.
   */
  private Date             selectDate;            // 需要选择的日期
  private TimeZone         timeZone;
  private String           initialTime;
  private String           hourAllowance;         // 时间提示
  private String           operatingHourTitle;
  private DateUnselectedListener dateListener;
  private TimeSelectedListener   timeListener;
  /**
   * Created on the first click and shared by all four click handlers.
   */
  private ClickGuard clickGuard;
  /**
   * Kept so onStart can remove the previous callback before adding a new one.
   */
  private BottomSheetBehavior.BottomSheetCallback sheetCallback;

  /**
   * Callers use newInstance, so every setting passes through the arguments Bundle. The framework
   * also uses this constructor when it recreates the fragment.
   */
  public LoungeDateTimeDialogV2() {}

  /**
   * Adds the picker view below tv_operating_hour and above line2 only the first time; later calls
   * just reinitialize it. A height of 0 in date mode makes the calendar stretch between those two
   * anchors, while the time wheels wrap their content.
   */
  private void attachPicker(ConstraintLayout clLoungeDate, View pickerView) {
    if (dialogView == null) {
      this.dialogView = pickerView;
      ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                         dateMode ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.topToBottom = R.id.tv_operating_hour;
      lp.bottomToTop = R.id.line2;
      if (dateMode) {
        lp.bottomMargin = ViewUtils.dp2px(pickerView.getContext(), 20f);
      }

      clLoungeDate.addView(pickerView, lp);
      // Adds 20dp on top of the existing bottom padding, which happens once per dialogView because
      // this branch runs only while dialogView is null.
      applyBottomPadding(clLoungeDate);
    }

    // Runs on every call, so listeners and ranges are wired again even when the view was already
    // attached.
    initPicker(dateMode);
  }

  /**
   * 第三方日历的日期/时间精确到 日
   * 日历控件生成的Calendar, 以它的日期精度转换成系统的Calendar
   *
   * @param calendar 三方日历Calendar对象
   * @return 系统日历Calendar对象
   */
  @NonNull
  private java.util.Calendar toSystemCalendar(Calendar calendar) {
    // Starts from the current instant in timeZone and replaces only year, month and day, so the
    // hour, minute and second at the moment of the call are kept. The third-party month is 1-based
    // and Java's is 0-based, so month 3 becomes MONTH 2.
    java.util.Calendar systemCalendar = java.util.Calendar.getInstance(timeZone);
    systemCalendar.set(java.util.Calendar.YEAR, calendar.getYear());
    systemCalendar.set(java.util.Calendar.MONTH, calendar.getMonth() - 1);
    systemCalendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.getDay());
    Logger.debug("第三方日历: %s年%s月%s日, 转换成系统时间: %s", calendar.getYear(), calendar.getMonth(), calendar.getDay(),
             systemCalendar);
    return systemCalendar;
  }

  /**
   * Sets the selectable span from minDayDiff to maxDayDiff days after localDate in timeZone, wires
   * the calendar callbacks and the week header, and preselects selectDate when it lies inside the
   * span. It also moves localDate to the first selectable day, so that day is reported unless
   * something replaces it.
   */
  private void initDateView() {

    // A null reference time falls back to now in timeZone.
    if (localDate == null) {
      localDate = java.util.Calendar.getInstance(timeZone).getTime();
    }

    VerticalCalendarView calendarView = findView(R.id.calendarView);

    // 从当前时区的时间开始算起
    // 最小日期步进 minDayDiff 天后的时间
    java.util.Calendar calendar = java.util.Calendar.getInstance(timeZone, Locale.getDefault());
    // Example: with localDate on day 10 of a 31-day month and the defaults 2 and 14, the span runs
    // from day 12 to day 24. The time of day of localDate is carried into startSelectable.
    calendar.setTime(localDate);
    calendar.add(java.util.Calendar.DAY_OF_MONTH, minDayDiff);
    Date startSelectable = calendar.getTime();
    int startYear  = calendar.get(java.util.Calendar.YEAR);
    int startMonth = calendar.get(java.util.Calendar.MONTH) + 1;    // 月份从 0 开始
    int startDay   = calendar.get(java.util.Calendar.DAY_OF_MONTH);

    // 往后计算 可载客时间
    calendar.setTime(localDate);
    calendar.add(java.util.Calendar.DAY_OF_MONTH, maxDayDiff);
    int endYear  = calendar.get(java.util.Calendar.YEAR);
    int endMonth = calendar.get(java.util.Calendar.MONTH) + 1;
    int endDay   = calendar.get(java.util.Calendar.DAY_OF_MONTH);
    // Done only after both bounds are computed, because the end bound is also counted from the
    // original localDate.
    localDate = startSelectable;
    Logger.info("Calendar range: startYear:%s, startMonth:%s, startDay:%s, endYear:%s, endMonth:%s, endDay:%s",
             startYear, startMonth, startDay, endYear, endMonth, endDay);

    calendarView.setTimeZone(timeZone);
    calendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
    calendarView.setOnCalendarInterceptListener(this);
    // Each month row header is filled by bindMonthItem.
    calendarView.setOnVerticalItemInitialize(LoungeDateTimeDialogV2::bindMonthItem);
    calendarView.setOnCalendarSelectListener(this);

    // 初始化 星期头
    initWeekHeader(calendarView);

    // Stored so applyStartDate and onCalendarSelect can enable it.
    confirmButton = findView(R.id.btn_confirm);

    // The bounds are whole calendar days in timeZone, so any time on the first or last day counts
    // as inside and is preselected.
    java.util.Calendar firstDay = java.util.Calendar.getInstance(timeZone);
    // clear() drops the time fields, so firstDay is midnight at the start of the first selectable
    // day in timeZone.
    firstDay.clear();
    firstDay.set(startYear, startMonth - 1, startDay);
    java.util.Calendar dayAfterEnd = java.util.Calendar.getInstance(timeZone);
    dayAfterEnd.clear();
    // endDay + 1 relies on the lenient Calendar: day 31 of a 31-day month becomes day 32 and rolls
    // into day 1 of the next month. This gives an exclusive upper bound at that midnight.
    dayAfterEnd.set(endYear, endMonth - 1, endDay + 1);
    // Continuing the example above, a selectDate at any hour of day 24 is before midnight of day
    // 25 and is preselected. A null or earlier selectDate skips applyStartDate and leaves the
    // confirm button in whatever enabled state it already has.
    if (selectDate != null && (selectDate.compareTo(firstDay.getTime()) >= 0 && selectDate.compareTo(
        dayAfterEnd.getTime()) < 0)) {
      applyStartDate(calendarView);
    }

    confirmButton.setOnClickListener(this::onDateConfirm);
  }

  private void initPicker(boolean dateMode) {
    if (dateMode) {
      initDateView();
    } else {
      initTimeView();
    }
  }

  /**
   * Builds both wheels and shows the allowance line only when hourAllowance is non-empty; the
   * confirm listener here reports a time instead of a day.
   */
  private void initTimeView() {
    initWheel(true);
    initWheel(false);
    TextView lounge_hour_allowance = findView(R.id.tv_lounge_time_title);
    if (TextUtils.isEmpty(hourAllowance)) {
      lounge_hour_allowance.setVisibility(View.GONE);
    } else {
      lounge_hour_allowance.setVisibility(View.VISIBLE);
      lounge_hour_allowance.setText(hourAllowance);
    }

    findView(R.id.btn_confirm).setOnClickListener(this::onTimeConfirm);
  }

  /**
   * Configures one cyclic wheel, right-aligned for hours and left-aligned for minutes, and fills
   * it with number strings padded by StringUtils.padNumber.
   */
  private void initWheel(boolean isHour) {
    WheelView wheelView = findView(isHour ? R.id.wheel_view_hour
                                    : R.id.wheel_view_minute);
    wheelView.setTextColorCenter(ContextCompat.getColor(context, R.color.color_152A40));
    wheelView.setGravity(isHour ? Gravity.RIGHT : Gravity.LEFT);
    wheelView.setCyclic(true);
    wheelView.setTextSize(16f);
    wheelView.setLineSpacingMultiplier(2.3f);
    wheelView.setDividerColor(Color.TRANSPARENT);
    wheelView.setDividerWidth(0);
    wheelView.setTypeface(Fonts.defaultTypeface());

    // Hours give 24 items from 0 to 23; minutes give only the four quarter-hour values 0, 15, 30
    // and 45.
    List<String> hours = new ArrayList<>();
    if (isHour) {
      for (int i = 0; i < 24; i++) {
        hours.add(StringUtils.padNumber(i));
      }
    } else {
      for (long i = 0; i < 4; i++) {
        hours.add(StringUtils.padNumber((int) (i * 15)));
      }
    }

    StringWheelAdapter adapter = new StringWheelAdapter(hours);
    int index = -1;
    // initialTime is split on ':' and its hour or minute part is looked up among the wheel items.
    // With "09:20" the minute part matches none of the quarter-hour items, so index stays -1 and
    // that wheel starts at its first item.
    if (!TextUtils.isEmpty(initialTime) && initialTime.contains(":")) {
      String[] times = initialTime.split(":");
      index = CollectionUtils2.indexOfObject(hours, times[isHour ? 0 : 1]);
    }
    wheelView.setCurrentItem(index == -1 ? 0 : index);
    wheelView.setAdapter(adapter);
    // Stored so onTimeConfirm can read the chosen items.
    if (isHour) {hourWheel = wheelView;} else {minuteWheel = wheelView;}
  }

  private void initWeekHeader(VerticalCalendarView calendarView) {
    Locale locale = context.getResources().getConfiguration().getLocales().get(0);

    Calendar minRangeCalendar = calendarView.getMinRangeCalendar();
    java.util.Calendar systemCalendar = java.util.Calendar.getInstance(timeZone, locale);
    systemCalendar.set(java.util.Calendar.YEAR, minRangeCalendar.getYear());
    systemCalendar.set(java.util.Calendar.MONTH, minRangeCalendar.getMonth() - 1);
    systemCalendar.set(java.util.Calendar.DAY_OF_MONTH, minRangeCalendar.getDay());
    Logger.debug("第三方日历: %s年%s月%s日, 转换成系统时间: %s",
             minRangeCalendar.getYear(), minRangeCalendar.getMonth(), minRangeCalendar.getDay(),
             systemCalendar);

    // Writes localized, upper-cased weekday names into the first seven children of calendar_row in
    // Sunday-to-Saturday order; each of those children must be a TextView.
    ViewGroup weekLayout = findView(R.id.calendar_row);
    String[] daysOfWeek = new String[]{"Week_Sunday", "Week_Monday", "Week_Tuesday", "Week_Wednesday", "Week_Thursday",
        "Week_Friday", "Week_Saturday"};
    for (int i = 0; i < 7; i++) {
      TextView     weekday = (TextView) weekLayout.getChildAt(i);
      weekday.setText(LanguageManager.getString(daysOfWeek[i]).toUpperCase());
    }
  }

  /**
   * Labels a month row with the localized string for the key month plus the month number, followed
   * by the year, so month 3 looks up month3.
   */
  private static void bindMonthItem(VerticalMonthRecyclerView.c_2 holder, int position, int year,
                                    int month) {
    ((TextView) holder.itemView.findViewById(R.id.current_month_view))
        .setText(String.format("%s %s", LanguageManager.getString(String.format("month%s", month)), year));
  }

  /**
   * Forwards every argument to Builder without setting a selectDate or an operating-hour title.
   * The dialog's mode comes from pickerStyle, while isDate only controls whether Builder.build
   * clamps the day limits.
   */
  public static LoungeDateTimeDialogV2 create(Date localTime, String loungeTime, String allowanceTip, int maxDayDiff,
                                              int minDayDiff,
                                              @NonNull TimeZone timeZone,
                                              @PickerStyle int pickerStyle,
                                              boolean isDate) {
    return newInstance(
        Builder.newBuilder().setLocalDate(localTime)
               .setOperatingHour(loungeTime)
               .setHourAllowance(allowanceTip)
               .setMaxDayDiff(maxDayDiff)
               .setMinDayDiff(minDayDiff)
               .setTimeZone(timeZone)
               .setPickerStyle(pickerStyle)
               .setDateMode(isDate)
               .build());
  }

  /**
   * Same as create, with a 2-to-14-day span and the device's default time zone.
   */
  public static LoungeDateTimeDialogV2 createDefault(Date localTime, String loungeTime, String allowanceTip,
                                                     @PickerStyle int pickerStyle,
                                                     boolean isDate) {
    TimeZone timeZone = TimeZone.getDefault();
    int max = 14;
    int min = 2;

    return create(localTime, loungeTime, allowanceTip, max, min, timeZone, pickerStyle, isDate);
  }

  /**
   * Sets the Bundle that initView reads; without arguments initView returns right after wiring the
   * back button.
   */
  public static LoungeDateTimeDialogV2 newInstance(Bundle args) {
    LoungeDateTimeDialogV2 fragment = new LoungeDateTimeDialogV2();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Scrolls the calendar to selectDate's day in timeZone, makes selectDate the reported localDate,
   * and enables confirm.
   */
  private void applyStartDate(VerticalCalendarView calendarView) {
    if (selectDate != null) {
      java.util.Calendar selectDateSelectable = java.util.Calendar.getInstance(timeZone);
      selectDateSelectable.setTime(selectDate);
      Calendar startSelectableCalendar = new Calendar();
      startSelectableCalendar.setYear(selectDateSelectable.get(java.util.Calendar.YEAR));
      // The third-party calendar counts months from 1 and Java from 0, hence the + 1.
      startSelectableCalendar.setMonth(selectDateSelectable.get(java.util.Calendar.MONTH) + 1);
      startSelectableCalendar.setDay(selectDateSelectable.get(java.util.Calendar.DAY_OF_MONTH));
      Logger.info("startSelectableCalendar:" + startSelectableCalendar);
      calendarView.scrollToCalendar(startSelectableCalendar.getYear(), startSelectableCalendar.getMonth(),
                                    startSelectableCalendar.getDay());
      localDate = selectDate;
      confirmButton.setEnabled(true);
    } else {
      confirmButton.setEnabled(false);
    }
  }

  /**
   * 底部增加 20dp 的 padding
   *
   * @param clLoungeDate 根 layout
   */
  private void applyBottomPadding(ConstraintLayout clLoungeDate) {
    int paddingStart = clLoungeDate.getPaddingStart();
    int paddingEnd   = clLoungeDate.getPaddingEnd();
    int bottom       = clLoungeDate.getPaddingBottom() + ViewUtils.dp2px(context, 20f);
    // Uses relative start and end values, so the existing padding stays on the same sides in
    // right-to-left layouts.
    clLoungeDate.setPaddingRelative(paddingStart, clLoungeDate.getPaddingTop(), paddingEnd, bottom);
  }

  /**
   * Ignores a click the guard reports as repeated. Otherwise it reports localDate to the date
   * listener if one is set, and closes the dialog either way.
   */
  private void onDateConfirm(View view) {
    if (clickGuard == null) {
      clickGuard = new ClickGuard();
    }
    if (clickGuard.isRepeatedClick(ClickTrace.of("com/dragonpass/en/latam/widget/dialog/LoungeDateTimeDialogV2",
        "lambda$initDateView$5", new Object[]{view}))) {return;}
    if (getDateListener() != null) {
      getDateListener().onDateSelected(localDate);
    }
    dismiss();
  }

  private void onTimeConfirm(View view) {
    if (clickGuard == null) {
      clickGuard = new ClickGuard();
    }
    if (clickGuard.isRepeatedClick(ClickTrace.of("com/dragonpass/en/latam/widget/dialog/LoungeDateTimeDialogV2",
        "lambda$initTimeView$3", new Object[]{view}))) {return;}
    if (getTimeListener() != null) {
      // Reads the item at each wheel's current position, so hour "09" and minute "45" are reported
      // as "09:45".
      Object hourItem = hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());
      Object minuteItem = minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem());
      getTimeListener().onTimeSelected(hourItem + ":" + minuteItem);
    }
    dismiss();
  }

  /**
   * Besides the two confirms, this is the only path that dismisses the dialog, since initView
   * makes it non-cancelable.
   */
  private void onBackClick(View view) {
    if (clickGuard == null) {
      clickGuard = new ClickGuard();
    }
    if (clickGuard.isRepeatedClick(ClickTrace.of("com/dragonpass/en/latam/widget/dialog/LoungeDateTimeDialogV2",
        "lambda$initView$0", new Object[]{view}))) {return;}
    dismiss();
  }

  private void onOperatingHoursClick(TextView tvOperatingHour, View v) {
    if (clickGuard == null) {
      clickGuard = new ClickGuard();
    }
    if (clickGuard.isRepeatedClick(ClickTrace.of("com/dragonpass/en/latam/widget/dialog/LoungeDateTimeDialogV2",
        "lambda$initView$1", new Object[]{v}))) {return;}
    // Shows the operating-hours TextView's text in a child close dialog titled with the localized
    // LoungeOperatingHours string.
    UIHelper.showCloseDialogNoListener(new CloseDialogConfig.Builder()
                                           .title(LanguageManager.getString("LoungeOperatingHours"))
                                           .content(tvOperatingHour.getText()),
                                       getChildFragmentManager(),
                                       LacDialogClose.class.getSimpleName());
  }

  public DateUnselectedListener getDateListener() {
    return dateListener;
  }

  /**
   * Read only when the wheels are built, so it must be set before initView runs; like the
   * listeners, it lives only in a field and not in the arguments Bundle.
   */
  public LoungeDateTimeDialogV2 setInitialTime(String time) {
    initialTime = time;
    return this;
  }

  public LoungeDateTimeDialogV2 setDateListener(DateUnselectedListener dateListener) {
    this.dateListener = dateListener;
    return this;
  }

  public LoungeDateTimeDialogV2 setTimeListener(TimeSelectedListener timeListener) {
    this.timeListener = timeListener;
    return this;
  }

  /**
   * A non-empty value set here takes precedence over operating_hour_title from the Bundle.
   */
  public LoungeDateTimeDialogV2 setOperatingHourTitle(String operatingHourTitle) {
    this.operatingHourTitle = operatingHourTitle;
    return this;
  }

  /**
   * Runs on the main thread once the asynchronous inflation finishes; the bottom group hidden in
   * initView is shown only after the calendar is attached.
   */
  private void onPickerStubInflated(ConstraintLayout clLoungeDate, Group gpBottom, View inflated, int i,
                                    ViewGroup viewGroup) {
    attachPicker(clLoungeDate, inflated);
    gpBottom.setVisibility(View.VISIBLE);
  }

  public TimeSelectedListener getTimeListener() {
    return timeListener;
  }

  @Override
  public void onCalendarOutOfRange(Calendar calendar) {
  }

  @Override
  public boolean onCalendarIntercept(Calendar calendar) {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_lounge_date;
  }

  @Override
  public void onStart() {
    super.onStart();
    // 屏蔽滑动变换大小
    if (!dateMode) {
      BottomSheetBehavior behavior = getBottomSheetBehavior();
      if (behavior != null) {
        if (sheetCallback != null) {
          behavior.removeBottomSheetCallback(sheetCallback);
        }
        sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
          @Override
          public void onSlide(@NonNull View bottomSheet, float slideOffset) {
          }

          @Override
          public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
              behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
          }
        };
        behavior.addBottomSheetCallback(sheetCallback);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    }
  }

  @Override
  protected int getDialogHeight() {
    return !dateMode ? ViewGroup.LayoutParams.MATCH_PARENT : ((int) (PixelUtils.getScreenHeight(context) * 0.87f));
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    TextView tvTitle        = findView(R.id.tv_title);
    TextView tvOperateTitle = findView(R.id.tv_operating_hour_title);
    // Wired before the Bundle check, so the dialog can still be closed when it has no arguments.
    findView(R.id.btn_back).setOnClickListener(this::onBackClick);

    if (getArguments() == null) {
      return;
    }
    // 设置显示下面两行时间的标题
    if (TextUtils.isEmpty(operatingHourTitle)) {
      // A title from setOperatingHourTitle wins; the Bundle value is only a fallback.
      operatingHourTitle = getArguments().getString("operating_hour_title");
    }
    if (!TextUtils.isEmpty(operatingHourTitle)) {
      tvOperateTitle.setText(operatingHourTitle);
    }

    String tvOperatingHourStr = getArguments().getString("lounge_operating_hour");
    Group  gpOperatingHour    = findView(R.id.gp_operating_hour);
    if (!TextUtils.isEmpty(tvOperatingHourStr)) {
      gpOperatingHour.setVisibility(View.VISIBLE);
      TextView tvOperatingHour = findView(R.id.tv_operating_hour);
      TextView tvViewMore      = findView(R.id.tv_view_more);
      tvViewMore.setOnClickListener(v -> onOperatingHoursClick(tvOperatingHour, v));
      tvOperatingHour.setText(tvOperatingHourStr);

      // 有两行才显示
      tvOperatingHour.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removed first so the check runs only once. The line count is taken while the text can
          // still wrap, so the view-more link shows only for text longer than one line.
          // Single-line mode with an end ellipsis comes after the measurement, since measuring
          // after it would always give one line.
          tvOperatingHour.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          int lines = tvOperatingHour.getLayout().getLineCount();
          tvViewMore.setVisibility(lines > 1 ? View.VISIBLE : View.GONE);
          tvOperatingHour.setSingleLine(true);
          tvOperatingHour.setEllipsize(TextUtils.TruncateAt.END);
        }
      });
    } else {
      gpOperatingHour.setVisibility(View.GONE);
    }

    // These values are read before the picker is built below, because initDateView and the
    // conversions depend on them.
    localDate = (Date) getArguments().getSerializable("lounge_local_date");
    selectDate = (Date) getArguments().getSerializable("select_date");
    hourAllowance = getArguments().getString("lounge_hour_allowance");
    maxDayDiff = getArguments().getInt("max_service_date_diff");
    minDayDiff = getArguments().getInt("min_service_date_diff");
    timeZone = (TimeZone) getArguments().getSerializable("lounge_time_zone");

    // A missing time zone falls back to the device default, so timeZone is non-null from here on.
    if (timeZone == null) {
      timeZone = TimeZone.getDefault();
    }

    ConstraintLayout clLoungeDate = findView(R.id.cl_lounge_date);

    //  时间布局变化, 1: 日期
    dateMode = getArguments().getInt("picker_style", 1)
                   == 1;
    tvTitle.setText(LanguageManager.getString(dateMode ? "date" : "time"));

    setCancelable(false); // 此弹窗只能点击 x 消失

    // dialogView is kept on the fragment instance, so when initView runs again the existing picker
    // is reinitialized instead of being inflated a second time.
    if (dialogView == null) {
      if (dateMode) {
        Group gpBottom = findView(R.id.gp_bottom);
        // Hidden until onPickerStubInflated attaches the calendar.
        gpBottom.setVisibility(View.GONE);
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(context);
        asyncLayoutInflater.inflate(R.layout.stub_lounge_date_picker_v2,
                                 clLoungeDate, (inflated, i, viewGroup) -> {
            onPickerStubInflated(clLoungeDate, gpBottom, inflated, i, viewGroup);
          }
        );
      } else {
        // The wheels are inflated synchronously without attaching to the root, because
        // attachPicker adds the view with its own constraints.
        View timeSubView = LayoutInflater.from(context).inflate(R.layout.stub_lounge_time_picker,
                                                              clLoungeDate, false);
        attachPicker(clLoungeDate, timeSubView);
      }
    } else {
      initPicker(dateMode);
    }
  }

  @Override
  protected boolean isSkipCollapsed() {
    return true;
  }

  @Override
  public void onCalendarSelect(Calendar calendar, boolean isClick) {
    // 第三方日历的日期/时间精确到 日
    java.util.Calendar toSystemCalendar = toSystemCalendar(calendar);
    this.localDate = toSystemCalendar.getTime();
    confirmButton.setEnabled(true);
  }

  @Override
  public void onCalendarInterceptClick(Calendar calendar, boolean isOutOfDateRange) {
    Logger.info("calendar:%s %s", calendar.toString(), isOutOfDateRange ? "拦截不可点击" : "拦截滚动到无效日期");
  }


  /**
   * Source-retained marker for picker style ints; initView treats 1 as date mode and any other
   * value as time mode.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface PickerStyle {
  }

  /**
   * Receives the hour:minute string built by onTimeConfirm.
   */
  public interface TimeSelectedListener {
    void onTimeSelected(String time);
  }

  /**
   * Subclasses supply onDateSelected, which onDateConfirm calls with localDate; the unselect
   * callback here only logs.
   */
  public static abstract class DateUnselectedListener implements CalendarPickerView.OnDateSelectedListener {

    @Override
    public void onDateUnselected(Date date) {
      Logger.info("onDateUnselected: " + date);
    }
  }

  /**
   * Reports zero items for a null list, while getItem expects an index inside the list.
   */
  static class StringWheelAdapter implements WheelAdapter<String> {

    private final List<String> items;

    public StringWheelAdapter(List<String> items) {this.items = items;}

    @Override
    public String getItem(int index) {
      return items.get(index);
    }

    @Override
    public int getItemsCount() {
      return items == null ? 0 : items.size();
    }
  }


  /**
   * Collects the settings under the Bundle keys that initView reads; any field left unset is
   * written as null or 0.
   */
  public static class Builder {

    private String hourAllowance;
    private String operatingHour; // 营业时间
    private String operatingHourTitle; // 营业时间标题
    private Date   localDate;          // 当前时间
    private Date selectDate; // 已选择的日期
    private TimeZone     timeZone;
    private int            maxDayDiff; // 往后计算 可载客时间
    private int minDayDiff;// 步进天数
    private int     pickerStyle; // 时间样式
    private boolean dateMode;

    public static Builder newBuilder() {
      return new Builder();
    }

    public Builder setDateMode(boolean isDate) {
      this.dateMode = isDate;
      return this;
    }

    public Builder setHourAllowance(String hourAllowance) {
      this.hourAllowance = hourAllowance;
      return this;
    }

    public Builder setLocalDate(Date localDate) {
      this.localDate = localDate;
      return this;
    }

    public Builder setOperatingHour(String operatingHour) {
      this.operatingHour = operatingHour;
      return this;
    }

    public Builder setMaxDayDiff(int maxDayDiff) {
      this.maxDayDiff = maxDayDiff;
      return this;
    }

    public Builder setMinDayDiff(int minDayDiff) {
      this.minDayDiff = minDayDiff;
      return this;
    }

    public Builder setOperatingHourTitle(String operatingHourTitle) {
      this.operatingHourTitle = operatingHourTitle;
      return this;
    }

    public Builder setPickerStyle(@PickerStyle int pickerStyle) {
      this.pickerStyle = pickerStyle;
      return this;
    }


    public Builder setSelectDate(Date selectDate) {
      this.selectDate = selectDate;
      return this;
    }

    public Builder setTimeZone(TimeZone timeZone) {
      this.timeZone = timeZone;
      return this;
    }

    public Bundle build() {
      Bundle args = new Bundle();
      args.putSerializable("lounge_local_date", localDate);
      args.putString("lounge_operating_hour", operatingHour);
      args.putString("lounge_hour_allowance", hourAllowance);
      // initView treats picker_style 1 as date mode; the dateMode flag below is never written to
      // the Bundle.
      args.putInt("picker_style", pickerStyle);
      // Clamping applies only with dateMode. A negative minimum becomes 0, and a maximum not above
      // the minimum becomes minimum + 12: min -3 and max 0 give 0 and 12, and min 5 and max 5 give
      // 17. The builder's own fields change, so a second build keeps the clamped values.
      if (dateMode) {
        if (minDayDiff < 0) {
          minDayDiff = 0;
        }
        if (maxDayDiff <= minDayDiff) {
          maxDayDiff = minDayDiff + 12;
        }
      }
      args.putInt("max_service_date_diff", maxDayDiff);
      args.putInt("min_service_date_diff", minDayDiff);
      args.putSerializable("lounge_time_zone", timeZone);
      args.putSerializable("select_date", selectDate);
      args.putString("operating_hour_title", operatingHourTitle);
      return args;
    }
  }
}
