package com.lantavo.en.latam.ktx.ui.spa;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A spa's details from its Explore row, then "Redeem" shows the member's QR and code for the spa. */
@RunWith(RobolectricTestRunner.class)
public class SpaDetailsTest extends StandInTest {
    @Test
    public void redeemShowsTheMembersCode() throws Exception {
        // a member whose card is not on file: the access comes from the card's lounge visits
        try (ActivityScenario<MainActivity> main = Member.mainScreen("diego.ramos@example.com", "Boarding#9");
             ActivityScenario<SpaDetailsActivity> screen = ActivityScenario.launch(
                     Taps.clickThrough(main, SpaDetailsActivity.class, "Explore", "Sky Spa Mexico"))) {
            assertTrue(Shown.texts(screen), Shown.waitFor(screen, "Sky Spa Mexico").contains("20% off any treatment"));
            String qr = Shown.dialogAfterTap(screen, "Redeem", "SpaQRDialogFragment", "LK00  0000  0032");
            assertTrue("no member's code: " + qr, qr.contains("Sky Spa Mexico") && qr.contains("LK00  0000  0032"));
        }
    }
}
