package com.lantavo.en.latam.ktx.ui.membership;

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

/** The membership tab: the default card with its code, expiry and visits, and the last visits. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTabTest extends StandInTest {

    /** The member signs in and taps the Membership tab; what it shows once the text is there. */
    private static String membershipTab(String email, String password, String awaited) throws InterruptedException {
        try (ActivityScenario<MainActivity> main = Member.mainScreen(email, password)) {
            Taps.clickWhenShown(main, "Membership");
            return Shown.waitFor(main, awaited);
        }
    }

    @Test
    public void theTabShowsTheDefaultCardAndItsVisits() throws Exception {
        String shown = membershipTab("ana.silva@example.com", "Lounge#2024", "Horizon Lounge T1");
        assertTrue(shown, shown.contains("LK00  0000  0001"));
        assertTrue(shown, shown.contains("Expiry 12/2028"));
        assertTrue(shown, shown.contains("6/8"));
        assertTrue(shown, shown.contains("tv_lounge: Horizon Lounge T1"));
    }

    @Test
    public void anotherMembersCardShowsItsHolderAndExpiry() throws Exception {
        String shown = membershipTab("gina.torres@example.com", "Gate#B12", "LK00  0000  0031");
        assertTrue(shown, shown.contains("Expiry 01/2028") && shown.contains("GINA TORRES"));
    }
}
