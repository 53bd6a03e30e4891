/*
 * Shows a list of flights in a RecyclerView through FlightsAdapter, with a header built from
 * FlightStateEntity and, for upcoming trips, an add-flight footer. Each call to setFlightsData
 * rebuilds the header and footer, passes the trip type to the adapter as its mode and replaces the
 * list. The add-flight buttons go through a ClickGuard, then a membership check, then open
 * SearchFlightActivity, whose result comes back to handleSearchResult. Tapping a row opens
 * FlightItineraryActivity with that row's id.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.flight.FlightItineraryActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity.SearchFlightLaunchBuilder;
import com.lantavo.en.latam.activity.flight.SearchFlightResultsActivity;
import com.lantavo.en.latam.adapter.FlightsAdapter;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.FlightStateEntity;
import com.lantavo.en.latam.net.entity.FlightsEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.google.android.gms.common.util.CollectionUtils;

import trace.ClickTrace;

import guard.ClickGuard;

import helper.ViewUtils;

import app.locale.LanguageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FlightsView extends ConstraintLayout implements BaseQuickAdapter.OnItemClickListener {

    private FlightsAdapter adapter;
    /**
     * Created on the first add-flight click and then shared by the header and footer buttons of
     * every later rebuild.
     */
    private ClickGuard loginGuard;

    public FlightsView(@NonNull Context context) {
        this(context, null);
    }

    public FlightsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecycler(context);
    }

    /**
     * Inflated with no parent, so the adapter gives the header its layout params. The empty-state
     * stub is inflated only for trip type 0 with an empty list. The header is new on each call, so
     * the single-use ViewStub.inflate is called at most once.
     */
    private View createHeader(FlightStateEntity state) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_flights_header, null, false);
        ViewStub viewStub = header.findViewById(R.id.view_stub);

        if (CollectionUtils.isEmpty(state.getList()) && state.getTripType() == 0) {
            viewStub.inflate();

            setupAddButton(header, state);

            TextView tvTips = header.findViewById(R.id.tv_no_flight_tips);
            // A flight count of zero or less shows the limit-reached text; otherwise the add
            // prompt is shown.
            tvTips.setText(LanguageManager.getString(hasNoFlights(state) ? "flight_list_add_max" : "flight_list_add_title"));
        }

        TextView tvFlightTips = header.findViewById(R.id.tv_flight_tips);

        // Trip type 1 gets the past-flights title; every other value gets the bookings title.
        tvFlightTips.setText(LanguageManager.getString(1 == state.getTripType() ? "flight_list_pastTitle" : "booking_list_title"));

        TextView tvDateTips = header.findViewById(R.id.tv_flight_date_tips);
        if (state.getTripType() == 0) {
            String endDate = state.getEndDate();
            if (!TextUtils.isEmpty(endDate)) {
                try {
                    // The end date is rewritten from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy". If
                    // parsing fails, the exception is caught and the raw string is shown.
                    Date date = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss").parse(endDate);
                    if (date != null) {
                        endDate = DateFormatUtils.createDateFormat("dd/MM/yyyy").format(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The plural key is used only when the count is above 1, so a count of 0 or 1 uses
                // the singular text.
                int flightNumber = state.getFlightNumber();
                tvDateTips.setText(LanguageManager.formatString(LanguageManager.getString(flightNumber > 1 ?
                        "dev_flight_limitTitles" : "dev_flight_limitTitle"), flightNumber, endDate));
            }
        }
        // The tip is hidden for trip type 1 or an empty end date. Only trip type 0 sets its text
        // above.
        tvDateTips.setVisibility(1 == state.getTripType() || TextUtils.isEmpty(state.getEndDate()) ? GONE : VISIBLE);

        return header;
    }

    /**
     * A footer is returned only when the trip type is not 1, the flight count is above zero and
     * the list has entries; otherwise the result is null and no footer is added.
     */
    private View createAddFlightFooter(FlightStateEntity state) {
        // 过往航班没有foot
        if (state.getTripType() == 1) {
            return null;
        }
        if (hasNoFlights(state) || CollectionUtils2.isEmptyCollection(state.getList())) {
            return null;
        }
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.view_add_flight, null, false);
        // The footer is inflated with no parent, so it needs explicit full-width, wrap-height
        // params.
        footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupAddButton(footer, state);
        return footer;
    }

    private void initRecycler(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_flights, this);

        RecyclerView rvFlights = findViewById(R.id.rv_flights);
        rvFlights.setLayoutManager(new LinearLayoutManager(context));
        // Position 0 is the header and gets only an 82dp top gap. Position 1 gets 12dp sides but
        // no top gap. Later positions get a 12dp top gap and 12dp sides. The last position also
        // gets a 50dp bottom gap. For example, a header, three flights and a footer make five
        // positions, and position 4 gets the bottom gap.
        rvFlights.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (layoutParams.getViewLayoutPosition() > 1) {
                    outRect.top = ViewUtils.dpToPx(getContext(), 12f);
                }
                if (layoutParams.getViewLayoutPosition() > 0) {
                    outRect.left = outRect.right = ViewUtils.dpToPx(getContext(), 12f);
                } else {
                    outRect.top = ViewUtils.dpToPx(context, 82f);
                }
                if (layoutParams.getViewLayoutPosition() == state.getItemCount() - 1) {
                    outRect.bottom = ViewUtils.dpToPx(context, 50f);
                }
            }
        });

        adapter = new FlightsAdapter();
        adapter.setOnItemClickListener(this);
        rvFlights.setAdapter(adapter);
    }

    /**
     * Arguments go to getSelectedFlight in the order resultCode, requestCode.
     */
    private void handleSearchResult(int resultCode, int requestCode, Intent data) {
        GeteFlightInfoEntity result = SearchFlightResultsActivity.getSelectedFlight(resultCode, requestCode, data);
        handleFlightInfo(result);
    }

    private void handleFlightInfo(GeteFlightInfoEntity result) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position is used as an index into the adapter's data list and looks up the tapped
        // flight.
        FlightListEntity.DataBean itemData = this.adapter.getData().get(position);
        FlightItineraryActivity.start(getContext(), 505, itemData.getId());

    }

    public void setFlightsData(FlightStateEntity stateEntity) {
        // Old header and footer views are removed first, so repeated calls do not stack them.
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();

        adapter.addHeaderView(createHeader(stateEntity));

        View footer = createAddFlightFooter(stateEntity);
        if (footer != null) {
            adapter.addFooterView(footer);
        }
        // The mode is set before setNewData, so the refresh it triggers already uses the new trip
        // type.
        adapter.setMode(stateEntity.getTripType());
        adapter.setNewData(stateEntity.getList());

    }

    /**
     * The result is Collections.emptyList(), which is immutable, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List<FlightListEntity.DataBean> getFlightsEntities() {
        List data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(new FlightsEntity("Trip to Lima, Peru", "ABC airlines", "SQ308",
                    "2021-04-18 11:00", "2021-04-18 22:00", "LHR", "LIM", i));
        }
        return Collections.emptyList();
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException. The selected
     * flight is delivered to handleSearchResult.
     */
    private void openSearchFlight() {
        SearchFlightActivity.start((FragmentActivity) getContext(),
                SearchFlightLaunchBuilder.newBuilder().setAllowShowNoResult(false)
                        .setSubscribeFlight(true), this::handleSearchResult);
    }

    /**
     * Returns without action when the guard reports the click should be skipped. Otherwise the
     * membership check runs, and openSearchFlight is called from its callback.
     */
    private void onAddFlightClick(View v) {
        if (loginGuard == null) {
            loginGuard = new ClickGuard();
        }
        if (loginGuard.shouldSkip(ClickTrace.of("com/lantavo/en/latam/widget/FlightsView",
                "lambda$setOnAddFlightClickListener$2", new Object[]{v}))) {
            return;
        }

        OfflineMembershipUtils.checkMembershipStatus(getContext(), this::openSearchFlight);
    }

    /**
     * Zero and negative counts both mean no more flights can be added.
     */
    private boolean hasNoFlights(FlightStateEntity state) {
        return state.getFlightNumber() <= 0;
    }

    /**
     * The header and footer buttons are set up the same way. The listener is attached even when
     * the button is hidden.
     */
    private void setupAddButton(View root, FlightStateEntity state) {
        View btnAddFlight = root.findViewById(R.id.tv_add_flight);
        btnAddFlight.setVisibility(hasNoFlights(state) ? GONE : VISIBLE);
        btnAddFlight.setOnClickListener(v -> onAddFlightClick(v));
    }
}
