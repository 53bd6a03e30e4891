package com.lantavo.en.latam.activity.payment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingPayTest;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingReviewTest;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** Checkout, from the pre-booking review: the amounts, the saved card, the pay and back buttons; paying asks for the payment password. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodSelectTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void theCheckoutShowsTheAmountsAndPayingAsksForThePaymentPassword() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        String day = PrebookingPayTest.openDay();
        String token = BookingPaths.of(backend).hold("MEX-SKY", day + " 11:00", 2, "100001");
        Intent intent = PrebookingReviewTest.reviewToCheckout(PrebookingReviewTest.twoVisitors(day, "11:00", token));
        try (ActivityScenario<PaymentMethodSelectActivity> checkout = ActivityScenario.launch(intent)) {
            String shown = Shown.waitFor(checkout, "4242");
            assertTrue(shown, shown.contains("tv_back_des: Back") && shown.contains("btn_pay: Pay now"));
            assertTrue(shown, shown.contains("tv_summary: Card payment x2 | tv_summary_desc: $50.00 | tv_total: Total to pay (USD) | tv_total_price: $50.00"));
            checkout.onActivity(a -> Taps.click(a, "Pay now"));
            assertNotNull("paying asked for no password", Taps.started(checkout, MyPaymentPasswordActivity.class));
        }
    }
}
