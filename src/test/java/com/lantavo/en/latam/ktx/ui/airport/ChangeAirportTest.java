/*
 * Tests the airport search opened from Explore's airport name, starting at Mexico City. A search
 * by name lists the match and not Mexico City, a nearby location offers Guarulhos, and an unknown
 * name shows no results. The search screen is launched for a result from the intent the main
 * screen started. pick taps a row, waits for the screen to finish with RESULT_OK, and feeds its
 * data back into the main screen by hand, so Explore then reflects the pick. moveTo packages the
 * same path for other tests.
 */
package com.lantavo.en.latam.ktx.ui.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.net.entity.AirportEntity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the airport from the airport's name on Explore: the search by name (a name that matches none says so) or the airport nearby; Explore then shows the pick and its benefits. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAirportTest extends StandInTest {
    private static final String GRU = "São Paulo Guarulhos International Airport - GRU";

    @Test
    public void airportFoundByNameShowsOnHomeAndExplore() throws Exception {
        try (ActivityScenario<MainActivity> main = explore()) {
            Intent search = Taps.started(main, AirportSearchActivityKt.class);
            // The main screen is stopped while the search screen is in front, and returned to
            // resumed after the pick, as if the search had covered it.
            main.moveToState(Lifecycle.State.CREATED);
            try (ActivityScenario<AirportSearchActivityKt> screen = ActivityScenario.launchActivityForResult(search)) {
                Member.idleUntil(() -> field(screen).isEnabled());
                screen.onActivity(a -> ((EditText) a.findViewById(R.id.et_search)).setText("Guarulhos"));
                String found = Shown.waitFor(screen, GRU);
                // The search for Guarulhos must have replaced the Mexico City entry.
                assertFalse(found, found.contains("Mexico City International Airport - MEX"));
                pick(main, search, screen, GRU);
            }
            main.moveToState(Lifecycle.State.RESUMED);
            String explore = Shown.waitFor(main, "Sala VIP Guarulhos");
            // Explore must show the Guarulhos lounge and airport heading and no longer list Mexico
            // City's lounge.
            assertTrue(explore, explore.contains("São Paulo Guarulhos International Airport (GRU)") && !explore.contains("Salon Premier Mexico"));
        }
    }

    @Test
    public void theAirportNearbyIsOffered() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Location permission is granted up front so the screen can read the simulated position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try (ActivityScenario<MainActivity> main = explore()) {
            Intent search = Taps.started(main, AirportSearchActivityKt.class);
            try (ActivityScenario<AirportSearchActivityKt> screen = ActivityScenario.launchActivityForResult(search)) {
                Member.idleUntil(() -> field(screen).isEnabled());
                Location here = new Location(LocationManager.GPS_PROVIDER);
                here.setLatitude(-23.43);
                here.setLongitude(-46.47);
                // The position is fed through Robolectric's location manager shadow; the test
                // expects it to make Guarulhos the nearby airport.
                screen.onActivity(a -> shadowOf(a.getSystemService(LocationManager.class)).simulateLocation(here));
                String offered = Shown.waitFor(screen, GRU);
                assertTrue(offered, offered.contains("Nearby"));
                AirportEntity picked = pick(main, search, screen, GRU);
                // The airport handed back is also checked by its IATA code, not only by the row
                // text.
                assertEquals("GRU", picked.getIataCode());
            }
        }
    }

    @Test
    public void aNameThatMatchesNoAirportSaysSo() throws Exception {
        try (ActivityScenario<MainActivity> main = explore();
             ActivityScenario<AirportSearchActivityKt> screen = ActivityScenario.launch(Taps.started(main, AirportSearchActivityKt.class))) {
            Member.idleUntil(() -> field(screen).isEnabled());
            screen.onActivity(a -> ((EditText) a.findViewById(R.id.et_search)).setText("Atlantis"));
            assertTrue(Shown.texts(screen), Shown.waitFor(screen, "No results found").contains("No results found"));
        }
    }

    /** From the main screen at Mexico City, Explore's airport name, then the airport found for the text (its row as shown): home and Explore are at that airport. */
    public static void moveTo(ActivityScenario<MainActivity> main, String text, String row) throws InterruptedException {
        airportName(main);
        Intent search = Taps.started(main, AirportSearchActivityKt.class);
        main.moveToState(Lifecycle.State.CREATED);
        try (ActivityScenario<AirportSearchActivityKt> screen = ActivityScenario.launchActivityForResult(search)) {
            Member.idleUntil(() -> field(screen).isEnabled());
            screen.onActivity(a -> ((EditText) a.findViewById(R.id.et_search)).setText(text));
            Shown.waitFor(screen, row);
            pick(main, search, screen, row);
        }
        main.moveToState(Lifecycle.State.RESUMED);
    }

    /** Explore of a signed-in member, the airport's name tapped. */
    private static ActivityScenario<MainActivity> explore() throws InterruptedException {
        ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024");
        airportName(main);
        return main;
    }

    /** Explore's airport name tapped once its list at Mexico City shows (an answer still on its way would list Mexico City's products after the pick). */
    private static void airportName(ActivityScenario<MainActivity> main) throws InterruptedException {
        Taps.clickWhenShown(main, "Explore");
        Member.idleUntil(() -> !Member.callsOnTheirWay());
        Taps.clickWhenShown(main, "Mexico City International Airport (MEX)");
    }

    private static EditText field(ActivityScenario<AirportSearchActivityKt> screen) {
        // A one-element array carries the view out of the lambda, which cannot assign a local
        // variable.
        EditText[] field = new EditText[1];
        screen.onActivity(a -> field[0] = a.findViewById(R.id.et_search));
        return field[0];
    }

    /** Taps the airport's row; the screen closes with it, handed back to home. */
    private static AirportEntity pick(ActivityScenario<MainActivity> main, Intent search, ActivityScenario<AirportSearchActivityKt> screen, String row)
            throws InterruptedException {
        screen.onActivity(a -> Taps.click(a, row));
        // The search screen finishes itself after the tap; its result is read only once it is
        // destroyed.
        Member.idleUntil(() -> screen.getState() == Lifecycle.State.DESTROYED);
        assertEquals(Activity.RESULT_OK, screen.getResult().getResultCode());
        Intent data = screen.getResult().getResultData();
        // The result is delivered to the main screen by hand, paired with the intent that the main
        // screen started, since the two screens run as separate scenarios.
        main.onActivity(a -> shadowOf(a).receiveResult(search, Activity.RESULT_OK, data));
        // The airport travels as a serializable extra under the key airport.
        return (AirportEntity) data.getSerializableExtra("airport");
    }
}
