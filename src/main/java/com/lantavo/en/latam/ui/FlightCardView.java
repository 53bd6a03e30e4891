/*
 * Shows one flight as a card: departure and arrival times, dates and cities, a two-line status
 * label under each side, temperatures, and a status badge with an icon. bindFlight gets a status
 * string from ValidationUtils.getFlightStatus and uses one switch to choose which time fields fill
 * the views, which labels go under them, and which badge background, badge drawable and status
 * icon to use. After the switch, any time or date view still empty is filled from the planned
 * values. bindFlight ends by calling bindWeather, which hides both weather views when given null.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.FlightWeatherEntity;
import com.lantavo.en.latam.utils.ValidationUtils;

import span.SpanUtils;

import logging.Logger;

import locale.LocaleStrings;

import helper.ViewUtils;

public class FlightCardView extends ConstraintLayout {
    private TextView depStatusView;
    private TextView arrStatusView;
    private TextView depTimeView;
    private TextView arrTimeView;
    private AppCompatImageView flightStatusIcon;
    private TextView depDateView;
    private TextView arrDateView;
    private TextView depCityView;
    private TextView arrCityView;
    private WeatherView depWeatherView;
    private WeatherView arrWeatherView;
    private TextView flightStatusView;

    public FlightCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with a root and no flag attaches the children to this layout, so findViewById
        // finds them directly.
        LayoutInflater.from(context).inflate(R.layout.view_flight_card_view, this);

        setBackgroundResource(R.drawable.bg_full_203549_r10);
        int padding = ViewUtils.dp2px(context, 10.0F);
        // Start and top padding are 1.6 times the base, truncated to int, and bottom is three
        // times the base. For example, a 30 px base gives 48 px start and top, 10 dp worth at the
        // end, and 90 px at the bottom.
        int startPadding = (int) (padding * 1.6);
        setPaddingRelative(startPadding, startPadding, padding, padding * 3);

        depStatusView = findViewById(R.id.tv_dep_status);
        arrStatusView = findViewById(R.id.tv_arr_status);
        depTimeView = findViewById(R.id.tv_dep_time);
        flightStatusIcon = findViewById(R.id.iv_flight_status);
        arrTimeView = findViewById(R.id.tv_arr_time);
        depDateView = findViewById(R.id.tv_dep_date);
        arrDateView = findViewById(R.id.tv_arr_date);
        depCityView = findViewById(R.id.tv_dep_city);
        arrCityView = findViewById(R.id.tv_arr_city);
        flightStatusView = findViewById(R.id.tv_flight_status);
        depWeatherView = findViewById(R.id.weather_dep);
        arrWeatherView = findViewById(R.id.weather_arr);
    }

    private SpannableStringBuilder appendScheduled(SpannableStringBuilder ssb) {
        // Appends the localized "Scheduled" word and makes the whole builder bold, so a fresh
        // builder becomes a single bold line.
        ssb.append(LocaleStrings.getString("Scheduled"));
        SpanUtils.setStyle(ssb, Typeface.BOLD, 0, ssb.length());
        return ssb;
    }

    // Scheduled time on the first line, the given label in bold on the second
    private SpannableStringBuilder appendTimeLine(SpannableStringBuilder ssb, String timeSource, String timeDesc) {
        // The normal style runs from index 0, so anything already in the builder also becomes
        // normal; callers pass fresh builders. nowLen marks where the bold part starts. For
        // example, if the first line is 15 characters, the bold span covers the newline and the
        // label from index 15 on.
        ssb.append(LocaleStrings.getString("Scheduled")).append(" ").append(ValidationUtils.formatTime(timeSource));
        SpanUtils.setStyle(ssb, Typeface.NORMAL, 0, ssb.length());
        final int nowLen = ssb.length();
        ssb.append('\n').append(timeDesc);
        SpanUtils.setStyle(ssb, Typeface.BOLD, nowLen, ssb.length());
        return ssb;
    }

    public void bindFlight(FlightListEntity.DataBean item, FlightWeatherEntity weatherEntity) {
        // The switch below needs a non-null value, because a switch on a null String throws
        // NullPointerException.
        String flightData = ValidationUtils.getFlightStatus(item);

        SpannableStringBuilder depStatus = new SpannableStringBuilder();
        SpannableStringBuilder arrStatus = new SpannableStringBuilder();
        // These are the on-schedule defaults. Only the cases that reassign a value change them;
        // the cancel and delay cases swap in the alert drawable and another background.
        int flightDrawable = R.drawable.icon_small_tick_white;
        int statusResId = R.drawable.bg_full_50c60e_r20;
        int statusIconResId = R.drawable.icon_flight_status_on_schedule;
        String flightStatus;
        switch (flightData) {
            // Runs for any status that no case below matches, even though it is written first. It
            // shows planned times and dates with plain bold "Scheduled" labels.
            default:
                appendScheduled(depStatus);
                appendScheduled(arrStatus);
                flightStatus = LocaleStrings.getString("OnSchedule");
                depTimeView.setText(ValidationUtils.formatTime(item.getFlightDeptimePlanDate()));  // 启程时间
                arrTimeView.setText(ValidationUtils.formatTime(item.getFlightArrtimePlanDate()));
                depDateView.setText(ValidationUtils.formatDate(item.getFlightDeptimePlanDate()));
                arrDateView.setText(ValidationUtils.formatDate(item.getFlightArrtimePlanDate()));
                break;

            case "Take off":
            // The labels show planned times, marked Actual for departure and Estimated for
            // arrival. The large views show the departure time from getFlightDeptimeDate and the
            // arrival time from getFlightArrtimeReadyDate.
            case "A":
                appendTimeLine(depStatus, item.getFlightDeptimePlanDate(), LocaleStrings.getString("Actual"));
                appendTimeLine(arrStatus, item.getFlightArrtimePlanDate(), LocaleStrings.getString("Estimated"));
                depTimeView.setText(ValidationUtils.formatTime(item.getFlightDeptimeDate()));
                arrTimeView.setText(ValidationUtils.formatTime(item.getFlightArrtimeReadyDate()));
                depDateView.setText(ValidationUtils.formatDate(item.getFlightDeptimeDate()));
                arrDateView.setText(ValidationUtils.formatDate(item.getFlightArrtimeReadyDate()));
                statusIconResId = R.drawable.icon_flight_status_departed;
                flightStatus = LocaleStrings.getString("Departed");
                break;

            case "C":
            // Shows planned times like the default case, but uses the cancelled text, the alert
            // drawable and the alternate background. The status icon stays the on-schedule one.
            case "Cancel":
                appendScheduled(depStatus);
                appendScheduled(arrStatus);
                flightStatus = LocaleStrings.getString("Cancelled");
                depTimeView.setText(ValidationUtils.formatTime(item.getFlightDeptimePlanDate()));
                arrTimeView.setText(ValidationUtils.formatTime(item.getFlightArrtimePlanDate()));
                depDateView.setText(ValidationUtils.formatDate(item.getFlightDeptimePlanDate()));
                arrDateView.setText(ValidationUtils.formatDate(item.getFlightArrtimePlanDate()));
                flightDrawable = R.drawable.icon_small_alert_white;
                statusResId = R.drawable.bg_full_aa0128_r20;
                break;

            case "L":
            case "Arrivals":
                appendTimeLine(depStatus, item.getFlightDeptimePlanDate(), LocaleStrings.getString("Actual"));
                appendTimeLine(arrStatus, item.getFlightArrtimePlanDate(), LocaleStrings.getString("Actual"));
                depTimeView.setText(ValidationUtils.formatTime(item.getFlightDeptimeDate()));
                // Uses getFlightArrtimeDate, or getFlightArrtimeReadyDate when that is null or
                // empty. The same value feeds both the time and the date view, so the two always
                // come from one source.
                final String arrTime = TextUtils.isEmpty(item.getFlightArrtimeDate()) ?
                        item.getFlightArrtimeReadyDate() : item.getFlightArrtimeDate();
                arrTimeView.setText(ValidationUtils.formatTime(arrTime));
                depDateView.setText(ValidationUtils.formatDate(item.getFlightDeptimeDate()));
                arrDateView.setText(ValidationUtils.formatDate(arrTime));
                flightStatus = LocaleStrings.getString("Arrived");
                statusIconResId = R.drawable.icon_flight_status_arrived;
                break;

            case "De":
            // Both large times come from the Ready getters, and both labels say Estimated. The
            // badge uses the same drawable and background as the cancel case.
            case "Delay":
                appendTimeLine(depStatus, item.getFlightDeptimePlanDate(), LocaleStrings.getString("Estimated"));
                appendTimeLine(arrStatus, item.getFlightArrtimePlanDate(), LocaleStrings.getString("Estimated"));
                depTimeView.setText(ValidationUtils.formatTime(item.getFlightDeptimeReadyDate()));
                arrTimeView.setText(ValidationUtils.formatTime(item.getFlightArrtimeReadyDate()));
                depDateView.setText(ValidationUtils.formatDate(item.getFlightDeptimeReadyDate()));
                arrDateView.setText(ValidationUtils.formatDate(item.getFlightArrtimeReadyDate()));
                flightStatus = LocaleStrings.getString("Delayed");
                // 延误
                flightDrawable = R.drawable.icon_small_alert_white;
                statusResId = R.drawable.bg_full_aa0128_r20;
                break;

        }

        // 异常(显示启程为空)使用Plan Time
        if (TextUtils.isEmpty(ViewUtils.getText(depTimeView))) {
            depTimeView.setText(ValidationUtils.formatTime(item.getFlightDeptimePlanDate()));
            Logger.log("出发Time为空，使用Plan Time");
        }
        if (TextUtils.isEmpty(ViewUtils.getText(arrTimeView))) {
            arrTimeView.setText(ValidationUtils.formatTime(item.getFlightArrtimePlanDate()));
            Logger.log("到达Time为空，使用Plan Time");
        }
        if (TextUtils.isEmpty(ViewUtils.getText(depDateView))) {
            depDateView.setText(ValidationUtils.formatDate(item.getFlightDeptimePlanDate()));
            Logger.log("出发Date为空，使用Plan Date");
        }
        if (TextUtils.isEmpty(ViewUtils.getText(arrDateView))) {
            arrDateView.setText(ValidationUtils.formatDate(item.getFlightArrtimePlanDate()));
            Logger.log("到达Date为空，使用Plan Date");
        }

        depStatusView.setText(depStatus);
        arrStatusView.setText(arrStatus);
        depCityView.setText(item.getFlightDep());
        arrCityView.setText(item.getFlightArr());
        bindWeather(weatherEntity);
        // The badge background, text and start drawable, and the separate status icon, all come
        // from the choices made in the switch.
        flightStatusView.setBackgroundResource(statusResId);
        flightStatusView.setText(flightStatus);
        flightStatusView.setCompoundDrawablesRelativeWithIntrinsicBounds(flightDrawable, 0, 0, 0);
        flightStatusIcon.setImageResource(statusIconResId);
    }

    public void bindWeather(FlightWeatherEntity weatherEntity) {
        // A null entity hides both weather views and leaves their content as it was.
        if (weatherEntity == null) {
            depWeatherView.setVisibility(GONE);
            arrWeatherView.setVisibility(GONE);
            return;
        }
        // Only the temperatures are set here and visibility is not changed, so a view set to GONE
        // by an earlier null call stays GONE.
        depWeatherView.setWeather(weatherEntity.getDepTemperature());
        arrWeatherView.setWeather(weatherEntity.getArrTemperature());
    }
}
