package com.lantavo.en.latam.ktx.ui.fasttrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fast track's details; "Book" goes on to the booking of that fast track. */
@RunWith(RobolectricTestRunner.class)
public class FastTrackDetailsTest extends StandInTest {
    @Test
    public void detailsThenBook() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Application app = ApplicationProvider.getApplicationContext();
        FastTrackDetailsActivity.start(app, "FT-MEX-T1");
        try (ActivityScenario<FastTrackDetailsActivity> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity())) {
            String shown = Shown.waitFor(screen, "Security checkpoint B");
            assertTrue(shown, shown.contains("One booking per flight."));
            screen.onActivity(a -> a.getBinding().actionButton.performClick());
            AtomicReference<Intent> next = new AtomicReference<>();
            screen.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
            assertEquals(FTNetworkDetailsActivity.class.getName(), next.get().getComponent().getClassName());
            assertEquals("FT-MEX-T1", next.get().getStringExtra("code"));
        }
    }
}
