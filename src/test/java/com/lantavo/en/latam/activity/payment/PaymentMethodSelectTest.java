package com.lantavo.en.latam.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.R;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PaymentPaths;

/** Checkout: the saved card is shown, and paying with it asks for the payment password. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodSelectTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void payingWithTheSavedCardAsksForThePaymentPassword() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        JSONObject order = new JSONObject();
        order.put("orderType", "2");
        order.put("userId", "100001");
        order.put("dragonCode", "LK0000000001");
        order.put("point", 2);
        order.put("amount", "50.00");
        order.put("symbol", "US$");
        String orderNo = PaymentPaths.of(backend).addOrder(order).getString("orderNo");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentMethodSelectActivity.class);
        intent.putExtra("from", "CardAddVisitActivity");
        intent.putExtra("orderNo", orderNo);
        try (ActivityScenario<PaymentMethodSelectActivity> checkout = ActivityScenario.launch(intent)) {
            AtomicReference<String> shown = new AtomicReference<>("");
            Member.idleUntil(() -> {
                checkout.onActivity(a -> shown.set(String.join("\n", Screens.visibleTexts(a))));
                return shown.get().contains("4242");
            });
            assertTrue(shown.get(), shown.get().contains("4242"));

            AtomicReference<Intent> next = new AtomicReference<>();
            checkout.onActivity(a -> a.findViewById(R.id.btn_pay).performClick());
            Member.idleUntil(() -> {
                checkout.onActivity(a -> {
                    Intent i = shadowOf(a).getNextStartedActivity();
                    if (i != null) next.set(i);
                });
                return next.get() != null;
            });
            assertNotNull(next.get());
            assertEquals(MyPaymentPasswordActivity.class.getName(), next.get().getComponent().getClassName());
            assertEquals("pc-9001", next.get().getStringExtra("cardIndex"));
            assertEquals(orderNo, next.get().getStringExtra("orderNo"));
            assertEquals("unpaid", PaymentPaths.of(backend).order(orderNo).getString("status"));
        }
    }
}
