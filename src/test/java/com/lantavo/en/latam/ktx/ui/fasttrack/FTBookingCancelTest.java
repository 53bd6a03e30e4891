package com.lantavo.en.latam.ktx.ui.fasttrack;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import app.databinding.FastTrackCancelBookingBinding;
import app.databinding.FTBookingDetailsBinding;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** A fast track booking from the trips: its details and pass codes, then cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class FTBookingCancelTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void seeTheBookingThenCancelIt() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FragmentActivity trips = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FTBookingDetailsActivity.start(trips, "FT26000001");
        Intent entry = next(trips);
        FTBookingDetailsActivity details = Robolectric.buildActivity(FTBookingDetailsActivity.class, entry).setup().get();
        FTBookingDetailsBinding binding = details.getBinding();
        Member.idleUntil(() -> binding.button.isShown() && binding.button.isEnabled());
        assertTrue(Screens.visibleTexts(details).toString(), Screens.visibleTexts(details).toString().contains("LA8010"));

        tap(binding.button);
        Intent cancelScreen = next(details);
        assertEquals(FTCancelBookingActivity.class.getName(), cancelScreen.getComponent().getClassName());
        FTCancelBookingActivity cancel = Robolectric.buildActivity(FTCancelBookingActivity.class, cancelScreen).setup().get();
        FastTrackCancelBookingBinding cancelBinding = cancel.getBinding();
        Member.idleUntil(() -> cancelBinding.cancelButton.isShown());
        tap(cancelBinding.cancelButton);
        Member.idleUntil(cancel::isFinishing);
        assertEquals(3, BookingPaths.of(backend).ftOrder("FT26000001").getIntValue("orderStatus"));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
    }
}
