/*
 * Shows one flight as a card: departure and arrival times, dates, cities, status lines, a status
 * pill, a status icon and optional weather. bindFlight turns the code from
 * LacUtils.getFlightStatus into a numeric type. That type picks which of the bean's date fields
 * feed the big time and date views, which label goes under each status line, and which text,
 * background and icons the pill and status icon get. It then refills any empty time or date from
 * the planned values and hands the weather data to bindWeather. initView looks up the views once,
 * so bindFlight can run again on the same card and overwrites every text and icon it sets.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.FlightWeatherEntity;
import com.lantavo.en.latam.ui.WeatherView;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.intlapp.utils.SpanUtils;

import helper.ViewUtils;

import logging.Logger;

import app.locale.LanguageManager;

public class FlightCardView extends ConstraintLayout {

    /**
     * These view references stay null until initView runs from the three-argument constructor.
     */
    private TextView depStatus;
    private TextView depTime;
    private TextView depDate;
    private TextView depCity;
    private TextView arrStatus;
    private TextView arrTime;
    private TextView arrDate;
    private TextView arrCity;
    private AppCompatImageView statusIcon;

    /**
     * Status pill: its text, background and leading indicator icon are all chosen by the status
     * branch in bindFlight.
     */
    private TextView flightStatus;

    /**
     * bindWeather hides both weather views when it gets no weather data.
     */
    private WeatherView depWeather;
    private WeatherView arrWeather;

    /**
     * Both shorter constructors delegate to the three-argument one, so initView runs exactly once
     * per instance.
     */
    public FlightCardView(@NonNull Context context) {
        this(context, null);
    }

    public FlightCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // The layout is attached to this card, which is why the findViewById calls below are made
        // on the card itself.
        LayoutInflater.from(context).inflate(R.layout.view_flight_card_view, this);

        // This runs after super has applied the XML attributes, so it replaces any background set
        // where the card is declared.
        setBackgroundResource(R.drawable.bg_full_203549_r10);

        int padding = ViewUtils.dpToPx(context, 10f);

        // For example, if dpToPx returns 20 px, start and top become (int) 32.0 = 32, end becomes
        // 20 and bottom becomes 60. The cast truncates any fraction.
        setPaddingRelative((int) (1.6 * padding), (int) (1.6 * padding), padding, padding * 3);

        depStatus = findViewById(R.id.tv_dep_status);
        arrStatus = findViewById(R.id.tv_arr_status);
        depTime = findViewById(R.id.tv_dep_time);
        statusIcon = findViewById(R.id.iv_flight_status);
        arrTime = findViewById(R.id.tv_arr_time);
        depDate = findViewById(R.id.tv_dep_date);
        arrDate = findViewById(R.id.tv_arr_date);
        depCity = findViewById(R.id.tv_dep_city);
        arrCity = findViewById(R.id.tv_arr_city);

        flightStatus = findViewById(R.id.tv_flight_status);

        depWeather = findViewById(R.id.weather_dep);
        arrWeather = findViewById(R.id.weather_arr);

    }

    /**
     * Bolds the range from 0 to the end, which covers everything in the builder and not just the
     * appended word. Callers pass a fresh, empty builder.
     */
    private SpannableStringBuilder appendScheduled(SpannableStringBuilder builder) {
        builder.append(LanguageManager.getString("Scheduled"));

        SpanUtils.setStyleSpan(builder,
                Typeface.BOLD, 0, builder.length());
        return builder;
    }

    /**
     * Builds two lines: "Scheduled <time>" in a normal span, then a newline and the label in bold.
     * With English strings, a time formatted as "10:30" and the label "Actual", the first span
     * covers 0..15. start2 is 15, so the bold span covers 15..22, including the newline.
     */
    private SpannableStringBuilder appendTimeLine(SpannableStringBuilder builder, String time, String label) {
        builder.append(LanguageManager.getString("Scheduled"))
                .append(" ")
                .append(LacUtils.formatTime(time));
        SpanUtils.setStyleSpan(builder,
                Typeface.NORMAL, 0, builder.length());

        int start2 = builder.length();
        builder.append('\n').append(label);
        SpanUtils.setStyleSpan(builder,
                Typeface.BOLD, start2, builder.length());

        return builder;
    }

    /**
     * getFlightStatus must not return null, because a switch on a null String throws
     * NullPointerException.
     */
    public void bindFlight(FlightListEntity.DataBean bean, FlightWeatherEntity weatherEntity) {
        String status = LacUtils.getFlightStatus(bean);

        // The Delayed and Cancelled branches keep these defaults. The Departed and Arrived
        // branches replace all three values. The default branch replaces the two pill values but
        // keeps the on-schedule drawableId.
        int flightStatusIndicatorDrawable = R.drawable.bg_full_aa0128_r20;
        int flightStatusIndicator = R.drawable.icon_small_alert_white;
        // Every branch of the second switch, default included, assigns this value, so it is always
        // set before use.
        String flightStatusText;

        int drawableId = R.drawable.icon_flight_status_on_schedule;

        SpannableStringBuilder depStatusBuilder = new SpannableStringBuilder();
        SpannableStringBuilder arrStatusBuilder = new SpannableStringBuilder();

        // The short and long codes are paired into neighbouring types that share a branch: A/Take
        // off 0-1, De/Delay 2-3, C/Cancel 4-5, L/Arrivals 6-7. Any unmatched code keeps -1 and
        // falls to the default On Schedule branch.
        int type = -1;
        switch (status) {
            case "De":
                type = 2;
                break;
            case "S":
                // On schedule
                type = 8;
                break;
            case "L":
                // Arrivals
                type = 6;
                break;
            case "Arrivals":
                // Arrivals
                type = 7;
                break;
            case "C":
                // Cancel
                type = 4;
                break;
            case "Cancel":
                // Cancel
                type = 5;
                break;
            case "Delay":
                // 延迟出发
                type = 3;
                break;
            case "Take off":
                // 已起飞
                type = 1;
                break;
            case "A":
                type = 0;
                break;

            case "Plan":
                // 计划出发
                type = 9;
                break;
            case "U":
                type = 10;
                break;
            case "Unknown":
                type = 11;
                break;
            case "NO":
                type = 12;
                break;
        }
        switch (type) {
            case 0:
            // Departed: both status lines show planned times. The big departure time uses the
            // actual departure field, and the big arrival time uses the ready arrival field.
            case 1:
                // 已起飞
                appendTimeLine(depStatusBuilder, bean.getFlightDeptimePlanDate(), LanguageManager.getString("Actual"));

                appendTimeLine(arrStatusBuilder, bean.getFlightArrtimePlanDate(), LanguageManager.getString("Estimated"));

                flightStatusText = LanguageManager.getString("Departed");
                // 出发时间
                depTime.setText(LacUtils.formatTime(bean.getFlightDeptimeDate()));
                // 到达时间
                arrTime.setText(LacUtils.formatTime(bean.getFlightArrtimeReadyDate()));
                // 出发日期
                depDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightDeptimeDate()));
                // 到达日期
                arrDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightArrtimeReadyDate()));

                drawableId = R.drawable.icon_flight_status_departed;
                flightStatusIndicator = R.drawable.icon_small_tick_white;
                flightStatusIndicatorDrawable = R.drawable.bg_full_50c60e_r20;
                break;
            case 2:
            // Delayed: both the big times and the dates come from the ready fields.
            case 3:
                // 计划出发
                appendTimeLine(depStatusBuilder, bean.getFlightDeptimePlanDate(), LanguageManager.getString("Estimated"));

                // 计划到达
                appendTimeLine(arrStatusBuilder, bean.getFlightArrtimePlanDate(), LanguageManager.getString("Estimated"));

                flightStatusText = LanguageManager.getString("Delayed");
                // 出发时间
                depTime.setText(LacUtils.formatTime(bean.getFlightDeptimeReadyDate()));
                // 到达时间
                arrTime.setText(LacUtils.formatTime(bean.getFlightArrtimeReadyDate()));
                // 出发日期
                depDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightDeptimeReadyDate()));
                // 到达日期
                arrDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightArrtimeReadyDate()));
                break;
            case 4:
            // Cancelled: every big time and date comes from the planned fields, under a bold
            // "Scheduled" line.
            case 5:
                appendScheduled(depStatusBuilder);

                appendScheduled(arrStatusBuilder);

                flightStatusText = LanguageManager.getString("Cancelled");
                // 出发时间
                depTime.setText(LacUtils.formatTime(bean.getFlightDeptimePlanDate()));
                // 到达时间
                arrTime.setText(LacUtils.formatTime(bean.getFlightArrtimePlanDate()));
                // 出发日期
                depDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightDeptimePlanDate()));
                // 到达日期
                arrDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightArrtimePlanDate()));
                break;
            case 6:
            // Arrived: both status lines are labelled Actual and still show the planned times.
            case 7:
                // 正常起飞，已到
                appendTimeLine(depStatusBuilder, bean.getFlightDeptimePlanDate(), LanguageManager.getString("Actual"));

                appendTimeLine(arrStatusBuilder, bean.getFlightArrtimePlanDate(), LanguageManager.getString("Actual"));

                flightStatusText = LanguageManager.getString("Arrived");

                // 出发时间
                depTime.setText(LacUtils.formatTime(bean.getFlightDeptimeDate()));

                // If the actual arrival is empty, the ready arrival is used instead. The same
                // arriveTime feeds both the time and the date, so the two always come from the
                // same field.
                String arriveTime = bean.getFlightArrtimeDate();
                if (TextUtils.isEmpty(arriveTime)) {
                    arriveTime = bean.getFlightArrtimeReadyDate();
                }
                // 到达时间
                arrTime.setText(LacUtils.formatTime(arriveTime));

                // 出发日期
                depDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightDeptimeDate()));
                // 到达日期
                arrDate.setText(LacUtils.formatDateWithWeekday(arriveTime));

                drawableId = R.drawable.icon_flight_status_arrived;
                flightStatusIndicator = R.drawable.icon_small_tick_white;
                flightStatusIndicatorDrawable = R.drawable.bg_full_50c60e_r20;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            // Codes 8 to 12 and any unmatched code land here. The pill uses the tick icon and
            // background, and the status icon keeps the on-schedule default.
            default:
                appendScheduled(depStatusBuilder);

                appendScheduled(arrStatusBuilder);

                flightStatusText = LanguageManager.getString("OnSchedule");
                // 出发时间
                depTime.setText(LacUtils.formatTime(bean.getFlightDeptimePlanDate()));
                // 到达时间
                arrTime.setText(LacUtils.formatTime(bean.getFlightArrtimePlanDate()));
                // 出发日期
                depDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightDeptimePlanDate()));
                // 到达日期
                arrDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightArrtimePlanDate()));

                flightStatusIndicatorDrawable = R.drawable.bg_full_50c60e_r20;
                flightStatusIndicator = R.drawable.icon_small_tick_white;
                break;
        }

        // Fall back to the planned values when a field is still empty
        if (TextUtils.isEmpty(ViewUtils.getText(depTime))) {
            depTime.setText(LacUtils.formatTime(bean.getFlightDeptimePlanDate()));
            Logger.log("出发Time为空，使用Plan Time");
        }
        if (TextUtils.isEmpty(ViewUtils.getText(arrTime))) {
            arrTime.setText(LacUtils.formatTime(bean.getFlightArrtimePlanDate()));
            Logger.log("到达Time为空，使用Plan Time");
        }
        if (TextUtils.isEmpty(ViewUtils.getText(depDate))) {
            depDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightDeptimePlanDate()));
            Logger.log("出发Date为空，使用Plan Date");
        }
        if (TextUtils.isEmpty(ViewUtils.getText(arrDate))) {
            arrDate.setText(LacUtils.formatDateWithWeekday(bean.getFlightArrtimePlanDate()));
            Logger.log("到达Date为空，使用Plan Date");
        }

        depStatus.setText(depStatusBuilder);
        arrStatus.setText(arrStatusBuilder);
        depCity.setText(bean.getFlightDep());
        arrCity.setText(bean.getFlightArr());

        // weatherEntity may be null here; bindWeather then hides both weather views.
        bindWeather(weatherEntity);

        flightStatus.setBackgroundResource(flightStatusIndicatorDrawable);
        flightStatus.setText(flightStatusText);
        // The indicator sits on the start side at its own size; 0 leaves the other three sides
        // without a drawable.
        flightStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(flightStatusIndicator, 0, 0, 0);

        statusIcon.setImageResource(drawableId);
    }

    /**
     * A null entity hides both views and returns. A non-null entity only passes the two
     * temperatures on and does not change visibility.
     */
    public void bindWeather(FlightWeatherEntity weatherEntity) {
        if (weatherEntity == null) {
            depWeather.setVisibility(View.GONE);
            arrWeather.setVisibility(View.GONE);
            return;
        }
        depWeather.setWeather(weatherEntity.getDepTemperature());
        arrWeather.setWeather(weatherEntity.getArrTemperature());
    }

}
