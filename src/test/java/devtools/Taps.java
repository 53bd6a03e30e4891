package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** For job tests: tap what the user taps (by its shown text) as a finger does, and find the screen that was started. */
public final class Taps {
    private Taps() {}

    /**
     * Taps the view on screen whose text is exactly the given one, as a finger does (see
     * {@link #touch(View)}); where none is in the window, the lists and pages are scrolled as a
     * member scrolls, until it shows. Fails if none shows, or it is 0 px or out of reach.
     */
    public static void click(View root, String text) {
        // the moment before a tap is let pass before the view is looked for: a list bound again meanwhile shows another row in it
        pause();
        View v = find(root, text);
        for (int i = 0; v == null && i < 30 && swipe(root); i++) {
            settle();
            v = find(root, text);
        }
        if (v == null) {
            View hidden = find(root, text, false);
            throw new AssertionError(hidden == null ? "nothing shows \"" + text + "\""
                    : "\"" + text + "\" (" + Readable.name(hidden) + ") is 0 px, out of reach or under another view");
        }
        press(v, null);
    }

    /** Waits (running the app's calls) until the screen shows the text, then taps it. */
    public static void clickWhenShown(ActivityScenario<? extends Activity> scenario, String text) throws InterruptedException {
        java.util.function.BooleanSupplier shown = () -> {
            AtomicReference<View> v = new AtomicReference<>();
            scenario.onActivity(a -> v.set(find(a.getWindow().getDecorView(), text)));
            return v.get() != null;
        };
        // a screen that binds its rows again as its calls answer shows the text once more after a moment
        for (int i = 0; i < 5; i++) {
            Member.idleUntil(shown);
            if (!shown.getAsBoolean()) break;
            settle();
            if (shown.getAsBoolean()) break;
        }
        scenario.onActivity(a -> click(a, text));
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** The same as {@link #click(Activity, String)}. */
    public static void touch(Activity activity, String text) {
        click(activity, text);
    }

    /**
     * Taps the view as a finger does, a moment after the last tap (the screens drop taps within
     * half a second): checks that a member can read the screen ({@link Readable}), brings the view
     * into the window where a scrolling parent holds it, lets the window draw a frame (a scroll
     * under way settles on a frame, as on a device), then touches down and up at the centre of its
     * part in the window. Fails if it is 0 px, outside the window with nothing to scroll to it,
     * under a dialog, or under another view that takes the touch (a scrolling parent that takes it
     * as a drag included).
     */
    public static void touch(View view) {
        touch(view, null);
    }

    /** The same at the point (in the view's own coordinates): for what a view draws itself (a calendar's days, a clock's numbers). */
    public static void touch(View view, float x, float y) {
        touch(view, new android.graphics.PointF(x, y));
    }

    private static void touch(View view, android.graphics.PointF point) {
        pause();
        press(view, point);
    }

    /** Lets half a second pass, as between a member's taps. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    private static void waitWhileCalling() {
        try {
            Member.idleUntil(() -> !Member.callsOnTheirWay());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void waitWhileCovered(View view) {
        try {
            Member.idleUntil(() -> Readable.under(view) == null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void press(View view, android.graphics.PointF point) {
        waitWhileCovered(view); // a member waits for the loading over the screen to go
        Readable.check(view);
        if (!view.isShown()) throw new AssertionError(Readable.name(view) + " is not shown");
        if (Readable.under(view) != null) throw new AssertionError(Readable.name(view) + " is under " + Readable.name(Readable.under(view)));
        if (view.getWidth() <= 0 || view.getHeight() <= 0) throw new AssertionError(Readable.name(view) + " is 0 px");
        Rect wanted = point == null ? new Rect(0, 0, view.getWidth(), view.getHeight())
                : new Rect((int) point.x - 1, (int) point.y - 1, (int) point.x + 1, (int) point.y + 1);
        View root = view.getRootView();
        Rect visible = new Rect();
        for (int i = 0; ; i++) {
            view.requestRectangleOnScreen(new Rect(wanted), true); // it moves the rectangle it is given
            settle();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            if (view.getGlobalVisibleRect(visible)) break;
            if (i == 4) throw new AssertionError(Readable.name(view) + " is outside the window, with nothing to scroll to it");
            // a page whose content moves meanwhile (its own refresh, a layout on the frame): a member lets it rest, then scrolls again
            waitWhileCalling();
            pause();
        }
        float x = visible.exactCenterX();
        float y = visible.exactCenterY();
        if (point != null) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            x = at[0] + point.x;
            y = at[1] + point.y;
            if (!visible.contains((int) x, (int) y)) throw new AssertionError(Readable.name(view) + " at " + point + " is outside the window");
        }
        View cover = coveringWindow(root, x, y);
        if (cover != null) throw new AssertionError(Readable.name(view) + " is under a dialog or popup showing: " + Shown.texts(cover));
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        boolean taken = root.dispatchTouchEvent(down);
        down.recycle();
        View taker = taken ? taker(root) : null;
        boolean reaches = taker != null && reaches(view, taker);
        MotionEvent up = MotionEvent.obtain(now, now + 50, reaches ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        if (!reaches) {
            throw new AssertionError("a touch on " + Readable.name(view) + (taker == null ? " is taken by nothing"
                    : " goes to " + Readable.name(taker) + (taker instanceof TextView ? " (\"" + ((TextView) taker).getText() + "\")" : "")));
        }
        settle();
    }

    /**
     * Whether the touch on the view went where a finger's would act on it: to the view, or to the
     * nearest one around it that takes taps (a row around its text); with none that takes taps, to
     * any view around it.
     */
    private static boolean reaches(View view, View taker) {
        if (taker == view) return true;
        boolean around = false;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.isLongClickable() || v instanceof android.widget.AdapterView) return around || v == taker;
            around |= v == taker;
        }
        return around;
    }

