/*
 * Carries the ride through payment. On the complimentary path the payment screen books directly;
 * on the card path the ride goes through the method list and the password screen to the success
 * screen. The flag passed to toPayment picks the path, and with true the payment screen starts the
 * method list at once. Results between screens are handed over by hand, because started intents
 * are only recorded and not run. The last two tests open the older card screen directly, once with
 * the method list's extras and once with none.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.lantavo.en.latam.R;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.payment.GeteStripePaymentActivity;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;
import com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paying the ride: the trip's row reads its note and terms, and a complimentary trip books it (one
 * trip fewer is left, told in the singular when the next ride asks how to pay); by card it asks for
 * the payment password, refuses a wrong one, and the right one books it (the success screen).
 */
@RunWith(RobolectricTestRunner.class)
public class GetePaymentTest extends StandInTest {
    @Test
    public void aComplimentaryTripBooksTheRide() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GetePaymentActivity payment = GeteRide.launch(GetePaymentActivity.class, GeteRide.toPayment(false));
        // The rows load after launch, so the wait on the standard-car text keeps the check from
        // reading an empty list.
        Member.idleUntil(() -> Screens.visibleTexts(payment).toString().contains("standard car"));
        String rows = Screens.visibleTexts(payment).toString();
        assertTrue(rows, rows.contains("One trip per ride in a standard car. Terms and conditions apply."));
        // Booking yields the success screen's intent, which must carry an order number.
        Intent success = GeteRide.book(payment);
        assertNotNull(success.getStringExtra("orderNo"));

        // Opening the form again shows the count after the booking: two before, one now, in the
        // singular.
        GeteBookingActivity again = GeteRide.openBooking();
        String texts = Screens.visibleTexts(again).toString();
        assertTrue(texts, texts.contains("1 complimentary trip available"));
        Readable.check(again);
        // the same ride again: Continue asks how to pay, the one trip left in the singular
        GeteRide.pickUpAtTheAirport(again);
        GeteRide.chooseLocation(again, R.id.tv_dropoff_location, "reforma", "Paseo de la Reforma 325");
        // Waits for the distance line, so the address is settled before the time and flight are
        // set.
        Member.idleUntil(() -> again.findViewById(R.id.tv_distance_info).getVisibility() == android.view.View.VISIBLE);
        GeteRide.pickDefaultTime(again);
        GeteRide.chooseFlight(again, "AM401");
        GeteRide.tap(again.findViewById(R.id.btn_continue));
        // Continue's payment question is an AlertDialog. Waiting on that type skips any earlier
        // dialog still recorded as the latest.
        Member.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        String asked = Shown.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(asked, asked.contains("Use your 1 complimentary trip, or pay by card."));
    }

    /**
     * Types the password and taps next. The outcome appears later, so each caller waits for it.
     */
    private static void enter(MyPaymentPasswordActivity page, String password) {
        ((EditText) page.findViewById(R.id.payment_mima_et)).setText(password);
        GeteRide.tap(page.findViewById(R.id.btn_next));
    }

    @Test
    public void aRidePaidByCardAsksForThePaymentPassword() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GetePaymentActivity payment = GeteRide.launch(GetePaymentActivity.class, GeteRide.toPayment(true));
        // With the card flag the payment screen starts the method list at once. Its intent holds
        // the uuid and currency that are read later.
        Intent methods = GeteRide.expect(payment, PaymentMethodSelectActivity.class);
        PaymentMethodSelectActivity checkout = GeteRide.launch(PaymentMethodSelectActivity.class, methods);
        // The wait ends when the card ending 4242 is listed, before Pay is tapped.
        Member.idleUntil(() -> Screens.visibleTexts(checkout).toString().contains("4242"));
        GeteRide.tap(checkout.findViewById(R.id.btn_pay));
        Intent asked = GeteRide.expect(checkout, MyPaymentPasswordActivity.class);
        MyPaymentPasswordActivity password = GeteRide.launch(MyPaymentPasswordActivity.class, asked);

        enter(password, "Wallet#999");
        TextView error = password.findViewById(R.id.payment_mima_error_tv);
        // The error appears only after the check returns, so the test waits until it is shown.
        Member.idleUntil(error::isShown);
        assertEquals("The payment password is not correct.", error.getText().toString());

        // Marks the order under the method list's uuid as paid before the second attempt. The
        // first, wrong attempt ran with it unpaid.
        backend.setPaid(methods.getStringExtra("uuid"), true);
        enter(password, "Wallet#135");
        Member.idleUntil(password::isFinishing);
        // Passes the password screen's result back to the method list, which then starts the
        // success screen.
        shadowOf(checkout).receiveResult(asked, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        GeteBookingSuccessActivity done = GeteRide.launch(GeteBookingSuccessActivity.class, GeteRide.expect(checkout, GeteBookingSuccessActivity.class));
        String texts = Screens.visibleTexts(done).toString();
        assertTrue(texts, texts.contains("Booking successful") && texts.contains("View order details") && texts.contains("Done"));
        Readable.check(done);
    }

    /** The old card payment opened with the ride's payment extras: the cost's headline shows the ride's currency. */
    @Test
    public void theOldCardPaymentShowsTheRidesCurrency() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GetePaymentActivity payment = GeteRide.launch(GetePaymentActivity.class, GeteRide.toPayment(true));
        Intent methods = GeteRide.expect(payment, PaymentMethodSelectActivity.class);
        // The currency is taken from the method list's intent, and the old card screen below
        // receives the same extras.
        String currency = methods.getStringExtra("bundle_currency");
        assertTrue("the ride has no currency", currency != null && !currency.isEmpty());
        // putExtras copies every extra of the method list's intent onto this one.
        Intent pay = new Intent(ApplicationProvider.getApplicationContext(), GeteStripePaymentActivity.class).putExtras(methods);
        try (ActivityScenario<GeteStripePaymentActivity> screen = ActivityScenario.launch(pay)) {
            // Waits for the total line, then reads the unit line shown with it.
            String shown = Shown.waitFor(screen, "tv_money_total: ");
            assertTrue(shown, shown.contains("tv_money_unit: " + currency));
        }
    }

    /** The old card payment, for a member with no saved card: the form scrolls to the CVV field, which takes the code, and its help mark. */
    @Test
    public void theOldCardPaymentScrollsToTheCvv() throws Exception {
        Member.signIn("diego.ramos@example.com", "Boarding#9");
        // Opened with no extras at all, unlike the test above.
        Intent pay = new Intent(ApplicationProvider.getApplicationContext(), GeteStripePaymentActivity.class);
        try (ActivityScenario<GeteStripePaymentActivity> screen = ActivityScenario.launch(pay)) {
            Shown.waitFor(screen, "3-digit code on the back");
            screen.onActivity(a -> {
                EditText cvv = a.findViewById(R.id.et_cvv);
                // Touched rather than focused directly, so the focus checked below must come from
                // the tap.
                Taps.touch(cvv);
                assertTrue("the CVV field took no focus", cvv.isFocused());
                cvv.setText("123");
                Taps.touch(a.findViewById(R.id.iv_cvv_mark));
            });
            // The help dialog is found by its fragment tag, and its text appears only after the
            // tap is handled.
            Member.idleUntil(() -> Shown.dialogTexts(screen, "CvvHelpDialog").contains("3-digit code on the back"));
            assertTrue(Shown.dialogTexts(screen, "CvvHelpDialog"), Shown.dialogTexts(screen, "CvvHelpDialog").contains("OK"));
        }
    }
}
