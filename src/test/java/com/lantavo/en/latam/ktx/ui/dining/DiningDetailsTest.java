/*
 * Signs a member in, taps through Explore to a restaurant row and launches the details screen that
 * tap started. It then waits for the discount text, taps Redeem and reads the discount dialog.
 */
package com.lantavo.en.latam.ktx.ui.dining;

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

/** A restaurant's details from its Explore row, then "Redeem" gives the member the offer with her code to show at the till. */
@RunWith(RobolectricTestRunner.class)
public class DiningDetailsTest extends StandInTest {
    @Test
    public void redeemShowsTheOfferWithTheMembersCode() throws Exception {
        // The resources close in reverse order, so the details screen closes before the main
        // screen.
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024");
             ActivityScenario<DiningDetailsActivityKt> screen = ActivityScenario.launch(
                     Taps.clickThrough(main, DiningDetailsActivityKt.class, "Explore", "Cocina del Aeropuerto"))) {
            // The string returned here is searched below for the restaurant name, so it must hold
            // more of the page than the awaited discount line.
            String details = Shown.waitFor(screen, "15% off the bill");
            String offer = Shown.dialogAfterTap(screen, "Redeem", "DiningDiscountDialogFragment", "Cocina del Aeropuerto");
            // Both texts make up the failure message, so a miss shows what the page and the dialog
            // each held.
            assertTrue(details + " / " + offer, details.contains("Cocina del Aeropuerto") && offer.contains("LK00  0000  0001"));
        }
    }
}
