package com.lantavo.en.latam.ktx.ui.account;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.widget.MainTabs;
import devtools.Member;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the account tab: the confirm dialog, then the session ends here and on the backend, and the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends StandInTest {
    private static final String ANA = "ana.silva@example.com";

    private static boolean backendHasSession() {
        return backend.state.sessions.values().stream().anyMatch(s -> ANA.equals(s.account.getString("username")));
    }

    @Test
    public void confirmingLogoutEndsTheSessionAndOpensLogin() throws Exception {
        Member.signIn(ANA, "Lounge#2024");
        assertTrue(backendHasSession());
        Context context = ApplicationProvider.getApplicationContext();
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(
                new Intent(context, MainActivity.class).putExtra("boot_up", false))) {
            shadowOf(Looper.getMainLooper()).idle();
            AtomicReference<MainActivity> activity = new AtomicReference<>();
            main.onActivity(activity::set);
            for (MainTabs.TabItem tab : MainTabs.createTabs()) {
                if (tab.getFragmentClass() == AccountFragment.class) activity.get().selectTab(tab.getTag());
            }
            shadowOf(Looper.getMainLooper()).idle();
            AccountFragment account = null;
            for (Fragment f : activity.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof AccountFragment) account = (AccountFragment) f;
            }
            assertNotNull("no account tab", account);
            account.handleEvent(14); // the "Log out" row
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = null;
            for (Fragment f : account.getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) dialog = (DialogFragment) f;
            }
            assertNotNull("no logout dialog", dialog);
            dialog.getDialog().findViewById(R.id.btn_positive).performClick();
            Member.idleUntil(() -> {
                getInstrumentation().runOnMainSync(() -> {
                    for (Intent i; next.get() == null && (i = shadowOf(activity.get()).getNextStartedActivity()) != null; ) {
                        if (i.getComponent() != null) next.set(i);
                    }
                });
                return next.get() != null && !backendHasSession();
            });
        }
        assertFalse(LoginUtils.isLoggedIn());
        assertFalse("the backend still holds the session", backendHasSession());
        assertNotNull(next.get());
        assertEquals(LoginActivityV2.class.getName(), next.get().getComponent().getClassName());
    }
}
