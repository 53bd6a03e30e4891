/*
 * One test signs in, opens purchase history from the account tab by taking the first started
 * activity whose intent names a component, then launches that history screen. It waits until the
 * orders are listed and checks each order's type, status and value. Tapping the membership-visits
 * order must start the add-visit order details, which show the order number, amount and card
 * ending.
 */
package com.lantavo.en.latam.activity.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchase history, from the account tab: the member's orders, and a tapped add-visit order's details. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderHistoryTest extends StandInTest {
    @Test
    public void historyListsTheOrdersAndOpensTheirDetails() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent history;
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(context, MainActivity.class))) {
            // Running the main looper first lets the main screen finish its startup before Account
            // is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            main.onActivity(a -> Taps.click(a, "Account"));
            Shown.swipeTo(main, "Purchase history");
            main.onActivity(a -> Taps.click(a, "Purchase history"));
            AtomicReference<Intent> next = new AtomicReference<>();
            Member.idleUntil(() -> {
                main.onActivity(a -> {
                    Intent started;
                    // a permission prompt of the main screen is no row's screen
                    while ((started = shadowOf(a.getApplication()).getNextStartedActivity()) != null && next.get() == null) {
                        if (started.getComponent() != null) next.set(started);
                    }
                });
                return next.get() != null;
            });
            history = next.get();
        }
        try (ActivityScenario<MyOrderHistoryActivity> s = ActivityScenario.launch(history)) {
            AtomicReference<List<String>> texts = new AtomicReference<>();
            Member.idleUntil(() -> {
                s.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                // The texts are polled until the orders have loaded.
                return texts.get().toString().contains("Membership visits");
            });
            String shown = texts.get().toString();
            // Texts come as "id: text" pairs, so each assertion pins which view shows which value.
            assertTrue(shown, shown.contains("tv_type: Membership visits") && shown.contains("tv_status: Paid"));
            assertTrue(shown, shown.contains("tv_type: Lounge visit") && shown.contains("tv_value: Sala VIP Terminal 1"));

            AtomicReference<Intent> details = new AtomicReference<>();
            s.onActivity(a -> {
                Taps.click(a, "Membership visits");
                // The details intent is read right after the tap, inside the same onActivity call.
                details.set(shadowOf(a).getNextStartedActivity());
            });
            try (ActivityScenario<AddVisitOrderDetailActivity> detail = ActivityScenario.launch(details.get())) {
                String order = Shown.waitFor(detail, "P220261001");
                assertTrue(order, order.contains("Paid") && order.contains("US$ 50.00") && order.contains("**** 4242"));
            }
        }
    }
}
