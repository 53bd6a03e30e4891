/*
 * Logs a seed account in through the login screen and then waits for the prompt that account's
 * state brings up on the main screen. For the reward reminder, the test taps its button and checks
 * the opened rewards screen. For the rating prompt, it follows "Not really" through the feedback
 * form to the thank-you screen. Screens are never chained automatically: each started intent is
 * caught with Taps.started and relaunched by the test in its own ActivityScenario. The two static
 * helpers, loggedIn and shown, are public so other tests can reuse the same login and prompt wait.
 */
package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import android.view.View;
import android.widget.EditText;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.profile.MyRewardsActivity;
import com.lantavo.en.latam.activity.user.LoginTest;
import com.lantavo.en.latam.ktx.ui.dialog.rating.AppRatingDialogFragment;
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackActivity;
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackCompleteActivity;
import com.lantavo.en.latam.widget.dialog.DialogReward;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prompts the main screen shows after a login on the login screen, as the seed account's state calls for them (the expired-card prompt: UpdateCardTest). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPromptsTest extends StandInTest {
    @Test
    public void rewardReminderOpensMyRewards() throws Exception {
        // This account's seed state is what makes the main screen show a reward reminder instead
        // of another prompt.
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(loggedIn("diego.ramos@example.com", "Boarding#9"))) {
            DialogReward reward = shown(main, DialogReward.class, "View rewards");
            // The click targets the dialog's own window decor view, because a dialog's buttons are
            // not in the activity's view tree.
            main.onActivity(a -> Taps.click(reward.getDialog().getWindow().getDecorView(), "View rewards"));
            // Taps.started returns the intent that opened MyRewardsActivity, or null; the test
            // launches that screen itself.
            Intent rewards = Taps.started(main, MyRewardsActivity.class);
            assertNotNull("View rewards opened nothing", rewards);
            try (ActivityScenario<MyRewardsActivity> list = ActivityScenario.launch(rewards)) {
                String shown = Shown.waitFor(list, "2 lounge visits");
                assertTrue(shown, shown.contains("2 lounge visits"));
            }
        }
    }

    @Test
    public void ratingPromptLeadsToFeedback() throws Exception {
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(loggedIn("fabio.nunes@example.com", "Runway#44"))) {
            AppRatingDialogFragment rating = shown(main, AppRatingDialogFragment.class, "Enjoying the app?");
            View prompt = rating.getDialog().getWindow().getDecorView();
            // Shown.texts joins the shown texts in order with " | ", so this single check fixes
            // both the prompt's wording and its button order.
            assertTrue(Shown.texts(prompt), Shown.texts(prompt).contains("Enjoying the app? | Yes, rate the app | Not really, tell us why | Maybe later"));
            main.onActivity(a -> Taps.click(prompt, "Not really, tell us why"));
            Intent feedback = Taps.started(main, AppRatingFeedbackActivity.class);
            assertNotNull("the feedback screen did not open", feedback);
            Intent thanks;
            try (ActivityScenario<AppRatingFeedbackActivity> form = ActivityScenario.launch(feedback)) {
                String tags = Shown.texts(form);
                // Tag texts are listed in order, each prefixed by the view that shows it; the
                // expected string begins at the first tag's ": ", so only that tag's prefix is
                // left unchecked.
                assertTrue(tags, tags.contains(": Hard to find what I need | MaterialTextView: Slow to load | MaterialTextView: Something did not work | MaterialTextView: Other"));
                assertTrue(tags, tags.contains("Feedback (optional)"));
                form.onActivity(a -> {
                    assertEquals("Tell us more about your experience.", ((EditText) a.findViewById(R.id.et_message)).getHint().toString());
                    // Submit waits for a tag
                    assertFalse(Taps.find(a.getWindow().getDecorView(), "Submit").isEnabled());
                    Taps.click(a, "Slow to load");
                    assertTrue(Taps.find(a.getWindow().getDecorView(), "Submit").isEnabled());
                    Taps.click(a, "Submit");
                });
                // Taken inside the try because the form's scenario closes at its end; the
                // thank-you screen is launched from this intent afterwards.
                thanks = Taps.started(form, AppRatingFeedbackCompleteActivity.class);
            }
            assertNotNull("no thank-you screen", thanks);
            try (ActivityScenario<AppRatingFeedbackCompleteActivity> done = ActivityScenario.launch(thanks)) {
                String shown = Shown.texts(done);
                assertTrue(shown, shown.contains("thank_you: Thank you | prompt1: Your feedback helps us make the app better. | positive: Back to home"));
            }
        }
    }

    /** Logs in on the login screen, as the user does; returns the main screen it starts. */
    public static Intent loggedIn(String user, String password) throws InterruptedException {
        // The third argument is passed as null, as the other logins in these tests pass it.
        Intent next = LoginTest.logIn(user, password, null);
        assertNotNull("login started no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until a dialog fragment of the type shows the text on the main screen (beside the signature check's refusal, which a login shows). */
    public static <T extends DialogFragment> T shown(ActivityScenario<MainActivity> main, Class<T> type, String text) throws InterruptedException {
        // An AtomicReference lets the lambdas run on the main thread hand back the fragment they
        // find.
        AtomicReference<T> found = new AtomicReference<>();
        // Member.idleUntil keeps re-running this check until it returns true. Each pass scans
        // every fragment of the activity afresh.
        Member.idleUntil(() -> {
            main.onActivity(a -> {
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    // Only a fragment of the requested type with a showing dialog is considered.
                    // Filtering on the type and the text lets other dialogs shown at the same
                    // time, such as the signature refusal, pass unnoticed. If several match, the
                    // last one scanned is kept.
                    Dialog d = type.isInstance(f) ? ((DialogFragment) f).getDialog() : null;
                    if (d != null && d.isShowing() && Shown.texts(d.getWindow().getDecorView()).contains(text)) found.set(type.cast(f));
                }
            });
            return found.get() != null;
        });
        // If the wait ends with nothing found, the failure message names the dialog type and the
        // text it expected.
        assertNotNull(type.getSimpleName() + " showing \"" + text + "\" was not shown", found.get());
        return found.get();
    }
}
