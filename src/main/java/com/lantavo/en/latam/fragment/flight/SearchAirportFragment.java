/*
 * Collects a departure airport, an arrival airport, a departure date and a time period, then posts
 * a flight search and opens the results screen. Each picker stores its choice in a field and
 * updates its view, then calls updateSearchButton, which enables search only when all four texts
 * and the date tag are filled. initData pre-fills the form from the arguments, locking some
 * airport fields. After a successful search, the selected airports are filled in with city names
 * taken from the first flight when theirs are empty, and the results are opened.
 */
package com.lantavo.en.latam.fragment.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.SearchAllAirportsActivity;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity;
import com.lantavo.en.latam.fragment.BaseLatamFragment;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.SearchFlightInfoEntity;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.widget.dialog.DialogTimePeriods;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.DateFormatUtils;

import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;
import helper.ViewUtils;
import logging.Logger;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import guard.ClickGuard;

public class SearchAirportFragment extends BaseLatamFragment {
    private ClickGuard clickFilter6;
    private TextView tvDepartureAirport;
    private TextView tvArrivalAirport;
    private TextView tvDepartureDate;
    private TextView tvDepartureTime;
    private AirportEntity departureAirport;
    private AirportEntity arrivalAirport;
    private Button btnSearch;
    private Date selectedDate;
    private String selectedTime;

    /**
     * The intent extras are copied into a new Bundle, so the fragment's arguments carry the same
     * keys; with no extras it gets an empty bundle.
     */
    public static SearchAirportFragment newInstance(Intent intentParam) {
        Bundle args = intentParam.getExtras() != null ? new Bundle(intentParam.getExtras()) : new Bundle();
        SearchAirportFragment fragment = new SearchAirportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        tvDepartureAirport = (TextView) findAndBindClick(R.id.tv_departure_airport, true);
        tvArrivalAirport = (TextView) findAndBindClick(R.id.tv_arrival_airport, true);
        tvDepartureDate = (TextView) findAndBindClick(R.id.tv_departure_date, true);
        tvDepartureTime = (TextView) findAndBindClick(R.id.tv_departure_time, true);
        btnSearch = (Button) findAndBindClick(R.id.btn_search, true);
        ((TextView) findView(R.id.tv_departure_date_title)).setText(LanguageManager.getString("transport_departure_date") + " (" + LanguageManager.getString("local_time") + ")");
        ((TextView) findView(R.id.tv_departure_time_title)).setText(LanguageManager.getString("transport_departure_time") + " (" + LanguageManager.getString("local_time") + ")");
        tvDepartureAirport.setHint(LanguageManager.getString("select_airport"));
        tvArrivalAirport.setHint(LanguageManager.getString("select_airport"));
        tvDepartureDate.setHint(LanguageManager.getString("select_date"));
        tvDepartureTime.setHint(LanguageManager.getString("select_time"));
        // Called at the end, after every view is found and has its hint, so the prompt has the
        // whole layout ready.
        SearchFlightActivity.bindPrompt(this, arguments);
    }

