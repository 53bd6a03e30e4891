package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.activity.profile.MyRewardsActivity;
import com.lantavo.en.latam.ktx.ui.dialog.rating.AppRatingDialogFragment;
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackActivity;
import com.lantavo.en.latam.widget.dialog.DialogReward;
import devtools.Member;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prompts the main screen shows after a login, as the seed account's state calls for them (the expired-card prompt: UpdateCardTest). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPromptsTest extends StandInTest {
    @Test
    public void rewardReminderOpensMyRewards() throws Exception {
        Member.signIn("diego.ramos@example.com", "Boarding#9");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            DialogReward reward = shown(main, DialogReward.class);
            main.onActivity(a -> ((AlertDialog) reward.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            assertNotNull("View rewards opened nothing", Taps.started(main, MyRewardsActivity.class));
        }
        // each reward is reminded of once
        JSONObject account = backend.state.account("diego.ramos@example.com");
        assertTrue(account.getJSONArray("rewards").getJSONObject(0).getBooleanValue("reminded"));
    }

    @Test
    public void ratingPromptLeadsToFeedback() throws Exception {
        Member.signIn("fabio.nunes@example.com", "Runway#44");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            AppRatingDialogFragment rating = shown(main, AppRatingDialogFragment.class);
            main.onActivity(a -> rating.getViewBinding().subtitleText.performClick());
            assertNotNull("the feedback screen did not open", Taps.started(main, AppRatingFeedbackActivity.class));
        }
    }

    /** Waits until a dialog fragment of the type shows on the main screen. */
    public static <T extends DialogFragment> T shown(ActivityScenario<MainActivity> main, Class<T> type) throws InterruptedException {
        AtomicReference<T> found = new AtomicReference<>();
        Member.idleUntil(() -> {
            main.onActivity(a -> {
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    Dialog d = type.isInstance(f) ? ((DialogFragment) f).getDialog() : null;
                    if (d != null && d.isShowing()) found.set(type.cast(f));
                }
            });
            return found.get() != null;
        });
        assertNotNull(type.getSimpleName() + " was not shown", found.get());
        return found.get();
    }
}
