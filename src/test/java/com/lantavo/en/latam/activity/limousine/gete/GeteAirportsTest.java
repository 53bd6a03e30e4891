package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AirportEntity;
import devtools.Member;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the airport: only airports with transfers are found, and the tapped one goes back to the booking. */
@RunWith(RobolectricTestRunner.class)
public class GeteAirportsTest extends StandInTest {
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
        GeteAirportsActivity a = Robolectric.buildActivity(GeteAirportsActivity.class).setup().get();
        RecyclerView list = search(a, "Mexico");
        assertEquals(1, list.getAdapter().getItemCount());

        GeteRide.tapRow(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        AirportEntity airport = (AirportEntity) shadowOf(a).getResultIntent().getSerializableExtra("airport");
        assertEquals("MEX", airport.getIataCode());
    }

    @Test
    public void anAirportWithoutTransfersIsNotFound() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteAirportsActivity a = Robolectric.buildActivity(GeteAirportsActivity.class).setup().get();
        RecyclerView list = search(a, "Bogota");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_item).getVisibility());
    }
}
