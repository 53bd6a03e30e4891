/*
 * Launches the airport's retail list directly with a JSON bundle that gives an airport id and an
 * IATA code. It waits until a named store appears, then checks that a further offer is listed and
 * that a store from another airport is absent.
 */
package com.lantavo.en.latam.activity.retails;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The retail offers of an airport (the legacy_retail action's screen), with the airport's Dufry stores. */
@RunWith(RobolectricTestRunner.class)
public class RetailsListTest extends StandInTest {
    @Test
    public void offersAndDufryStoresOfTheAirport() throws Exception {
        // A member is signed in before the screen starts, so it loads as a signed-in user sees it.
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // Moves the clock past taps made by earlier tests, so a shared click guard does not ignore
        // this test's actions.
        Shown.clockPastEarlierClicks();
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, RetailsListActivity.class)
                .putExtra("bundle_params", "{\"airport_id\":\"102\",\"iataCode\":\"GRU\"}");
        try (ActivityScenario<RetailsListActivity> screen = ActivityScenario.launch(intent)) {
            // The string returned here is the screen's text once the store shows, and both
            // assertions below search that same snapshot.
            String shown = Shown.waitFor(screen, "Dufry Guarulhos");
            assertTrue(shown, shown.contains("Loja Livre"));
            // The message carries the whole screen text, so a failure shows what was actually
            // listed.
            assertFalse("a store of another airport: " + shown, shown.contains("Dufry Mexico"));
        }
    }
}
