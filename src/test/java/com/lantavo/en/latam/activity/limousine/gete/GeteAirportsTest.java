package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import devtools.Member;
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
        Taps.click(booking, "Select airport");
        return GeteRide.expect(booking, GeteAirportsActivity.class);
    }

    private static RecyclerView search(GeteAirportsActivity a, String text) throws InterruptedException {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        RecyclerView list = a.findViewById(R.id.rv_airports);
        Member.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0 || a.findViewById(R.id.tv_no_item).getVisibility() == View.VISIBLE;
        });
        return list;
    }

    @Test
    public void aTransferAirportIsFoundAndChosen() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity booking = GeteRide.openBooking();
        Intent opened = tapSelectAirport(booking);
        GeteAirportsActivity a = GeteRide.launch(GeteAirportsActivity.class, opened);
        RecyclerView list = search(a, "Mexico");
        assertEquals(1, list.getAdapter().getItemCount());

        GeteRide.tapRow(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(booking).receiveResult(opened, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("Mexico City International Airport", ((TextView) booking.findViewById(R.id.tv_pickup_location)).getText().toString());
    }

    @Test
    public void anAirportWithoutTransfersIsNotFound() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteAirportsActivity a = GeteRide.launch(GeteAirportsActivity.class, tapSelectAirport(GeteRide.openBooking()));
        RecyclerView list = search(a, "Bogota");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_item).getVisibility());
    }
}
