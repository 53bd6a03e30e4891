package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** For job tests: tap what the user taps (by its shown text), and find the screen that was started. */
public final class Taps {
    private Taps() {}

    /** Clicks the shown view whose text is exactly the given one, in the view tree; fails if none. */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\"");
        v.performClick();
    }

    public static void click(Activity activity, String text) {
        settle();
        click(activity.getWindow().getDecorView(), text);
    }

    /** Lets the main looper run the frames due now (data bindings bind their listeners on a frame). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Waits (running the app's calls) until the scenario's activity has started the given screen, and returns its intent; null if it never did. */
    public static Intent started(ActivityScenario<? extends Activity> scenario, Class<?> type) throws InterruptedException {
        AtomicReference<Activity> activity = new AtomicReference<>();
        scenario.onActivity(activity::set);
        return started(activity.get(), type);
    }

    /** The same for an activity built by the test; the screens the app started meanwhile (a permission prompt, ...) are passed over. */
    public static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        Member.idleUntil(() -> {
            Intent i;
            while (found.get() == null && (i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found.set(i);
            }
            return found.get() != null;
        });
        return found.get();
    }
}
