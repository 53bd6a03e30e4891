/*
 * A single test books a ride through GeteRide, opens its details from the success screen's button
 * via the main screen, then cancels it through the confirm dialog. It checks that the details show
 * the cancelled state with each row once and no cancel button, and that the booking screen offers
 * two complimentary trips. The details screen is built with Robolectric from the intent captured
 * while the main scenario was open.
 */
package com.lantavo.en.latam.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteBookingActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteBookingSuccessActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The booked ride's details from the success screen, then a cancel: the order shows cancelled, its rows once, and the complimentary trip comes back. */
@RunWith(RobolectricTestRunner.class)
public class GeteOrderDetailsTest extends StandInTest {
    @Test
    public void aBookedRideShowsAndCanBeCancelled() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent success = GeteRide.book();
        Intent details;
        // the success screen's "View order details": the main screen opens the ride's details
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            GeteBookingSuccessActivity done = GeteRide.launch(GeteBookingSuccessActivity.class, success);
            // Moving the clock past earlier clicks keeps the click guard from dropping this tap.
            Shown.clockPastEarlierClicks();
            Taps.click(done, "View order details");
            details = Taps.started(main, GeteOrderDetailsActivity.class);
        }
        assertNotNull("the success screen led to no details", details);
        GeteOrderDetailsActivity a = Robolectric.buildActivity(GeteOrderDetailsActivity.class, details).setup().get();
        Member.idleUntil(() -> Screens.visibleTexts(a).toString().contains("Confirmed"));
        String texts = Screens.visibleTexts(a).toString();
        assertTrue(texts, texts.contains("Standard sedan"));
        assertTrue(texts, texts.contains("Complimentary trip"));
        assertTrue(a.findViewById(R.id.btn_cancel).isShown());

        GeteRide.tap(Taps.find(a.getWindow().getDecorView(), "Cancel"));
        // The confirm dialog fragment is tagged with its class's simple name. The test polls until
        // it has been added.
        Member.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName()) != null);
        DialogCommon confirm = (DialogCommon) a.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName());
        // The positive button is tapped directly in the dialog's own window.
        GeteRide.tap(confirm.getDialog().findViewById(com.lantavo.intlapp.dpviews.ViewIds.btn_positive));
        Member.idleUntil(() -> Screens.visibleTexts(a).toString().contains("Cancelled"));
        texts = Screens.visibleTexts(a).toString();
        assertTrue(texts, texts.contains("Cancelled"));
        // the details reloaded once, each row once
        assertEquals(texts, 1, texts.split("Standard sedan", -1).length - 1);
        assertEquals(texts, 1, texts.split("Paseo de la Reforma 325", -1).length - 1);
        // Taps.find returns null when no view shows the text.
        assertNull("a cancelled ride offers no cancel", Taps.find(a.getWindow().getDecorView(), "Cancel"));

        GeteBookingActivity booking = GeteRide.openBooking();
        assertTrue(Screens.visibleTexts(booking).toString().contains("2 complimentary trips available"));
        Readable.check(booking);
    }
}
