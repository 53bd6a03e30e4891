/*
 * Walks the booking form from the airport through the drop-off address, time and flight to the car
 * choice, and also covers a refused distance and a refused short-notice time. Each test signs in,
 * opens the form through the shared ride helpers, and reads the screen's texts, which come as
 * id-prefixed strings such as tv_flight_number: AM401. The distance resolved for the address
 * decides what follows: within range the Continue button appears, and beyond it a popup tip shows
 * instead. The car screen is reached only after the payment question that Continue raises, and its
 * intent carries the car list read later.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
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
        // The complimentary trip count is read before any step, on the form as it first opens.
        assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).toString().contains("2 complimentary trips available"));

        GeteRide.pickUpAtTheAirport(a);
        GeteRide.chooseLocation(a, R.id.tv_dropoff_location, "reforma", "Paseo de la Reforma 325");
        // The distance appears only after the address is resolved. Waiting for it keeps the time
        // and flight steps from running against a form that is still working out the distance.
        Member.idleUntil(() -> Screens.visibleTexts(a).toString().contains("10.1 km"));
        String shown = Screens.visibleTexts(a).toString();
        // Matches by the drop-off field's id prefix, so the address is checked in that field and
        // not anywhere on the screen.
        assertTrue(shown, Screens.visibleTexts(a).stream().anyMatch(t -> t.startsWith("tv_dropoff_location: ") && t.contains("Paseo de la Reforma 325")));

        GeteRide.pickDefaultTime(a);
        GeteRide.chooseFlight(a, "AM401");
        Member.idleUntil(() -> Screens.visibleTexts(a).toString().contains("btn_continue: Continue"));
        shown = Screens.visibleTexts(a).toString();
        assertTrue(shown, shown.contains("tv_flight_number: AM401") && shown.contains("btn_continue: Continue"));

        // 2 adults, 1 child and 3 luggage (from 1 adult and 1 luggage)
        GeteRide.addPassengers(a, 1, 1, 2);
        // Continue first asks how to pay. The helper takes the first option, and only then is the
        // car screen's intent started.
        GeteRide.continueWithFirstPayment(a);
        Intent next = GeteRide.expect(a, GeteChooseCarActivity.class);
        ArrayList<GeteCarTypeEntity.DataBean.CarTypesBean> cars = next.getParcelableArrayListExtra("car_list");
        // Three car types come back, with fares as strings: the first car's price and the second
        // car's upgrade price are checked.
        assertEquals(3, cars.size());
        assertEquals("35.15", cars.get(0).getPrice());
        assertEquals("22.07", cars.get(1).getUpgradePrice());

        // the cars page's luggage line reads the luggage chosen, and again once its passenger dialog adds one
        GeteChooseCarActivity choose = GeteRide.launch(GeteChooseCarActivity.class, next);
        GeteRide.cars(choose);
        assertTrue(Screens.visibleTexts(choose).toString(), Screens.visibleTexts(choose).contains("tv_luggage: 3 Luggage"));
        GeteRide.addPassengers(choose, 0, 0, 1);
        // Adding a piece reloads the cars, so the check waits for the loading indicator to go away
        // before reading the new count, 3 + 1 = 4.
        Member.idleUntil(() -> choose.findViewById(R.id.loading_ball).getVisibility() != android.view.View.VISIBLE);
        assertTrue(Screens.visibleTexts(choose).toString(), Screens.visibleTexts(choose).contains("tv_luggage: 4 Luggage"));
    }

    @Test
    public void anAddressBeyondTheRangeIsRefusedAndContinueStaysHidden() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity a = GeteRide.openBooking();
        GeteRide.pickUpAtTheAirport(a);
        GeteRide.chooseLocation(a, R.id.tv_dropoff_location, "puebla", "Puebla Cathedral");
        // The refusal shows as a popup window rather than a dialog, so the wait is on the
        // application's latest popup.
        Member.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        String tip = Shown.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(tip, tip.contains("101.7 km from the airport") && tip.contains("up to 60 km"));
        String shown = Screens.visibleTexts(a).toString();
        // Once the address is refused, neither the Continue button nor the distance line is on
        // screen.
        assertFalse(shown, shown.contains("Continue") || shown.contains("tv_distance_info"));
        Readable.check(a);
    }

    @Test
    public void aPickUpSoonerThanTheNoticeIsRefusedUnderTheTime() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity a = GeteRide.openBooking();
        GeteRide.pickUpAtTheAirport(a);
        GeteRide.chooseLocation(a, R.id.tv_dropoff_location, "reforma", "Paseo de la Reforma 325");
        Member.idleUntil(() -> Screens.visibleTexts(a).toString().contains("10.1 km"));

        // an hour from now (to the 5 minutes before), its day tapped on the date dialog, the time on the clock
        java.util.Calendar soon = java.util.Calendar.getInstance();
        soon.add(java.util.Calendar.HOUR_OF_DAY, 1);
        GeteRide.tap(a.findViewById(R.id.tv_time));
        GeteRide.pickDate(ShadowDialog.getLatestDialog(), soon);
        // Integer division rounds the minute down to a multiple of five. For example, 47 / 5 * 5
        // gives 45.
        GeteRide.pickTime(ShadowDialog.getLatestDialog(), soon.get(java.util.Calendar.HOUR_OF_DAY), soon.get(java.util.Calendar.MINUTE) / 5 * 5);
        GeteRide.chooseFlight(a, "AM401");
        GeteRide.continueWithFirstPayment(a);

        // The refusal shows as a note under the time field after Continue, so the wait reads that
        // note and not a dialog.
        Member.idleUntil(() -> Screens.visibleTexts(a).contains("tv_time_note: Rides must be booked at least 6 hours before pick-up."));
        String shown = Screens.visibleTexts(a).toString();
        // the form's note tells the same notice; no Continue
        assertTrue(shown, shown.contains("tv_note: Please book at least 6 hours before pick-up.") && !shown.contains("Continue"));
        Readable.check(a);
        // No next activity was started, so the short-notice ride stops at the form.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
