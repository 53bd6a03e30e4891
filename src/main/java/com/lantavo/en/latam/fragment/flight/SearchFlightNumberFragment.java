/*
 * Lets the user search flights by flight number, departure date and an optional time period, then
 * opens the search results. The date comes back from the calendar activity through onDateSelected
 * and the period from a dialog through onTimePeriodSelected; both store the choice and call
 * updateSearchButton. Launch extras become the fragment arguments, and fillFromArguments pre-fills
 * the fields only for a stored search of type 1. searchFlights posts the query and, on success,
 * passes the parsed results and a new type-1 SearchFlightInfoEntity to
 * SearchFlightActivity.openSearchResults.
 */
package com.lantavo.en.latam.fragment.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity;
import com.lantavo.en.latam.fragment.BaseLatamFragment;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.SearchFlightInfoEntity;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.widget.dialog.DialogTimePeriods;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.SpanUtils;

import helper.ViewUtils;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import guard.ClickGuard;

public class SearchFlightNumberFragment extends BaseLatamFragment {

    private EditText flightNumberEdit;
    private EditText dateEdit;
    private EditText timeEdit;
    private Button searchButton;

    /**
     * Last date picked in the calendar, handed back as the preselected date when pickDate opens it
     * again; stays null until the user picks one, even when fields were pre-filled.
     */
    private Date visitDate;
    /**
     * Period shown as preselected in the dialog; searchFlights reads the period from timeEdit's
     * text instead.
     */
    private String timePeriod;
    /**
     * Created lazily on the first click.
     */
    private ClickGuard clickInterceptor;

    public SearchFlightNumberFragment() {
    }

    /**
     * The extras are copied into a new Bundle; with no extras the fragment gets an empty Bundle,
     * so arguments exist either way.
     */
    public static SearchFlightNumberFragment newInstance(Intent intent) {
        Bundle bundle = new Bundle();
        if (null != intent.getExtras()) {
            bundle = new Bundle(intent.getExtras());
        }
        SearchFlightNumberFragment f = new SearchFlightNumberFragment();
        f.setArguments(bundle);
        return f;
    }

    private void pickDate() {
        // The zone is read once and captured by the result callback, so the date is formatted in
        // the same zone the calendar was given.
        TimeZone timeZone = SearchFlightActivity.getTimezone(arguments);
        TimesSquareActivityV2.start(this,
                TimesSquareActivityV2.Builder.create()
                        .setDate(visitDate)
                        .setTimeZone(SearchFlightActivity.getTimezone(arguments))
                        .setStartTimeMillis(SearchFlightActivity.getStartTime(arguments))
                        .setMaxServiceDateDiff(SearchFlightActivity.getMaxServiceDateDiff(arguments))
                        .setMinServiceDateDiff(SearchFlightActivity.getMinServiceDateDiff(arguments))
                        .build(),
                (requestCode, resultCode, data) -> onDateSelected(timeZone, requestCode, resultCode, data));
    }

    private void pickTimePeriod() {
        DialogTimePeriods.newInstance()
                .setSelectedPeriod(timePeriod)
                .setOnPeriodSelectedListener(this::onTimePeriodSelected)
                .show(getChildFragmentManager(), DialogTimePeriods.class.getSimpleName());
    }

    private void onDateSelected(TimeZone timeZone, int requestCode, int resultCode, Intent data) {
        // A null date leaves visitDate, the field and the button state unchanged.
        Date date = TimesSquareActivityV2.getSelectedDate(requestCode, resultCode, data);
        if (null == date) {
            return;
        }
        visitDate = date;
        // Formatting uses the service zone rather than the device zone, so the shown day matches
        // the calendar's day.
        String dateText = DateFormatUtils.formatDateWithZone("yyyy-MM-dd", timeZone, visitDate);
        SearchFlightActivity.applyTranslatedText(dateEdit, dateText);
        updateSearchButton();
    }

    private void onTimePeriodSelected(String timePeriod) {
        this.timePeriod = timePeriod;
        timeEdit.setText(timePeriod);
        updateSearchButton();
    }

    /**
     * The button is enabled only when the flight number, the date text and the tag on dateEdit are
     * all non-empty; the time period is optional. For example, typing "LA800" before picking a
     * date leaves it disabled.
     */
    private void updateSearchButton() {
        String number = ViewUtils.getText(flightNumberEdit);
        String date = ViewUtils.getText(dateEdit);
        String dateOrigin = (String) dateEdit.getTag();
        searchButton.setEnabled(!(TextUtils.isEmpty(number) || TextUtils.isEmpty(date) || TextUtils.isEmpty(dateOrigin)));
    }

    /**
     * The event name comes from the arguments; if it is missing or empty, nothing is tracked.
     */
    private void trackSearchEvent() {
        if (null != arguments) {
            String event = arguments.getString("search_by_flight_event");
            if (!TextUtils.isEmpty(event)) {
                AnalyticsTracker.trackEvent(event);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flight_number;
    }

    @Override
    protected void initViews() {
        String date = LanguageManager.getString("transport_departure_date") + " (" + LanguageManager.getString("local_time") + ")";
        ((TextView) findView(R.id.tv_dep_date)).setText(date);
        dateEdit = (EditText) findView(R.id.et_visit_date);
        dateEdit.setHint(LanguageManager.getString("select_date"));
        dateEdit.setOnClickListener(this);
        timeEdit = (EditText) findView(R.id.et_visit_time);
        timeEdit.setOnClickListener(this);

        searchButton = (Button) findView(R.id.btn_search);
        searchButton.setOnClickListener(this);

        flightNumberEdit = (EditText) findView(R.id.et_flight_number);
        // Re-checks the button after every edit, so clearing the number disables search at once.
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

        TextView searchByRouteButton = (TextView) findView(R.id.tv_search_by_route);
        String textWithBold = LanguageManager.getString("dev_SearchbyRoute_title");
        SpanUtils.SpanConfig spanConfig = new SpanUtils.SpanConfig(LanguageManager.getString("SearchbyRoute"), R.color.color_031d40, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The link only switches tabs when the host is a SearchFlightActivity; in any
                // other host the click does nothing.
                if (activity instanceof SearchFlightActivity) {
                    ((SearchFlightActivity) activity).selectRouteTab();
                }
            }
        }, 1);
        SpanUtils.setClickableText(searchByRouteButton, textWithBold, new SpanUtils.SpanConfig[]{spanConfig});

        SearchFlightActivity.bindPrompt(this, arguments);
    }

