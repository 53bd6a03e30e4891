package com.lantavo.en.latam.activity.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.adapter.VisaOffersAdapter;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card offers: the first tab's offers, and a tap opens the offer's details. */
@RunWith(RobolectricTestRunner.class)
public class VisaOffersTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void theFirstTabsOffersOpenTheirDetails() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VisaOffersActivity.class);
        intent.putExtra("type", 1);
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<VisaOffersActivity> offers = ActivityScenario.launch(intent)) {
            AtomicReference<String> shown = new AtomicReference<>("");
            Member.idleUntil(() -> {
                offers.onActivity(a -> shown.set(String.join("\n", Screens.visibleTexts(a))));
                return shown.get().contains("20% off at Casa Azul");
            });
            assertFalse(shown.get(), shown.get().contains("Hotel Andino"));

            offers.onActivity(a -> {
                RecyclerView list = offersList(a.getWindow().getDecorView());
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (String.join("\n", texts(row)).contains("Casa Azul")) row.performClick();
                }
                next.set(shadowOf(a).getNextStartedActivity());
            });
        }
        assertNotNull(next.get());
        assertEquals(VisaOfferDetailsActivity.class.getName(), next.get().getComponent().getClassName());
        try (ActivityScenario<VisaOfferDetailsActivity> details = ActivityScenario.launch(next.get())) {
            AtomicReference<String> shown = new AtomicReference<>("");
            Member.idleUntil(() -> {
                details.onActivity(a -> shown.set(String.join("\n", Screens.visibleTexts(a))));
                return shown.get().contains("Modern Mexican kitchen");
            });
            assertTrue(shown.get(), shown.get().contains("20% off at Casa Azul"));
            assertTrue(shown.get(), shown.get().contains("Modern Mexican kitchen in Roma Norte."));
        }
    }

    private static RecyclerView offersList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof VisaOffersAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = offersList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(String.valueOf(((android.widget.TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
