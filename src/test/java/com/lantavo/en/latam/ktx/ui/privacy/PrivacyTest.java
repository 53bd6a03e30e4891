/*
 * Opens privacy settings from the account tab's row for a signed-in member and touches the
 * tracking switch off. The change is then checked twice: once in the backend's stored account, and
 * once in a fresh launch of the same intent, which must show the switch off again.
 */
package com.lantavo.en.latam.ktx.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Privacy settings, from the account tab's row: the tracking switch the user sees, tapped off, is kept by the backend and shown off when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends StandInTest {
    private static final String TRACKING = "Allow tracking to help us improve the app.";

    /**
     * Polls the switch until its checked state equals on, and returns the last state read. Seeding
     * the flag with !on means a value is only taken as matching once a real read has set it.
     */
    private static boolean trackingShown(ActivityScenario<PrivacyActivity> s, boolean on) throws InterruptedException {
        AtomicBoolean checked = new AtomicBoolean(!on);
        Member.idleUntil(() -> {
            s.onActivity(a -> checked.set(((CompoundButton) a.findViewById(R.id.tracking_switch)).isChecked()));
            return checked.get() == on;
        });
        return checked.get();
    }

    @Test
    public void trackingSwitchTappedOffIsKept() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent privacy = AccountTest.tapRow("Privacy settings", PrivacyActivity.class);
        try (ActivityScenario<PrivacyActivity> s = ActivityScenario.launch(privacy)) {
            String shown = Shown.waitFor(s, TRACKING);
            assertTrue(shown, shown.contains("Privacy settings") && shown.contains(TRACKING));
            // The switch starts on for this member, so the touch below is what turns it off.
            assertTrue(trackingShown(s, true));
            Shown.clockPastEarlierClicks();
            s.onActivity(a -> Taps.touch(a.findViewById(R.id.tracking_switch)));
            assertFalse(trackingShown(s, false));
        }
        // The backend keeps the setting as an int under the account's privacy object, so off reads
        // as 0 here.
        assertEquals(0, backend.state.account("ana.silva@example.com").getJSONObject("privacy").getIntValue("allowTracking"));
        try (ActivityScenario<PrivacyActivity> s = ActivityScenario.launch(privacy)) {
            Shown.waitFor(s, TRACKING);
            assertFalse(trackingShown(s, false));
        }
    }
}
