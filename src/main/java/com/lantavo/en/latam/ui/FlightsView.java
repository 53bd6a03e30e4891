/*
 * Shows the user's flight list as a RecyclerView inside a ConstraintLayout. The list has a header
 * with titles, a booking-limit note and, for an empty upcoming list, an add-flight prompt, and it
 * may also have an add-flight footer. Callers push data through setFlightsData, which rebuilds the
 * header and footer from the same FlightStateEntity and then hands the trip type and list to
 * FlightsAdapter. Both add-flight buttons lead to onAddFlightClick, which drops repeated taps,
 * requires a logged-in session and then opens the flight search for a result. Tapping a row opens
 * the itinerary screen for that row's id.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lantavo.en.latam.activity.flight.SearchFlightResultsActivity;
import com.lantavo.en.latam.adapter.FlightsAdapter;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.FlightStateEntity;
import com.lantavo.en.latam.net.entity.FlightsEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.utils.UserSession;
import com.google.android.gms.common.util.CollectionUtils;

import com.lantavo.intlapp.utils.CollectionUtils2;
import common.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import trace.MethodTrace;
import locale.LocaleStrings;
import guard.ClickGuard;
import helper.ViewUtils;

/**
 * Implements the adapter's item-click callback so that row taps reach onItemClick on this view.
 */
