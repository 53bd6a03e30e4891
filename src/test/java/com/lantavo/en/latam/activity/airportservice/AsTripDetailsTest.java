/*
 * Opens two trip rows from the main screen's trips list and checks the text of each details
 * screen: the fast pass first, then the lounge visit after switching the list to past trips. The
 * details helper sends each row through MyTripsTest.openTrip, checks that the started intent
 * targets the expected activity, then launches it and waits for the phone prefix. The one main
 * scenario is shared by both calls, with the page switch between them.
 */
package com.lantavo.en.latam.activity.airportservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsTest;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lounge visit's and a fast pass's details, from their trip rows: the member's phone once prefixed, and the lounge visit's total paid by card. */
@RunWith(RobolectricTestRunner.class)
public class AsTripDetailsTest extends StandInTest {
    /**
     * Returns the details screen's text once it contains the "+52 " prefix; the opened scenario
     * closes on return, so the caller keeps only that text.
     */
    private static String details(ActivityScenario<MainActivity> main, String title, Class<? extends Activity> screen) throws Exception {
        Intent next = MyTripsTest.openTrip(main, title);
        // The title is also the assertion message, so a row that opens the wrong screen names the
        // trip that failed.
        assertEquals(title, screen.getName(), next.getComponent().getClassName());
        try (ActivityScenario<Activity> opened = ActivityScenario.launch(next)) {
            return Shown.waitFor(opened, "+52 ");
        }
    }

    @Test
    public void aLoungeVisitAndAFastPassShowTheirTotalAndPhone() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            String fastPass = details(main, "Fast pass", AsAccessDetailsActivity.class);
            assertTrue(fastPass, fastPass.contains("+52 "));
            // A doubled plus or a literal "null" next to the prefix means the phone was prefixed
            // twice or had no value.
            assertFalse(fastPass, fastPass.contains("++") || fastPass.contains("null"));
            MyTripsTest.tripsPage(main, "Past", "Lounge access");
            String lounge = details(main, "Lounge access", AsLoungeOrderDetailsActivity.class);
            assertTrue(lounge, lounge.contains("+52 "));
            assertFalse(lounge, lounge.contains("++") || lounge.contains("null"));
            // the card paid for the visit: the details show the total paid
            assertTrue(lounge, lounge.contains("Total paid (USD)") && lounge.contains("$35.00"));
        }
    }
}
