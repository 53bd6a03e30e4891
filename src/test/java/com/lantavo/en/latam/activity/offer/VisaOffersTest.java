/*
 * Three tests drive the card-offers list as a member would and read it through listed(), which
 * finds the list bound to the offers adapter, scrolls it step by step collecting offer names, then
 * scrolls back to the top. The first test opens the list from the intent the home banner starts
 * and follows a tapped row to the details screen. The other two sign in and launch the list
 * directly with type 1, then check the sort dialog, the location wheel and clearing a search.
 * tapWheelRow turns the location wheel with raw touch events, as a finger would.
 */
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
import com.lantavo.en.latam.ktx.ui.home.HomePageTest;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.Taps;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card offers, from home's offers banner: the first tab's offers, a tap opens the offer's details; the sort and the location filter the list. */
@RunWith(RobolectricTestRunner.class)
public class VisaOffersTest extends StandInTest {

    @Test
    public void homesBannerOpensTheOffersWhoseFirstTabOpensTheirDetails() throws Exception {
        Intent intent = HomePageTest.bannerOpens(4, VisaOffersActivity.class);
        // The details intent is captured inside the offers scenario but used after that scenario
        // is closed, so it is held here, outside the try block.
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<VisaOffersActivity> offers = ActivityScenario.launch(intent)) {
            // listed() scrolls the whole list on every poll, so the wait also ends when the offer
            // sits below the first screen.
            Member.idleUntil(() -> listed(offers).contains("20% off at Casa Azul"));
            String shown = listed(offers);
            assertTrue(shown, shown.contains("20% off at Casa Azul"));
            assertFalse(shown, shown.contains("Hotel Andino"));

            offers.onActivity(a -> Taps.click(a, "20% off at Casa Azul"));
            next.set(Taps.started(offers, VisaOfferDetailsActivity.class));
        }
        assertNotNull(next.get());
        // Checking the component proves that the row tap started the details class itself, not
        // just some activity.
        assertEquals(VisaOfferDetailsActivity.class.getName(), next.get().getComponent().getClassName());
        try (ActivityScenario<VisaOfferDetailsActivity> details = ActivityScenario.launch(next.get())) {
            String shown = Shown.waitFor(details, "Modern Mexican kitchen");
            assertTrue(shown, shown.contains("20% off at Casa Azul"));
            assertTrue(shown, shown.contains("Modern Mexican kitchen in Roma Norte."));
        }
    }

    /** The offers of the list in the order shown, by name, as the member scrolls down it. */
    private static String listed(ActivityScenario<VisaOffersActivity> offers) {
        // A LinkedHashSet keeps names in the order they are first seen, top to bottom, and drops a
        // row seen again after a scroll step. For example, a row visible at steps 0 and 1 is
        // listed once.
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        offers.onActivity(a -> {
            RecyclerView list = offersList(a.getWindow().getDecorView());
            // At most 8 steps of 150 px, 1200 px in all. If no list with the offers adapter exists
            // yet, the loop is skipped and the empty result keeps idleUntil polling.
            for (int step = 0; list != null && step < 8; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Only texts containing " at " count as offer names, so other row texts such
                    // as descriptions are left out.
                    for (String t : texts(list.getChildAt(i))) if (t.contains(" at ")) names.add(t);
                }
                list.scrollBy(0, 150);
            }
            // Returning to the top means the next listed() call, and any tap by text, starts from
            // the first rows.
            if (list != null) list.scrollToPosition(0);
        });
        // Each name ends with a newline, including the last, so two offers give "A\nB\n", the
        // exact form the assertions compare.
        StringBuilder b = new StringBuilder();
        for (String n : names) b.append(n).append('\n');
        return b.toString();
    }

    @Test
    public void sortAndLocationFilterTheList() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VisaOffersActivity.class);
        intent.putExtra("type", 1);
        try (ActivityScenario<VisaOffersActivity> offers = ActivityScenario.launch(intent)) {
            Member.idleUntil(() -> listed(offers).contains("Casa Azul"));
            // Unsorted, the dessert offer comes before the 20%-off offer.
            assertEquals("Free dessert at Bistrô Paulista\n20% off at Casa Azul\n", listed(offers));

            // sort: the member picks A-Z in the sort dialog
            offers.onActivity(a -> Taps.touch(a.findViewById(com.lantavo.en.latam.R.id.layout_gate)));
            // The sort dialog fragment is found by its class's simple name as the tag.
            String sort = com.lantavo.en.latam.widget.dialog.DialogGate.class.getSimpleName();
            Member.idleUntil(() -> Shown.dialogView(offers, sort) != null);
            offers.onActivity(a -> Taps.click(Shown.dialogView(offers, sort), "A-Z"));
            // The list counts as sorted once "20% off" leads, which reverses the order asserted
            // above.
            Member.idleUntil(() -> listed(offers).startsWith("20% off"));
            assertEquals("20% off at Casa Azul\nFree dessert at Bistrô Paulista\n", listed(offers));

            // location: the member turns the picker's wheel to São Paulo, a row at a time, and confirms
            offers.onActivity(a -> Taps.touch(a.findViewById(com.lantavo.en.latam.R.id.layout_filter)));
            // The location picker is looked up as the latest shown dialog rather than by a
            // fragment tag.
            android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            com.contrarywind.view.WheelView wheel = picker.findViewById(com.lantavo.en.latam.R.id.options1);
            // If São Paulo is not listed, target stays -1, all 10 taps run, and the assertion
            // below fails. If the name appears twice, the last match wins.
            int target = -1;
            for (int i = 0; i < wheel.getAdapter().getItemsCount(); i++) {
                if ("São Paulo".equals(String.valueOf(wheel.getAdapter().getItem(i)))) target = i;
            }
            // Each tap moves at most three rows. For example, from row 0 to row 5 the taps are +3
            // and then +2. Ten taps bound the loop.
            for (int i = 0; i < 10 && wheel.getCurrentItem() != target; i++) {
                tapWheelRow(wheel, Math.max(-3, Math.min(3, target - wheel.getCurrentItem())));
            }
            assertEquals("São Paulo", String.valueOf(wheel.getAdapter().getItem(wheel.getCurrentItem())));
            Taps.click(picker.getWindow().getDecorView(), "Confirm");
            // Confirming São Paulo must leave only the dessert offer.
            Member.idleUntil(() -> listed(offers).equals("Free dessert at Bistrô Paulista\n"));
            assertEquals("Free dessert at Bistrô Paulista\n", listed(offers));
        }
    }

    @Test
    public void clearingASearchShowsEveryOfferAgain() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VisaOffersActivity.class);
        intent.putExtra("type", 1);
        try (ActivityScenario<VisaOffersActivity> offers = ActivityScenario.launch(intent)) {
            Member.idleUntil(() -> listed(offers).contains("Casa Azul"));
            // No search key is sent, so the list has to filter from the text change alone.
            offers.onActivity(a -> ((android.widget.EditText) a.findViewById(com.lantavo.en.latam.R.id.et_search)).setText("Casa"));
            Member.idleUntil(() -> listed(offers).equals("20% off at Casa Azul\n"));
            assertEquals("20% off at Casa Azul\n", listed(offers));

            offers.onActivity(a -> Taps.touch(a.findViewById(com.lantavo.en.latam.R.id.iv_clear)));
            Member.idleUntil(() -> listed(offers).contains("Bistrô Paulista"));
            // Clearing restores both offers in their original unsorted order.
            assertEquals("Free dessert at Bistrô Paulista\n20% off at Casa Azul\n", listed(offers));
        }
    }

    /**
     * Depth-first search for the first RecyclerView with the offers adapter, so other lists in the
     * window are skipped. It returns null while none is attached.
     */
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

    /** The texts of the row a member can see or scroll to. */
    private static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Only views Readable.reachable accepts are read. Pre-order traversal gives the texts in
        // layout order.
        if (v instanceof android.widget.TextView && Readable.reachable(v)) out.add(String.valueOf(((android.widget.TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** A finger's tap on the wheel's row k rows below its centre line (above for k < 0): the wheel turns to that row. */
    private static void tapWheelRow(com.contrarywind.view.WheelView wheel, int k) {
        // Settling first lets the previous tap's wheel movement finish before the wheel is
        // measured again.
        Taps.settle();
        // The row height assumes seven visible rows. For example, a height of 700 with no padding
        // gives 100 px, so k = 2 taps 200 px below the centre.
        float row = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 7f;
        int[] at = new int[2];
        // Window coordinates match the root view the events are dispatched to.
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        float y = at[1] + wheel.getHeight() / 2f + k * row;
        View root = wheel.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up share the same down time and are 50 ms apart, so the gesture is a short tap
        // rather than a long press.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        // Running the main looper forward 400 ms lets the wheel's turn settle before
        // getCurrentItem is read again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }
}
