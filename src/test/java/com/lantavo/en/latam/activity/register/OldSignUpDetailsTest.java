/*
 * Exercises the older sign-up screens: card verification, fill-in details, set password and the
 * success screen. continueWith starts the details screen directly with fixed tokens, fills every
 * field, picks a birth date and a country, and taps Continue. It then polls until another screen
 * starts or the confirm-email error shows, returning the started intent or null. pickCountry
 * relays the phone-code list's result back to the form by hand, because each screen runs in its
 * own scenario. The four tests cover the card step opening the details step, an incomplete card
 * number, the full path to a signed-in account, and an e-mail already in use.
 */
package com.lantavo.en.latam.activity.register;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.PhoneCodeActivity;
import com.lantavo.en.latam.activity.user.CardVerificationActivity;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Host;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older sign-up from its card step, which opens the details step; with the details filled in, the
 * e-mail is checked and the password step opens, whose password makes the account that the success
 * screen signs in with; an e-mail already registered is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSignUpDetailsTest extends StandInTest {
    private static Intent continueWith(String email, List<String> shown) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // Providers are installed on the application before the first screen of each flow is
        // launched.
        Host.installContentProviders(app);
        // The details step is started directly with two fixed token strings and null, without
        // going through the card step.
        RegisterFillInDetailActivity.start(app, "stripe-token", "vces-token", null);
        AtomicReference<Intent> next = new AtomicReference<>();
        // start() only queues the intent on the shadowed application; it is launched here.
        try (ActivityScenario<RegisterFillInDetailActivity> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity())) {
            // Lets the screen's pending main-thread work run for a simulated second before any
            // field is set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<RegisterFillInDetailActivity> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            RegisterFillInDetailActivity a = activity.get();
            ((EditText) a.findViewById(R.id.register_first_name_et)).setText("Clara");
            ((EditText) a.findViewById(R.id.register_last_name_et)).setText("Souza");
            // Touching the birth-date layout opens a dialog; Confirm accepts whatever date it
            // opens on.
            Taps.touch(a.findViewById(R.id.register_birth_date_layout));
            Taps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
            // The row is chosen by its label exactly as the phone-code list shows it.
            pickCountry(a, "Mexico (52)");
            ((EditText) a.findViewById(R.id.et_phone)).setText("5512345678");
            ((EditText) a.findViewById(R.id.et_email)).setText(email);
            ((EditText) a.findViewById(R.id.et_confirm_email)).setText(email);
            // The privacy-policy box is ticked by a touch, as a member would tick it.
            Taps.touch(a.findViewById(R.id.ckb_privacy_policy2));
            Taps.click(a, "Continue");
            Member.idleUntil(() -> {
                // getNextStartedActivity removes what it returns, so the queue is read only while
                // next is still null and the first started intent is kept.
                if (next.get() == null) getInstrumentation().runOnMainSync(() -> next.set(shadowOf(a).getNextStartedActivity()));
                shown.clear();
                shown.addAll(Screens.visibleTexts(a));
                // Stops on a started screen or on text in the confirm-email error field; shown
                // then holds the last visible texts for the caller's assertions.
                return next.get() != null || shown.toString().contains("tv_confirm_email_err: ");
            });
        }
        return next.get();
    }

    /** Taps the details step's country, picks the row in the country list it opens, and brings the choice back. */
    private static void pickCountry(RegisterFillInDetailActivity form, String row) throws InterruptedException {
        // Touching the country field is what starts the phone-code list.
        Taps.touch(form.findViewById(R.id.et_country));
        Intent list = Taps.started(form, PhoneCodeActivity.class);
        assertNotNull("the country opened no list", list);
        // Launched for result so the list's result code and data can be read once it finishes.
        try (ActivityScenario<PhoneCodeActivity> countries = ActivityScenario.launchActivityForResult(list)) {
            Taps.clickWhenShown(countries, row);
            // Waits until the list has finished and been destroyed, so that getResult below has
            // the result to return.
            Member.idleUntil(() -> countries.getState() == androidx.lifecycle.Lifecycle.State.DESTROYED);
            // The form runs in a separate scenario and does not get the list's result on its own;
            // receiveResult hands it the same code and data.
            shadowOf(form).receiveResult(list, countries.getResult().getResultCode(), countries.getResult().getResultData());
        }
        Taps.settle();
    }

    @Test
    public void theCardStepLeadsToTheDetailsStep() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(app);
        // start() needs an activity to start from, so a bare FragmentActivity is built; the intent
        // it starts is read from the application's shadow on the next line.
        CardVerificationActivity.start(Robolectric.buildActivity(FragmentActivity.class).setup().get(), null);
        Intent details;
        try (ActivityScenario<CardVerificationActivity> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<CardVerificationActivity> a = new AtomicReference<>();
            screen.onActivity(a::set);
            ((EditText) a.get().findViewById(R.id.et_visa_card_number)).setText("4111 1111 1111 1111");
            ((EditText) a.get().findViewById(R.id.et_expiry_date)).setText("12/30");
            ((EditText) a.get().findViewById(R.id.et_card_cvv)).setText("123");
            ((EditText) a.get().findViewById(R.id.et_cardholder)).setText("Clara Souza");
            // Uses SignUpTest's picker, which taps Country, chooses the row in the search list and
            // relays the result.
            SignUpTest.pickCountry(a.get(), "Mexico");
            Taps.touch(a.get().findViewById(R.id.ckb_privacy_policy2));
            Shown.clockPastEarlierClicks();
            Taps.click(a.get(), "Next");
            // Null here means the card step did not start the details screen, which the assertion
            // below reports.
            details = Taps.started(screen, RegisterFillInDetailActivity.class);
        }
        assertNotNull("the card step did not open the details step", details);
        try (ActivityScenario<RegisterFillInDetailActivity> screen = ActivityScenario.launch(details)) {
            String shown = Shown.waitFor(screen, "Fill in details");
            // Lines read "id: text", so both the title and the Continue button are checked by
            // their view ids.
            assertTrue(shown, shown.contains("tv_title: Fill in details") && shown.contains("btn_continue: Continue"));
        }
    }

    /**
     * Only twelve digits are typed and no country is picked, so Next must give the card-number
     * error instead of starting the details step.
     */
    @Test
    public void aNextTapBeforeAnyCountryPickChecksTheCard() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(app);
        CardVerificationActivity.start(Robolectric.buildActivity(FragmentActivity.class).setup().get(), null);
        try (ActivityScenario<CardVerificationActivity> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<CardVerificationActivity> a = new AtomicReference<>();
            screen.onActivity(a::set);
            ((EditText) a.get().findViewById(R.id.et_visa_card_number)).setText("4111 1111 1111");
            ((EditText) a.get().findViewById(R.id.et_expiry_date)).setText("12/30");
            ((EditText) a.get().findViewById(R.id.et_card_cvv)).setText("123");
            ((EditText) a.get().findViewById(R.id.et_cardholder)).setText("Clara Souza");
            Taps.touch(a.get().findViewById(R.id.ckb_privacy_policy2));
            Shown.clockPastEarlierClicks();
            Taps.click(a.get(), "Next");
            // Waits for the error text itself; the assertion then checks that it is in the
            // card-number error field.
            String shown = Shown.waitFor(screen, "The card number is incomplete.");
            assertTrue(shown, shown.contains("tv_card_number_err: The card number is incomplete."));
        }
    }

    @Test
    public void theCheckedDetailsLeadToThePasswordStepAndTheAccount() throws Exception {
        // A new e-mail passes the check, so the set-password screen must start.
        Intent next = continueWith("clara.souza@example.com", new ArrayList<>());
        assertNotNull(next);
        assertEquals(RegisterSetPwActivity.class.getName(), next.getComponent().getClassName());
        Intent success;
        try (ActivityScenario<RegisterSetPwActivity> screen = ActivityScenario.launch(next)) {
            assertTrue(Shown.waitFor(screen, "Set password").contains("tv_title: Set password"));
            // Both password fields get the same value, so only the account creation is being
            // tested here.
            screen.onActivity(a -> {
                ((EditText) a.findViewById(R.id.register_mima_et)).setText("Souza2024");
                ((EditText) a.findViewById(R.id.register_confirm_mima_et)).setText("Souza2024");
                Taps.click(a, "Continue");
            });
            // The password step must start the success screen; null means no account was made.
            success = Taps.started(screen, RegisterSuccessActivity.class);
        }
        assertNotNull("the password step made no account", success);
        try (ActivityScenario<RegisterSuccessActivity> screen = ActivityScenario.launch(success)) {
            // The success screen signs the new account in, and the test polls until LoginUtils
            // reports a signed-in user.
            Member.idleUntil(LoginUtils::isLoggedIn);
            assertTrue("the new account did not sign in", LoginUtils.isLoggedIn());
            // The signed-in user must be the account just registered, not an earlier session.
            assertEquals("clara.souza@example.com", LoginUtils.getCurrentUser().getEmail());
        }
    }

    @Test
    public void anEmailAlreadyRegisteredIsRefused() throws Exception {
        List<String> shown = new ArrayList<>();
        // An e-mail the backend already holds makes continueWith return null, with the error text
        // left in shown.
        assertNull(continueWith("ana.silva@example.com", shown));
        assertTrue(shown.toString(), shown.contains("tv_confirm_email_err: This email is already registered."));
    }
}
