package com.lantavo.en.latam.ktx.ui.fasttrack;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsTest;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fast track's details from its card under Explore's fast track tab: its location line and rules with their values, down to its hours, steps and button; its hours, location and terms fold under their titles. */
@RunWith(RobolectricTestRunner.class)
public class FastTrackDetailsTest extends StandInTest {
    @Test
    public void itsLowerPartShowsTheHoursStepsAndButton() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024");
             ActivityScenario<FastTrackDetailsActivity> screen = ActivityScenario.launch(
                     Taps.clickThrough(main, FastTrackDetailsActivity.class, "Explore", "Fast Track (1)", "View details"))) {
            String shown = Shown.waitFor(screen, "Security checkpoint B");
            // the location line under the page's title, then the rules with their values
            assertTrue(shown, read(screen).contains("Terminal 1 | Departures at Mexico City International Airport, Terminal 1 | Free entry for children under 2."
                    + " | Book at least 2 hours ahead of your visit. | Refundable up to 48 hours before your visit."));
            assertTrue(shown, SpaDetailsTest.scrolledTo(screen, "06:00-22:00") && SpaDetailsTest.scrolledTo(screen, "Show the code at the lane")
                    && SpaDetailsTest.scrolledTo(screen, "Book now"));
            assertTrue(Shown.texts(screen), Shown.texts(screen).contains("Operating hours"));

            // each title folds and unfolds its own text
            Taps.clickWhenShown(screen, "Operating hours");
            Taps.clickWhenShown(screen, "Location");
            String folded = Shown.texts(screen);
            assertTrue(folded, !folded.contains("06:00-22:00") && !folded.contains("Security checkpoint B") && folded.contains("Book at least 2 hours"));
            Taps.clickWhenShown(screen, "Location");
            assertTrue(Shown.texts(screen), Shown.texts(screen).contains("Security checkpoint B") && !Shown.texts(screen).contains("06:00-22:00"));
            // the rules fold under their own title
            String rules = "One booking per flight.\n\nShow the booking code at the fast track lane.";
            assertTrue(read(screen), read(screen).contains("Terms and conditions | " + rules));
            Taps.clickWhenShown(screen, "Terms and conditions");
            assertTrue(Shown.texts(screen), !Shown.texts(screen).contains(rules));
            Taps.clickWhenShown(screen, "Terms and conditions");
            assertTrue(Shown.texts(screen), Shown.texts(screen).contains(rules));
        }
    }

    /** The screen's texts in order, without the views' names. */
    private static String read(ActivityScenario<FastTrackDetailsActivity> screen) {
        return Shown.texts(screen).replace("DpTextView: ", "");
    }
}
