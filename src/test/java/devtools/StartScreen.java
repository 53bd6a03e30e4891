package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Not a test of the suite (surefire runs *Test classes only): {@link Start} runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() {
        Context context = ApplicationProvider.getApplicationContext();
        String name = System.getProperty("start.activity", "");
        Intent launch = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setComponent(new ComponentName(context, name));
        if (launch == null) throw new AssertionError("no launcher activity in the manifest");
        System.out.println("application: " + context.getClass().getName());
        System.out.println("activity: " + launch.getComponent().getClassName());
        try (ActivityScenario<?> scenario = ActivityScenario.launch(launch)) {
            shadowOf(Looper.getMainLooper()).idle();
            scenario.onActivity(activity -> {
                System.out.println("screen: " + activity.getClass().getName());
                System.out.println("visible texts:");
                for (String t : Screens.visibleTexts(activity)) System.out.println("  " + t);
                if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                    System.out.println("screenshot: none, no Robolectric native graphics on this machine");
                    return;
                }
                try {
                    File f = Screens.savePng(activity, new File(System.getProperty("start.screenshot", "target/screenshots/start.png")));
                    System.out.println("screenshot: " + f.getAbsolutePath());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }
}
