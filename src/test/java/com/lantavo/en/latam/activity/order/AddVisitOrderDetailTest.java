package com.lantavo.en.latam.activity.order;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSONObject;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PaymentPaths;

/** An add-visit order's details, as order history opens them by order number. */
@RunWith(RobolectricTestRunner.class)
public class AddVisitOrderDetailTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void theOrderShowsItsStatusAndRows() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        JSONObject order = new JSONObject();
        order.put("orderType", "2");
        order.put("userId", "100001");
        order.put("dragonCode", "LK0000000001");
        order.put("point", 3);
        order.put("amount", "75.00");
        order.put("symbol", "US$");
        String orderNo = PaymentPaths.of(backend).addOrder(order).getString("orderNo");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AddVisitOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        try (ActivityScenario<AddVisitOrderDetailActivity> detail = ActivityScenario.launch(intent)) {
            AtomicReference<String> shown = new AtomicReference<>("");
            Member.idleUntil(() -> {
                detail.onActivity(a -> shown.set(String.join("\n", Screens.visibleTexts(a))));
                return shown.get().contains(orderNo);
            });
            assertTrue(shown.get(), shown.get().contains("Awaiting payment"));
            assertTrue(shown.get(), shown.get().contains("US$ 75.00"));
        }
    }
}
