/*
 * Collects a departure airport, an arrival airport, a date and a time period, posts a flight
 * search, and opens the results screen. A flight picked on the results screen opens the booking
 * screen. One airport comes fixed from the arguments and is shown disabled; picking an airport
 * always fills the other side, chosen by airportType. Each picker updates its field and view, then
 * calls updateSearchButton, which enables searching only when all four views show text and a date
 * is set. searchFlights reads the request date from the date view's tag and the time range from
 * the time view's text.
 */
package com.lantavo.en.latam.fragment.gete;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.activity.limousine.gete.GeteFlightResultsActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteSearchAirportsActivity;
import com.lantavo.en.latam.fragment.BaseLatamFragment;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.GeteSearchFlightInfoEntity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.widget.dialog.DialogTimePeriods;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.AirportSelectUtils;
import com.lantavo.intlapp.utils.PermissionHelper;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;
import trace.ClickTrace;
import helper.ViewUtils;
import guard.ClickGuard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeteSearchAirportFragment extends BaseLatamFragment {

    /**
     * Value of "dep_type" (default 1). A value of 2 makes the given airport the departure, so
     * picks fill the arrival; any other value makes it the arrival, so picks fill the departure.
     */
    private int airportType;
    private Button searchButton;
    private TextView departureAirportView, arrivalAirportView;
    private TextView departureDateView, departureTimeView;
    private AirportEntity departureAirport, arrivalAirport;
    /**
     * Last chosen period, passed back to the dialog so it opens with that period selected.
     */
    private String timePeriod;
    /**
     * Chosen date, also the calendar's starting date. It must be non-null before the search button
     * can enable.
     */
    private Date date;

    /**
     * Created on the first click; every click is checked by it and dropped when it says to block.
     */
    private ClickGuard clickInterceptor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gete_search_airport;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        getImmersionBar()
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initViews() {
        departureAirportView = (TextView) findAndBindClick(R.id.tv_departure_airport, true);
        arrivalAirportView = (TextView) findAndBindClick(R.id.tv_arrival_airport, true);
        departureDateView = (TextView) findAndBindClick(R.id.tv_departure_date, true);
        departureTimeView = (TextView) findAndBindClick(R.id.tv_departure_time, true);
        searchButton = (Button) findAndBindClick(R.id.btn_search, true);

        TextView ddtv = (TextView) findView(R.id.tv_departure_date_title);
        // Title is the localized departure-date text followed by the localized local-time text in
        // parentheses.
        String departureDate = LanguageManager.getString("transport_departure_date") + " (" + LanguageManager.getString("local_time") + ")";
        ddtv.setText(departureDate);

        TextView dttv = (TextView) findView(R.id.tv_departure_time_title);
        String departureTime = LanguageManager.getString("transport_departure_time") + " (" + LanguageManager.getString("local_time") + ")";
        dttv.setText(departureTime);

        departureAirportView.setHint(LanguageManager.getString("select_airport"));
        arrivalAirportView.setHint(LanguageManager.getString("select_airport"));
        departureDateView.setHint(LanguageManager.getString("select_date"));
        departureTimeView.setHint(LanguageManager.getString("select_time"));
    }

    @Override
    public void onClick(View v) {
        if (clickInterceptor == null) {
            clickInterceptor = new ClickGuard();
        }
        // A blocked click returns before super.onClick and the switch.
        if (clickInterceptor.shouldBlock(ClickTrace.of("com/lantavo/en/latam/fragment/gete/GeteSearchAirportFragment",
                "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_departure_airport:
            // Both views open the same picker; the result goes to whichever airport is not fixed.
            case R.id.tv_arrival_airport:
                selectAirport();
                break;
            case R.id.tv_departure_date:
                selectDate();
                break;
            case R.id.tv_departure_time:
                selectTimePeriod();
                break;
            case R.id.btn_search:
                searchFlights();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle arg = arguments;
        // newInstance sets a bundle copied from the launching intent's extras, so these keys come
        // from that intent.
        airportType = arg.getInt("dep_type", 1);
        AirportEntity airport = (AirportEntity) arg.getSerializable("airport");
        setSelectedAirport(airport);
    }

    /**
     * Copies all intent extras into the arguments; with no extras the bundle is empty.
     */
    public static GeteSearchAirportFragment newInstance(Intent attr) {
        Bundle arg = new Bundle();
        if (attr.getExtras() != null) {
            arg = new Bundle(attr.getExtras());
        }
        GeteSearchAirportFragment fragment = new GeteSearchAirportFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Search for flights
     */
    private void searchFlights() {
        try {
            // The period text is split on '-' and both halves trimmed, so "08:00 - 12:00" gives
            // "08:00" and "12:00". Text without '-' throws at index 1 and lands in the catch
            // below.
            String[] timePeriodArray = ViewUtils.getText(departureTimeView).split("-");
            // The tag holds the yyyy-MM-dd string set in selectDate; the view's text is only the
            // display form.
            String dateStr = (String) departureDateView.getTag();

            RequestParams params = new RequestParams(ApiEndpoints.limoSearchFlight);
            params.putParam("depDate", dateStr);
            params.putParam("depTimeStart", timePeriodArray[0].trim());
            params.putParam("depTimeEnd", timePeriodArray[1].trim());
            params.putParam("depCode", departureAirport.getIataCode());
            params.putParam("arrCode", arrivalAirport.getIataCode());

            // On success the response is parsed as FlightListEntity, and null or empty data
            // becomes an empty list, so the results screen opens even with no flights.
            DownloadRequests.post(params, new LacHttpCallback<String>(activity) {
                @Override
                public void onSuccess(String resp) {
                    FlightListEntity listEntity = JSON.parseObject(resp, FlightListEntity.class);
                    List flights = listEntity.getData();
                    // The summary uses the date that was sent with the request, so a date changed
                    // meanwhile does not go into the summary.
                    GeteSearchFlightInfoEntity searchInfo = new GeteSearchFlightInfoEntity(departureAirport, arrivalAirport, dateStr);
                    ArrayList results = new ArrayList<>();
                    if (!CollectionUtils2.isEmptyCollection(flights)) {
                        results.addAll(flights);
                    }
                    // The booking screen opens only when the results screen returns a non-null
                    // selected flight.
                    GeteFlightResultsActivity.launchForResult(GeteSearchAirportFragment.this, results, searchInfo, new PermissionHelper.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            GeteFlightInfoEntity flightInfo = GeteFlightResultsActivity.parseSelectedFlight(requestCode, resultCode, data);
                            if (flightInfo != null) {
                                GeteFlightResultsActivity.launchBooking(GeteSearchAirportFragment.this.activity, flightInfo);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Throwable t, boolean isServiceException) {
                    super.onFailure(t, isServiceException);
                    showChildDialog();
                }
            });
        } catch (Exception fr) {
            // Exceptions thrown while the request is built are only printed; no request is sent
            // and nothing is shown to the user.
            fr.printStackTrace();
        }
    }

    /**
     * Select an airport
     */
    private void selectAirport() {
        // The result ignores which view was tapped: airportType 2 writes the arrival and any other
        // value the departure, the side setSelectedAirport left free.
        GeteSearchAirportsActivity.startPickAirport(GeteSearchAirportFragment.this, new AirportSelectUtils.AirportSelectCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                AirportEntity airport = GeteSearchAirportsActivity.getResultAirport(requestCode, resultCode, data);
                if (airport != null) {
                    if (airportType == 2) {
                        arrivalAirport = airport;
                        arrivalAirportView.setText(arrivalAirport.getName());
                        updateSearchButton();
                    } else {
                        departureAirport = airport;
                        departureAirportView.setText(departureAirport.getName());
                        updateSearchButton();
                    }
                }
            }
        });
    }

    /**
     * Select a time period
     */
    private void selectTimePeriod() {
        // The dialog opens on the current period. The chosen string is shown as is in the time
        // view, and searchFlights splits that text.
        DialogTimePeriods.newInstance()
                .setSelectedPeriod(timePeriod)
                .setOnPeriodSelectedListener(new DialogTimePeriods.TimePeriodListener() {
                    @Override
                    public void onTimePeriodSelected(String p) {
                        timePeriod = p;
                        departureTimeView.setText(p);
                        updateSearchButton();
                    }
                })
                .show(getChildFragmentManager(), DialogTimePeriods.class.getSimpleName());
    }

    /**
     * Select a date
     */
    private void selectDate() {
        // The calendar opens on the previous choice, or with null on the first pick.
        TimesSquareActivityV2.startWithDate(this, date, new PermissionHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Date d = TimesSquareActivityV2.getSelectedDate(requestCode, resultCode, data);
                if (d != null) {
                    date = d;
                    // Keeps two forms of the date: the tag holds yyyy-MM-dd for the request, and
                    // the text holds the LacUtils display form.
                    String dateStr = DateFormatUtils.formatDate("yyyy-MM-dd", d);
                    departureDateView.setText(LacUtils.formatDateDayMonthYear(dateStr, GeteSearchAirportFragment.this.activity));
                    departureDateView.setTag(dateStr);
                    updateSearchButton();
                }
            }
        });
    }

    /**
     * Set a selected airport
     */
    private void setSelectedAirport(AirportEntity airport) {
        // The fixed airport's view is disabled and restyled so it cannot be tapped to change the
        // airport.
        TextView view = null;
        // Mirrors selectAirport: airportType 2 fixes the departure, any other value fixes the
        // arrival.
        if (2 == airportType) {
            view = departureAirportView;
            departureAirport = airport;
        } else {
            view = arrivalAirportView;
            arrivalAirport = airport;
        }
        view.setText(airport.getName());
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.bg_full_e4e7ea_r10);
    }

    /**
     * Update the state of search button
     */
    private void updateSearchButton() {
        // The fixed airport's view already has text from setSelectedAirport, so in practice the
        // button waits on the other airport, the date and the period.
        boolean enable = true;
        String departureAirport = ViewUtils.getText(departureAirportView);
        String arrivalAirport = ViewUtils.getText(arrivalAirportView);
        String dateDate = ViewUtils.getText(departureDateView);
        String endDate = ViewUtils.getText(departureTimeView);

        if (TextUtils.isEmpty(departureAirport)
                || TextUtils.isEmpty(arrivalAirport)
                || TextUtils.isEmpty(dateDate)
                || TextUtils.isEmpty(endDate)
                || date == null) {
            enable = false;
        }
        searchButton.setEnabled(enable);
    }

}
