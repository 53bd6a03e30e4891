package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.BuildConfig;
import devtools.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About: the app's version and the about text. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsTheAppVersion() {
        Context context = ApplicationProvider.getApplicationContext();
        // the manifest's content providers start as on a device (Firebase among them)
        devtools.Host.installContentProviders(context);
        try (ActivityScenario<AboutActivity> s = ActivityScenario.launch(new Intent(context, AboutActivity.class))) {
            s.onActivity(a -> {
                List<String> texts = Screens.visibleTexts(a);
                assertTrue(texts.toString(), texts.contains("tv_version: App version: " + BuildConfig.VERSION_NAME));
            });
        }
    }
}