    @Override
    protected String getPageName() {
        // Uses the page name from the arguments when one is given, otherwise the inherited name.
        if (null != arguments && !TextUtils.isEmpty(arguments.getString("search_by_flight_page_name"))) {
            return arguments.getString("search_by_flight_page_name");
        }
        return super.getPageName();
    }

    @Override
    protected void initData() {
        super.initData();
        // fillFromArguments writes into views found in initViews, so those views must already
        // exist here.
        fillFromArguments();
    }

    private void fillFromArguments() {
        SearchFlightInfoEntity info = SearchFlightActivity.getFlightInfo(arguments);
        if (null == info) {
            return;
        }
        // 1: search by flight number
        if (info.getSearchType() != 1) {
            return;
        }
        String flightNumber = info.getFlightNumber();
        String date = info.getDate();
        String timePeriod = info.getTime();

        // An empty stored flight number or period leaves the field as it is; the date is always
        // passed to applyTranslatedText.
        if (!TextUtils.isEmpty(flightNumber)) {
            flightNumberEdit.setText(flightNumber);
        }
        SearchFlightActivity.applyTranslatedText(dateEdit, date);
        if (!TextUtils.isEmpty(timePeriod)) {
            this.timePeriod = timePeriod;
            timeEdit.setText(timePeriod);
        }
        // Enables the button when the pre-filled values are enough to search.
        updateSearchButton();
    }

    /**
     * 搜索
     */
    private void searchFlights() {
        // The event is tracked before the request, whatever its outcome.
        trackSearchEvent();
        // depDate is taken from the tag on dateEdit, not from its displayed text.
        String date = (String) dateEdit.getTag();
        String timePeriod = ViewUtils.getText(timeEdit);

        String url = SearchFlightActivity.getQueryUrl(activity);
        RequestParams requestParams = new RequestParams(url);
        // notDep goes to every putParamOrJson call and its negation to setParamsQueryInJsonBody,
        // so hasDepType alone decides how depDate, the time bounds and flightNo are encoded.
        boolean notDep = !SearchFlightActivity.hasDepType(activity);
        requestParams.putParamOrJson("depDate", date, notDep);
        // Periods are split on "-": "08:00 - 12:00" gives depTimeStart "08:00" and depTimeEnd
        // "12:00". Text without "-" sends no time bounds.
        if (!TextUtils.isEmpty(timePeriod) && timePeriod.contains("-")) {
            String[] arr = timePeriod.split("-");
            requestParams.putParamOrJson("depTimeStart", arr[0].trim(), notDep);
            requestParams.putParamOrJson("depTimeEnd", arr[1].trim(), notDep);
        }
        requestParams.setParamsQueryInJsonBody(!notDep);
        requestParams.putParamOrJson("flightNo", ViewUtils.getText(flightNumberEdit), notDep);

        SearchFlightInfoEntity info = SearchFlightActivity.getFlightInfo(arguments);
        // A flightType of -1 is left out, as is an empty airport code; both always go in as JSON
        // parameters.
        if (null != info && info.getFlightType() != -1) {
            requestParams.putJsonParam("flightType", info.getFlightType());
        }
        if (null != info && !TextUtils.isEmpty(info.getAirportCode())) {
            requestParams.putJsonParam("airportCode", info.getAirportCode());
        }
        DownloadRequests.post(requestParams, new LacHttpCallback<String>(activity) {
            @Override
            public void onSuccess(String data) {
                // The pair's second element is the result list; its first, a String, is passed on
                // to openSearchResults.
                Pair pair = SearchFlightActivity.parseResults(SearchFlightNumberFragment.this.activity, data);
                List result = (List) pair.second;

                // Date and flight number are read from the views when the response arrives, while
                // the period is the one captured when the request was built. Type 1 lets
                // fillFromArguments accept this entity when it comes back.
                SearchFlightInfoEntity searchedInfo = new SearchFlightInfoEntity((String) dateEdit.getTag(),
                        ViewUtils.getText(flightNumberEdit).toUpperCase(), timePeriod);
                searchedInfo.setSearchType(1);
                SearchFlightActivity.openSearchResults(SearchFlightNumberFragment.this.activity, SearchFlightNumberFragment.this,
                        result, searchedInfo, (String) pair.first);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        getImmersionBar()
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onClick(View view) {
        // shouldIntercept can drop a click before it reaches any handler below.
        if (null == clickInterceptor) {
            clickInterceptor = new ClickGuard();
        }
        if (clickInterceptor.shouldIntercept(ClickTrace.of("com/lantavo/en/latam/fragment/flight/SearchFlightNumberFragment", "onClick", new Object[]{view}))) {
            return;
        }
        super.onClick(view);
        // Click ids other than these three do nothing beyond the base handling.
        switch (view.getId()) {
            case R.id.btn_search:
                searchFlights();
                break;
            case R.id.et_visit_date:
                pickDate();
                break;
            case R.id.et_visit_time:
                pickTimePeriod();
                break;
        }
    }
}
