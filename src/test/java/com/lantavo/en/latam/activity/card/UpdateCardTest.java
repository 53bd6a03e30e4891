/*
 * Walks through the card update reached from the main screen's prompt: an incomplete form, then a
 * refused card, then an accepted one, checking both the screens and the card the backend stores.
 * updateFromThePrompt signs in and returns the intent that the prompt's button starts. submit
 * fills in the number, taps Continue and waits until either an activity starts or a LacDialogClose
 * dialog shows text, reporting that text through the shared AtomicReference. One form scenario
 * serves all three attempts, so the country, the terms and the expiry and CVV entered earlier stay
 * in place for the later submits.
 */
package com.lantavo.en.latam.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.MainScreenPromptsTest;
import com.lantavo.en.latam.activity.register.SignUpTest;
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Updating the card on file, from the main screen's expired-card prompt: the form asks for the country and the terms, a card that is no Visa card is refused, a new Visa card replaces it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCardTest extends StandInTest {

    /** Elena signs in; the main screen asks her to update her expired card, and she taps the prompt's button. */
    private static Intent updateFromThePrompt() throws Exception {
        Member.signIn("elena.costa@example.com", "Terminal#3");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            // Waits for the DialogCommon with the Update card button, then clicks inside its
            // window's decor view, since the button lives in the dialog and not in the activity's
            // views.
            DialogCommon nag = MainScreenPromptsTest.shown(main, DialogCommon.class, "Update card");
            main.onActivity(a -> Taps.click(nag.getDialog().getWindow().getDecorView(), "Update card"));
            Intent update = Taps.started(main, UpdateCardActivity.class);
            assertNotNull("the card update did not open", update);
            return update;
        }
    }

    /** Enters the card number, taps continue, and waits for the next screen or the refusal the form shows. */
    private static Intent submit(ActivityScenario<UpdateCardActivity> form, String number, AtomicReference<String> shown) throws Exception {
        AtomicReference<UpdateCardActivity> a = new AtomicReference<>();
        // The activity is captured once so its views and its shadow can be reached outside
        // onActivity.
        form.onActivity(a::set);
        ((EditText) a.get().findViewById(R.id.et_visa_card_number)).setText(number);
        // The clock is moved past earlier clicks before each Continue, since submit runs more than
        // once on the same form.
        Shown.clockPastEarlierClicks();
        Taps.click(a.get(), "Continue");
        AtomicReference<Intent> next = new AtomicReference<>();
        Member.idleUntil(() -> {
            // Drains the started intents until one with a component appears; intents without a
            // component are skipped, so only a screen start counts.
            for (Intent i; next.get() == null && (i = org.robolectric.Shadows.shadowOf(a.get()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) next.set(i);
            }
            shown.set(Shown.dialogTexts(form, LacDialogClose.class.getSimpleName()));
            // Either outcome ends the wait: a started screen returns its intent, while a refusal
            // returns null and leaves the dialog text in shown.
            return next.get() != null || !shown.get().isEmpty();
        });
        return next.get();
    }

    @Test
    public void theFormAsksForCountryAndTermsRefusesANonVisaCardThenANewVisaCardReplacesTheExpiredOne() throws Exception {
        try (ActivityScenario<UpdateCardActivity> form = ActivityScenario.launch(updateFromThePrompt())) {
            form.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_visa_card_number)).setText("4917 6100 0000 0000");
                ((EditText) a.findViewById(R.id.et_expiry_date)).setText("11/29");
                ((EditText) a.findViewById(R.id.et_card_cvv)).setText("321");
                Taps.click(a, "Continue");
            });
            // neither the country nor the terms: the form says so, and nothing is sent
            String refused = Shown.texts(form);
            // indexOf equal to lastIndexOf means the general message appears at most once, even
            // with two field errors below it.
            assertEquals(refused, refused.indexOf("Please verify your card details."), refused.lastIndexOf("Please verify your card details."));
            assertTrue(refused, refused.contains("tv_country_err: Please select a country or region.")
                    && refused.contains("tv_tc_err: Please agree to the terms and conditions."));
            AtomicReference<UpdateCardActivity> activity = new AtomicReference<>();
            form.onActivity(activity::set);
            Taps.touch(activity.get().findViewById(R.id.ckb_privacy_policy2));
            // With the terms and country now supplied, the later submits pass or fail only on the
            // card number.
            SignUpTest.pickCountry(activity.get(), "Mexico");
            AtomicReference<String> shown = new AtomicReference<>("");
            // A number that is not a Visa card must start no screen and show the refusal, and the
            // backend must still hold the old card ending 3333.
            assertEquals(null, submit(form, "5555 5555 5555 4444", shown));
            assertTrue(shown.get(), shown.get().contains("This card is not an eligible Visa card."));
            assertEquals("3333", backend.state.account("elena.costa@example.com").getJSONArray("cards").getJSONObject(0).getString("last4CreditNo"));
            // The refusal dialog is dismissed before the next submit; otherwise its text would end
            // that submit's wait at once.
            form.onActivity(a -> Taps.click(Shown.dialogView(form, LacDialogClose.class.getSimpleName()), "OK"));

            // Only the number changes here; the expiry and CVV typed at the start are still in
            // their fields.
            Intent done = submit(form, "4917 6100 0000 0000", shown);
            assertNotNull("the update went nowhere: " + shown.get(), done);
            assertEquals(CreditCardFillInSuccessActivity.class.getName(), done.getComponent().getClassName());
            try (ActivityScenario<CreditCardFillInSuccessActivity> success = ActivityScenario.launch(done)) {
                String words = Shown.waitFor(success, "Done");
                assertTrue(words, words.contains("tv_success: Card verified"));
            }
        }
        com.alibaba.fastjson2.JSONObject card = backend.state.account("elena.costa@example.com").getJSONArray("cards").getJSONObject(0);
        // The stored card number matches the ending of the new number, 0000.
        assertEquals("0000", card.getString("creditCardNo"));
        // The expiry 11/29 is stored as the last day of that month, 2029-11-30.
        assertEquals("2029-11-30", card.getString("endValidDate"));
    }
}
