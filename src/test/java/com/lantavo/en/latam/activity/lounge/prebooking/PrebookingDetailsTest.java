package com.lantavo.en.latam.activity.lounge.prebooking;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.LoungePrebookingResultEntity;
import com.lantavo.en.latam.net.entity.PrebookingPayDetailsEntity;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** A booked lounge visit: its details, then cancelling it (the backend keeps it cancelled and frees the seats). */
@RunWith(RobolectricTestRunner.class)
public class PrebookingDetailsTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    /** Books two visitors paid by the member's two visits, as the checkout sends a zero-amount booking. */
    static String bookWithVisits(FragmentActivity host, String day) throws Exception {
        String token = BookingPaths.of(backend).hold("MEX-SKY", day + " 12:00", 2, "100001");
        PrebookingPayDetailsEntity pay = new PrebookingPayDetailsEntity();
        PrebookingPayDetailsEntity.Payments visits = new PrebookingPayDetailsEntity.Payments();
        visits.setType("3");
        visits.setNum(2);
        pay.setPayments(Collections.singletonList(visits));
        pay.setActualAmount("0.00");
        AtomicReference<String> orderNo = new AtomicReference<>();
        MyPaymentPasswordActivity.submitPrebookingPayment(host, PrebookingReviewTest.twoVisitors(day, "12:00", token), pay, null,
                new LacHttpCallback<BaseResponseEntity<LoungePrebookingResultEntity>>(
                        HttpCallBack.CallBackBuilder.create(host).setShowDialog(false)) {
                    @Override
                    public void onSuccess(BaseResponseEntity<LoungePrebookingResultEntity> result) {
                        orderNo.set(result.getPayload().getOrderNo());
                    }
                });
        Member.idleUntil(() -> orderNo.get() != null);
        return orderNo.get();
    }

    @Test
    public void seeTheBookingThenCancelIt() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String day = PrebookingPayTest.openDay();
        String orderNo = bookWithVisits(host, day);

        PrebookingDetailsActivityV2.start(host, orderNo);
        Intent entry = shadowOf(host).getNextStartedActivity();
        PrebookingDetailsActivityV2 details = Robolectric.buildActivity(PrebookingDetailsActivityV2.class, entry).setup().get();
        Member.idleUntil(() -> details.findViewById(R.id.btn_positive).isShown()
                && Screens.visibleTexts(details).toString().contains(orderNo));
        assertTrue(Screens.visibleTexts(details).toString(), Screens.visibleTexts(details).toString().contains(orderNo));

        tap(details.findViewById(R.id.btn_positive));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogCommon ask = (DialogCommon) details.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName());
        tap(ask.requireView().findViewById(R.id.btn_positive));
        Member.idleUntil(() -> "Cancelled".equals(BookingPaths.of(backend).loungeOrder(orderNo).getString("orderStatus")));
        assertEquals("Cancelled", BookingPaths.of(backend).loungeOrder(orderNo).getString("orderStatus"));
        Member.idleUntil(() -> !details.findViewById(R.id.btn_positive).isShown());
        assertFalse(details.findViewById(R.id.btn_positive).isShown());
    }
}
