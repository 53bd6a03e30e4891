/*
 * Searches flights by date and flight number, opens the results screen and, for a flight chosen
 * there, the booking screen. The date comes from the calendar activity. It is kept both as the
 * date field and as a yyyy-MM-dd tag on the date field, while the flight number is typed. Picking
 * a date and each edit of the flight number call updateSearchButton. It enables searching only
 * when both fields have text and a date is set.
 */
package com.lantavo.en.latam.fragment.gete;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.activity.limousine.gete.GeteFlightResultsActivity;
import com.lantavo.en.latam.fragment.BaseLatamFragment;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.GeteSearchFlightInfoEntity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.DateFormatUtils;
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

public class GeteSearchFlightNumberFragment extends BaseLatamFragment {

    private Button searchButton;
    /**
     * Tapping dateEdit opens the calendar, and its tag carries the date string sent in the
     * request.
     */
    private EditText dateEdit, flightNumberEdit;

    /**
     * Null until a date is picked. It is the calendar's starting date and is checked by
     * updateSearchButton.
     */
    private Date date;
    /**
     * Created on the first click; each click is checked by it and dropped when it says to block.
     */
    private ClickGuard clickInterceptor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gete_flight_number;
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
        TextView ddtv = (TextView) findView(R.id.tv_dep_date);
        String departureDate = LanguageManager.getString("transport_departure_date") + " (" + LanguageManager.getString("local_time") + ")";
        ddtv.setText(departureDate);

        dateEdit = (EditText) findView(R.id.et_dep_date);
        dateEdit.setHint(LanguageManager.getString("select_date"));
        // Clicks on the date field go through onClick, which opens the calendar.
        dateEdit.setOnClickListener(this);

        searchButton = (Button) findView(R.id.btn_search);
        searchButton.setOnClickListener(this);

        flightNumberEdit = (EditText) findView(R.id.et_flight_number);
        // Each edit of the flight number re-checks whether searching is allowed.
        flightNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSearchButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (clickInterceptor == null) {
            clickInterceptor = new ClickGuard();
        }
        // A blocked click returns before super.onClick and the switch.
        if (clickInterceptor.shouldBlock(ClickTrace.of("com/lantavo/en/latam/fragment/gete/GeteSearchFlightNumberFragment",
                "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_dep_date:
                selectDate();
                break;
            case R.id.btn_search:
                searchFlights();
                break;
        }
    }

    /**
     * Get a fragment instance
     */
    public static GeteSearchFlightNumberFragment newInstance() {
        // Arguments are always an empty bundle; this screen reads nothing from them.
        Bundle arg = new Bundle();
        GeteSearchFlightNumberFragment fragment = new GeteSearchFlightNumberFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Select a date
     */
    private void selectDate() {
        TimesSquareActivityV2.startWithDate(this, date, new PermissionHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Date d = TimesSquareActivityV2.getSelectedDate(requestCode, resultCode, data);
                if (d != null) {
                    date = d;
                    // Keeps two forms of the date: the tag holds yyyy-MM-dd for the request, and
                    // the text holds the LacUtils display form.
                    String dateStr = DateFormatUtils.formatDate("yyyy-MM-dd", d);
                    dateEdit.setText(LacUtils.formatDateDayMonthYear(dateStr, GeteSearchFlightNumberFragment.this.activity));
                    dateEdit.setTag(dateStr);
                    updateSearchButton();
                }
            }
        });
    }

    /**
     * Search for flights
     */
    private void searchFlights() {
        // The tag is set only in selectDate; the button stays disabled until a date is picked.
        String dateStr = (String) dateEdit.getTag();

        RequestParams params = new RequestParams(ApiEndpoints.limoSearchFlight);
        params.putParam("depDate", dateStr);
        // Sent exactly as typed; only the summary built on success uses an upper-cased copy.
        final String flightNo = ViewUtils.getText(flightNumberEdit);
        params.putParam("flightNo", flightNo);

        DownloadRequests.post(params, new LacHttpCallback<String>(activity) {
            @Override
            public void onSuccess(String resp) {
                // Null or empty flight data becomes an empty list, so the results screen opens
                // even with no matches.
                FlightListEntity flightListEntity = JSON.parseObject(resp, FlightListEntity.class);
                List flights = flightListEntity.getData();
                // The summary uses the date and flight number sent with the request, so edits
                // made during the request do not change it.
                GeteSearchFlightInfoEntity searchInfo = new GeteSearchFlightInfoEntity(dateStr, flightNo.toUpperCase());
                ArrayList results = new ArrayList<>();
                if (!CollectionUtils2.isEmptyCollection(flights)) {
                    results.addAll(flights);
                }
                // The booking screen opens only when the results screen returns a non-null
                // selected flight.
                GeteFlightResultsActivity.launchForResult(GeteSearchFlightNumberFragment.this, results, searchInfo, new PermissionHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        GeteFlightInfoEntity flightInfo = GeteFlightResultsActivity.parseSelectedFlight(requestCode, resultCode, data);
                        if (flightInfo != null) {
                            GeteFlightResultsActivity.launchBooking(GeteSearchFlightNumberFragment.this.activity, flightInfo);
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
    }

    /**
     * Update the state of search button
     */
    private void updateSearchButton() {
        // Needs text in the flight-number field, text in the date field and a non-null date; any
        // one missing disables the button.
        boolean d = !TextUtils.isEmpty(ViewUtils.getText(flightNumberEdit))
                && !TextUtils.isEmpty(ViewUtils.getText(dateEdit))
                && date != null;
        searchButton.setEnabled(d);
    }

}
