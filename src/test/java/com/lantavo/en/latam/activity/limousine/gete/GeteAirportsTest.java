/*
 * Drives the booking form's airport picker. It opens the picker from the form, types a search, and
 * then either taps a result and hands it back to the form, or checks that nothing is listed. The
 * search helper waits for either outcome, so both tests share it. The tapped airport reaches the
 * form only once the picker's result code and intent are delivered to it by hand.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the ride's airport: only airports with transfers are found, and the tapped one becomes the pick-up. */
@RunWith(RobolectricTestRunner.class)
public class GeteAirportsTest extends StandInTest {
    /** The airport screen that the booking form's "Select airport" opens. */
    private static Intent tapSelectAirport(GeteBookingActivity booking) throws Exception {
        // The click finds the button by its visible text, so the label must match the form
        // exactly. The returned intent is the one the form started, and it is later paired with
        // the picker's result.
        Taps.click(booking, "Select airport");
        return GeteRide.expect(booking, GeteAirportsActivity.class);
    }

    /** Types the text in the search; the screen's texts once it shows rows or says none were found. */
    private static String search(GeteAirportsActivity a, String text) throws InterruptedException {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        RecyclerView list = a.findViewById(R.id.rv_airports);
        // Waits for either a filled list or the empty message, so a search with no matches returns
        // instead of waiting for rows that never come.
        Member.idleUntil(() -> list.getChildCount() > 0 || Screens.visibleTexts(a).toString().contains("No results found"));
        Readable.check(a);
        return Screens.visibleTexts(a).toString();
    }

    @Test
    public void aTransferAirportIsFoundAndChosen() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity booking = GeteRide.openBooking();
        Intent opened = tapSelectAirport(booking);
        GeteAirportsActivity a = GeteRide.launch(GeteAirportsActivity.class, opened);
        String found = search(a, "Mexico");
        assertTrue(found, found.contains("Mexico City International Airport ( MEX )") && !found.contains("Guarulhos"));

        Taps.click(a, "Mexico City International Airport ( MEX )");
        Member.idleUntil(a::isFinishing);
        // Robolectric only records started activities and does not carry results between them. The
        // picker's result is therefore fed to the booking form against the same intent it was
        // started with; without this the pick-up line would never change.
        shadowOf(booking).receiveResult(opened, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        String form = Screens.visibleTexts(booking).toString();
        assertTrue(form, form.contains("tv_pickup_location: Mexico City International Airport"));
        Readable.check(booking);
    }

    @Test
    public void anAirportWithoutTransfersIsNotFound() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteAirportsActivity a = GeteRide.launch(GeteAirportsActivity.class, tapSelectAirport(GeteRide.openBooking()));
        String found = search(a, "Bogota");
        assertTrue(found, found.contains("No results found") && !found.contains("International"));
    }
}
