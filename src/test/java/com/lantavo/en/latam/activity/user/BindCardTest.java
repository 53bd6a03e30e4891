/*
 * Signs a member in, opens the main screen, finds its card prompt dialog, taps the verify button
 * and keeps the card form intent it started. It fills the remaining digits, expiry and CVV, ticks
 * the policy box, taps Continue and polls the form's started activities until one with a component
 * appears, expecting the success screen. It then checks the success text and that the account's
 * first card no longer has a verifyRequired key in the backend state.
 */
package com.lantavo.en.latam.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.MainScreenPromptsTest;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding the card again, from the main screen's card prompt: the form holds the card's first digits, the member enters the rest. */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest extends StandInTest {

    @Test
    public void theCardOnFileIsVerifiedAgain() throws Exception {
        Member.signIn("hugo.lima@example.com", "Gate#H7");
        Intent bind;
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            // The button label is read through the app's language manager, so the test matches
            // whatever text the current locale gives.
            String button = app.locale.LanguageManager.getString("change_membership_verify_card");
            DialogCommon nag = MainScreenPromptsTest.shown(main, DialogCommon.class, button);
            main.onActivity(a -> Taps.click(nag.getDialog().getWindow().getDecorView(), button));
            // The intent is taken while the main screen is open, but it is only checked and
            // launched after that scenario closes.
            bind = Taps.started(main, CreditCardFillInActivity.class);
        }
        assertNotNull("the prompt opened no card form", bind);
        AtomicReference<Intent> done = new AtomicReference<>();
        try (ActivityScenario<CreditCardFillInActivity> form = ActivityScenario.launch(bind)) {
            // The form prefills the card's first digits, so seeing them marks the form as loaded.
            String shown = Shown.waitFor(form, "4532 01");
            assertTrue(shown, shown.contains("tv_title: Card verification") && shown.contains("btn_continue: Continue"));
            AtomicReference<CreditCardFillInActivity> a = new AtomicReference<>();
            // The activity is captured once so that the steps below can act on it directly,
            // outside onActivity.
            form.onActivity(a::set);
            ((EditText) a.get().findViewById(R.id.et_visa_card_number)).setText("51 1283 0366");
            ((EditText) a.get().findViewById(R.id.et_expiry_date)).setText("12/30");
            ((EditText) a.get().findViewById(R.id.et_card_cvv)).setText("123");
            Taps.touch(a.get().findViewById(R.id.ckb_privacy_policy2));
            // Moves the clock past the earlier touch so that the Continue tap is not ignored by a
            // click guard.
            Shown.clockPastEarlierClicks();
            Taps.click(a.get(), "Continue");
            Member.idleUntil(() -> {
                // Drains the started intents, skipping any without a component, and stops at the
                // first one that names a screen.
                for (Intent i; done.get() == null && (i = shadowOf(a.get()).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null) done.set(i);
                }
                return done.get() != null;
            });
        }
        assertNotNull("the card was not verified", done.get());
        assertEquals(CreditCardFillInSuccessActivity.class.getName(), done.get().getComponent().getClassName());
        try (ActivityScenario<CreditCardFillInSuccessActivity> success = ActivityScenario.launch(done.get())) {
            String words = Shown.waitFor(success, "Done");
            assertTrue(words, words.contains("tv_success: Card verified"));
        }
        // Verification is expected to remove verifyRequired from the first card stored for the
        // account.
        assertFalse(backend.state.account("hugo.lima@example.com").getJSONArray("cards").getJSONObject(0).containsKey("verifyRequired"));
    }
}
