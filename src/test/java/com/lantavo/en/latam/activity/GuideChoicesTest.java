/*
 * Checks the guide screen's choices. The tap helper does a full cold start each time: it launches
 * the package's launch intent, takes the GuideActivity intent the launcher starts, opens the guide
 * with it, and clicks the given words. The screen that starts is then checked for Log in, Sign up
 * and the terms link, and the terms page must show its title, its region prompt and the "Latin
 * America" entry. A separate test opens the guide directly, touches the FAQ icon, and checks that
 * the popup shows the FAQ text.
 */
package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.activity.user.WalkThroughActivity;
import com.lantavo.en.latam.ktx.ui.tcs.TCSActivity;
import devtools.Host;
import devtools.Readable;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide's choices: log in, sign up and the terms open their screens (the terms page lists the regions); the help icon shows the FAQ text. */
@RunWith(RobolectricTestRunner.class)
public class GuideChoicesTest extends StandInTest {
    /** Taps the words on the guide as a cold start opens it (the launcher has fetched the regions); returns the screen it starts. */
    private static Intent tap(String words) throws InterruptedException {
        // Each call starts over from the launcher, so the three taps in one test don't share a
        // guide instance.
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        Intent[] next = new Intent[1];
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try (ActivityScenario<LoadingActivity> loading = ActivityScenario.launch(launch)) {
            // The launch variable is reused to hold the intent the launcher starts for
            // GuideActivity, so the guide gets the same extras as in a real start.
            launch = Taps.started(loading, GuideActivity.class);
        }
        try (ActivityScenario<GuideActivity> guide = ActivityScenario.launch(launch)) {
            // Idling first lets the guide's posted work run before the click.
            shadowOf(Looper.getMainLooper()).idle();
            guide.onActivity(a -> {
                Taps.click(a, words);
                next[0] = shadowOf(a).getNextStartedActivity();
            });
        }
        // A click that started nothing fails here, with the words' screen unknown.
        assertNotNull("nothing started", next[0]);
        return next[0];
    }

    @Test
    public void logInSignUpAndTermsOpenTheirScreens() throws Exception {
        assertEquals(LoginActivityV2.class.getName(), tap("Log in").getComponent().getClassName());
        assertEquals(WalkThroughActivity.class.getName(), tap("Sign up").getComponent().getClassName());
        // The tap text is a substring the helper must find on the guide, not a whole label.
        Intent terms = tap("terms and conditions");
        assertEquals(TCSActivity.class.getName(), terms.getComponent().getClassName());
        // the terms page names itself and lists the regions whose terms a member can read
        try (ActivityScenario<TCSActivity> screen = ActivityScenario.launch(terms)) {
            // The test waits for "Latin America" because that entry appears with the region list.
            // The text returned at that point is then checked for the page's title and prompt.
            String shown = Shown.waitFor(screen, "Latin America");
            assertTrue(shown, shown.contains("Terms and conditions") && shown.contains("Select your region"));
        }
    }

    @Test
    public void helpIconShowsTheFaqText() {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        // This test skips the launcher and opens the guide with a bare intent, so it gets none of
        // the launcher's extras.
        try (ActivityScenario<GuideActivity> guide = ActivityScenario.launch(new Intent(context, GuideActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            guide.onActivity(a -> {
                // The icon gets touch events rather than a click call.
                Taps.touch(a.findViewById(R.id.iv_faq));
                // The popup is taken as the latest one the application's shadow recorded, so it
                // must be the one the touch just opened.
                PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
                assertNotNull("no FAQ popup", popup);
                assertTrue(popup.isShowing());
                Readable.check(popup.getContentView());
                String text = Shown.texts(popup.getContentView());
                // Both a heading and one question are checked, so a popup with only part of the
                // FAQ fails.
                assertTrue(text, text.contains("How to use the app") && text.contains("I did not receive the email"));
            });
        }
    }
}
