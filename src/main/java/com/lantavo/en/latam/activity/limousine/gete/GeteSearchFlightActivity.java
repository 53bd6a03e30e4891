/*
 * Searches flights between a fixed airport given by the caller and an airport the user picks, on a
 * chosen date and time window. initData reads "dep_type" and "airport" from the intent. When
 * dep_type is 2 that airport is the departure end, otherwise it is the arrival end, and either way
 * its view is locked. The airport, date and time pickers each store their result in fields and
 * views, then call updateSearchButton, which enables search only when every part is filled.
 * searchFlights sends the request, opens SearchFlightResultsActivity with the flights and passes a
 * chosen flight on through SearchFlightResultsActivity.returnSelectedFlight.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.SearchAllAirportsActivity;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.activity.flight.SearchFlightResultsActivity;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.SearchFlightInfoEntity;
import com.lantavo.en.latam.widget.dialog.DialogTimePeriods;
import com.lantavo.en.latam.utils.DensityUtils;

import callback.JsonCallback;
import util.ActivityResults;
import com.lantavo.intlapp.utils.CollectionUtils2;
import common.DateFormatUtils;
import trace.MethodTrace;
import api.ApiUrls;
import locale.LocaleStrings;
import guard.ClickGuard;
import helper.ViewUtils;
import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeteSearchFlightActivity extends BaseLatamActivity {
    private TextView departureAirportView;
    private TextView arrivalAirportView;
    private TextView departureDateView;
    private TextView departureTimeView;
    private Button searchButton;
    private AirportEntity departureAirport;
    private AirportEntity arrivalAirport;
    private ClickGuard clickHelper;
    /**
     * Set only from the calendar screen, and passed back to it so the previous pick is
     * preselected.
     */
    private Date selectedDate;
    /**
     * The time window text last chosen, given back to the dialog so it opens on that choice.
     */
    private String selectedTime;
    /**
     * 2 means the airport from the intent is the departure airport; any other value, including the
     * default 1, makes it the arrival airport.
     */
    private int departureType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_search_flight;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        departureType = getIntent().getIntExtra("dep_type", 1);
        AirportEntity airportEntity = (AirportEntity) getIntent().getSerializableExtra("airport");
        setAirport(airportEntity);
    }

    @Override
    protected void initViews() {
        backButton.setImageResource(R.drawable.btn_close_white);
        setToolbarTitle("transport_search_flight");
        departureAirportView = (TextView) bindView(R.id.tv_departure_airport, true);
        arrivalAirportView = (TextView) bindView(R.id.tv_arrival_airport, true);
        departureDateView = (TextView) bindView(R.id.tv_departure_date, true);
        departureTimeView = (TextView) bindView(R.id.tv_departure_time, true);
        departureTimeView.setHint(LocaleStrings.getString("transport_select_one"));
        searchButton = (Button) bindView(R.id.btn_search, true);

        TextView dateTitleView = findViewById(R.id.tv_departure_date_title);
        // Both titles join two localized strings: the field label, then the local time label in
        // parentheses.
        dateTitleView.setText(LocaleStrings.getString("transport_departure_date") + " (" + LocaleStrings.getString("local_time") + ")");

        TextView timeTitleView = findViewById(R.id.tv_departure_time_title);
        timeTitleView.setText(LocaleStrings.getString("transport_departure_time") + " (" + LocaleStrings.getString("local_time") + ")");
    }

    /**
     * 设置机场信息
     *
     * @param airport 机场信息
     */
    private void setAirport(AirportEntity airport) {
        // The fixed end is disabled and loses its background, so only the other airport view stays
        // tappable and opens chooseAirport.
        if (departureType == 2) {
            departureAirport = airport;
        } else {
            arrivalAirport = airport;
        }
        TextView airportView = 2 == departureType ? departureAirportView : arrivalAirportView;
        airportView.setText(airport.getName());
        airportView.setEnabled(false);
        airportView.setBackground(null);
    }

    @Override
    public void onClick(View v) {
        if (clickHelper == null) clickHelper = new ClickGuard();
        // The guard is created on the first click; when it blocks this traced call for this view,
        // the click is dropped before any handling.
        MethodTrace trace = MethodTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteSearchFlightActivity", "onClick", new Object[]{v});
        if (clickHelper.shouldBlock(trace)) return;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_departure_airport:
            // Both airport views lead to the same picker; chooseAirport uses departureType to
            // decide which end the result fills.
            case R.id.tv_arrival_airport:
                chooseAirport();
                break;
            case R.id.tv_departure_date:
                chooseDate();
                break;
            case R.id.btn_search:
                searchFlights();
                break;
            case R.id.tv_departure_time:
                chooseTime();
                break;
        }
    }

    private void updateSearchButton() {
        String departureAirportText = ViewUtils.getText(departureAirportView);
        String arrivalAirportText = ViewUtils.getText(arrivalAirportView);
        String departureDateText = ViewUtils.getText(departureDateView);
        String departureTimeText = ViewUtils.getText(departureTimeView);
        // Enabled only when both airports, the date and the time all show text and a date has been
        // picked from the calendar.
        searchButton.setEnabled(!TextUtils.isEmpty(departureAirportText) && !TextUtils.isEmpty(arrivalAirportText)
                && !TextUtils.isEmpty(departureDateText) && !TextUtils.isEmpty(departureTimeText) &&
                selectedDate != null);
    }

    private void searchFlights() {
        try {
            final String departureTime = ViewUtils.getText(departureTimeView);
            // The time window text is split on "-", e.g. "08:00 - 12:00" gives "08:00 " and "
            // 12:00", and these are trimmed below into the start and end times.
            String[] split = departureTime.split("-");
            // The request uses the yyyy-MM-dd string that chooseDate stored in the tag, not the
            // displayed text.
            final String departureDate = (String) departureDateView.getTag();
            RequestParams params = new RequestParams(ApiUrls.GETE_FLIGHTS);
            params.addParameter("depDate", departureDate);//出发日期
            params.addParameter("depTimeStart", split[0].trim());//出发开始时间
            params.addParameter("depTimeEnd", split[1].trim());//出发结束时间

            // The codes come from the fields, not the views; a null airport, or a time with no
            // "-", throws, and the catch below ends the search without sending a request.
            params.addParameter("depCode", departureAirport.getIataCode());//出发地三字码
            params.addParameter("arrCode", arrivalAirport.getIataCode());//到达地三字码
            HttpClient.request(params, new JsonCallback<String>(this) {
                @Override
                public void onSuccess(String s) {
                    FlightListEntity entity = JSON.parseObject(s, FlightListEntity.class);
                    List<FlightListEntity.DataBean> datas = entity.getData();
                    // The search summary keeps both airports, the date tag and the unsplit time
                    // text for the results screen.
                    SearchFlightInfoEntity flightInfo = new SearchFlightInfoEntity(departureAirport, arrivalAirport, (String) departureDateView.getTag(), departureTime);
                    ArrayList<FlightListEntity.DataBean> list = new ArrayList<>();
                    // A null or empty result still opens the results screen, with an empty list.
                    if (!CollectionUtils2.isEmpty(datas)) {
                        list.addAll(datas);
                    }
                    SearchFlightResultsActivity.start(GeteSearchFlightActivity.this, list, flightInfo,true, new ActivityResults.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only when the results screen hands back a flight is it passed on,
                            // with this activity, to returnSelectedFlight; otherwise nothing
                            // happens.
                            GeteFlightInfoEntity entity = SearchFlightResultsActivity.getSelectedFlight(requestCode, resultCode, data);
                            if (entity != null) {
                                SearchFlightResultsActivity.returnSelectedFlight(GeteSearchFlightActivity.this, entity);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Only onError shows the network dialog; onFailure keeps JsonCallback's
                    // default handling.
                    showNetErrorDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void chooseAirport() {
        SearchAllAirportsActivity.start(this, new ActivityResults.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                AirportEntity retValue = SearchAllAirportsActivity.getAirportResult(requestCode, resultCode, data);
                if (retValue != null) {
                    TextView airportView;
                    // The picked airport fills whichever end is not fixed: with departureType 2 it
                    // becomes the arrival airport, otherwise the departure airport.
                    if (departureType == 2) {
                        arrivalAirport = retValue;
                        airportView = arrivalAirportView;
                        airportView.setText(arrivalAirport.getName());
                    } else {
                        departureAirport = retValue;
                        airportView = departureAirportView;
                        airportView.setText(departureAirport.getName());
                    }
                    updateSearchButton();
                }
            }
        });
    }

    private void chooseTime() {
        // The dialog opens on selectedTime; a new choice is stored, shown in the time view and
        // rechecks the search button.
        DialogTimePeriods.newInstance().setSelectedPeriod(selectedTime).setOnPeriodSelectedListener(new DialogTimePeriods.TimePeriodListener() {
            @Override
            public void onTimePeriodSelected(String time) {
                selectedTime = time;
                departureTimeView.setText(time);
                updateSearchButton();
            }
        }).show(getSupportFragmentManager(), DialogTimePeriods.class.getSimpleName());
    }

    private void chooseDate() {
        // The calendar opens on the current selectedDate, which is null before the first pick.
        TimesSquareActivityV2.start(this, selectedDate, new ActivityResults.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Date dateRet = TimesSquareActivityV2.getSelectedDate(requestCode, resultCode, data);
                if (dateRet != null) {
                    selectedDate = dateRet;
                    // The date is kept in the tag as a yyyy-MM-dd string for the request, while
                    // the view shows the form that DensityUtils.formatDate returns.
                    String dateStr = DateFormatUtils.format("yyyy-MM-dd", selectedDate);
                    departureDateView.setText(DensityUtils.formatDate(dateStr, GeteSearchFlightActivity.this));
                    departureDateView.setTag(dateStr);
                    updateSearchButton();
                }
            }
        });
    }
}
