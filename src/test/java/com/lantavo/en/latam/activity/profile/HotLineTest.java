/*
 * Launches the hot line screen and checks its whole visible text, each text prefixed by its view's
 * id, so the order of the contact rows is checked too.
 */
package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Host;
import devtools.Shown;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old hot line: its contact rows under the title, the e-mail row marked as the other way. */
@RunWith(RobolectricTestRunner.class)
public class HotLineTest extends StandInTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void theHotLineShowsItsContactRows() throws Exception {
        // Content providers are installed before launch, because the screen is opened directly
        // rather than through the app's start-up.
        Host.installContentProviders(context);
        try (ActivityScenario<HotLineActivity> screen = ActivityScenario.launch(new Intent(context, HotLineActivity.class))) {
            Shown.waitFor(screen, "members@example.com");
            // The e-mail row reuses tv_hotline_value, with the "or" in tv_hotline_title between
            // the two values.
            assertEquals("tv_title: Contact us | tv_hotline_value: +52 55 5000 1234 | tv_hotline_title: or | tv_hotline_value: members@example.com"
                    + " | tv_tip2: Our hotline is open 24 hours a day.", Shown.texts(screen));
        }
    }
}