    @Override
    protected String getPageName() {
        // A route page name passed in the arguments takes priority over the class-based name, so
        // the same screen can be tracked under different names.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("search_by_route_page_name"))) {
            return arguments.getString("search_by_route_page_name");
        }
        return super.getPageName();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar text is forced here, replacing whatever the base setup chose for this
        // screen.
        getImmersionBar().statusBarDarkFont(false).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_airport;
    }

    @Override
    public void onClick(View v) {
        if (clickFilter6 == null) {
            clickFilter6 = new ClickGuard();
        }
        // The guard is created on the first click and reused; a blocked click returns before any
        // picker or search starts.
        if (clickFilter6.shouldBlock(ClickTrace.create("com/lantavo/en/latam/fragment/flight/SearchAirportFragment", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_departure_airport:
            case R.id.tv_arrival_airport:
                // Both airport fields share one picker, and the id is passed along so the result
                // lands in the field that was tapped.
                pickAirport(v.getId());
                break;
            case R.id.tv_departure_date:
                pickDate();
                break;
            case R.id.tv_departure_time:
                showTimePeriodDialog();
                break;
            case R.id.btn_search:
                searchFlights();
                break;
        }
    }

    private void searchFlights() {
        try {
            // The event is recorded before the request is built, so it is tracked even if building
            // the request throws.
            trackSearchRouteEvent();
            String depTime = ViewUtils.getText(tvDepartureTime);
            // The time text is expected as "start - end"; for example "08:00 - 12:00" gives
            // depTimeStart "08:00" and depTimeEnd "12:00". Text without a dash makes timeSplit[1]
            // throw, and the catch below ends the search without a request.
            String[] timeSplit = depTime.split("-");
            // The date is sent from the view's tag, not its shown text, so the request uses the
            // stored value and not the translated label.
            String depDate = (String) tvDepartureDate.getTag();
            boolean postInJsonBody = !SearchFlightActivity.hasDepType(activity);
            String queryUrl = SearchFlightActivity.getQueryUrl(activity);
            RequestParams params = new RequestParams(queryUrl);
            params.setParamsQueryInJsonBody(!postInJsonBody);
            params.putParamOrJson("depDate", depDate, postInJsonBody);
            params.putParamOrJson("depTimeStart", timeSplit[0].trim(), postInJsonBody);
            params.putParamOrJson("depTimeEnd", timeSplit[1].trim(), postInJsonBody);
            // Both airports must be chosen by now; if either is still null this throws and the
            // catch below ends the search.
            params.putParamOrJson("depCode", departureAirport.getIataCode(), postInJsonBody);
            params.putParamOrJson("arrCode", arrivalAirport.getIataCode(), postInJsonBody);

            SearchFlightInfoEntity flightInfo = SearchFlightActivity.getFlightInfo(arguments);
            // A flight type of -1 means none, so the parameter is only sent for a real type.
            if (flightInfo != null && flightInfo.getFlightType() != -1) {
                params.putParam("flightType", flightInfo.getFlightType());
            }
            //如果拿到的差旅信息有机场码,就覆盖机场码设置该字段
            if (flightInfo != null && !TextUtils.isEmpty(flightInfo.getAirportCode())) {
                params.putParam("airportCode", flightInfo.getAirportCode());
            }
            DownloadRequests.post(params, new LacHttpCallback<String>(activity) {
                @Override
                public void onSuccess(String response) {
                    // parseResults gives back a pair: first is passed on to openSearchResults,
                    // second is the flight list.
                    Pair<String, List<FlightListEntity.DataBean>> result = SearchFlightActivity.parseResults(SearchAirportFragment.this.activity, response);
                    List<FlightListEntity.DataBean> flightList = result.second;
                    // Read through the static accessors because this runs inside the anonymous
                    // callback; the fields are read when the response arrives, so a change made in
                    // the meantime is what gets sent on.
                    String depCity = getDepartureAirport(SearchAirportFragment.this).getCityName();
                    String arrCity = getArrivalAirport(SearchAirportFragment.this).getCityName();
                    if (!CollectionUtils2.isEmptyCollection(flightList)) {
                        //如果空白，直接填充值。
                        FlightListEntity.DataBean dataBean = flightList.get(0);
                        if (TextUtils.isEmpty(depCity)) {
                            //fill dep city
                            getDepartureAirport(SearchAirportFragment.this).setCityName(dataBean.getFlightDep());
                            Logger.e("fill dep city");
                        }
                        if (TextUtils.isEmpty(arrCity)) {
                            // fill arr city
                            getArrivalAirport(SearchAirportFragment.this).setCityName(dataBean.getFlightArr());
                            Logger.e("fill arr city");
                        }
                    }

                    // The time sent on is the one captured when the search began, while the date
                    // is read again from the view's tag.
                    SearchFlightInfoEntity flightInfo = new SearchFlightInfoEntity(getDepartureAirport(SearchAirportFragment.this),
                            getArrivalAirport(SearchAirportFragment.this), (String) getDepartureDateView(SearchAirportFragment.this).getTag(), depTime);
                    // Search type 2 marks a search by airports; fillFromArguments checks this same
                    // value to restore the date and time.
                    flightInfo.setSearchType(2);
                    SearchFlightActivity.openSearchResults(SearchAirportFragment.this.activity, SearchAirportFragment.this, flightList, flightInfo, result.first);
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These package-level accessors let the response callback reach the private fields.
     */
    static AirportEntity getDepartureAirport(SearchAirportFragment fragment) {
        return fragment.departureAirport;
    }

    static AirportEntity getArrivalAirport(SearchAirportFragment fragment) {
        return fragment.arrivalAirport;
    }

    static TextView getDepartureDateView(SearchAirportFragment fragment) {
        return fragment.tvDepartureDate;
    }

    private void pickAirport(int viewId) {
        // The lambda captures viewId, so the result reaches the field that started the pick even
        // though one picker serves both fields.
        SearchAllAirportsActivity.start(this, (requestCode, resultCode, data) -> onAirportResult(viewId, requestCode, resultCode, data));
    }

    private void onAirportResult(int viewId, int requestCode, int resultCode, Intent data) {
        AirportEntity airportResult = SearchAllAirportsActivity.getAirportResult(requestCode, resultCode, data);
        onAirportSelected(viewId, airportResult);
    }

    private void onAirportSelected(int viewId, AirportEntity airportResult) {
        // A cancelled or empty pick leaves the current airport and text as they were.
        if (airportResult == null) {
            return;
        }
        switch (viewId) {
            case R.id.tv_departure_airport:
                departureAirport = airportResult;
                tvDepartureAirport.setText(airportResult.getName());
                updateSearchButton();
                break;
            case R.id.tv_arrival_airport:
                arrivalAirport = airportResult;
                tvArrivalAirport.setText(airportResult.getName());
                updateSearchButton();
                break;
        }
    }

    private void updateSearchButton() {
        String depAirport = ViewUtils.getText(tvDepartureAirport);
        String arrAirport = ViewUtils.getText(tvArrivalAirport);
        String depDate = ViewUtils.getText(tvDepartureDate);
        String depTime = ViewUtils.getText(tvDepartureTime);
        String tag = (String) tvDepartureDate.getTag();
        // All five values must be non-empty; the date needs both its shown text and its tag,
        // because searchFlights sends the tag as depDate.
        btnSearch.setEnabled(!TextUtils.isEmpty(depAirport) && !TextUtils.isEmpty(arrAirport) && !TextUtils.isEmpty(depDate) && !TextUtils.isEmpty(depTime) && !TextUtils.isEmpty(tag));
    }

    private void showTimePeriodDialog() {
        // The previous choice is passed in, so the dialog opens on it; a new choice updates the
        // field and the view, and then rechecks the button.
        DialogTimePeriods.newInstance().setSelectedPeriod(selectedTime).setOnPeriodSelectedListener(time -> {
            selectedTime = time;
            tvDepartureTime.setText(time);
            updateSearchButton();
        }).show(getChildFragmentManager(), DialogTimePeriods.class.getSimpleName());
    }

    private void pickDate() {
        // The same time zone is used to build the calendar and, through the captured lambda, to
        // format the chosen date, so both agree on the day.
        TimeZone timezone = SearchFlightActivity.getTimezone(arguments);
        TimesSquareActivityV2.Builder builder = TimesSquareActivityV2.Builder.create().setDate(selectedDate).setTimeZone(timezone)
                .setStartTimeMillis(SearchFlightActivity.getStartTime(arguments))
                .setMaxServiceDateDiff(SearchFlightActivity.getMaxServiceDateDiff(arguments))
                .setMinServiceDateDiff(SearchFlightActivity.getMinServiceDateDiff(arguments));
        TimesSquareActivityV2.start(this, builder.build(), (requestCode, resultCode, data) -> onDateResult(timezone, requestCode, resultCode, data));
    }

    private void onDateResult(TimeZone timezone, int requestCode, int resultCode, Intent data) {
        Date date = TimesSquareActivityV2.getSelectedDate(requestCode, resultCode, data);
        if (date != null) {
            selectedDate = date;
            // The date is formatted in the given time zone rather than the device's, so the day
            // shown matches the zone the calendar used.
            String utcDate = DateFormatUtils.formatDateWithZone("yyyy-MM-dd", timezone, date);
            SearchFlightActivity.applyTranslatedText(tvDepartureDate, utcDate);
            updateSearchButton();
        }
    }

    private void fillFromArguments() {
        SearchFlightInfoEntity flightInfo = SearchFlightActivity.getFlightInfo(arguments);
        if (flightInfo != null) {
            int airportLimitState = flightInfo.getAirportLimitState();
            // A limit state of 0 locks departure and 1 locks arrival; any other value leaves both
            // fields editable.
            tvDepartureAirport.setEnabled(airportLimitState != 0);
            tvArrivalAirport.setEnabled(airportLimitState != 1);
            departureAirport = flightInfo.getDepAirport();
            if (departureAirport != null) {
                tvDepartureAirport.setText(departureAirport.getName());
            }
            arrivalAirport = flightInfo.getArrAirport();
            if (arrivalAirport != null) {
                tvArrivalAirport.setText(arrivalAirport.getName());
            }
            // The date and time are only restored for a search by airports (type 2); for other
            // types the fields start empty and the button stays off.
            if (flightInfo.getSearchType() == 2) {
                String date = flightInfo.getDate();
                SearchFlightActivity.applyTranslatedText(tvDepartureDate, date);
                String time = flightInfo.getTime();
                if (!TextUtils.isEmpty(time)) {
                    selectedTime = time;
                    tvDepartureTime.setText(time);
                }
            }
            // Checked after all pre-filling, so a form that arrives complete can be searched
            // straight away.
            updateSearchButton();
        } else {
            AirportEntity airportEntity = (AirportEntity) arguments.getSerializable("airport");
            if (airportEntity == null) {
                return;
            }
            // With no dep_type the default is 1, so the passed airport fills arrival; only 2 makes
            // it the departure. The chosen field is then locked.
            int depType = arguments.getInt("dep_type", 1);
            if (depType == 2) {
                departureAirport = airportEntity;
            } else {
                arrivalAirport = airportEntity;
            }
            TextView tvDepAirport = 2 == depType ? tvDepartureAirport : tvArrivalAirport;
            tvDepAirport.setText(airportEntity.getName());
            tvDepAirport.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData, when the views from initViews already exist, which
        // fillFromArguments needs.
        fillFromArguments();
    }

    private void trackSearchRouteEvent() {
        if (arguments != null) {
            String eventName = arguments.getString("search_by_route_event");
            if (!TextUtils.isEmpty(eventName)) {
                AnalyticsTracker.trackEvent(eventName);
            }
        }
    }
}
