package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
     * Clicks the shown view whose text is exactly the given one, in the view tree; fails if none. As
     * on a device, a tap on a view that takes no clicks goes to the nearest one around it that does.
     */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\"");
        while (!v.isClickable() && v != root && v.getParent() instanceof View) v = (View) v.getParent();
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

    /**
     * Taps the view as a finger does: a touch down and up at its centre, sent into its window, so
     * the tap goes to whatever takes it there (the view, or the row around it).
     */
    public static void touch(View view) {
        settle();
        View root = view.getRootView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        float x = at[0] - rootAt[0] + view.getWidth() / 2f;
        float y = at[1] - rootAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Touches the view on screen whose text is exactly the given one; fails if none. */
    public static void touch(Activity activity, String text) {
        settle();
        View v = find(activity.getWindow().getDecorView(), text, true);
        if (v == null) throw new AssertionError("nothing on screen shows \"" + text + "\"");
        touch(v);
    }

    /** Lets the main looper run the frames due now (data bindings bind their listeners on a frame). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static View find(View v, String text) {
        return find(v, text, false);
    }

    /** The first shown view with the text; with onScreen, only one inside the window (not a page scrolled aside). */
    private static View find(View v, String text, boolean onScreen) {
        if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new Rect())) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text, onScreen);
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
