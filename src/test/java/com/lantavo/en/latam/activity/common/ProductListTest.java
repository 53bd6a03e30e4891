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

/** The legacy list of one product type at one airport (index/resAndLouList), from "See all" under a followed flight's nearby lounges: the lounges at Mexico City, no dining; a row opens the lounge's details, its search finds a lounge by a word of its name in the list kept on the device, and its "All gates" and "All terminals" chips each offer their own choices, a pick keeping the lounges at it. */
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

    @Test
    public void eachFilterChipOpensItsOwnChoicesAndAPickFiltersTheList() throws Exception {
        try (ActivityScenario<ProductListActivity> list = loungesAtMexicoCity()) {
            Shown.waitFor(list, "Salon Premier Mexico");
            // "All gates" offers the lounges' gates; the gate picked keeps the lounge at it and shows on the chip
            String gates = Shown.dialogAfterTap(list, "All gates", "DialogGate", "22");
            assertTrue(gates, gates.contains("Gate") && !gates.contains("T1"));
            Taps.click(Shown.dialogView(list, "DialogGate"), "22");
            String atGate = Shown.waitFor(list, "tv_gate: 22");
            assertTrue(atGate, atGate.contains("Salon Premier Mexico") && atGate.contains("tv_filter: All terminals"));
            // "All terminals" offers the airport's terminals; none of its lounges is in Terminal 2
            String terminals = Shown.dialogAfterTap(list, "All terminals", "DialogFilter", "T2");
            assertTrue(terminals, terminals.contains("Terminal") && terminals.contains("T1") && !terminals.contains("22"));
            Taps.click(Shown.dialogView(list, "DialogFilter"), "T2");
            Taps.click(Shown.dialogView(list, "DialogFilter"), "Done");
            String inT2 = Shown.waitFor(list, "No products");
            assertTrue(inT2, inT2.contains("tv_filter: T2") && !inT2.contains("Salon Premier Mexico"));
        }
    }

    /** The list of the lounges at Mexico City, as the signed-in member opens it from her followed flight's itinerary. */
    private static ActivityScenario<ProductListActivity> loungesAtMexicoCity() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FlightItineraryActivity itinerary = FlightItineraryTest.followedItinerary();
        return ActivityScenario.launch(FlightItineraryTest.seeAll(itinerary, "Nearby lounges", ProductListActivity.class));
    }
}
