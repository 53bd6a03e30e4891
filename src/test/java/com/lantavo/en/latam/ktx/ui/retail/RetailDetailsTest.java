package com.lantavo.en.latam.ktx.ui.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.retails.RetailsLocationActivity;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A retail offer's details; "Redeem" lists the offer's store locations. */
@RunWith(RobolectricTestRunner.class)
public class RetailDetailsTest extends StandInTest {
    @Test
    public void detailsThenStoreLocations() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Application app = ApplicationProvider.getApplicationContext();
        RetailDetailsActivity.startWithCodes(app, "RT-MEX-01", "101");
        try (ActivityScenario<RetailDetailsActivity> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity())) {
            String shown = Shown.waitFor(screen, "Duty Free Americas");
            assertTrue(shown, shown.contains("10% off"));
            screen.onActivity(a -> a.getBinding().bookButton.performClick());
            AtomicReference<Intent> next = new AtomicReference<>();
            screen.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
            assertEquals(RetailsLocationActivity.class.getName(), next.get().getComponent().getClassName());
            assertEquals("RT-MEX-01", ((HomeIndexEntity.InnerData) next.get().getSerializableExtra("data")).getRetailCodes());
        }
    }
}
