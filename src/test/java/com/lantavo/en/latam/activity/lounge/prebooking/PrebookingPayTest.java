package com.lantavo.en.latam.activity.lounge.prebooking;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.BookingResultActivity;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;
import com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity;
import devtools.Member;
import devtools.StandInTest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** Paying a pre-booking: checkout, payment password, then the booking result; the backend keeps the order. */
@RunWith(RobolectricTestRunner.class)
public class PrebookingPayTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    /** A day the Sky Lounge opens (not Sunday), two days ahead in its time zone. */
    public static String openDay() {
        LocalDate day = LocalDate.now(ZoneId.of("UTC-06:00")).plusDays(2);
        return (day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day).toString();
    }

    @Test
    public void payWithThePasswordKeepsTheBookingAndShowsTheResult() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        String day = openDay();
        String token = BookingPaths.of(backend).hold("MEX-SKY", day + " 10:00", 2, "100001");
        backend.setPaid(token, true);
        Intent checkoutIntent = PrebookingReviewTest.reviewToCheckout(PrebookingReviewTest.twoVisitors(day, "10:00", token));

        PaymentMethodSelectActivity checkout = Robolectric.buildActivity(PaymentMethodSelectActivity.class, checkoutIntent).setup().get();
        Member.idleUntil(() -> checkout.findViewById(R.id.ll_credit_card).isShown());
        tap(checkout.findViewById(R.id.btn_pay));
        Intent passwordIntent = next(checkout);
        assertEquals(MyPaymentPasswordActivity.class.getName(), passwordIntent.getComponent().getClassName());

        MyPaymentPasswordActivity password = Robolectric.buildActivity(MyPaymentPasswordActivity.class, passwordIntent).setup().get();
        ((EditText) password.findViewById(R.id.payment_mima_et)).setText("Wallet#135");
        tap(password.findViewById(R.id.btn_next));
        Member.idleUntil(password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        String orderNo = JSONObject.parseObject(shadowOf(password).getResultIntent().getStringExtra("extra_result")).getString("orderNo");
        JSONObject kept = BookingPaths.of(backend).loungeOrder(orderNo);
        assertEquals("Confirmed", kept.getString("orderStatus"));
        assertEquals("50.00", kept.getJSONObject("payDetail").getString("actualAmount"));

        shadowOf(checkout).receiveResult(passwordIntent, Activity.RESULT_OK, shadowOf(password).getResultIntent());
        assertEquals(BookingResultActivity.class.getName(), next(checkout).getComponent().getClassName());
    }
}
