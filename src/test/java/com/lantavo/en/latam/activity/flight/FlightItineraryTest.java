package com.lantavo.en.latam.activity.flight;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import com.lantavo.intlapp.dpviews.ViewIds;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a found flight opens its itinerary with the weather; following it keeps it, and a second follow is refused. */
@RunWith(RobolectricTestRunner.class)
public class FlightItineraryTest extends StandInTest {
    private static FlightItineraryActivity openItinerary() throws Exception {
        SearchFlightResultsActivity results = GeteRide.launch(SearchFlightResultsActivity.class, FlightSearchTest.searchAm401());
        RecyclerView list = results.findViewById(R.id.rv_result);
        Member.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0 && list.findViewById(R.id.cl_flight_info) != null;
        });
        GeteRide.tapIn(list, R.id.cl_flight_info);
        Intent itinerary = GeteRide.expect(results, FlightItineraryActivity.class);
        return GeteRide.launch(FlightItineraryActivity.class, itinerary);
    }

    /** The itinerary list laid out as the screen shows it. */
    private static RecyclerView shown(FlightItineraryActivity a) {
        RecyclerView itinerary = a.findViewById(R.id.rv_itinerary);
        itinerary.measure(0, 0);
        itinerary.layout(0, 0, 1080, 6000);
        return itinerary;
    }

    private static String follow(FlightItineraryActivity a) throws Exception {
        Member.idleUntil(() -> shown(a).findViewById(R.id.btn_flight_action) != null);
        GeteRide.tapIn(a.findViewById(R.id.rv_itinerary), R.id.btn_flight_action);
        Member.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName()) != null);
        DialogCommon confirm = (DialogCommon) a.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName());
        GeteRide.tap(confirm.getDialog().findViewById(ViewIds.btn_positive));
        Member.idleUntil(() -> GeteRide.dialogTexts(a).contains("My Trips."));
        return GeteRide.dialogTexts(a);
    }

    @Test
    public void aFollowedFlightIsKeptAndCannotBeFollowedTwice() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FlightItineraryActivity a = openItinerary();
        Member.idleUntil(() -> {
            shown(a);
            return Screens.visibleTexts(a).toString().contains("19");
        });
        String texts = Screens.visibleTexts(a).toString();
        assertTrue(texts, texts.contains("Mexico City") && texts.contains("19"));

        String first = follow(a);
        assertTrue(first, first.contains("Added to My Trips."));

        FlightItineraryActivity again = openItinerary();
        String second = follow(again);
        assertTrue(second, second.contains("already in My Trips"));
    }
}
