/*
 * Launches the app under Robolectric and follows the activities it starts, one hop at a time, for
 * at most four hops. Each hop launches the intent and runs the main looper while polling for the
 * next started activity. A hop that starts none, or only an intent without a component, ends the
 * run: that activity's visible texts are printed and, under native graphics, a PNG is written.
 */
package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test of the suite (surefire runs *Test classes only): {@link Start} runs it. Launches the
 * manifest's launcher (or start.activity), follows the screens it starts for a while, and shows the
 * last one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        String name = System.getProperty("start.activity", "");
        // An empty start.activity means the manifest's launcher; otherwise the named class is
        // started in the app's context.
        Intent launch = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setComponent(new ComponentName(context, name));
        if (launch == null) throw new AssertionError("no launcher activity in the manifest");
        System.out.println("application: " + context.getClass().getName());
        for (int hop = 0; hop < 4 && launch != null; hop++) {
            System.out.println("activity: " + launch.getComponent().getClassName());
            AtomicReference<Intent> next = new AtomicReference<>();
            try (ActivityScenario<?> scenario = ActivityScenario.launch(launch)) {
                // Each round runs 100 ms of looper time and sleeps 100 ms of real time, so a hop
                // waits up to about 10 s for background work to start the next screen.
                for (int i = 0; i < 100 && next.get() == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    scenario.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                    if (next.get() == null) Thread.sleep(100);
                }
                // An implicit intent, such as one for another app, has no component and is not
                // followed; the current screen is shown instead.
                if (next.get() == null || next.get().getComponent() == null) {
                    scenario.onActivity(StartScreen::show);
                    return;
                }
            }
            // The scenario is closed by then, so only one launched activity is live at a time.
            launch = next.get();
        }
    }

    private static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("visible texts:");
        for (String t : Screens.visibleTexts(activity)) System.out.println("  " + t);
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("screenshot: none, no Robolectric native graphics on this machine");
            return;
        }
        try {
            // The default target/screenshots/start.png can be replaced through start.screenshot;
            // savePng creates the missing parent folders.
            File f = Screens.savePng(activity, new File(System.getProperty("start.screenshot", "target/screenshots/start.png")));
            System.out.println("screenshot: " + f.getAbsolutePath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
