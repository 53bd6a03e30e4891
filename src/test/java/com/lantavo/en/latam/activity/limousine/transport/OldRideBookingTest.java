package com.lantavo.en.latam.activity.limousine.transport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old ride booking, opened as its starter opens it, past the address step to the booking. */
@RunWith(RobolectricTestRunner.class)
public class OldRideBookingTest extends StandInTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The old ride booking, as the signed-in member opens it, with the pick-up at Mexico City's airport and the drop-off at the place found on its address search. */
    private ActivityScenario<TransportBookingActivity> bookingTo(String text, String place) throws Exception {
        Shown.clockPastEarlierClicks();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // the member has opened the ride booking before, which keeps the airports with transfers on the device
        GeteRide.openBooking().finish();
        ActivityScenario<TransportBookingActivity> booking = ActivityScenario.launch(new Intent(context, TransportBookingActivity.class));
        Shown.waitFor(booking, "complimentary trip");
        booking.onActivity(a -> a.findViewById(R.id.tv_airport).performClick());
        try (ActivityScenario<TransportAirportsActivity> airports = ActivityScenario.launch(Taps.started(booking, TransportAirportsActivity.class))) {
            Taps.clickWhenShown(airports, "Mexico City International Airport");
        }
        booking.onActivity(a -> a.findViewById(R.id.tv_address).performClick());
        Intent search = Taps.started(booking, TransportSearchLocalActivity.class);
        try (ActivityScenario<TransportSearchLocalActivity> address = ActivityScenario.launchActivityForResult(search)) {
            address.onActivity(a -> ((EditText) a.findViewById(R.id.et_search)).setText(text));
            Taps.clickWhenShown(address, place);
            Member.idleUntil(() -> address.getState() == Lifecycle.State.DESTROYED);
            Instrumentation.ActivityResult picked = address.getResult();
            booking.onActivity(a -> shadowOf(a).receiveResult(search, picked.getResultCode(), picked.getResultData()));
        }
        return booking;
    }

    @Test
    public void oldRideBookingBooksARideToAnAddressFound() throws Exception {
        try (ActivityScenario<TransportBookingActivity> booking = bookingTo("Reforma", "Hotel Reforma")) {
            Shown.waitFor(booking, "Estimated route");
            booking.onActivity(a -> {
                a.findViewById(R.id.tv_time).performClick();
                GeteRide.clickPositive(ShadowDialog.getLatestDialog());
                GeteRide.clickPositive(ShadowDialog.getLatestDialog());
            });
            Taps.clickWhenShown(booking, "Continue");
            try (ActivityScenario<TransportChooseCarActivity> car = ActivityScenario.launch(Taps.started(booking, TransportChooseCarActivity.class))) {
                Taps.clickWhenShown(car, "Standard sedan");
                Taps.clickWhenShown(car, "Continue");
                try (ActivityScenario<TransportYourDetialsActivity> details = ActivityScenario.launch(Taps.started(car, TransportYourDetialsActivity.class))) {
                    details.onActivity(a -> {
                        ((EditText) a.findViewById(R.id.et_your_details_full_name)).setText("Ana Silva");
                        ((EditText) a.findViewById(R.id.et_your_details_email)).setText("ana.silva@example.com");
                        ((EditText) a.findViewById(R.id.et_your_details_country_code)).setText("52");
                        ((EditText) a.findViewById(R.id.et_you_details_mobile_number)).setText("5512345678");
                    });
                    Taps.clickWhenShown(details, "Continue");
                    try (ActivityScenario<TransportConfirmBookingActivity> review = ActivityScenario.launch(Taps.started(details, TransportConfirmBookingActivity.class))) {
                        assertTrue(Shown.waitFor(review, "Standard sedan").contains("tv_value: Paseo de la Reforma 325, Cuauhtemoc, Mexico City"));
                        Taps.clickWhenShown(review, "Book now");
                        try (ActivityScenario<TransportBookingSuccessActivity> booked = ActivityScenario.launch(Taps.started(review, TransportBookingSuccessActivity.class))) {
                            assertTrue(Shown.texts(booked).contains("booking_successful: Booking successful"));
                        }
                    }
                }
            }
        }
    }

    @Test
    public void anAddressBeyondTheRidesReachIsToldAndOffersNoContinue() throws Exception {
        try (ActivityScenario<TransportBookingActivity> booking = bookingTo("Puebla", "Puebla Cathedral")) {
            String shown = Shown.waitFor(booking, "Rides go up to 60 km.");
            assertTrue(shown, shown.contains("This address is 101.7 km from the airport. Rides go up to 60 km."));
            assertFalse(shown, shown.contains("btn_continue"));
        }
    }
}
