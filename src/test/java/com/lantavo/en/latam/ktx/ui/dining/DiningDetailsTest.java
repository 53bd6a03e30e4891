package com.lantavo.en.latam.ktx.ui.dining;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A restaurant's details, then "Redeem" gives the member the offer's code to show at the till. */
@RunWith(RobolectricTestRunner.class)
public class DiningDetailsTest extends StandInTest {
    @Test
    public void redeemShowsTheOffer() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Application app = ApplicationProvider.getApplicationContext();
        DiningDetailsActivityKt.start(app, "DN-MEX-T2");
        try (ActivityScenario<DiningDetailsActivityKt> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity())) {
            String shown = Shown.waitFor(screen, "Cocina del Aeropuerto");
            assertTrue(shown, shown.contains("15% off the bill"));
            screen.onActivity(a -> a.binding().actionButton.performClick());
            Member.idleUntil(() -> !Shown.dialogTexts(screen, "DiningDiscountDialogFragment").isEmpty());
            String offer = Shown.dialogTexts(screen, "DiningDiscountDialogFragment");
            assertTrue("no offer shown: " + offer, offer.contains("Cocina del Aeropuerto"));
        }
    }
}
