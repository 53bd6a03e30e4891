package com.lantavo.en.latam.ktx.ui.explore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Explore tab at the member's airport: its terminals (product/show/v2/getFilter) and its benefits by category (product/show/v2/explore). */
@RunWith(RobolectricTestRunner.class)
public class ExploreBenefitsTest extends StandInTest {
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
