package com.lantavo.en.latam.ktx.ui.explore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Screens;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/** The Explore tab at the member's airport: its terminals (product/show/v2/getFilter) and its benefits by category (product/show/v2/explore). */
@RunWith(RobolectricTestRunner.class)
public class ExploreBenefitsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void exploreListsTheBenefitsAtTheAirport() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            shadowOf(Looper.getMainLooper()).idle();
            main.onActivity(a -> a.selectTab("604"));
            AtomicReference<List<String>> texts = new AtomicReference<>(new ArrayList<>());
            Member.idleUntil(() -> {
                main.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                return texts.get().contains("DpTextView: Salon Premier");
            });
            // the terminals (getFilter), the first chosen; the benefits by category (explore)
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: T1"));
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Lounges (2)"));
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Salon Premier"));
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Cocina del Aeropuerto"));
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Mexico City International Airport (MEX)"));
        }
    }
}
