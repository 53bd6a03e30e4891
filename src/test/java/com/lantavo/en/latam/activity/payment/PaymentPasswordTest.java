package com.lantavo.en.latam.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.R;
import devtools.Member;
import devtools.StandInTest;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PaymentPaths;

/** Paying an order with the payment password, as the checkout opens the password page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPasswordTest extends StandInTest {
    private static Intent passwordPage(String orderNo) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyPaymentPasswordActivity.class);
        intent.putExtra("cardIndex", "pc-9001");
        intent.putExtra("l4", "4242");
        intent.putExtra("from", "CardAddVisitActivity");
        intent.putExtra("orderNo", orderNo);
        return intent;
    }

    private static void pay(ActivityScenario<MyPaymentPasswordActivity> page, String password) {
        page.onActivity(a -> {
            ((EditText) a.findViewById(R.id.payment_mima_et)).setText(password);
            a.findViewById(R.id.btn_next).performClick();
        });
    }

    private static String newOrder() {
        JSONObject order = new JSONObject();
        order.put("orderType", "2");
        order.put("userId", "100001");
        order.put("dragonCode", "LK0000000001");
        order.put("point", 1);
        order.put("amount", "25.00");
        order.put("symbol", "US$");
        return PaymentPaths.of(backend).addOrder(order).getString("orderNo");
    }

    @Test
    public void wrongPasswordIsRefusedOnThePageAndTheRightOnePays() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        String orderNo = newOrder();
        backend.setPaid(orderNo, true);
        try (ActivityScenario<MyPaymentPasswordActivity> page = ActivityScenario.launch(passwordPage(orderNo))) {
            pay(page, "Wallet#999");
            AtomicReference<String> error = new AtomicReference<>("");
            Member.idleUntil(() -> {
                page.onActivity(a -> {
                    TextView tv = a.findViewById(R.id.payment_mima_error_tv);
                    error.set(tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "");
                });
                return !error.get().isEmpty();
            });
            assertEquals("The payment password is not correct.", error.get());
            assertEquals("unpaid", PaymentPaths.of(backend).order(orderNo).getString("status"));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pay(page, "Wallet#135");
            Member.idleUntil(() -> "paid".equals(PaymentPaths.of(backend).order(orderNo).getString("status")));
            assertEquals("paid", PaymentPaths.of(backend).order(orderNo).getString("status"));
        }
    }

    @Test
    public void theRightPasswordLeavesAnUnpaidOrderUnpaidAndThePageOpen() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        String orderNo = newOrder();
        int visits = backend.state.account("ana.silva@example.com").getJSONArray("cards").getJSONObject(0).getIntValue("available_equity");
        try (ActivityScenario<MyPaymentPasswordActivity> page = ActivityScenario.launch(passwordPage(orderNo))) {
            pay(page, "Wallet#135");
            AtomicReference<Boolean> dialog = new AtomicReference<>(false);
            Member.idleUntil(() -> {
                page.onActivity(a -> {
                    for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                        if (f instanceof androidx.fragment.app.DialogFragment) dialog.set(true);
                    }
                });
                return dialog.get();
            });
            assertTrue("the refusal is shown", dialog.get());
            page.onActivity(a -> assertTrue(!a.isFinishing()));
            page.onActivity(a -> assertEquals(View.GONE, a.findViewById(R.id.payment_mima_error_tv).getVisibility()));
        }
        assertEquals("unpaid", PaymentPaths.of(backend).order(orderNo).getString("status"));
        assertEquals(visits, backend.state.account("ana.silva@example.com").getJSONArray("cards").getJSONObject(0).getIntValue("available_equity"));
    }
}