    /** The view that took the touch that is going on: the child each view group handed it to, down to the last. */
    private static View taker(View root) {
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            View v = root;
            while (v instanceof ViewGroup) {
                Object target = first.get(v);
                if (target == null) break;
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                v = (View) child.get(target);
            }
            return v;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The root of a dialog or popup of the same screen shown over the root that takes a touch at the point, or null. */
    private static View coveringWindow(View root, float x, float y) {
        java.util.List<View> windows = windows();
        int at = windows.indexOf(root);
        Activity owner = Readable.activityOf(root);
        int[] rootOnScreen = new int[2];
        root.getLocationOnScreen(rootOnScreen);
        for (View w : windows.subList(at + 1, windows.size())) {
            if (!w.isShown() || w.getWindowVisibility() != View.VISIBLE || owner == null || Readable.activityOf(w) != owner) continue;
            if (!(w.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            int[] on = new int[2];
            w.getLocationOnScreen(on);
            boolean inside = new Rect(on[0], on[1], on[0] + w.getWidth(), on[1] + w.getHeight())
                    .contains((int) x + rootOnScreen[0], (int) y + rootOnScreen[1]);
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            if (inside || modal) return w;
        }
        return null;
    }

    /** The root views of the windows on screen, the lowest first. */
    private static java.util.List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            return new java.util.ArrayList<>((java.util.List<View>) field.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scrolls each list or page on screen that has more below (or, failing that, to its side) by part of its height, as a member swipes; false if none had more. */
    static boolean swipe(View v) {
        if (!v.isShown() || !Readable.reachable(v)) return false;
        boolean moved = false;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) moved |= swipe(g.getChildAt(i));
        }
        if (!moved && Readable.scrolls(v) && !(v instanceof androidx.viewpager.widget.ViewPager) && !(v instanceof androidx.viewpager2.widget.ViewPager2)) {
            if (v.canScrollVertically(1)) {
                if (v instanceof android.widget.AbsListView) ((android.widget.AbsListView) v).scrollListBy(v.getHeight() * 2 / 3);
                else v.scrollBy(0, v.getHeight() * 2 / 3);
                return true;
            }
            if (v.canScrollHorizontally(1)) {
                v.scrollBy(v.getWidth() * 2 / 3, 0);
                return true;
            }
        }
        return moved;
    }

    /** Lets the main looper run the frames due now (data bindings bind their listeners on a frame). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Robolectric's windows are not app-visible (legacy graphics), and a layout asked for while a
        // pass is under way can be left without one: the window gets the pass a device's next frame gives
        for (View root : windows()) {
            if (root.isLayoutRequested() && root.getParent() != null && !root.getParent().isLayoutRequested()) {
                root.getParent().requestLayout();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
    }

    /** The view with exactly the given text that a member can see or scroll to, or null. */
    public static View find(View v, String text) {
        return find(v, text, true);
    }

    /**
     * The shown view with the text that a finger would tap: the first that takes taps (itself or a
     * row around it), else the first; with reachable, only one with a size on the window or that a
     * scrolling parent can bring there.
     */
    private static View find(View v, String text, boolean reachable) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(v, text, reachable, all);
        for (View f : all) {
            for (View p = f; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isClickable()) return f;
            }
        }
        return all.isEmpty() ? null : all.get(0);
    }

    private static void collect(View v, String text, boolean reachable, java.util.List<View> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && (!reachable || Readable.reachable(v))) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, reachable, out);
        }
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
