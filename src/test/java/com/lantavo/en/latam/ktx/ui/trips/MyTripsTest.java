package com.lantavo.en.latam.ktx.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.vo.FilterType;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingDetailsActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivityV2;
import devtools.Member;
import devtools.StandInTest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trips tab: the upcoming trips of the member, narrowed by a filter type; a tap opens the trip's screen by its order type. */
@RunWith(RobolectricTestRunner.class)
public class MyTripsTest extends StandInTest {
    /** The texts of the shown trip rows of the trips tab's current page. */
    private static List<String> tripRows(MainActivity a) {
        List<String> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MyTripsFragmentV2)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof TripListingFragment && page.isResumed() && page.getView() != null) collect(page.getView(), out);
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static MyTripsFragmentV2 tripsTab(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MyTripsFragmentV2) return (MyTripsFragmentV2) f;
        throw new AssertionError("no trips tab");
    }

    @Test
    public void tripsTabShowsUpcomingTripsFilteredByTypeAndOpensTheirScreens() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(context, MainActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            main.onActivity(a -> a.selectTab("607"));
            AtomicReference<List<String>> rows = new AtomicReference<>();
            Member.idleUntil(() -> {
                main.onActivity(a -> rows.set(tripRows(a)));
                return rows.get().contains("Airport transfer");
            });
            assertTrue(rows.get().toString(), rows.get().containsAll(List.of("Lounge prebooking", "Fast track", "Airport transfer")));
            assertFalse(rows.get().toString(), rows.get().contains("Lounge access"));

            // the filter dialog's apply with "Transport" keeps only the transfer
            main.onActivity(a -> tripsTab(a).onFilterSelected(new FilterType(3, "Transport")));
            Member.idleUntil(() -> {
                main.onActivity(a -> rows.set(tripRows(a)));
                return !rows.get().contains("Lounge prebooking");
            });
            assertTrue(rows.get().toString(), rows.get().contains("Airport transfer"));
            assertFalse(rows.get().toString(), rows.get().contains("Fast track"));

            // "All bookings" again, then a tap on the fast track trip (type 15) and the prebooking (27)
            main.onActivity(a -> tripsTab(a).onFilterSelected(new FilterType(0, "All bookings")));
            Member.idleUntil(() -> {
                main.onActivity(a -> rows.set(tripRows(a)));
                return rows.get().contains("Fast track");
            });
            assertEquals(FTBookingDetailsActivity.class.getName(), tap(main, "Fast track"));
            assertEquals(PrebookingDetailsActivityV2.class.getName(), tap(main, "Lounge prebooking"));
        }
    }

    /** The trips tab of the main screen; a tap on the upcoming trip with the title; the screen it started. */
    public static Intent openTrip(ActivityScenario<MainActivity> main, String title) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        main.onActivity(a -> a.selectTab("607"));
        AtomicReference<List<String>> rows = new AtomicReference<>();
        Member.idleUntil(() -> {
            main.onActivity(a -> rows.set(tripRows(a)));
            return rows.get().contains(title);
        });
        AtomicReference<Intent> started = new AtomicReference<>();
        main.onActivity(a -> {
            findRow(a.getWindow().getDecorView(), title).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            started.set(shadowOf(a).getNextStartedActivity());
        });
        return started.get();
    }

    private static String tap(ActivityScenario<MainActivity> main, String title) {
        AtomicReference<String> started = new AtomicReference<>();
        main.onActivity(a -> {
            View row = findRow(a.getWindow().getDecorView(), title);
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            started.set(next == null ? null : next.getComponent().getClassName());
        });
        return started.get();
    }

    /** The clickable trip row whose texts include the title. */
    private static View findRow(View v, String title) {
        if (v.isClickable() && v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
            List<String> texts = new ArrayList<>();
            collect(v, texts);
            if (texts.contains(title)) return v;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = findRow(((ViewGroup) v).getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }
}
