/*
 * Checks paying an order on the payment password page, opened with the same extras the checkout
 * sends. Each test first signs a member in, creates a fresh order on the backend, then types a
 * password and taps Confirm. The backend's order status and card balance are read before and after
 * to show what the payment changed. The first test marks the order payable with setPaid. The
 * second test skips that call and expects the right password to leave the order unpaid, with a
 * dialog shown and the page still open.
 */
package com.lantavo.en.latam.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.R;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.Taps;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PaymentPaths;

/** Paying an order with the payment password, as the checkout opens the password page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPasswordTest extends StandInTest {
    /**
     * Builds the launch intent with the checkout's extras: the card index, its last four digits,
     * the calling screen and the order number the page pays.
     */
    private static Intent passwordPage(String orderNo) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyPaymentPasswordActivity.class);
        intent.putExtra("cardIndex", "pc-9001");
        intent.putExtra("l4", "4242");
        intent.putExtra("from", "CardAddVisitActivity");
        intent.putExtra("orderNo", orderNo);
        return intent;
    }

    /** Types the password and taps Confirm. */
    private static void pay(ActivityScenario<MyPaymentPasswordActivity> page, String password) {
        // Setting the text and tapping both run inside one onActivity call, so they act on the
        // live activity on the main thread, in that order.
        page.onActivity(a -> {
            ((EditText) a.findViewById(R.id.payment_mima_et)).setText(password);
            Taps.click(a, "Confirm");
        });
    }

    /**
     * Creates an order through the backend's add-order path and returns the order number the
     * backend assigned. The page then works on a real order, not on an invented number.
     */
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
        // The second test leaves this call out and expects the order to stay unpaid even with the
        // right password.
        backend.setPaid(orderNo, true);
        try (ActivityScenario<MyPaymentPasswordActivity> page = ActivityScenario.launch(passwordPage(orderNo))) {
            pay(page, "Wallet#999");
            // waitFor returns the shown texts, each prefixed with its view's id. The next check
            // therefore proves the message sits in the page's own error view.
            String shown = Shown.waitFor(page, "The payment password is not correct.");
            assertTrue(shown, shown.contains("payment_mima_error_tv: The payment password is not correct."));
            assertEquals("unpaid", PaymentPaths.of(backend).order(orderNo).getString("status"));

            pay(page, "Wallet#135");
            // Payment is confirmed asynchronously, so this polls the backend until the status
            // flips before asserting it.
            Member.idleUntil(() -> "paid".equals(PaymentPaths.of(backend).order(orderNo).getString("status")));
            assertEquals("paid", PaymentPaths.of(backend).order(orderNo).getString("status"));
        }
    }

    @Test
    public void theRightPasswordLeavesAnUnpaidOrderUnpaidAndThePageOpen() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        String orderNo = newOrder();
        // Reads the first card's available_equity before paying, so the last assertion can prove
        // the refused payment used none of it.
        int visits = backend.state.account("ana.silva@example.com").getJSONArray("cards").getJSONObject(0).getIntValue("available_equity");
        try (ActivityScenario<MyPaymentPasswordActivity> page = ActivityScenario.launch(passwordPage(orderNo))) {
            pay(page, "Wallet#135");
            AtomicReference<View> dialog = new AtomicReference<>();
            // Polls until any DialogFragment on the page holds a live dialog, and keeps that
            // dialog's decor view for the checks below.
            Member.idleUntil(() -> {
                page.onActivity(a -> {
                    for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                        if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                            dialog.set(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView());
                        }
                    }
                });
                return dialog.get() != null;
            });
            assertNotNull("the refusal is shown", dialog.get());
            page.onActivity(a -> Readable.check(dialog.get()));
            assertFalse(Shown.texts(dialog.get()), Shown.texts(dialog.get()).isEmpty());
            page.onActivity(a -> assertTrue(!a.isFinishing()));
            // The refusal appears as a dialog, not in the inline error view, which must stay GONE.
            page.onActivity(a -> assertEquals(View.GONE, a.findViewById(R.id.payment_mima_error_tv).getVisibility()));
        }
        // Checked after the page has closed, so a late payment callback would also have shown up
        // here.
        assertEquals("unpaid", PaymentPaths.of(backend).order(orderNo).getString("status"));
        assertEquals(visits, backend.state.account("ana.silva@example.com").getJSONArray("cards").getJSONObject(0).getIntValue("available_equity"));
    }
}
