/*
 * Signs a member in, logs out through the account tab's Log out row and its confirm dialog, and
 * checks that the login screen starts and that neither the app nor the backend still holds a
 * session. backendHasSession scans the backend's session map for a session whose account username
 * matches. logoutDialog finds the dialog once it is shown, so the test can tap Confirm inside the
 * dialog's own window.
 */
package com.lantavo.en.latam.ktx.ui.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Member;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the account tab's row: the confirm dialog, then the session ends here and on the backend, and the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends StandInTest {
    private static final String ANA = "ana.silva@example.com";

    private static boolean backendHasSession() {
        // True if any stored session belongs to this account, whatever its key.
        return backend.state.sessions.values().stream().anyMatch(s -> ANA.equals(s.account.getString("username")));
    }

    /** The confirm dialog that the account tab shows, or null. */
    private static DialogFragment logoutDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            Fragment d = f instanceof AccountFragment ? f.getChildFragmentManager().findFragmentByTag("DialogCommon") : null;
            // A fragment with the tag whose dialog is not yet created is skipped, so the polling
            // caller keeps waiting.
            if (d instanceof DialogFragment && ((DialogFragment) d).getDialog() != null) return (DialogFragment) d;
        }
        return null;
    }

    @Test
    public void confirmingLogoutEndsTheSessionAndOpensLogin() throws Exception {
        Member.signIn(ANA, "Lounge#2024");
        assertTrue(backendHasSession());
        try (ActivityScenario<MainActivity> main = AccountTest.accountTab()) {
            // the member reads the tab a moment (its refresh of their details comes back) before tapping
            long read = System.currentTimeMillis() + 2000;
            // Two seconds of wall-clock time pass while the loopers idle.
            Member.idleUntil(() -> System.currentTimeMillis() > read);
            main.onActivity(a -> Taps.touch(a, "Log out"));
            AtomicReference<DialogFragment> dialog = new AtomicReference<>();
            Member.idleUntil(() -> {
                main.onActivity(a -> dialog.set(logoutDialog(a)));
                return dialog.get() != null;
            });
            assertNotNull("no logout dialog", dialog.get());
            main.onActivity(a -> Taps.click(dialog.get().getDialog().getWindow().getDecorView(), "Confirm"));
            assertNotNull(Taps.started(main, LoginActivityV2.class));
            // The test waits for both the backend and the local state, since either may clear
            // after the login screen starts.
            Member.idleUntil(() -> !backendHasSession() && !LoginUtils.isLoggedIn());
        }
        assertFalse(LoginUtils.isLoggedIn());
        assertFalse("the backend still holds the session", backendHasSession());
    }
}
