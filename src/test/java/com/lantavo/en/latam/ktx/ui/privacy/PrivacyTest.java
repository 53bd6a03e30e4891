package com.lantavo.en.latam.ktx.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Privacy settings: turning tracking off is kept by the backend and shown when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends StandInTest {
    @Test
    public void trackingTurnedOffIsKept() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AtomicBoolean tracking = new AtomicBoolean();
        try (ActivityScenario<PrivacyActivity> s = ActivityScenario.launch(new Intent(context, PrivacyActivity.class))) {
            Member.idleUntil(() -> {
                s.onActivity(a -> tracking.set(a.getBinding().trackingSwitch.isChecked()));
                return tracking.get();
            });
            assertTrue(tracking.get());
            // the tracking row's tap
            s.onActivity(PrivacyActivity::updateTracking);
            Member.idleUntil(() -> {
                s.onActivity(a -> tracking.set(a.getBinding().trackingSwitch.isChecked()));
                return !tracking.get();
            });
            assertFalse(tracking.get());
        }
        assertEquals(0, backend.state.account("ana.silva@example.com").getJSONObject("privacy").getIntValue("allowTracking"));
        try (ActivityScenario<PrivacyActivity> s = ActivityScenario.launch(new Intent(context, PrivacyActivity.class))) {
            AtomicBoolean marketing = new AtomicBoolean(true);
            Member.idleUntil(() -> {
                s.onActivity(a -> marketing.set(a.getBinding().marketingSwitch.isChecked()));
                return !marketing.get();
            });
            s.onActivity(a -> assertFalse(a.getBinding().trackingSwitch.isChecked()));
        }
    }
}
