package com.lantavo.en.latam.ktx.ui.fasttrack;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.databinding.FastTrackNetworkDetailsBinding;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTDateDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTPassengerDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTTimeDialogFragment;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Booking fast track from its details page's Book: day, half hour, passengers and flight (held by the backend), the passengers, the order summary, then paying with the payment password. */
@RunWith(RobolectricTestRunner.class)
public class FTBookingTest extends StandInTest {

    /** Waits for a dialog of that class to be shown by the screen. */
    static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) throws InterruptedException {
        AtomicReference<T> found = new AtomicReference<>();
        Member.idleUntil(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            if (type.isInstance(f) && f.isResumed()) found.set(type.cast(f));
            return found.get() != null;
        });
        assertNotNull(type.getSimpleName() + " not shown", found.get());
        return found.get();
    }

    /** The last half hour of the list: it can be booked whenever the day can. */
    static android.view.View lastItem(androidx.recyclerview.widget.RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(50000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    /** The fast track's details page from its card's button under Explore's fast track tab; its Book, then day, half hour, passengers and flight as a member picks them; the step it opens. */
    static Intent firstStep(ActivityScenario<MainActivity> main) throws Exception {
        Shown.clockPastEarlierClicks();
        Intent opened = Taps.clickThrough(main, FastTrackDetailsActivity.class, "Explore", "Fast Track (1)", "View details");
        FastTrackDetailsActivity details = Robolectric.buildActivity(FastTrackDetailsActivity.class, opened).setup().get();
        Member.idleUntil(() -> Screens.visibleTexts(details).toString().contains("One booking per flight."));
        assertTrue(Screens.visibleTexts(details).toString(), Screens.visibleTexts(details).toString().contains("Security checkpoint B"));
        tap(details.getBinding().actionButton);
        FTNetworkDetailsActivity booking = Robolectric.buildActivity(FTNetworkDetailsActivity.class, next(details)).setup().get();
        FastTrackNetworkDetailsBinding b = booking.getBinding();
        Member.idleUntil(() -> Screens.visibleTexts(booking).toString().contains("Up to 4 passengers per order"));
        assertFalse("a valid card shows no card issue", Screens.visibleTexts(booking).toString().contains("issue with your credit card"));

        tap(b.footerTitleText);
        tap(dialog(booking, FTDateDialogFragment.class).viewBinding.confirmButton);
        tap(b.networkNameText);
        FTTimeDialogFragment times = dialog(booking, FTTimeDialogFragment.class);
        tap(lastItem(times.viewBinding.recyclerView));
        tap(times.viewBinding.secondButton);
        tap(b.durationText);
        tap(dialog(booking, FTPassengerDialogFragment.class).viewBinding.secondaryButton);
        b.searchEditText.setText("LA8010");
        tap(b.actionButton);
        return Taps.started(booking, FTPassengerDetailsActivity.class);
    }

    @Test
    public void stepOneThenPassengersThenPayWithThePassword() throws Exception {
        Intent step2;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            step2 = firstStep(main);
        }
        assertNotNull("no next step", step2);
        assertEquals(FTPassengerDetailsActivity.class.getName(), step2.getComponent().getClassName());

        FTPassengerDetailsActivity passengers = Robolectric.buildActivity(FTPassengerDetailsActivity.class, step2).setup().get();
        Member.idleUntil(() -> passengers.getBinding().btnContinue.isEnabled());
        Taps.click(passengers, "Continue");
        Intent summary = next(passengers);
        assertEquals(FTOrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity info = summary.getParcelableExtra("ft_order_info");
        assertEquals("LA8010", info.getFlightNo());

        // the summary's Continue: the card on file pays, so the authorise page asks for the payment password
        FTOrderSummaryActivity order = Robolectric.buildActivity(FTOrderSummaryActivity.class, summary).setup().get();
        Member.idleUntil(() -> order.getBinding().continueButton.isEnabled());
        Taps.click(order, "Continue");
        Intent authoriseIntent = next(order);
        assertEquals(FTAuthorisePaymentActivity.class.getName(), authoriseIntent.getComponent().getClassName());
        backend.setPaid(info.getOrderToken(), true);
        FTAuthorisePaymentActivity authorise = Robolectric.buildActivity(FTAuthorisePaymentActivity.class, authoriseIntent).setup().get();
        String words = Screens.visibleTexts(authorise).toString();
        assertTrue(words, words.contains("Authorise payment") && words.contains("Enter your payment password") && words.contains("Forgot password?"));
        authorise.getBinding().paymentPassword.setText("Wallet#999");
        Taps.click(authorise, "Confirm");
        Member.idleUntil(() -> authorise.getBinding().passwordError.isShown());
        assertTrue("a wrong password is refused", authorise.getBinding().passwordError.isShown());
        assertEquals(2, stubs.backend.BookingPaths.of(backend).ftOrdersOf("100001").size());

        authorise.getBinding().paymentPassword.setText("Wallet#135");
        Taps.click(authorise, "Confirm");
        Intent done = next(authorise);
        assertEquals(FTBookingSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(3, stubs.backend.BookingPaths.of(backend).ftOrdersOf("100001").size());
        FTBookingSuccessActivity success = Robolectric.buildActivity(FTBookingSuccessActivity.class, done).setup().get();
        String shown = Screens.visibleTexts(success).toString();
        assertTrue(shown, shown.contains("Booking successful") && shown.contains("Go to My Trips"));
    }

    @Test
    public void aVisitPaysForThePassengerSoTheSummaryTotalIsWhatIsCharged() throws Exception {
        Intent step2;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            step2 = firstStep(main);
        }
        FTPassengerDetailsActivity passengers = Robolectric.buildActivity(FTPassengerDetailsActivity.class, step2).setup().get();
        Member.idleUntil(() -> passengers.getBinding().btnContinue.isEnabled());
        Taps.click(passengers, "Continue");
        FTOrderSummaryActivity order = Robolectric.buildActivity(FTOrderSummaryActivity.class, next(passengers)).setup().get();
        Member.idleUntil(() -> order.getBinding().continueButton.isEnabled());
        // one membership visit for the one passenger: the total to pay is what the card is charged
        tap(order.getBinding().numbersView.findViewById(com.lantavo.en.latam.R.id.btn_plus));
        Member.idleUntil(() -> Screens.visibleTexts(order).toString().contains("1 entitlement applied"));
        java.util.List<String> shown = Screens.visibleTexts(order);
        String total = shown.get(shown.indexOf("DpTextView: Total to pay (USD)") + 1);
        Taps.click(order, "Continue");
        assertEquals(FTBookingSuccessActivity.class.getName(), next(order).getComponent().getClassName());
        com.alibaba.fastjson2.JSONObject paid = null;
        for (com.alibaba.fastjson2.JSONObject o : stubs.backend.BookingPaths.of(backend).ftOrdersOf("100001")) {
            if (paid == null || o.getString("orderNo").compareTo(paid.getString("orderNo")) > 0) paid = o;
        }
        assertEquals("DpTextView: $" + paid.getJSONObject("paymentInfo").getString("payAmount"), total);
    }
}
