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

    /**
     * Clicks the shown view whose text is exactly the given one, in the view tree, or, as a touch
     * does, its nearest clickable parent (a list row); fails if none.
     */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\"");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits (running the app's calls) until the screen shows the text, then clicks it. */
    public static void clickWhenShown(ActivityScenario<? extends Activity> scenario, String text) throws InterruptedException {
        Member.idleUntil(() -> {
            AtomicReference<View> v = new AtomicReference<>();
            scenario.onActivity(a -> v.set(find(a.getWindow().getDecorView(), text)));
            return v.get() != null;
        });
        scenario.onActivity(a -> click(a, text));
    }

    public static void click(Activity activity, String text) {
        settle();
        click(activity.getWindow().getDecorView(), text);
    }

    /** Lets the main looper run the frames due now (data bindings bind their listeners on a frame). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static View find(View v, String text) {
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

    /** Taps each text in turn as it shows, then returns the intent of the screen that started. */
    public static Intent clickThrough(ActivityScenario<? extends Activity> scenario, Class<?> screen, String... texts) throws InterruptedException {
        for (String text : texts) clickWhenShown(scenario, text);
        return started(scenario, screen);
    }

    /** Waits (running the app's calls) until the scenario's activity has started the given screen, and returns its intent; null if it never did. */
    public static Intent started(ActivityScenario<? extends Activity> scenario, Class<?> type) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        Member.idleUntil(() -> {
            scenario.onActivity(a -> {
                Intent i;
                while (found.get() == null && (i = shadowOf(a).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found.set(i);
                }
            });
            return found.get() != null;
        });
        return found.get();
    }
}
