/*
 * Drives the newer sign-up from the walk-through to a login with the new account, and provides the
 * step helpers that DragonCodeActivationTest reuses. Each step launches one screen in its own
 * scenario, acts on it, and polls until that screen starts another one or shows an error. The
 * started intent is then launched as the next step, so control passes from screen to screen
 * through intents rather than a live back stack. cardForm taps through the walk-through and
 * cardStep fills the card form; details, the code screen and savePassword all go through act. The
 * texts seen on the last screen are collected into the caller's list, so failing assertions can
 * print them and the refusal tests can look for the error line.
 */
package com.lantavo.en.latam.activity.register;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity;
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.activity.user.WalkThroughActivity;
import com.lantavo.en.latam.ktx.ui.country.SearchCountryActivity;
import com.lantavo.intlapp.dpviews.CodeView;
import devtools.Host;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-up: the walk-through, the card check, the member's details, the code sent to the e-mail, a password; the new account can log in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends StandInTest {
    /** The card form keeps the chosen country's region, with this stand-in's address; a new process would not have it. */
    @org.junit.After
    public void forgetTheChosenRegion() {
        // Cleared after each test so the next test starts with no chosen region.
        com.lantavo.en.latam.utils.RegionStore.clearRegion();
    }

    /** Starts the screen, lets the user act on it, and returns the next screen it starts (null if none). */
    static <A extends Activity> Intent act(Intent intent, Consumer<A> user, List<String> shown) throws InterruptedException {
        // Holds the first started intent; getNextStartedActivity removes what it returns, so it is
        // read only while this is still null.
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<A> screen = ActivityScenario.launch(intent)) {
            // Lets the new screen run its pending main-thread work for a simulated second before
            // the user acts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<A> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            // The consumer types and taps on the screen, and may make its own assertions.
            user.accept(activity.get());
            Member.idleUntil(() -> {
                if (next.get() == null) getInstrumentation().runOnMainSync(() -> next.set(shadowOf(activity.get()).getNextStartedActivity()));
                shown.clear();
                shown.addAll(Screens.visibleTexts(activity.get()));
                // Text in any field whose id ends in _err ends the wait, because visibleTexts
                // yields "id: text" lines, for example "tv_code_err: The code is not correct or
                // has expired.".
                return next.get() != null || shown.toString().contains("_err: ");
            });
        }
        // Null when the wait ended on an error line rather than on a new screen.
        return next.get();
    }

    /** The walk-through's three pages, then the card form as a new member fills it in; the screen the card step opens. */
    static Intent cardStep(String number, List<String> shown) throws InterruptedException {
        Intent card = cardForm();
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<CardVerificationActivityV2> form = ActivityScenario.launch(card)) {
            AtomicReference<CardVerificationActivityV2> a = new AtomicReference<>();
            form.onActivity(a::set);
            ((EditText) a.get().findViewById(R.id.et_cardholder)).setText("Clara Souza");
            // The cardholder is set above; fillCardForm fills the remaining fields, picks the
            // country, agrees to the terms and taps Continue.
            fillCardForm(a.get(), number);
            Member.idleUntil(() -> {
                // Keeps the first started intent; reading the queue again would return a later
                // intent or null.
                if (next.get() == null) next.set(shadowOf(a.get()).getNextStartedActivity());
                shown.clear();
                shown.addAll(Screens.visibleTexts(a.get()));
                // A refusal on this form comes as a dialog fragment rather than an error line, so
                // the text of every showing dialog is added as a "dialog: " line.
                for (Fragment f : a.get().getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                        String said = Shown.texts(((DialogFragment) f).getDialog().getWindow().getDecorView());
                        // Dialogs with no text are skipped, so only a dialog that says something
                        // ends the wait.
                        if (!said.isEmpty()) shown.add("dialog: " + said);
                    }
                }
                // For example, "dialog: This card is already registered. Please log in. | OK" ends
                // the wait with no next screen, and cardStep returns null.
                return next.get() != null || shown.toString().contains("dialog: ");
            });
        }
        return next.get();
    }

    /** The walk-through's three pages; the card form they open. */
    private static Intent cardForm() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(app);
        Intent card;
        try (ActivityScenario<WalkThroughActivity> intro = ActivityScenario.launch(new Intent(app, WalkThroughActivity.class))) {
            // Two Next taps and then Done, each after a simulated second so pending main-thread
            // work runs between taps.
            for (String button : new String[] {"Next", "Next", "Done"}) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intro.onActivity(a -> Taps.click(a, button));
            }
            // Done must start the card form; the caller launches its intent.
            card = Taps.started(intro, CardVerificationActivityV2.class);
        }
        assertNotNull("the walk-through did not open the card step", card);
        return card;
    }

    @Test
    public void continueStaysOffUntilTheCardsCountryIsPicked() throws Exception {
        try (ActivityScenario<CardVerificationActivityV2> form = ActivityScenario.launch(cardForm())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Continue starts disabled while the form is empty.
            form.onActivity(a -> assertFalse("Continue is on before anything is filled in", a.findViewById(R.id.btn_continue).isEnabled()));
            form.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_cardholder)).setText("Clara Souza");
                ((EditText) a.findViewById(R.id.et_verification_card_number)).setText("4000 0566 5566 5556");
                ((EditText) a.findViewById(R.id.et_expiry_date)).setText("12/30");
                ((EditText) a.findViewById(R.id.et_verification_cvv)).setText("123");
                // Every field but the country is filled in, and the terms box is touched.
                Taps.touch(a.findViewById(R.id.fl_agree));
            });
            // Continue is still disabled, since the country is the only input still missing.
            form.onActivity(a -> assertFalse("Continue is on with no country", a.findViewById(R.id.btn_continue).isEnabled()));
            AtomicReference<CardVerificationActivityV2> a = new AtomicReference<>();
            form.onActivity(a::set);
            pickCountry(a.get(), "Mexico");
            // Runs the main-thread work queued by the country result, so the button's state is
            // updated before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("Continue stays off with a country", a.get().findViewById(R.id.btn_continue).isEnabled());
        }
    }

    /** The card form as the member fills it in: number, expiry, CVV, country, the terms agreed; then continue. */
    public static void fillCardForm(CardVerificationActivityV2 form, String number) throws InterruptedException {
        // Mexico is the default country for callers that pass none.
        fillCardForm(form, number, "Mexico");
    }

    /** The same with the card's country picked from the list. */
    public static void fillCardForm(CardVerificationActivityV2 form, String number, String country) throws InterruptedException {
        ((EditText) form.findViewById(R.id.et_verification_card_number)).setText(number);
        ((EditText) form.findViewById(R.id.et_expiry_date)).setText("12/30");
        ((EditText) form.findViewById(R.id.et_verification_cvv)).setText("123");
        // The country is picked after the card fields and before the terms are agreed; Continue is
        // tapped last.
        pickCountry(form, country);
        Taps.touch(form.findViewById(R.id.fl_agree));
        Taps.click(form, "Continue");
    }

    /** Taps the card form's country, picks the row in the country list, and brings the choice back. */
    public static void pickCountry(FragmentActivity form, String country) throws InterruptedException {
        // Waits until SearchCountryActivity.getCountries returns a non-empty list for the form
        // before Country is tapped.
        Member.idleUntil(() -> !SearchCountryActivity.getCountries(form).isEmpty());
        Shown.clockPastEarlierClicks();
        Taps.click(form, "Country");
        chooseCountry(form, country);
    }

    /** Picks the row in the country list the form has opened, and brings the choice back to the form. */
    public static void chooseCountry(FragmentActivity form, String country) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        Member.idleUntil(() -> {
            // Other screens may have been started first: intents are taken off the queue until one
            // for SearchCountryActivity turns up, and the others are dropped.
            for (Intent i; started.get() == null && (i = shadowOf(form).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(SearchCountryActivity.class.getName())) started.set(i);
            }
            return started.get() != null;
        });
        Intent search = started.get();
        assertNotNull("no country list", search);
        // Launched for result so the chosen row's data can be read once the list finishes.
        try (ActivityScenario<SearchCountryActivity> list = ActivityScenario.launchActivityForResult(search)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.onActivity(a -> Taps.click(a, country));
            // The form runs in its own scenario, so the result is handed to it by hand; the code
            // passed is RESULT_OK whatever the list set, while the data is the list's own.
            shadowOf(form).receiveResult(search, Activity.RESULT_OK, list.getResult().getResultData());
        }
    }

    /** The details screen: fills it in and confirms the prompt. */
    static Intent details(Intent intent, String email, List<String> shown) throws InterruptedException {
        // Names and phone are fixed; only the e-mail varies, which lets the duplicate-e-mail test
        // reuse this step.
        return act(intent, (UserDetailsActivity a) -> {
            ((EditText) a.findViewById(R.id.et_register_first_name)).setText("Clara");
            ((EditText) a.findViewById(R.id.et_register_last_name)).setText("Souza");
            ((EditText) a.findViewById(R.id.et_register_email)).setText(email);
            ((EditText) a.findViewById(R.id.et_phone)).setText("5587654321");
            Taps.touch(a.findViewById(R.id.iv_privacy));
            Taps.touch(a.findViewById(R.id.iv_tcs));
            // With the fields filled and both boxes touched, Continue must be enabled.
            assertTrue("Continue stays off", a.findViewById(R.id.btn_continue).isEnabled());
            Taps.click(a, "Continue");
            DialogFragment prompt = null;
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // The last dialog fragment in the manager is taken as the confirm prompt.
                if (f instanceof DialogFragment) prompt = (DialogFragment) f;
            }
            assertNotNull("no confirm prompt", prompt);
            // Tapping OK on the prompt lets the screen go on, and act then waits for its next
            // screen.
            Taps.click(prompt.getDialog().getWindow().getDecorView(), "OK");
        }, shown);
    }

    @Test
    public void cardDetailsCodeAndPasswordMakeAnAccountThatLogsIn() throws Exception {
        String email = "clara.souza@example.com";
        List<String> shown = new ArrayList<>();
        // This card number must pass the card step and lead to the details screen.
        Intent userDetails = cardStep("4111 1111 1111 1111", shown);
        assertNotNull("the card step went nowhere: " + shown, userDetails);
        assertEquals(UserDetailsActivity.class.getName(), userDetails.getComponent().getClassName());

        Intent otp = details(userDetails, email, shown);
        assertNotNull("no code screen: " + shown, otp);
        assertEquals(SignUpOTPCodeActivity.class.getName(), otp.getComponent().getClassName());

        // The code screen's texts are checked before the code from the backend is typed.
        Intent password = act(otp, (SignUpOTPCodeActivity a) -> {
            // the code screen says where the code went, and offers the mobile instead
            Readable.check(a);
            // The screen's texts are read from the window's decor view and must mention both the
            // e-mail and the mobile option.
            String said = Shown.texts(a.getWindow().getDecorView());
            assertTrue(said, said.contains("Verify your email") && said.contains("Send the code to my mobile"));
            ((CodeView) a.findViewById(R.id.code_view)).setText(backend.lastCode(email));
        }, shown);
        assertNotNull("no password screen: " + shown, password);
        assertEquals(UpdatePasswordActivity.class.getName(), password.getComponent().getClassName());

        // Saving must end on the login screen.
        savePassword(password, shown);

        // Signs in with the password that savePassword set on the new account.
        Member.signIn(email, "Lounge#New1");
        // The stored card keeps the number's last four digits: "4111 1111 1111 1111" is saved as
        // "1111".
        assertEquals("1111", backend.state.account(email).getJSONArray("cards").getJSONObject(0).getString("creditCardNo"));
    }

    /** The password screen: a new password typed twice and saved leads to the login screen. */
    static void savePassword(Intent password, List<String> shown) throws Exception {
        // The same new password goes into both fields before Save.
        Intent login = act(password, (UpdatePasswordActivity a) -> {
            ((EditText) a.findViewById(R.id.et_new_password)).setText("Lounge#New1");
            ((EditText) a.findViewById(R.id.et_confirm_password)).setText("Lounge#New1");
            Taps.click(a, "Save");
        }, shown);
        assertNotNull("no login screen: " + shown, login);
        // Saving ends on the login screen rather than inside the app.
        assertEquals(LoginActivityV2.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aCardThatIsAlreadyRegisteredIsRefused() throws Exception {
        List<String> shown = new ArrayList<>();
        // A card the backend already holds ends the card step on a dialog, with no next screen.
        assertEquals(null, cardStep("4242 4242 4242 4242", shown));
        assertTrue(shown.toString(), shown.contains("dialog: This card is already registered. Please log in. | OK"));
    }

    @Test
    public void aWrongCodeIsRefusedOnTheCodeScreen() throws Exception {
        List<String> shown = new ArrayList<>();
        Intent otp = details(cardStep("4539 1488 0343 6467", shown), "dora.lima@example.com", shown);
        // Picks a six-digit code sure to differ from the one sent: 000000, or 111111 if 000000
        // happens to be the real code.
        String wrong = "000000".equals(backend.lastCode("dora.lima@example.com")) ? "111111" : "000000";
        // The wrong code starts no screen, so act returns null and leaves the error text in shown.
        assertEquals(null, act(otp, (SignUpOTPCodeActivity a) -> ((CodeView) a.findViewById(R.id.code_view)).setText(wrong), shown));
        assertTrue(shown.toString(), shown.contains("tv_code_err: The code is not correct or has expired."));
    }

    @Test
    public void anEmailAlreadyRegisteredIsRefused() throws Exception {
        List<String> shown = new ArrayList<>();
        // The card step passes, and then the details screen refuses an e-mail that is already
        // registered.
        assertEquals(null, details(cardStep("4000 0566 5566 5556", shown), "ana.silva@example.com", shown));
        assertTrue(shown.toString(), shown.contains("tv_email_err: This email is already registered."));
    }
}
