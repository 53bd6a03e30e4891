package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.widget.MainTabs;
import devtools.Member;
import devtools.StandInTest;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login through LoginUtils, as the login screen makes it; then the launcher opens the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest extends StandInTest {
    @Test
    public void loginThenStartOpensTheMainScreenAndEachTab() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();

        Member.signIn("ana.silva@example.com", "Lounge#2024");
        assertTrue(LoginUtils.isLoggedIn());

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<LoadingActivity> loading = ActivityScenario.launch(launch)) {
            for (int i = 0; i < 150 && next.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                loading.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                if (next.get() == null) Thread.sleep(100);
            }
        }
        assertNotNull("the launcher started no screen", next.get());
        assertEquals(MainActivity.class.getName(), next.get().getComponent().getClassName());

        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(next.get())) {
            shadowOf(Looper.getMainLooper()).idle();
            for (MainTabs.TabItem tab : MainTabs.createTabs()) {
                main.onActivity(a -> a.selectTab(tab.getTag()));
                shadowOf(Looper.getMainLooper()).idle();
                main.onActivity(a -> {
                    boolean shown = false;
                    for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                        if (tab.getFragmentClass().isInstance(f) && f.isVisible()) shown = true;
                    }
                    assertTrue("tab " + tab.getTag() + ": " + a.getSupportFragmentManager().getFragments(), shown);
                });
            }
        }
    }
}
