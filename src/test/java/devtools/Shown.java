package devtools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ActivityScenario;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** What a screen or its dialog shows, read on the main thread, and waiting until it shows a text. */
public final class Shown {
    private Shown() {}

    private static long furthest;

    /**
     * Moves the clock an hour past the furthest any earlier call moved it to: the app's click guards
     * are static and remember the time of the last click, which a test run earlier in this JVM
     * (whose clock started at the same time) may have left ahead of this test's clock, by as many
     * calls as it made.
     */
    public static void clockPastEarlierClicks() {
        long now = android.os.SystemClock.uptimeMillis();
        furthest = Math.max(furthest, now) + java.time.Duration.ofHours(1).toMillis();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(furthest - now));
    }

    /** The visible texts of the activity, one string. */
    public static <A extends Activity> String texts(ActivityScenario<A> scenario) {
        AtomicReference<String> out = new AtomicReference<>();
        scenario.onActivity(a -> out.set(String.join(" | ", Screens.visibleTexts(a))));
        return out.get();
    }

    /** Waits (running the main looper) until the screen shows the text, fails if it never does, checks that a member can read it ({@link Readable}); returns what it shows. */
    public static <A extends Activity> String waitFor(ActivityScenario<A> scenario, String text) throws InterruptedException {
        // a member reads the screen once the rest of its answers have filled it in as well
        Member.idleUntil(() -> !Member.callsOnTheirWay() && texts(scenario).contains(text) && readable(scenario));
        if (!texts(scenario).contains(text)) throw new AssertionError("the screen never showed \"" + text + "\"; it shows: " + texts(scenario));
        Taps.settle();
        scenario.onActivity(Readable::check);
        return texts(scenario);
    }

    private static boolean readable(ActivityScenario<? extends Activity> scenario) {
        Taps.settle();
        AtomicBoolean none = new AtomicBoolean();
        scenario.onActivity(a -> none.set(Readable.faults(a.getWindow().getDecorView()).isEmpty()));
        return none.get();
    }

    /** Swipes the screen's lists down as a member does until it shows the text, fails if it never does, checks it ({@link Readable}); returns what it shows. */
    public static <A extends Activity> String swipeTo(ActivityScenario<A> scenario, String text) throws InterruptedException {
        Member.idleUntil(() -> {
            if (texts(scenario).contains(text)) return true;
            scenario.onActivity(a -> Taps.swipe(a.getWindow().getDecorView()));
            return false;
        });
        return waitFor(scenario, text);
    }

    /** The visible texts of the shown dialog fragment with this tag, or "" when none is shown. */
    public static <A extends FragmentActivity> String dialogTexts(ActivityScenario<A> scenario, String tag) {
        View dialog = dialogView(scenario, tag);
        return dialog == null ? "" : texts(dialog);
    }

    /** Taps the text, then waits until the dialog fragment with this tag shows the expected text; returns what it shows. */
    public static <A extends FragmentActivity> String dialogAfterTap(ActivityScenario<A> scenario, String text, String tag, String expected)
            throws InterruptedException {
        Taps.clickWhenShown(scenario, text);
        Member.idleUntil(() -> dialogTexts(scenario, tag).contains(expected));
        View dialog = dialogView(scenario, tag);
        if (dialog != null) scenario.onActivity(a -> Readable.check(dialog));
        return dialogTexts(scenario, tag);
    }

    /** The window of the shown dialog fragment with this tag, the activity's or one of its fragments', or null. */
    public static <A extends FragmentActivity> View dialogView(ActivityScenario<A> scenario, String tag) {
        AtomicReference<View> out = new AtomicReference<>();
        scenario.onActivity(a -> {
            DialogFragment f = dialog(a.getSupportFragmentManager(), tag);
            if (f != null) out.set(f.getDialog().getWindow().getDecorView());
        });
        return out.get();
    }

    private static DialogFragment dialog(FragmentManager manager, String tag) {
        Fragment f = manager.findFragmentByTag(tag);
        if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return (DialogFragment) f;
        for (Fragment child : manager.getFragments()) {
            DialogFragment d = child.isAdded() ? dialog(child.getChildFragmentManager(), tag) : null;
            if (d != null) return d;
        }
        return null;
    }

    /** The texts under the view that a member can see or scroll to, one string. */
    public static String texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && Readable.reachable(v) && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
