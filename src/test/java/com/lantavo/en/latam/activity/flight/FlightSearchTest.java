package com.lantavo.en.latam.activity.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.common.SearchAllAirportsActivity;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import com.lantavo.en.latam.ktx.ui.home.HomePageTest;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.widget.dialog.DialogTimePeriods;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's flight banner checks the membership, opens the search; a number and a date, or a route (its tab or the link under the number), a date and a time period, find the flight. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest extends StandInTest {
    /** The search screen home's flight banner opens for the signed-in member (after the membership check). */
    private static SearchFlightActivity openSearch() throws Exception {
        Intent search;
        try (ActivityScenario<MainActivity> main = Member.mainScreen()) {
            HomePageTest.tapBanner(main, 3);
            search = Taps.started(main, SearchFlightActivity.class);
        }
        assertNotNull("the flight banner opened no search", search);
        return GeteRide.launch(SearchFlightActivity.class, search);
    }

    /** Taps the date field, then tomorrow on the calendar it opens; the calendar's answer goes back to the search. */
    private static void pickTomorrow(SearchFlightActivity search, View field) throws Exception {
        GeteRide.tap(field);
        Intent calendar = GeteRide.expect(search, TimesSquareActivityV2.class);
        TimesSquareActivityV2 days = GeteRide.launch(TimesSquareActivityV2.class, calendar);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        GeteRide.tapCalendarDay(days, day);
        Member.idleUntil(days::isFinishing);
        assertTrue("the calendar took no tap on " + tomorrow, days.isFinishing());
        shadowOf(search).receiveResult(calendar, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        String date = tomorrow.format(java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.ENGLISH));
        Member.idleUntil(() -> Screens.visibleTexts(search).toString().contains(date));
        assertTrue(Screens.visibleTexts(search).toString(), Screens.visibleTexts(search).toString().contains(date));
    }

    /** The time periods' dialog the route page shows, or null. */
    private static View periods(SearchFlightActivity search) {
        for (Fragment page : search.getSupportFragmentManager().getFragments()) {
            Fragment periods = page.getChildFragmentManager().findFragmentByTag(DialogTimePeriods.class.getSimpleName());
            if (periods != null && ((DialogFragment) periods).getDialog() != null) return ((DialogFragment) periods).getDialog().getWindow().getDecorView();
        }
        return null;
    }

    /** Search on the tab page that holds the field (each page has one), a moment after the last tap. */
    private static void tapSearch(SearchFlightActivity search, int field) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Taps.click((View) search.findViewById(field).getParent(), "Search");
    }

    /** From home's flight banner to the results of AM401 tomorrow. */
    static Intent searchAm401() throws Exception {
        SearchFlightActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_flight_number)).setText("AM401");
        pickTomorrow(search, search.findViewById(R.id.et_visit_date));
        tapSearch(search, R.id.et_flight_number);
        return GeteRide.expect(search, SearchFlightResultsActivity.class);
    }

    /** Taps the airport field and picks the airport found for the text on the airport screen it opens. */
    private static void pickAirport(SearchFlightActivity search, View field, String text) throws Exception {
        GeteRide.tap(field);
        Intent opened = GeteRide.expect(search, SearchAllAirportsActivity.class);
        SearchAllAirportsActivity airports = GeteRide.launch(SearchAllAirportsActivity.class, opened);
        // a member types once the airports have loaded: the box shown, no loading page over it, and enabled
        EditText box = airports.findViewById(R.id.et_search);
        Member.idleUntil(() -> box.isEnabled() && Readable.under(box) == null);
        Taps.touch(box);
        box.setText(text);
        RecyclerView list = airports.findViewById(R.id.rv_airports);
        Member.idleUntil(() -> list.getChildCount() > 0 && Shown.texts(list.getChildAt(0)).contains(text)); // the search's rows, not the whole list's
        Taps.touch(list.getChildAt(0));
        shadowOf(search).receiveResult(opened, shadowOf(airports).getResultCode(), shadowOf(airports).getResultIntent());
    }

    @Test
    public void aFlightNumberAndDateFindTheFlight() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent found = searchAm401();
        ArrayList<FlightListEntity.DataBean> flights = found.getParcelableArrayListExtra("results");
        assertEquals(1, flights.size());
        // the results screen: the one flight, to Toronto, leaving at 08:15
        try (ActivityScenario<SearchFlightResultsActivity> results = ActivityScenario.launch(found)) {
            String shown = Shown.waitFor(results, "AM401");
            assertTrue(shown, shown.contains("08:15") && shown.contains("Toronto"));
        }
    }

    @Test
    public void theRouteLinkUnderTheFlightNumberOpensTheRouteSearch() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        SearchFlightActivity search = openSearch();
        TextView link = search.findViewById(R.id.tv_search_by_route);
        assertEquals("Don't know the flight number? Search by route", link.getText().toString());
        // a finger on the words "Search by route" in the line
        int at = link.getText().toString().indexOf("Search by route") + 7;
        Layout text = link.getLayout();
        int line = text.getLineForOffset(at);
        Taps.touch(link, link.getTotalPaddingLeft() + text.getPrimaryHorizontal(at),
                link.getTotalPaddingTop() + (text.getLineTop(line) + text.getLineBottom(line)) / 2f);
        BooleanSupplier routeShown = () -> search.findViewById(R.id.tv_departure_airport) != null && Readable.reachable(search.findViewById(R.id.tv_departure_airport));
        Member.idleUntil(routeShown);
        assertTrue("the route link did not open the route search", routeShown.getAsBoolean());
    }

    @Test
    public void aRouteADateAndATimePeriodFindItsFlight() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        SearchFlightActivity search = openSearch();
        Taps.click(search, "By route");
        Taps.settle();
        pickAirport(search, search.findViewById(R.id.tv_departure_airport), "Mexico");
        pickAirport(search, search.findViewById(R.id.tv_arrival_airport), "Toronto");
        pickTomorrow(search, search.findViewById(R.id.tv_departure_date));
        GeteRide.tap(search.findViewById(R.id.tv_departure_time));
        Member.idleUntil(() -> periods(search) != null);
        assertNotNull("the time field opened no periods", periods(search));
        Taps.click(periods(search), "06:00 - 12:00");
        Member.idleUntil(() -> periods(search) == null || !periods(search).isShown()); // the list takes its tap a moment later
        String form = Screens.visibleTexts(search).toString();
        assertTrue(form, form.contains("Toronto Pearson International Airport") && form.contains("06:00 - 12:00"));

        tapSearch(search, R.id.tv_departure_airport);
        // the results screen: the route, the date and the period searched, and the one flight leaving in the period (AM404 leaves at 15:05)
        try (ActivityScenario<SearchFlightResultsActivity> results = ActivityScenario.launch(GeteRide.expect(search, SearchFlightResultsActivity.class))) {
            String shown = Shown.waitFor(results, "AM401");
            assertTrue(shown, shown.contains("Departure time") && shown.contains("06:00 - 12:00") && shown.contains("Mexico City"));
            assertTrue(shown, shown.contains("AM401") && !shown.contains("AM404"));
        }
    }
}
