/*
 * Follows the fast track flow from home's banner at index 2 to the lanes screen, picks a lane and
 * continues, then opens the booking details screen from the intent the lanes screen started. The
 * pass code expected on screen is read from the fast passes the backend recorded for 100001, so
 * the test checks the code the backend issued and the lane stored with it. Finally the lanes
 * screen's back button must finish it.
 */
package com.lantavo.en.latam.activity.fasttrack;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest;
import com.lantavo.en.latam.ktx.ui.home.HomePageTest;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** Home's fast track banner: a lane and the passengers, then the instant pass with its code. */
@RunWith(RobolectricTestRunner.class)
public class InfiniteFastPassTest extends StandInTest {

    @Test
    public void bannerLaneAndPassengersGiveThePass() throws Exception {
        Intent entry = HomePageTest.bannerOpens(2, InfiniteFassPassActivity.class);

        // setup moves the activity to resumed, so it can be driven directly instead of through a
        // scenario.
        InfiniteFassPassActivity lanes = Robolectric.buildActivity(InfiniteFassPassActivity.class, entry).setup().get();
        LoungePrebookingTest.waitFor(lanes, "Terminal 2");
        Taps.click(lanes, "Terminal 2");
        Taps.click(lanes, "Continue");
        Intent pass = next(lanes);
        assertEquals(FastTrackBookingDetailsActivity.class.getName(), pass.getComponent().getClassName());

        FastTrackBookingDetailsActivity details = Robolectric.buildActivity(FastTrackBookingDetailsActivity.class, pass).setup().get();
        // The first fast pass recorded for 100001 supplies the code, from the first entry of its
        // listQRCode array.
        String code = BookingPaths.of(backend).fastPassesOf("100001").get(0).getJSONArray("listQRCode").getString(0);
        LoungePrebookingTest.waitFor(details, code);
        assertTrue(Screens.visibleTexts(details).toString(), Screens.visibleTexts(details).contains("tv_qr_number: " + code));
        // The lane tapped on the lanes screen must be the terminal stored with the pass.
        assertEquals("Terminal 2", BookingPaths.of(backend).fastPassesOf("100001").get(0).getString("terminal"));
        // the lanes page's back button (above its lanes) leaves it
        Taps.touch(((android.view.View) lanes.findViewById(com.lantavo.en.latam.R.id.btn_positive).getParent()).findViewById(com.lantavo.en.latam.R.id.btn_back));
        assertTrue(lanes.isFinishing());
    }
}
