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
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Member;
import devtools.Shown;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/** A retail offer's details; "Redeem" lists the offer's store locations. */
@RunWith(RobolectricTestRunner.class)
public class RetailDetailsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.baseUrl());
    }

    @After
    public void signOut() {
        LoginUtils.clearCurrentUser();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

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
