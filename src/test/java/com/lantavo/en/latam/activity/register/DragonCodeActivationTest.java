/*
 * Covers sign-up with a card number that the card step routes to the activation screen. activate()
 * runs SignUpTest's walk-through and card step, types the membership code and the given activation
 * code, and taps Activate. It then polls until another screen starts or the activation error line
 * shows, leaving the last visible texts in the caller's list. The happy path goes on through
 * SignUpTest's details, e-mailed code and password helpers, then checks the new account's
 * membership tab. The other test expects no next screen and the error text, and the region chosen
 * on the card form is cleared after each test.
 */
package com.lantavo.en.latam.activity.register;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.intlapp.dpviews.CodeView;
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
import org.robolectric.RobolectricTestRunner;

/** Sign-up with a card that goes with an activation code: the card form opens the activation step, where the membership code and its activation code lead on to an account that holds that membership; a wrong activation code is refused. */
@RunWith(RobolectricTestRunner.class)
public class DragonCodeActivationTest extends StandInTest {
    /** The card form chooses the region of the card's country; a new process would not have it. */
    @org.junit.After
    public void forgetTheChosenRegion() {
        // Cleared so the region picked by one test's card form does not carry into the next test.
        com.lantavo.en.latam.utils.RegionStore.clearRegion();
    }

    private static Intent activate(String activeCode, List<String> shown) throws InterruptedException {
        Intent intent = SignUpTest.cardStep("4000 1234 1234 1234", shown);
        assertNotNull("the card form went nowhere: " + shown, intent);
        // The card step must route this number to the activation screen rather than straight to
        // the details screen.
        assertEquals(DragonCodeActivationActivity.class.getName(), intent.getComponent().getClassName());
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<DragonCodeActivationActivity> screen = ActivityScenario.launch(intent)) {
            // Lets the screen's pending main-thread work run for a simulated second before the
            // fields are set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<DragonCodeActivationActivity> activity = new AtomicReference<>();
            // The activity is kept so the steps below and the polling lambda can reach it outside
            // onActivity.
            screen.onActivity(activity::set);
            ((EditText) activity.get().findViewById(R.id.et_dragonCode)).setText("4000 1234 1234 1234");
            ((EditText) activity.get().findViewById(R.id.et_register_active_code)).setText(activeCode);
            Taps.click(activity.get(), "Activate");
            Member.idleUntil(() -> {
                // getNextStartedActivity removes the intent it returns from Robolectric's queue,
                // so the first one is kept and the queue is not read again once next is set.
                if (next.get() == null) getInstrumentation().runOnMainSync(() -> next.set(shadowOf(activity.get()).getNextStartedActivity()));
                shown.clear();
                shown.addAll(Screens.visibleTexts(activity.get()));
                // Either outcome ends the wait: a started screen, or text in the activation error
                // field; visibleTexts lines read "id: text", which is what the refusal test
                // matches.
                return next.get() != null || shown.toString().contains("tv_activation_code_error: ");
            });
        }
        return next.get();
    }

    /** The right codes lead on through the details, the e-mailed code and a password; the new account holds that membership. */
    @Test
    public void theRightCodesMakeTheNewAccountThatMembership() throws Exception {
        List<String> shown = new ArrayList<>();
        Intent next = activate("2468", shown);
        assertNotNull(next);
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the typed code with its spaces removed: "4000 1234 1234 1234" becomes
        // "4000123412341234".
        assertEquals("4000123412341234", next.getStringExtra("dragon_code"));
        // The cardholder name typed on the card form travels on to the details screen.
        assertEquals("Clara Souza", next.getStringExtra("cardholder_name"));

        String email = "clara.souza@example.com";
        Intent otp = SignUpTest.details(next, email, shown);
        assertNotNull("no code screen: " + shown, otp);
        // The code typed is the last one the backend holds for this e-mail.
        Intent password = SignUpTest.act(otp, (SignUpOTPCodeActivity a) ->
                ((CodeView) a.findViewById(R.id.code_view)).setText(backend.lastCode(email)), shown);
        assertNotNull("no password screen: " + shown, password);
        // The flow ends on the login screen; the password saved there is the one used to sign in
        // below.
        SignUpTest.savePassword(password, shown);

        try (ActivityScenario<MainActivity> main = Member.mainScreen(email, "Lounge#New1")) {
            Taps.clickWhenShown(main, "Membership");
            // The tab shows the card number in groups of four separated by two spaces.
            String tab = Shown.waitFor(main, "4000  1234  1234  1234");
            assertTrue(tab, tab.contains("Expiry 12/2030"));
        }
    }

    @Test
    public void aWrongActivationCodeIsRefused() throws Exception {
        List<String> shown = new ArrayList<>();
        // A wrong activation code starts no screen, so activate returns null and leaves the error
        // text in shown.
        assertNull(activate("1357", shown));
        assertTrue(shown.toString(), shown.contains("tv_activation_code_error: The activation code is not correct."));
    }
}
