package com.lantavo.en.latam.activity.order;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchase history: the member's orders from order/list, each with its details. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderHistoryTest extends StandInTest {
    @Test
    public void historyListsTheMembersOrders() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MyOrderHistoryActivity> s = ActivityScenario.launch(new Intent(context, MyOrderHistoryActivity.class))) {
            AtomicReference<List<String>> texts = new AtomicReference<>();
            Member.idleUntil(() -> {
                s.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                return texts.get().toString().contains("Airport transfer");
            });
            String shown = texts.get().toString();
            assertTrue(shown, shown.contains("tv_type: Lounge visit") && shown.contains("tv_value: Sala VIP Terminal 1"));
            assertTrue(shown, shown.contains("tv_status: Completed"));
        }
    }
}