public class FlightsView extends ConstraintLayout implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Created once in initView and reused by every setFlightsData call; its header and footer are
     * removed and rebuilt on each call rather than accumulated.
     */
    private FlightsAdapter adapter;
    /**
     * Created lazily on the first add-flight tap and kept for the life of the view, so later taps
     * are checked against the same guard.
     */
    private ClickGuard clickGuard;

    public FlightsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds a fresh header for each data update. The stubbed add-flight block is inflated only
     * for an upcoming list (trip type 0) with no entries. The title switches to the past-trips
     * text for trip type 1. The date note is filled only for trip type 0 with a non-empty end
     * date.
     */
    private View createHeaderView(FlightStateEntity flightInfo) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_flights_header, null, false);
        ViewStub viewStub = inflate.findViewById(R.id.view_stub);
        if (CollectionUtils.isEmpty(flightInfo.getList()) && flightInfo.getTripType() == 0) {
            viewStub.inflate();
            bindAddFlightButton(inflate, flightInfo);
            TextView tv_no_flight_tips = inflate.findViewById(R.id.tv_no_flight_tips);
            boolean hasNoFlights = hasNoFlights(flightInfo);
            // A flight number of zero or less picks the limit text, and bindAddFlightButton hides
            // the button in that same case, so the text and the hidden button agree.
            tv_no_flight_tips.setText(LocaleStrings.get(hasNoFlights ? "flight_list_add_max" : "flight_list_add_title"));
        }
        TextView tvFlightTips = inflate.findViewById(R.id.tv_flight_tips);
        tvFlightTips.setText(LocaleStrings.get(1 == flightInfo.getTripType() ? "flight_list_pastTitle" : "booking_list_title"));
        TextView tvFlightDateTips = inflate.findViewById(R.id.tv_flight_date_tips);
        if (flightInfo.getTripType() == 0) {
            String endDate = flightInfo.getEndDate();
            if (!TextUtils.isEmpty(endDate)) {
                try {
                    // The end date arrives as "yyyy-MM-dd HH:mm:ss" and is shown as "dd/MM/yyyy";
                    // if parsing throws, the exception is only printed and the unformatted string
                    // is used as is.
                    Date date = DateFormatUtils.getFormat("yyyy-MM-dd HH:mm:ss").parse(endDate);
                    if (date != null) {
                        endDate = DateFormatUtils.getFormat("dd/MM/yyyy").format(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int flightNumber = flightInfo.getFlightNumber();
                // Counts above one pick the plural key; the count and then the formatted date fill
                // the template in that order.
                String format = LocaleStrings.get(flightNumber > 1 ? "dev_flight_limitTitles" : "dev_flight_limitTitle");
                tvFlightDateTips.setText(LocaleStrings.format(format, flightNumber, endDate));
            }
        }
        // Visibility is decided from the raw end date, so a date that fails to parse still shows
        // the note with its raw text.
        tvFlightDateTips.setVisibility(1 == flightInfo.getTripType() || TextUtils.isEmpty(flightInfo.getEndDate()) ? GONE : VISIBLE);
        return inflate;
    }

    /**
     * Returns a footer only when the trip type is not 1, the flight number is above zero and the
     * list already has entries; an empty list gets its prompt from the header instead. A null
     * return means no footer is added.
     */
    private View createAddFlightView(FlightStateEntity flightInfo) {
        if (1 == flightInfo.getTripType()) {
            return null;
        }
        if (!hasNoFlights(flightInfo) && !CollectionUtils2.isEmpty(flightInfo.getList())) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_add_flight, null, false);
            inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            bindAddFlightButton(inflate, flightInfo);
            return inflate;
        }
        return null;
    }

    private void initView(Context context) {
        // Inflating into this view must come first, since the RecyclerView looked up next lives in
        // that layout.
        LayoutInflater.from(context).inflate(R.layout.view_flights, this);
        RecyclerView rvFlights = findViewById(R.id.rv_flights);
        rvFlights.setLayoutManager(new LinearLayoutManager(context));
        // Spacing goes by binding position. Position 0, which holds the header added in
        // setFlightsData, gets 82dp on top and no side margins. Every later row gets 12dp left and
        // right, and rows from position 2 on also get 12dp on top. For example, position 1 gets
        // sides only, while position 2 gets top and sides.
        rvFlights.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (layoutParams.getBindingAdapterPosition() > 1) {
                    outRect.top = ViewUtils.dpToPx(getContext(), 12);
                }
                if (layoutParams.getBindingAdapterPosition() > 0) {
                    outRect.right = outRect.left = ViewUtils.dpToPx(getContext(), 12);
                } else {
                    outRect.top = ViewUtils.dpToPx(context, 82);
                }
                // The view whose getBindingAdapterPosition() equals state.getItemCount() - 1 gets 50dp of bottom space.
                if (layoutParams.getBindingAdapterPosition() == state.getItemCount() - 1) {
                    outRect.bottom = ViewUtils.dpToPx(context, 50);
                }
            }
        });
        // The adapter is attached with no data, so rows appear only after setFlightsData.
        adapter = new FlightsAdapter();
        adapter.setOnItemClickListener(this);
        rvFlights.setAdapter(adapter);
    }

    private void handleSearchResult(int requestCode, int resultCode, Intent data) {
        showFlightInfo(SearchFlightResultsActivity.parseFlightInfo(requestCode, resultCode, data));
    }

    public static List<FlightListEntity.DataBean> getFlightsEntities() {
        List entities = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            entities.add(new FlightsEntity("Trip to Lima, Peru", "ABC airlines", "SQ308",
                    "2021-04-18 11:00", "2021-04-18 22:00", "LHR", "LIM", i));
        }
        return Collections.emptyList();
    }

    private void showFlightInfo(GeteFlightInfoEntity flightInfo) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks the tapped item up in this view's adapter data by the given position, then opens
        // the itinerary screen with that item's id.
        FlightListEntity.DataBean item = (FlightListEntity.DataBean) this.adapter.getData().get(position);
        FlightItineraryActivity.openItinerary(getContext(), 0x1f9, item.getId());
    }

    private void openSearchFlight() {
        // The cast requires the view to sit in a FragmentActivity; the search result comes back
        // through handleSearchResult.
        SearchFlightActivity.openForResult(
                (FragmentActivity) getContext(),
                SearchFlightActivity.Options.create().setOneWay(false).setShowHistory(true),
                this::handleSearchResult
        );
    }

    private void onAddFlightClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // Ignore repeated clicks
        MethodTrace trace = MethodTrace.of("com/lantavo/en/latam/ui/FlightsView", "lambda$setOnAddFlightClickListener$2",
                new Object[]{v});
        // The trace identifies this handler and its view for the guard; when the guard reports a
        // repeat, the tap ends here before any login check.
        if (clickGuard.shouldIgnore(trace)) {
            return;
        }
        // The search screen opens only through UserSession.runIfLoggedIn, so the session check
        // comes before it.
        UserSession.runIfLoggedIn(getContext(), this::openSearchFlight);
    }

    /**
     * True when the flight number is zero or negative; this drives both the add button's
     * visibility and the header prompt text.
     */
    private boolean hasNoFlights(FlightStateEntity flightInfo) {
        return flightInfo.getFlightNumber() <= 0;
    }

    /**
     * Shared by the header's stub block and the footer; each call sets the click listener on that
     * layout's tv_add_flight.
     */
    private void bindAddFlightButton(View itemView, FlightStateEntity flightInfo) {
        TextView tvAddFlight = itemView.findViewById(R.id.tv_add_flight);
        tvAddFlight.setVisibility(hasNoFlights(flightInfo) ? View.GONE : View.VISIBLE);
        tvAddFlight.setOnClickListener(v -> onAddFlightClick(v));
    }

    /**
     * The header and footer are removed first so that repeated calls do not stack them, and the
     * trip type is set before the new list is handed to the adapter.
     */
    public void setFlightsData(FlightStateEntity flightInfo) {
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        adapter.addHeaderView(createHeaderView(flightInfo));
        View addFlightView = createAddFlightView(flightInfo);
        if (addFlightView != null) {
            adapter.addFooterView(addFlightView);
        }
        adapter.setTripType(flightInfo.getTripType());
        adapter.setNewData(flightInfo.getList());
    }
}
