package com.lantavo.en.latam.ktx.ui.fasttrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.test.core.app.ActivityScenario;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsTest;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** A fast track booking opened from the trips: its details and pass codes (an arrow to the next), then cancelling it (refused with a message inside the cancel hours). */
@RunWith(RobolectricTestRunner.class)
public class FTBookingCancelTest extends StandInTest {

    /** The fast track trip of the trips tab, its details, then its cancel screen. */
    static FTCancelBookingActivity cancelScreen(ActivityScenario<MainActivity> main) throws Exception {
        FTBookingDetailsActivity details = Robolectric.buildActivity(FTBookingDetailsActivity.class,
                MyTripsTest.openTrip(main, "Fast track")).setup().get();
        String codes = LoungePrebookingTest.waitFor(details, "LA8010");
        // the first pass code's arrow brings the next passenger's code
        assertTrue(codes, codes.contains("1 of 2"));
        LoungePrebookingTest.tap(details.findViewById(com.lantavo.en.latam.R.id.item_empty_code_part6));
        Member.idleUntil(() -> !Screens.visibleTexts(details).toString().contains("1 of 2"));
        String next = Screens.visibleTexts(details).toString();
        assertTrue(next, next.contains("2 of 2") && !next.contains("1 of 2"));
        Member.idleUntil(() -> details.getBinding().button.isEnabled());
        Taps.click(details, "Cancel booking");
        FTCancelBookingActivity cancel = Robolectric.buildActivity(FTCancelBookingActivity.class,
                Taps.started(details, FTCancelBookingActivity.class)).setup().get();
        LoungePrebookingTest.waitFor(cancel, "Cancel booking");
        return cancel;
    }

    @Test
    public void seeTheBookingThenCancelItAfterALateCancelIsRefused() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            FTCancelBookingActivity cancel = cancelScreen(main);
            // while the screen is open the service time comes within the cancel hours (today): refused with a message
            JSONObject order = BookingPaths.of(backend).ftOrder("FT26000001");
            String day = order.getString("serviceDate");
            order.put("serviceDate", LocalDate.now(ZoneId.of("UTC-06:00")).toString());
            Taps.click(cancel, "Cancel booking");
            String refused = LoungePrebookingTest.waitFor(cancel, "Cancellation failed");
            assertTrue(refused, refused.contains("Cancellation failed"));
            assertEquals(1, order.getIntValue("orderStatus"));

            // in time again, the cancel goes through
            order.put("serviceDate", day);
            Taps.click(cancel, "Cancel booking");
            Member.idleUntil(cancel::isFinishing);
            assertEquals(3, order.getIntValue("orderStatus"));
            assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        }
    }
}
