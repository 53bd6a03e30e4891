package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Building a ride: the airport and the address found on the location screen, the distance check, the
 * pick-up time, the flight, then Continue asks how to pay and opens the car choice with the fares.
 */
@RunWith(RobolectricTestRunner.class)
public class GeteBookingTest extends StandInTest {
    @Test
    public void aRideWithinRangeGoesOnToTheCarsWithTheirFares() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity a = GeteRide.openBooking();
        assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).toString().contains("2 complimentary trips available"));

        GeteRide.pickUpAtTheAirport(a);
        GeteRide.chooseLocation(a, R.id.tv_dropoff_location, "reforma", "Paseo de la Reforma 325");
        TextView distance = a.findViewById(R.id.tv_distance_info);
        Member.idleUntil(() -> distance.getVisibility() == View.VISIBLE);
        String dropOff = ((TextView) a.findViewById(R.id.tv_dropoff_location)).getText().toString();
        assertTrue(dropOff, dropOff.contains("Paseo de la Reforma 325"));
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("10.1 km"));

        GeteRide.pickDefaultTime(a);
        GeteRide.chooseFlight(a, "AM401");
        assertEquals("AM401", ((TextView) a.findViewById(R.id.tv_flight_number)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_continue).getVisibility());

        GeteRide.continueWithFirstPayment(a);
        Intent next = GeteRide.expect(a, GeteChooseCarActivity.class);
        ArrayList<GeteCarTypeEntity.DataBean.CarTypesBean> cars = next.getParcelableArrayListExtra("car_list");
        assertEquals(3, cars.size());
        assertEquals("35.15", cars.get(0).getPrice());
        assertEquals("22.07", cars.get(1).getUpgradePrice());
    }

    @Test
    public void anAddressBeyondTheRangeIsRefusedAndContinueStaysHidden() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity a = GeteRide.openBooking();
        GeteRide.pickUpAtTheAirport(a);
        GeteRide.chooseLocation(a, R.id.tv_dropoff_location, "puebla", "Puebla Cathedral");
        Member.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        String tip = ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString();
        assertTrue(tip, tip.contains("101.7 km from the airport") && tip.contains("up to 60 km"));
        assertEquals(View.GONE, a.findViewById(R.id.fl_continue).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_distance_info).getVisibility());
    }

    @Test
    public void aPickUpSoonerThanTheNoticeIsRefusedUnderTheTime() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity a = GeteRide.openBooking();
        GeteRide.pickUpAtTheAirport(a);
        GeteRide.chooseLocation(a, R.id.tv_dropoff_location, "reforma", "Paseo de la Reforma 325");
        Member.idleUntil(() -> a.findViewById(R.id.tv_distance_info).getVisibility() == View.VISIBLE);

        java.util.Calendar soon = java.util.Calendar.getInstance();
        soon.add(java.util.Calendar.HOUR_OF_DAY, 1);
        GeteRide.tap(a.findViewById(R.id.tv_time));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(soon.get(java.util.Calendar.YEAR), soon.get(java.util.Calendar.MONTH), soon.get(java.util.Calendar.DAY_OF_MONTH));
        GeteRide.clickPositive(date);
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(soon.get(java.util.Calendar.HOUR_OF_DAY), soon.get(java.util.Calendar.MINUTE));
        GeteRide.clickPositive(time);
        GeteRide.chooseFlight(a, "AM401");
        GeteRide.continueWithFirstPayment(a);

        TextView note = a.findViewById(R.id.tv_time_note);
        Member.idleUntil(() -> note.getVisibility() == View.VISIBLE);
        assertEquals("Rides must be booked at least 6 hours before pick-up.", note.getText().toString());
        // the form's note tells the same notice
        assertEquals("Please book at least 6 hours before pick-up.", ((TextView) a.findViewById(R.id.tv_note)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.fl_continue).getVisibility());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
