/*
 * Checks that a time slot filled by someone else while the time screen is open is refused on Check
 * availability. The backend hold fills 08:00 after the times are shown, so the screen still lists
 * that time when it is tapped. Afterwards the refused time must be gone, 10:00 must still be
 * offered and the screen must still be open.
 */
package com.lantavo.en.latam.activity.lounge.prebooking;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** The rules the bookings rest on: a slot taken meanwhile is refused and the other times of that day are offered. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest extends StandInTest {

    @Test
    public void aSlotTakenMeanwhileIsRefusedAndTheOtherTimesOfThatDayAreOffered() throws Exception {
        PrebookingActivity prebooking;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            prebooking = LoungePrebookingTest.prebookingFromLoungePage(main);
        }
        // The confirmed day also forms the slot key for the hold below.
        String day = LoungePrebookingTest.confirmProposedDay(prebooking);
        tap(prebooking.findViewById(R.id.tv_time));
        PrebookingTimeActivity time = LoungePrebookingTest.times(Taps.started(prebooking, PrebookingTimeActivity.class));
        // while the member looks, another member takes every seat of 08:00 (the lounge holds six a slot)
        assertNotNull(BookingPaths.of(backend).hold("LG-YYZ-T1", day + " 08:00", 6, "100002"));
        Taps.click(time, "08:00");
        Taps.click(time, "Check availability");

        String shown = LoungePrebookingTest.waitFor(time, "08:00 is");
        List<String> rows = Screens.visibleTexts(time);
        // Rows read as view id and text, so this finds the time row itself.
        assertFalse("the refused time is not offered again: " + rows, rows.contains("tv_time: 08:00"));
        assertTrue(shown, rows.contains("tv_time: 10:00"));
        assertFalse(time.isFinishing());
    }
}
