package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.GuideActivity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.widget.dialog.DeleteAccountTripsDialog;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Delete account: upcoming trips stop it; a wrong password is refused; the right one, confirmed, removes the account. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest extends StandInTest {
    private static Intent pressPositive(ActivityScenario<? extends FragmentActivity> s) throws InterruptedException {
        s.onActivity(a -> a.findViewById(R.id.btn_positive).performClick());
        AtomicReference<Intent> next = new AtomicReference<>();
        AtomicReference<DialogFragment> dialog = new AtomicReference<>();
        Member.idleUntil(() -> {
            s.onActivity(a -> {
                next.set(shadowOf(a).getNextStartedActivity());
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment) dialog.set((DialogFragment) f);
                }
            });
            return next.get() != null || dialog.get() != null;
        });
        return next.get();
    }

    @Test
    public void upcomingTripsShowTheTripsDialogInstead() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Context context = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<DeleteAccountActivity> s = ActivityScenario.launch(new Intent(context, DeleteAccountActivity.class))) {
            assertNull(pressPositive(s));
            s.onActivity(a -> assertNotNull(a.getSupportFragmentManager().findFragmentByTag(DeleteAccountTripsDialog.class.getSimpleName())));
        }
        assertNotNull(backend.state.account("ana.silva@example.com"));
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneDeletesTheAccount() throws Exception {
        Member.signIn("carla.mendes@example.com", "Terminal#5");
        Context context = ApplicationProvider.getApplicationContext();
        Intent passwordScreen;
        try (ActivityScenario<DeleteAccountActivity> s = ActivityScenario.launch(new Intent(context, DeleteAccountActivity.class))) {
            passwordScreen = pressPositive(s);
        }
        assertEquals(DeleteAccountPasswordActivity.class.getName(), passwordScreen.getComponent().getClassName());
        try (ActivityScenario<DeleteAccountPasswordActivity> s = ActivityScenario.launch(passwordScreen)) {
            s.onActivity(a -> ((EditText) a.findViewById(R.id.et_password)).setText("Terminal#6"));
            pressPositive(s);
            AtomicReference<String> shown = new AtomicReference<>("");
            Member.idleUntil(() -> {
                s.onActivity(a -> shown.set(Screens.visibleTexts(a).toString()));
                return shown.get().contains("The password is not correct.");
            });
            assertTrue(shown.get(), shown.get().contains("The password is not correct."));
            assertNotNull(backend.state.account("carla.mendes@example.com"));

            s.onActivity(a -> ((EditText) a.findViewById(R.id.et_password)).setText("Terminal#5"));
            pressPositive(s);
            // the confirm dialog: its positive button deletes
            AtomicReference<Intent> next = new AtomicReference<>();
            s.onActivity(a -> {
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment) ((DialogFragment) f).requireDialog().findViewById(R.id.btn_positive).performClick();
                }
            });
            Member.idleUntil(() -> {
                s.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                return next.get() != null;
            });
            assertEquals(GuideActivity.class.getName(), next.get().getComponent().getClassName());
        }
        assertNull(backend.state.account("carla.mendes@example.com"));
        assertFalse(LoginUtils.isLoggedIn());
    }
}
