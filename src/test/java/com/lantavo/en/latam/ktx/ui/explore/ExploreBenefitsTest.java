/*
 * Each test reaches the Explore tab through explore(), which signs in on the main screen and taps
 * Explore, then waits for a lounge name before acting. Narrowing is checked through the filter
 * screen's result, which the test hands back by hand, and through the terminal dialog; both paths
 * end in showsTheT2BenefitsBeforeSecurityOnly. listed() is the shared reader: it scrolls the
 * Explore RecyclerView to its top, then pages down gathering texts, so rows outside the first page
 * are read too. exploreList finds that list through the first ExploreFragmentV2 in the support
 * fragment manager.
 */
package com.lantavo.en.latam.ktx.ui.explore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.airport.ChangeAirportTest;
import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterActivity;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Explore tab at the member's airport: its terminals and filters (product/show/v2/getFilter) and its benefits by category (product/show/v2/explore). */
@RunWith(RobolectricTestRunner.class)
public class ExploreBenefitsTest extends StandInTest {
    @Test
    public void exploreListsTheBenefitsAtTheAirport() throws Exception {
        try (ActivityScenario<MainActivity> main = explore()) {
            String shown = Shown.waitFor(main, "Salon Premier Mexico");
            // the terminals (getFilter), all of them chosen first; the benefits by category (explore)
            assertTrue(shown, shown.contains("DpTextView: All terminals") && shown.contains("Lounges (1)") && shown.contains("Retail (2)"));
            assertTrue(shown, shown.contains("Mexico City International Airport (MEX)"));
            // the Dining tab brings its benefits into view
            main.onActivity(a -> Taps.click(a, "Dining (1)"));
            assertTrue(Shown.texts(main), Shown.waitFor(main, "Cocina del Aeropuerto").contains("Cocina del Aeropuerto"));
        }
    }

