/*
 * Opens About through the account tab's row and checks that the page shows the build's version
 * name next to its about text.
 */
package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.BuildConfig;
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About, from the account tab's row: the app's version and the about text. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends StandInTest {

    @Test
    public void showsTheAppVersion() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<AboutActivity> s = ActivityScenario.launch(AccountTest.tapRow("About", AboutActivity.class))) {
            String shown = Shown.waitFor(s, "Established in 2005.");
            // Compares against BuildConfig.VERSION_NAME, so the test holds across version bumps.
            assertTrue(shown, shown.contains("App version: " + BuildConfig.VERSION_NAME));
        }
    }
}
