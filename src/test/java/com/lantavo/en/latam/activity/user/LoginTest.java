package com.lantavo.en.latam.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.api.AppDirectories;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.profile.OTPCodeActivity;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Host;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in on the login screen: type the e-mail and password, tap "Log in". */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInTest {
    @After
    public void logOut() {
        LoginUtils.clearUserSession(false);
        forgetChosenRegion();
    }

    /** The chosen region would outlive this class in the app's static state. */
    public static void forgetChosenRegion() {
        com.lantavo.intlapp.manager.CacheManager.remove("app_region");
        com.lantavo.en.latam.utils.RegionManager.loadRegion(true);
    }

    /** Types and taps on a fresh login screen; returns the next screen started (null if none) and the texts shown. */
    public static Intent logIn(String user, String password, List<String> shown) throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        AppDirectories.createDirectories(); // as the launcher does before it routes here
        // The region rows share one static click guard, while each test starts the clock afresh:
        // move each test's clock past the last one's taps, as time goes on in a real process.
        Shown.clockPastEarlierClicks();
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<LoginActivityV2> login = ActivityScenario.launch(new Intent(context, LoginActivityV2.class))) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            login.onActivity(a -> Taps.click(a, "Select your region"));
            Taps.clickWhenShown(login, "Latin America");
            login.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_login_id)).setText(user);
                ((EditText) a.findViewById(R.id.et_login_password)).setText(password);
                Taps.click(a, "Log in");
            });
            AtomicReference<LoginActivityV2> activity = new AtomicReference<>();
            login.onActivity(activity::set);
            Member.idleUntil(() -> {
                if (next.get() == null) getInstrumentation().runOnMainSync(() -> next.set(shadowOf(activity.get()).getNextStartedActivity()));
                if (shown != null) {
                    shown.clear();
                    shown.addAll(Screens.visibleTexts(activity.get()));
                }
                return next.get() != null || (shown != null && shown.toString().contains("tv_login_err"));
            });
        }
        return next.get();
    }

    @Test
    public void emailAndPasswordOpenTheMainScreen() throws Exception {
        Intent next = logIn("ana.silva@example.com", "Lounge#2024", null);
        assertNotNull("login started no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginUtils.isLoggedIn());
    }

    @Test
    public void anAccountWithMfaGoesToTheOneTimeCodeScreen() throws Exception {
        Intent next = logIn("ben.okafor@example.com", "Runway!77", null);
        assertNotNull("login started no screen", next);
        assertEquals(OTPCodeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LoginUtils.isLoggedIn());
    }

    @Test
    public void aWrongPasswordIsRefusedOnTheScreen() throws Exception {
        List<String> shown = new ArrayList<>();
        Intent next = logIn("ana.silva@example.com", "Lounge#2025", shown);
        assertEquals(null, next);
        assertTrue(shown.toString(), shown.contains("tv_login_err: The email or password is not correct."));
        assertFalse(LoginUtils.isLoggedIn());
    }
}