    @Test
    public void aFilterPickedOnTheFilterScreenNarrowsTheList() throws Exception {
        try (ActivityScenario<MainActivity> main = explore()) {
            Shown.waitFor(main, "Salon Premier Mexico");
            // the filter icon beside the terminals
            main.onActivity(a -> Taps.touch(((ExploreFragmentV2) a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ExploreFragmentV2).findFirst().get()).bindingValue().exploreClose));
            // The started intent is launched for a result, so the filter screen's reply can be
            // read after Apply.
            Intent filters = Taps.started(main, ExploreFilterActivity.class);
            try (ActivityScenario<ExploreFilterActivity> screen = ActivityScenario.launchActivityForResult(filters)) {
                String offered = Shown.waitFor(screen, "Before security");
                assertTrue(offered, offered.contains("filter_title: Filter") && offered.contains("tv_filter: Security"));
                screen.onActivity(a -> Taps.click(a, "Before security"));
                screen.onActivity(a -> Taps.click(a, "Apply"));
                // Apply is expected to finish the filter screen, so the wait for DESTROYED comes
                // before the result is read.
                Member.idleUntil(() -> screen.getState() == Lifecycle.State.DESTROYED);
                // The result goes to the main screen through its shadow, paired with the intent
                // that started the filter screen.
                main.onActivity(a -> shadowOf(a).receiveResult(filters, Activity.RESULT_OK, screen.getResult().getResultData()));
            }
            showsTheT2BenefitsBeforeSecurityOnly(main);
        }
    }

    @Test
    public void aTerminalPickedInItsDialogNarrowsTheList() throws Exception {
        try (ActivityScenario<MainActivity> main = explore()) {
            Shown.waitFor(main, "Salon Premier Mexico");
            String dialog = pickTerminal(main, "T2");
            assertTrue(dialog, dialog.contains("Terminal") && dialog.contains("Apply") && dialog.contains("Cancel"));
            showsTheT2BenefitsBeforeSecurityOnly(main);
        }
    }

    @Test
    public void t1PickedOnTheTerminalPickerShowsItsBenefits() throws Exception {
        try (ActivityScenario<MainActivity> main = explore()) {
            Shown.waitFor(main, "Salon Premier Mexico");
            // The dining row must be listed before T1 is picked, so its absence afterwards comes
            // from the terminal choice.
            Member.idleUntil(() -> listed(main).contains("Cocina del Aeropuerto"));
            assertTrue(listed(main).contains("Cocina del Aeropuerto"));
            pickTerminal(main, "T1");
            // The chip is read back and must no longer say "All terminals".
            String chip = Shown.waitFor(main, "T1");
            assertFalse(chip, chip.contains("All terminals"));
            Member.idleUntil(() -> {
                String shown = listed(main);
                return shown.contains("Salon Premier Mexico") && !shown.contains("Cocina del Aeropuerto");
            });
            String t1 = listed(main);
            assertTrue(t1, t1.contains("Salon Premier Mexico"));
            assertFalse(t1, t1.contains("Cocina del Aeropuerto") || t1.contains("Libros y Más"));
        }
    }

    @Test
    public void theLastRowAtAOneTypeAirportBringsTheListBackToItsTop() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            ChangeAirportTest.moveTo(main, "Guarulhos", "São Paulo Guarulhos International Airport - GRU");
            Shown.waitFor(main, "Sala VIP Guarulhos");
            // the row at the end of the list, swiped to
            Shown.swipeTo(main, "Back to top");
            // The list must start scrolled down, or the atTop check after the tap would pass
            // without the tap doing anything.
            assertFalse(atTop(main));
            main.onActivity(a -> Taps.click(a, "Back to top"));
            Member.idleUntil(() -> atTop(main));
            assertTrue("the list stays scrolled down", atTop(main));
        }
    }

    private static boolean atTop(ActivityScenario<MainActivity> main) {
        boolean[] top = new boolean[1];
        // canScrollVertically(-1) is false only when nothing lies above, so its negation means the
        // list is at its top.
        main.onActivity(a -> top[0] = !exploreList(a).canScrollVertically(-1));
        return top[0];
    }

    private static RecyclerView exploreList(MainActivity a) {
        return ((ExploreFragmentV2) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExploreFragmentV2).findFirst().get()).bindingValue().lvExplore;
    }

    /** Taps the terminal chip, then the terminal in the dialog it opens, then Apply; returns what the dialog showed. */
    private static String pickTerminal(ActivityScenario<MainActivity> main, String terminal) throws InterruptedException {
        // The chip reads "All terminals" until a terminal is picked, and each test here picks
        // once, so that text is the tap target.
        main.onActivity(a -> Taps.click(a, "All terminals"));
        // Waits until the dialog's texts include the terminal, so the click below can find it.
        Member.idleUntil(() -> Shown.dialogTexts(main, "TerminalDialogFragment").contains(terminal));
        String dialog = Shown.dialogTexts(main, "TerminalDialogFragment");
        Taps.click(Shown.dialogView(main, "TerminalDialogFragment"), terminal);
        // Lets the terminal tap's pending work run before Apply is clicked.
        Taps.settle();
        Taps.click(Shown.dialogView(main, "TerminalDialogFragment"), "Apply");
        // The texts were read before any tap, so callers can check the dialog's own labels.
        return dialog;
    }

    /** The list narrowed to Cocina del Aeropuerto (T2, before security) and Libros y Más (T2, before security). */
    private static void showsTheT2BenefitsBeforeSecurityOnly(ActivityScenario<MainActivity> main) throws InterruptedException {
        Member.idleUntil(() -> {
            String shown = listed(main);
            return shown.contains("Cocina del Aeropuerto") && !shown.contains("Salon Premier Mexico");
        });
        String narrowed = listed(main);
        assertTrue(narrowed, narrowed.contains("Cocina del Aeropuerto") && narrowed.contains("Libros y Más"));
        // The lounge and spa rows must be gone, which shows the choice removed rows and did not
        // only keep the T2 ones.
        assertFalse(narrowed, narrowed.contains("Salon Premier Mexico") || narrowed.contains("Sky Spa Mexico"));
        main.onActivity(Readable::check);
    }

    /** What the Explore list shows as the member swipes it from its top to its end. */
    private static String listed(ActivityScenario<MainActivity> main) {
        StringBuilder seen = new StringBuilder();
        main.onActivity(a -> {
            RecyclerView list = exploreList(a);
            // Steps up by two thirds of the list height, settling after each step, until nothing
            // lies above.
            while (list.canScrollVertically(-1)) {
                list.scrollBy(0, -list.getHeight() * 2 / 3);
                Taps.settle();
            }
            // Reads at most 40 pages, appending each with a separator and stopping once the list
            // cannot scroll down. Each step is two thirds of the height, e.g. 600 px for a 900 px
            // list, so pages overlap by a third. A row cut at an edge is read whole on the next
            // page, and rows may repeat in the result.
            for (int i = 0; i < 40; i++) {
                seen.append(Shown.texts(list)).append(" | ");
                if (!list.canScrollVertically(1)) break;
                list.scrollBy(0, list.getHeight() * 2 / 3);
                Taps.settle();
            }
        });
        return seen.toString();
    }

    private static ActivityScenario<MainActivity> explore() throws InterruptedException {
        ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024");
        // clickWhenShown lets the tap wait for the tab label to appear.
        Taps.clickWhenShown(main, "Explore");
        return main;
    }
}
