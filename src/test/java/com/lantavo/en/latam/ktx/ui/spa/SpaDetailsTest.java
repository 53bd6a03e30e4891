package com.lantavo.en.latam.ktx.ui.spa;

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

/** A spa's details, then "Redeem" shows the member's QR for the spa. */
@RunWith(RobolectricTestRunner.class)
public class SpaDetailsTest extends StandInTest {
    @Test
    public void redeemShowsTheQr() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Application app = ApplicationProvider.getApplicationContext();
        SpaDetailsActivity.launch(app, "SP-MEX-T1");
        try (ActivityScenario<SpaDetailsActivity> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity())) {
            String shown = Shown.waitFor(screen, "Sky Spa Mexico");
            assertTrue(shown, shown.contains("20% off any treatment"));
            screen.onActivity(a -> a.binding().bookButton.performClick());
            Member.idleUntil(() -> !Shown.dialogTexts(screen, "SpaQRDialogFragment").isEmpty());
            String qr = Shown.dialogTexts(screen, "SpaQRDialogFragment");
            assertTrue("no QR shown: " + qr, qr.contains("Sky Spa Mexico"));
        }
    }
}
