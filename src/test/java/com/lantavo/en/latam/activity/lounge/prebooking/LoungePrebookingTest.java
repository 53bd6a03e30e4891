package com.lantavo.en.latam.activity.lounge.prebooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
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
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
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

    /** Waits until the screen the test built shows the text, checks that a member can read it; what it shows. */
    public static String waitFor(Activity a, String text) throws InterruptedException {
        Member.idleUntil(() -> Screens.visibleTexts(a).toString().contains(text));
        Taps.settle();
        Readable.check(a);
        return Screens.visibleTexts(a).toString();
    }

    /** The window of the shown dialog fragment with this tag. */
    public static android.view.View dialog(FragmentActivity a, String tag) throws InterruptedException {
        Member.idleUntil(() -> {
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog().getWindow().getDecorView();
    }

    /** Home moved to the airport on Explore (its search text and row), the lounge's row on Explore; its page's pre-book row (checked, then priced or confirmed) opens the screen. */
    public static Intent loungePagePrebook(ActivityScenario<MainActivity> main, String airport, String row, String lounge, Class<?> screen) throws Exception {
        Shown.clockPastEarlierClicks();
        Taps.clickWhenShown(main, "Explore");
        ChangeAirportTest.moveTo(main, airport, row);
        LoungeDetailsActivityKt page = Robolectric.buildActivity(LoungeDetailsActivityKt.class, LoungeDetailsTest.loungePage(main, lounge)).setup().get();
        waitFor(page, "Pre-book");
        Taps.click(page, "Pre-book");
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
        Taps.click(password, "Confirm");
        waitFor(password, "The password is not correct.");
        ((EditText) password.findViewById(R.id.payment_mima_et)).setText("Wallet#135");
        Taps.click(password, "Confirm");
        Member.idleUntil(password::isFinishing);
        shadowOf(checkout).receiveResult(passwordIntent, Activity.RESULT_OK, shadowOf(password).getResultIntent());
    }

    /** The result screen the payment opened shows the booking made; its button hands back to the payment; the screen the main screen then opens. */
    public static Intent bookedThenOpen(Activity payment, Class<? extends Activity> resultScreen, String button,
            ActivityScenario<MainActivity> main, Class<?> details) throws Exception {
        Intent resultIntent = Taps.started(payment, resultScreen);
        Activity result = Robolectric.buildActivity(resultScreen, resultIntent).setup().get();
        waitFor(result, "Booking successful");
        Taps.click(result, button);
        shadowOf(payment).receiveResult(resultIntent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        return Taps.started(main, details);
    }

    /** A booking's details: its "Cancel booking", confirmed with "Yes" in the dialog, until the button goes. */
    public static void cancelBooking(FragmentActivity details) throws Exception {
        Taps.click(details, "Cancel booking");
        Taps.click(dialog(details, DialogCommon.class.getSimpleName()), "Yes");
        Member.idleUntil(() -> !Screens.visibleTexts(details).toString().contains("Cancel booking"));
        Readable.check(details);
    }

    /** The trips tab's page, its list swiped up as a member swipes until it shows the text; what the main screen shows. */
    static String tripsPageShowing(ActivityScenario<MainActivity> main, String page, String text) throws InterruptedException {
        MyTripsTest.tripsPage(main, page, page);
        for (int i = 0; i < 10 && !Shown.texts(main).contains(text); i++) {
            main.onActivity(a -> swipeUp(a.getWindow().getDecorView()));
            Taps.settle();
        }
        return Shown.texts(main);
    }

    /** Swipes up the first list on the window that has more below. */
    private static boolean swipeUp(android.view.View v) {
        if (!v.isShown() || !Readable.reachable(v)) return false;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (swipeUp(((ViewGroup) v).getChildAt(i))) return true;
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView && !(v.getParent() instanceof androidx.viewpager2.widget.ViewPager2)
                && v.canScrollVertically(1)) {
            ((androidx.recyclerview.widget.RecyclerView) v).scrollBy(0, v.getHeight() * 2 / 3);
            return true;
        }
        return false;
    }

    /** The date screen with the first free day proposed, confirmed; the day (yyyy-MM-dd). */
    static String confirmProposedDay(PrebookingActivity prebooking) throws Exception {
        tap(prebooking.findViewById(R.id.tv_date));
        Intent dateIntent = Taps.started(prebooking, PrebookingDateActivity.class);
        PrebookingDateActivity date = Robolectric.buildActivity(PrebookingDateActivity.class, dateIntent).setup().get();
        waitFor(date, "SUNDAY");
        Taps.click(date, "Confirm");
        assertTrue(date.isFinishing());
        shadowOf(prebooking).receiveResult(dateIntent, Activity.RESULT_OK, shadowOf(date).getResultIntent());
        return (String) prebooking.findViewById(R.id.tv_date).getTag();
    }

    /** The time screen the time field opened (its intent), once it lists the times. */
    static PrebookingTimeActivity times(Intent timeIntent) throws InterruptedException {
        PrebookingTimeActivity time = Robolectric.buildActivity(PrebookingTimeActivity.class, timeIntent).setup().get();
        waitFor(time, "06:00");
        return time;
    }

    @Test
    public void prebookFromTheLoungePageThenPaySeeAndCancelIt() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            PrebookingActivity prebooking = prebookingFromLoungePage(main);
            // two visitors
            tap(prebooking.findViewById(R.id.tv_number));
            Taps.click(dialog(prebooking, "PrebookingNumberDialog"), "2");
            String day = confirmProposedDay(prebooking);

            tap(prebooking.findViewById(R.id.tv_time));
            Intent timeIntent = Taps.started(prebooking, PrebookingTimeActivity.class);
            PrebookingTimeActivity time = times(timeIntent);
            Taps.click(time, "06:00");
            Taps.click(time, "Check availability");
            Member.idleUntil(time::isFinishing);
            Intent chosen = shadowOf(time).getResultIntent();
            // the billing stand-in answers unpaid unless the test sets the held booking paid
            backend.setPaid(chosen.getStringExtra("token"), true);
            shadowOf(prebooking).receiveResult(timeIntent, Activity.RESULT_OK, chosen);
            waitFor(prebooking, "06:00");

            Taps.click(prebooking, "Continue");
            PrebookingOrderReviewActivity review = Robolectric.buildActivity(PrebookingOrderReviewActivity.class,
                    Taps.started(prebooking, PrebookingOrderReviewActivity.class)).setup().get();
            ViewGroup terms = review.findViewById(R.id.layout_checkbox);
            Member.idleUntil(() -> terms.getChildCount() == 3);
            for (int i = 0; i < terms.getChildCount(); i++) tap(terms.getChildAt(i).findViewById(R.id.checkbox));
            Taps.click(review, "Continue");

            PaymentMethodSelectActivity checkout = Robolectric.buildActivity(PaymentMethodSelectActivity.class,
                    Taps.started(review, PaymentMethodSelectActivity.class)).setup().get();
            // the checkout's amounts, its pay and back buttons
            String amounts = waitFor(checkout, "70.00");
            assertTrue(amounts, amounts.contains("Card payment x2") && amounts.contains("Total to pay (USD)")
                    && amounts.contains("Pay now") && amounts.contains("Back"));
            Taps.click(checkout, "Pay now");
            payWithPassword(checkout, Taps.started(checkout, MyPaymentPasswordActivity.class));
            // the result's "Go to My Trips": the main screen opens the booking's details
            Intent detailsIntent = bookedThenOpen(checkout, BookingResultActivity.class, "Go to My Trips", main, PrebookingDetailsActivityV2.class);
            assertNotNull("the booking's details were not opened", detailsIntent);
            String orderNo = detailsIntent.getStringExtra("orderNo");
            assertEquals(day, BookingPaths.of(backend).loungeOrder(orderNo).getString("serviceDate"));
            PrebookingDetailsActivityV2 details = Robolectric.buildActivity(PrebookingDetailsActivityV2.class, detailsIntent).setup().get();
            String shown = waitFor(details, orderNo);
            assertTrue(shown, shown.contains("Maple Lounge") && shown.contains("2 passengers"));
            // confirmed: its QR code with what to do with it and the cancellation block, no cancelled banner
            assertTrue(shown, details.findViewById(R.id.iv_qr).isShown() && shown.contains("present_prompt: Show this QR code at the lounge.")
                    && shown.contains("Cancellations must be made in advance.") && !shown.contains("BOOKING CANCELLED"));

            cancelBooking(details);
            // cancelled: the banner and the day it was cancelled under what it is, no QR code or cancellation block
            String cancelTime = BookingPaths.of(backend).loungeOrder(orderNo).getString("cancelTime");
            shown = waitFor(details, "BOOKING CANCELLED");
            assertTrue(shown, shown.contains("tv_cancelled_prompt: Cancelled on, tv_cancelled_date: " + cancelTime)
                    && !details.findViewById(R.id.iv_qr).isShown() && !shown.contains("Show this QR code")
                    && !shown.contains("Cancellations must be made in advance."));
            // the trips tab lists the booking among the cancelled trips
            String when = day + " 06:00";
            String cancelled = tripsPageShowing(main, "Cancelled", when);
            assertTrue(when + " in " + cancelled, cancelled.contains(when));
        }
    }
}
