package com.lantavo.en.latam.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.flight.FlightItineraryActivity;
import com.lantavo.en.latam.activity.flight.FlightItineraryTest;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy list of one product type at one airport (index/resAndLouList), from "See all" under a followed flight's nearby lounges: the lounges at Mexico City, no dining; a row opens the lounge's details, and its search finds a lounge by a word of its name in the list kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends StandInTest {
    @Test
    public void loungesOfTheAirportAreListedFoundByAWordAndOpen() throws Exception {
        try (ActivityScenario<ProductListActivity> list = loungesAtMexicoCity()) {
            String shown = Shown.waitFor(list, "Salon Premier Mexico");
            assertTrue(shown, shown.contains("tv_product_name: Salon Premier Mexico") && shown.contains("tv_terminal: T1"));
            assertFalse(shown, shown.contains("Cocina del Aeropuerto"));
            list.onActivity(a -> ((EditText) a.findViewById(R.id.et_search)).setText("Atlantis"));
            assertFalse(Shown.waitFor(list, "No products").contains("Salon Premier Mexico"));
            list.onActivity(a -> ((EditText) a.findViewById(R.id.et_search)).setText("premier"));
            String found = Shown.waitFor(list, "Salon Premier Mexico");
            assertFalse(found, found.contains("No products"));
            assertEquals("LG-MEX-T1", Taps.clickThrough(list, LoungeDetailsActivityKt.class, "Salon Premier Mexico").getStringExtra("code"));
        }
    }

    /** The list of the lounges at Mexico City, as the signed-in member opens it from her followed flight's itinerary. */
    private static ActivityScenario<ProductListActivity> loungesAtMexicoCity() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FlightItineraryActivity itinerary = FlightItineraryTest.followedItinerary();
        return ActivityScenario.launch(FlightItineraryTest.seeAll(itinerary, "Nearby lounges", ProductListActivity.class));
    }
}
