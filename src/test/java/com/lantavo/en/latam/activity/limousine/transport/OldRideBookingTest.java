/*
 * Drives the older transport booking screens end to end in one test and checks two refusals in the
 * others. Each step runs in its own ActivityScenario: a screen's started intent is taken from the
 * screen before, launched, and any result it sets is handed back by hand with receiveResult. The
 * helpers build on one another: signing in and choosing the pick-up airport, then adding a
 * drop-off from the address search, then confirming the proposed date and time. Scenarios are
 * nested in try blocks so every screen closes, the latest first.
 */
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
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.paperutil.BootUpCache;
import com.lantavo.en.latam.utils.SecurityUtils;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import devtools.Member;
import devtools.Readable;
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
    /**
     * The application context that the intents for the launched screens are built with.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The old ride booking, as the signed-in member opens it, with the pick-up at Mexico City's airport, chosen on the airport list its pick-up field opens. */
    private ActivityScenario<TransportBookingActivity> bookingFromMexico() throws Exception {
        Shown.clockPastEarlierClicks();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        return bookingFromMexicoSignedIn();
    }

    /**
     * Split from the signing-in entry so a test can start other screens after signing in and
     * before the booking opens; the caller owns the returned scenario and must close it.
     */
    private ActivityScenario<TransportBookingActivity> bookingFromMexicoSignedIn() throws Exception {
        ActivityScenario<TransportBookingActivity> booking = ActivityScenario.launch(new Intent(context, TransportBookingActivity.class));
        // Waits until the form has loaded its text before touching the airport field.
        Shown.waitFor(booking, "complimentary trip");
        booking.onActivity(a -> Taps.touch(a.findViewById(R.id.tv_airport)));
        // The airport list is launched from the intent the booking started, and the try closes it
        // before the booking is read again.
        try (ActivityScenario<TransportAirportsActivity> airports = ActivityScenario.launch(Taps.started(booking, TransportAirportsActivity.class))) {
            // the airports with transfers, fetched by the list itself
            String shown = Shown.waitFor(airports, "Mexico City International Airport");
            assertFalse(shown, shown.contains("No products found"));
            Taps.clickWhenShown(airports, "Mexico City International Airport");
        }
        // The choice only counts once the booking form shows the airport.
        Shown.waitFor(booking, "Mexico City International Airport");
        return booking;
    }

    /** The same, with the drop-off at the place found on the address search its drop-off field opens. */
    private ActivityScenario<TransportBookingActivity> bookingTo(String text, String place) throws Exception {
        ActivityScenario<TransportBookingActivity> booking = bookingFromMexico();
        booking.onActivity(a -> Taps.touch(a.findViewById(R.id.tv_address)));
        Intent search = Taps.started(booking, TransportSearchLocalActivity.class);
        // Launched for a result: once the clicked place finishes the search screen, its result is
        // read and delivered to the booking with the same intent that started it.
        try (ActivityScenario<TransportSearchLocalActivity> address = ActivityScenario.launchActivityForResult(search)) {
            address.onActivity(a -> ((EditText) a.findViewById(R.id.et_search)).setText(text));
            Taps.clickWhenShown(address, place);
            // getResult needs the activity to have finished, so this waits for it to be destroyed
            // first.
            Member.idleUntil(() -> address.getState() == Lifecycle.State.DESTROYED);
            Instrumentation.ActivityResult picked = address.getResult();
            booking.onActivity(a -> shadowOf(a).receiveResult(search, picked.getResultCode(), picked.getResultData()));
        }
        return booking;
    }

    /** The time field's date and time dialogs, their proposed day and time confirmed. */
    private static void confirmProposedTime(ActivityScenario<TransportBookingActivity> booking) {
        // Both dialogs are confirmed in order: the first OK closes the date dialog and opens the
        // time one, which is then the latest dialog for the second OK.
        booking.onActivity(a -> {
            Taps.touch(a.findViewById(R.id.tv_time));
            GeteRide.clickPositive(ShadowDialog.getLatestDialog());
            GeteRide.clickPositive(ShadowDialog.getLatestDialog());
        });
    }

    @Test
    public void oldRideBookingBooksARideToAnAddressFound() throws Exception {
        try (ActivityScenario<TransportBookingActivity> booking = bookingTo("Reforma", "Hotel Reforma")) {
            // The route estimate must show before the time and Continue are used.
            Shown.waitFor(booking, "Estimated route");
            confirmProposedTime(booking);
            Taps.clickWhenShown(booking, "Continue");
            // Each following screen is opened from the intent the screen before it started, inside
            // its own try, so the earlier screens stay open behind it.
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
                        // Shown.waitFor returns the screen's texts prefixed with their view ids,
                        // so this checks the drop-off address in the review's value field.
                        assertTrue(Shown.waitFor(review, "Standard sedan").contains("tv_value: Paseo de la Reforma 325, Cuauhtemoc, Mexico City"));
                        Taps.clickWhenShown(review, "Book now");
                        try (ActivityScenario<TransportBookingSuccessActivity> booked = ActivityScenario.launch(Taps.started(review, TransportBookingSuccessActivity.class))) {
                            assertTrue(Shown.waitFor(booked, "Booking successful").contains("booking_successful: Booking successful"));
                        }
                    }
                }
            }
        }
    }

    @Test
    public void continueWithATimeButNoDropOffAsksForTheAddress() throws Exception {
        // the app started to its main screen first, whose start-up settings (rides now or reserved) show the time from the start
        Shown.clockPastEarlierClicks();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(context, MainActivity.class))) {
            // Waits until the start-up settings are cached under the cache key before the main
            // screen closes, so the booking can read them.
            Member.idleUntil(() -> BootUpCache.getBootUp(SecurityUtils.getCacheKey()) != null);
        }
        // Uses the signed-in variant, since signing in already happened above.
        try (ActivityScenario<TransportBookingActivity> booking = bookingFromMexicoSignedIn()) {
            confirmProposedTime(booking);
            Taps.clickWhenShown(booking, "Continue");
            Member.idleUntil(() -> Shown.dialogTexts(booking, "DialogCommon").contains("Please enter the drop-off address."));
            Readable.check(Shown.dialogView(booking, "DialogCommon"));
            // After the refusal the form still shows the chosen airport.
            assertTrue(Shown.texts(booking).contains("Mexico City International Airport"));
        }
    }

    @Test
    public void anAddressBeyondTheRidesReachIsToldAndOffersNoContinue() throws Exception {
        try (ActivityScenario<TransportBookingActivity> booking = bookingTo("Puebla", "Puebla Cathedral")) {
            String shown = Shown.waitFor(booking, "Rides go up to 60 km.");
            assertTrue(shown, shown.contains("This address is 101.7 km from the airport. Rides go up to 60 km."));
            // The texts list views by id, so the absence of a btn_continue entry means the
            // continue button is not shown.
            assertFalse(shown, shown.contains("btn_continue"));
        }
    }
}
