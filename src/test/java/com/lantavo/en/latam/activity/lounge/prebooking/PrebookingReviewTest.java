package com.lantavo.en.latam.activity.lounge.prebooking;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity;
import com.lantavo.en.latam.net.entity.LoungePrebookingInfoEntity;
import com.lantavo.en.latam.net.entity.PrebookingPayDetailsEntity;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The review of a pre-booking: the lounge's terms, then the price of the seats for the checkout. */
@RunWith(RobolectricTestRunner.class)
public class PrebookingReviewTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    /** What PrebookingActivity hands on: two visitors at a chosen day and time of the Sky Lounge. */
    public static LoungePrebookingInfoEntity twoVisitors(String day, String time, String token) {
        LoungePrebookingInfoEntity info = new LoungePrebookingInfoEntity();
        LoungePrebookingInfoEntity.Passenger passenger = new LoungePrebookingInfoEntity.Passenger();
        passenger.setNumOfPassengers(2);
        passenger.setVisitDateTimeText(day + " " + time);
        passenger.setDisplayVisitDate(day);
        passenger.setDisplayVisitTime(time);
        info.setPassenger(passenger);
        LoungePrebookingInfoEntity.Lounge lounge = new LoungePrebookingInfoEntity.Lounge();
        lounge.setLoungeId(501);
        lounge.setCode("MEX-SKY");
        lounge.setName("Sky Lounge");
        lounge.setAirport("Mexico City International Airport");
        lounge.setTerminal("Terminal 1");
        lounge.setServiceHr("3");
        info.setLoungeInfo(lounge);
        info.setBookingToken(token);
        return info;
    }

    /** Opens the review as PrebookingActivity does, accepts every term and continues; the checkout it opens. */
    public static Intent reviewToCheckout(LoungePrebookingInfoEntity info) throws Exception {
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        PrebookingOrderReviewActivity.start(host, info);
        Intent entry = shadowOf(host).getNextStartedActivity();
        PrebookingOrderReviewActivity review = Robolectric.buildActivity(PrebookingOrderReviewActivity.class, entry).setup().get();
        ViewGroup terms = review.findViewById(R.id.layout_checkbox);
        Member.idleUntil(() -> terms.getChildCount() == 3);
        assertTrue(Screens.visibleTexts(review).toString(),
                Screens.visibleTexts(review).contains("checkbox_des: I accept the lounge's house rules."));
        for (int i = 0; i < terms.getChildCount(); i++) tap(terms.getChildAt(i).findViewById(R.id.checkbox));
        tap(review.findViewById(R.id.btn_continue));
        return next(review);
    }

    @Test
    public void acceptTermsThenCheckoutShowsThePrice() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent checkout = reviewToCheckout(twoVisitors("2030-01-02", "10:00", null));
        assertEquals(PaymentMethodSelectActivity.class.getName(), checkout.getComponent().getClassName());
        PrebookingPayDetailsEntity price = (PrebookingPayDetailsEntity) checkout.getSerializableExtra("extra_pay_details");
        assertEquals("50.00", price.getTotalAmount());
        assertEquals("50.00", price.getActualAmount());
    }
}
