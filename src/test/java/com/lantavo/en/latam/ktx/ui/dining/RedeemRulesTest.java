/*
 * Runs three separate checks on the restaurant, store and lounge screens. Each test signs the
 * member in or out first and calls clockPastEarlierClicks before tapping. Where a tap or start
 * call opens a screen, the test reads the started intent from Robolectric's shadows rather than
 * following a real transition. The favourite test launches the same lounge intent twice, so the
 * second screen shows whether the un-save outlived the first.
 */
package com.lantavo.en.latam.ktx.ui.dining;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.retails.RetailsLocationActivity;
import com.lantavo.en.latam.activity.retails.RetailsRedeemActivity;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the detail jobs rest on: no offer, no redeem; a redeem needs a signed-in member; a second tap un-saves. */
@RunWith(RobolectricTestRunner.class)
public class RedeemRulesTest extends StandInTest {
    @Test
    public void aRestaurantWithoutOffersHasNoRedeem() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Application app = ApplicationProvider.getApplicationContext();
        // start() only queues an intent on the application. The next line takes that intent from
        // the application's shadow and launches it, so the screen under test is exactly what
        // start() built.
        DiningDetailsActivityKt.start(app, "DN-BOG-T1");
        try (ActivityScenario<DiningDetailsActivityKt> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity())) {
            Shown.waitFor(screen, "Café Andino");
            // its Redeem is shown off: a tap on it gives no offer
            screen.onActivity(a -> Taps.click(a, "Redeem"));
            Taps.settle();
            // Passes only when dialogView returns null, that is, when no discount dialog exists
            // after the tap and settle.
            assertFalse("a restaurant without offers can be redeemed", Shown.dialogView(screen, "DiningDiscountDialogFragment") != null);
            screen.onActivity(Readable::check);
        }
    }

    @Test
    public void aStoreRedeemWhenSignedOutGoesToLogin() throws Exception {
        // The user is cleared and the sign-out checked at once, so the redirect asserted below
        // cannot come from a session left by an earlier test.
        LoginUtils.clearCurrentUser();
        assertFalse(LoginUtils.isLoggedIn());
        Shown.clockPastEarlierClicks();
        Context context = ApplicationProvider.getApplicationContext();
        // The offer carries only a retail code and goes in as the "data" extra; the next wait
        // expects a store listed for it.
        HomeIndexEntity.InnerData offer = new HomeIndexEntity.InnerData();
        offer.setRetailCodes("RT-MEX-02");
        try (ActivityScenario<RetailsLocationActivity> screen = ActivityScenario.launch(
                new Intent(context, RetailsLocationActivity.class).putExtra("data", offer))) {
            Shown.waitFor(screen, "Libros y Más T2");
            screen.onActivity(a -> Taps.click(a, "Libros y Más T2"));
            AtomicReference<Intent> next = new AtomicReference<>();
            // Polls for a started intent inside onActivity until one appears, since the click may
            // start it only after pending work runs. If none ever appears, next stays null and
            // assertNotNull fails.
            Member.idleUntil(() -> {
                screen.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                return next.get() != null;
            });
            assertNotNull("nothing opened", next.get());
            // The started screen must not be the redeem screen, and the assertion below also
            // requires its class name to contain "Login". The name is that assertion's message, so
            // a wrong target is named on failure.
            assertNotEquals(RetailsRedeemActivity.class.getName(), next.get().getComponent().getClassName());
            assertTrue(next.get().getComponent().getClassName(), next.get().getComponent().getClassName().contains("Login"));
        }
    }

    @Test
    public void aSecondTapOnTheHeartUnsaves() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoungeDetailsActivityKt.class).putExtra("code", "LG-GRU-T3");
        try (ActivityScenario<LoungeDetailsActivityKt> screen = ActivityScenario.launch(intent)) {
            Shown.waitFor(screen, "Sala VIP Guarulhos");
            // Runs twice: the first touch must select the heart and the second must clear it.
            // selected starts as the opposite of want, so the wait cannot pass before the button
            // has been read.
            for (boolean want : new boolean[]{true, false}) {
                // Called before each of the two touches, not just once before the first.
                Shown.clockPastEarlierClicks();
                screen.onActivity(a -> Taps.touch(a.binding().shareButton));
                AtomicBoolean selected = new AtomicBoolean(!want);
                Member.idleUntil(() -> {
                    screen.onActivity(a -> selected.set(a.binding().shareButton.isSelected()));
                    return selected.get() == want;
                });
                assertTrue("heart should be " + want, selected.get() == want);
            }
        }
        // A new activity from the same intent reads the lounge again, so an unselected heart here
        // shows the un-save held beyond the first screen.
        try (ActivityScenario<LoungeDetailsActivityKt> screen = ActivityScenario.launch(intent)) {
            Shown.waitFor(screen, "Sala VIP Guarulhos");
            AtomicBoolean selected = new AtomicBoolean();
            screen.onActivity(a -> selected.set(a.binding().shareButton.isSelected()));
            assertFalse("the stand-in still keeps the cancelled favourite", selected.get());
        }
    }
}
