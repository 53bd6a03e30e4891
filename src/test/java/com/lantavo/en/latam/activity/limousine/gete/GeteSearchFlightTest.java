package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.fragment.gete.GeteSearchFlightNumberFragment;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import devtools.Member;
import devtools.StandInTest;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding the ride's flight: a number and a date list the flight, and the tapped one goes back to the booking. */
@RunWith(RobolectricTestRunner.class)
public class GeteSearchFlightTest extends StandInTest {
    @Test
    public void aFlightNumberAndDateFindTheFlightForTheRide() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity booking = GeteRide.openBooking();
        GeteRide.chooseLocation(booking, R.id.tv_pickup_location, GeteRide.airport());
        GeteRide.tap(booking.findViewById(R.id.tv_flight_number));
        GeteSearchFlightActivityNew search = GeteRide.launch(GeteSearchFlightActivityNew.class,
                GeteRide.expect(booking, GeteSearchFlightActivityNew.class));

        View form = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeteSearchFlightNumberFragment) form = f.getView();
        }
        ((EditText) form.findViewById(R.id.et_flight_number)).setText("AM401");
        GeteRide.tap(form.findViewById(R.id.et_dep_date));
        Intent calendar = GeteRide.expect(search, TimesSquareActivityV2.class);
        shadowOf(search).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("select_date", new Date(System.currentTimeMillis() + 86_400_000L)));
        GeteRide.tap(form.findViewById(R.id.btn_search));

        GeteFlightResultsActivity results = GeteRide.launch(GeteFlightResultsActivity.class,
                GeteRide.expect(search, GeteFlightResultsActivity.class));
        RecyclerView list = results.findViewById(R.id.rv_result);
        Member.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.findViewById(R.id.cl_flight_info) != null;
        });
        GeteRide.tapIn(list, R.id.cl_flight_info);
        Member.idleUntil(results::isFinishing);
        GeteFlightInfoEntity flight = shadowOf(results).getResultIntent().getParcelableExtra("select_flight");
        assertEquals("AM401", flight.getFlightNumber());
        assertEquals("YYZ", flight.getFlight().getFlightArrCode());
    }
}
