/*
 * Opens Notifications from the account tab. It taps one entry to capture the detail intent, then
 * scrolls until the second page has loaded. The detail screen is then launched from the captured
 * intent. It must set the entry's read flag on the backend, and its button must start the order
 * details screen with the right order number.
 */
package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.order.GeteOrderDetailsActivity;
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notifications, from the account tab's row: the list comes in pages of 10 as the member swipes down it; a tapped one opens its detail, which marks it read and whose button opens its target. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends StandInTest {
    @Test
    public void listPagesThenDetailMarksReadAndOpensItsTarget() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent detail;
        try (ActivityScenario<NotificationsActivity> s = ActivityScenario.launch(AccountTest.tapRow("Notifications", NotificationsActivity.class))) {
            Shown.waitFor(s, "Transfer booked");
            s.onActivity(a -> Taps.click(a, "Transfer booked"));
            // The detail intent is kept and launched only after the list scenario closes.
            detail = Taps.started(s, NotificationDetailActivity.class);
            assertNotNull(detail);
            // the member swipes down the list; at its end the next page comes, with the 11th and 12th
            Member.idleUntil(() -> {
                s.onActivity(a -> {
                    RecyclerView list = a.findViewById(R.id.rv_notifications);
                    list.scrollBy(0, list.getHeight() * 2 / 3);
                });
                return Shown.texts(s).contains("Welcome");
            });
            String shown = Shown.waitFor(s, "Welcome");
            assertTrue(shown, shown.contains("Fast track at GRU"));
        }
        try (ActivityScenario<NotificationDetailActivity> s = ActivityScenario.launch(detail)) {
            // Index 2 is the tapped "Transfer booked" entry, which the id check confirms before
            // its read flag is polled.
            JSONObject transfer = backend.state.account("ana.silva@example.com").getJSONArray("notifications").getJSONObject(2);
            assertEquals("N003", transfer.getString("id"));
            // Marking read happens after the screen loads, so this polls the backend entry until
            // its flag becomes "1".
            Member.idleUntil(() -> "1".equals(transfer.getString("read")));
            assertEquals("1", transfer.getString("read"));
            String shown = Shown.waitFor(s, "View order details");
            assertTrue(shown, shown.contains("Transfer booked") && shown.contains("Your driver will meet you at Cancun International."));
            s.onActivity(a -> Taps.click(a, "View order details"));
            Intent order = Taps.started(s, GeteOrderDetailsActivity.class);
            assertNotNull("the button opened no order", order);
            assertEquals("GE2026120003", order.getStringExtra("orderNo"));
        }
    }
}
