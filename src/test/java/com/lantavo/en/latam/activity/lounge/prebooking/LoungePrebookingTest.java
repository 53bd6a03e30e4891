package com.lantavo.en.latam.activity.lounge.prebooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.common.BookingResultActivity;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;
import com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.airport.ChangeAirportTest;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsTest;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsTest;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** Pre-booking a lounge visit from its page: visitors, date, time (held), review, pay; then the booking's details and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class LoungePrebookingTest extends StandInTest {

    /** A tap as a person makes it: a finger on the view, a moment after the last one (the click guards let through one click per half second). */
    public static void tap(android.view.View v) {
        Taps.touch(v);
    }

    /** The next screen the activity starts (a permission prompt passed over). */
    public static Intent next(Activity a) throws InterruptedException {
        return com.lantavo.en.latam.activity.limousine.gete.GeteRide.next(a);
    }

    /** Home moved to the airport (its search text and row), the lounge's row on Explore; its page's pre-book entry (checked, then priced or confirmed) opens the screen. */
    public static Intent loungePagePrebook(ActivityScenario<MainActivity> main, String airport, String row, String lounge, Class<?> screen) throws Exception {
        ChangeAirportTest.moveTo(main, airport, row);
        LoungeDetailsActivityKt page = Robolectric.buildActivity(LoungeDetailsActivityKt.class, LoungeDetailsTest.loungePage(main, lounge)).setup().get();
        Member.idleUntil(() -> page.findViewById(R.id.cl_prebooking).isShown());
        tap(page.findViewById(R.id.cl_prebooking));
        return Taps.started(page, screen);
    }

    /** The Maple Lounge's pre-booking screen, from its page at Toronto. */
    static PrebookingActivity prebookingFromLoungePage(ActivityScenario<MainActivity> main) throws Exception {
        return Robolectric.buildActivity(PrebookingActivity.class, loungePagePrebook(main, "Toronto",
                "Toronto Pearson International Airport - YYZ", "Maple Lounge", PrebookingActivity.class)).setup().get();
    }

    /** The payment password screen the checkout opened: a wrong password refused on the page, the member's password, then its result handed back to the checkout. */
    public static void payWithPassword(Activity checkout, Intent passwordIntent) throws Exception {
        MyPaymentPasswordActivity password = Robolectric.buildActivity(MyPaymentPasswordActivity.class, passwordIntent).setup().get();
        ((EditText) password.findViewById(R.id.payment_mima_et)).setText("Wallet#999");
        tap(password.findViewById(R.id.btn_next));
        android.widget.TextView refused = password.findViewById(R.id.payment_mima_error_tv);
        Member.idleUntil(() -> refused.isShown() && refused.getText().length() > 0);
        assertEquals("The password is not correct.", refused.getText().toString());
        ((EditText) password.findViewById(R.id.payment_mima_et)).setText("Wallet#135");
        tap(password.findViewById(R.id.btn_next));
        Member.idleUntil(password::isFinishing);
        shadowOf(checkout).receiveResult(passwordIntent, Activity.RESULT_OK, shadowOf(password).getResultIntent());
    }

    /** The result screen the payment opened shows the booking made; its button hands back to the payment; the screen the main screen then opens. */
    public static Intent bookedThenOpen(Activity payment, Class<? extends Activity> resultScreen, String button,
            ActivityScenario<MainActivity> main, Class<?> details) throws Exception {
        Intent resultIntent = Taps.started(payment, resultScreen);
        Activity result = Robolectric.buildActivity(resultScreen, resultIntent).setup().get();
        assertTrue(Screens.visibleTexts(result).toString(), Screens.visibleTexts(result).toString().contains("Booking successful"));
        Taps.click(result, button);
        shadowOf(payment).receiveResult(resultIntent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        return Taps.started(main, details);
    }

    /** A booking's details: its cancel button, confirmed in the dialog, until the button goes. */
    public static void cancelBooking(FragmentActivity details) throws Exception {
        tap(details.findViewById(R.id.btn_positive));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogCommon ask = (DialogCommon) details.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName());
        tap(ask.requireView().findViewById(R.id.btn_positive));
        Member.idleUntil(() -> !details.findViewById(R.id.btn_positive).isShown());
    }

    /** The date screen with the first free day proposed, confirmed; the day (yyyy-MM-dd). */
    static String confirmProposedDay(PrebookingActivity prebooking) throws Exception {
        tap(prebooking.findViewById(R.id.tv_date));
        Intent dateIntent = Taps.started(prebooking, PrebookingDateActivity.class);
        PrebookingDateActivity date = Robolectric.buildActivity(PrebookingDateActivity.class, dateIntent).setup().get();
        assertTrue(Screens.visibleTexts(date).toString(), Screens.visibleTexts(date).toString().contains("SUNDAY"));
        Taps.click(date, "Confirm");
        assertTrue(date.isFinishing());
        shadowOf(prebooking).receiveResult(dateIntent, Activity.RESULT_OK, shadowOf(date).getResultIntent());
        return (String) prebooking.findViewById(R.id.tv_date).getTag();
    }

    /** The time screen the time field opened (its intent), its list laid out. */
    static PrebookingTimeActivity times(Intent timeIntent) {
        PrebookingTimeActivity time = Robolectric.buildActivity(PrebookingTimeActivity.class, timeIntent).setup().get();
        RecyclerView list = time.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return time;
    }

    @Test
    public void prebookFromTheLoungePageThenPaySeeAndCancelIt() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            PrebookingActivity prebooking = prebookingFromLoungePage(main);
            // two visitors
            tap(prebooking.findViewById(R.id.tv_number));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ListView numbers = ((AlertDialog) ((DialogFragment) prebooking.getSupportFragmentManager()
                    .findFragmentByTag("PrebookingNumberDialog")).requireDialog()).getListView();
            numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);
            String day = confirmProposedDay(prebooking);

            tap(prebooking.findViewById(R.id.tv_time));
            Intent timeIntent = Taps.started(prebooking, PrebookingTimeActivity.class);
            PrebookingTimeActivity time = times(timeIntent);
            tap(((RecyclerView) time.findViewById(R.id.recyclerView)).getChildAt(0));
            tap(time.findViewById(R.id.btn_confirm));
            Member.idleUntil(time::isFinishing);
            Intent chosen = shadowOf(time).getResultIntent();
            assertEquals("06:00", chosen.getStringExtra("select_time"));
            // the billing stand-in answers unpaid unless the test sets the held booking paid
            backend.setPaid(chosen.getStringExtra("token"), true);
            shadowOf(prebooking).receiveResult(timeIntent, Activity.RESULT_OK, chosen);

            Taps.click(prebooking, "Continue");
            PrebookingOrderReviewActivity review = Robolectric.buildActivity(PrebookingOrderReviewActivity.class,
                    Taps.started(prebooking, PrebookingOrderReviewActivity.class)).setup().get();
            ViewGroup terms = review.findViewById(R.id.layout_checkbox);
            Member.idleUntil(() -> terms.getChildCount() == 3);
            for (int i = 0; i < terms.getChildCount(); i++) tap(terms.getChildAt(i).findViewById(R.id.checkbox));
            tap(review.findViewById(R.id.btn_continue));

            PaymentMethodSelectActivity checkout = Robolectric.buildActivity(PaymentMethodSelectActivity.class,
                    Taps.started(review, PaymentMethodSelectActivity.class)).setup().get();
            Member.idleUntil(() -> Screens.visibleTexts(checkout).toString().contains("70.00"));
            // the checkout's amounts, its pay and back buttons
            String amounts = Screens.visibleTexts(checkout).toString();
            assertTrue(amounts, amounts.contains("Card payment x2") && amounts.contains("Total to pay (USD)")
                    && amounts.contains("Pay now") && amounts.contains("Back"));
            tap(checkout.findViewById(R.id.btn_pay));
            payWithPassword(checkout, Taps.started(checkout, MyPaymentPasswordActivity.class));
            // the result's "Go to My Trips": the main screen opens the booking's details
            Intent detailsIntent = bookedThenOpen(checkout, BookingResultActivity.class, "Go to My Trips", main, PrebookingDetailsActivityV2.class);
            assertNotNull("the booking's details were not opened", detailsIntent);
            String orderNo = detailsIntent.getStringExtra("orderNo");
            assertEquals(day, BookingPaths.of(backend).loungeOrder(orderNo).getString("serviceDate"));
            PrebookingDetailsActivityV2 details = Robolectric.buildActivity(PrebookingDetailsActivityV2.class, detailsIntent).setup().get();
            Member.idleUntil(() -> Screens.visibleTexts(details).toString().contains(orderNo));
            String shown = Screens.visibleTexts(details).toString();
            assertTrue(shown, shown.contains(orderNo) && shown.contains("Maple Lounge") && !shown.contains("null"));

            cancelBooking(details);
            assertEquals("Cancelled", BookingPaths.of(backend).loungeOrder(orderNo).getString("orderStatus"));
            // the trips tab lists the booking among the cancelled trips
            String when = day + " 06:00";
            assertTrue(when, MyTripsTest.tripsPage(main, "Cancelled", when).contains(when));
        }
    }
}
