package devtools;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * What a member can't read or reach on a screen: a text with words at 0 px (or out of the window
 * with nothing to scroll to it), a control with no word, a tappable image with no art, an input
 * with no hint or label, "null", and texts drawn over one another. The pages beside the one a
 * pager shows are checked when they show.
 */
public final class Readable {
    private Readable() {}

    private static final Pattern WORDS = Pattern.compile("[\\p{L}\\p{N}]");
    private static final Pattern NULL = Pattern.compile("\\bnull\\b");

    /** Fails, naming each fault, when the window that holds the view has any. */
    public static void check(View view) {
        View root = view.getRootView();
        List<String> faults = faults(root);
        if (!faults.isEmpty()) {
            throw new AssertionError("on " + screen(root) + " a member can't read or reach:\n  " + String.join("\n  ", faults));
        }
    }

    public static void check(Activity activity) {
        check(activity.getWindow().getDecorView());
    }

    /** Each fault of the window under the root, one line each. */
    public static List<String> faults(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        List<TextView> onWindow = new ArrayList<>();
        for (View v : views) {
            boolean reach = reachable(v);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String text = String.valueOf(t.getText());
                boolean words = WORDS.matcher(text).find();
                if (words && !reach) {
                    out.add("\"" + text + "\" (" + name(v) + ") is 0 px or out of reach" + cut(v));
                    continue;
                }
                if (reach && (NULL.matcher(text).find() || t.getHint() != null && NULL.matcher(t.getHint()).find())) {
                    out.add("\"" + text + "\" (" + name(v) + ") shows null");
                }
                if (reach && v instanceof EditText) {
                    if (v.isEnabled() && (t.getHint() == null || !WORDS.matcher(t.getHint()).find()) && !labelled(t)) {
                        out.add("input " + name(v) + " has no hint or label");
                    }
                } else if (reach && words && onScreen(t) != null) {
                    onWindow.add(t);
                }
            }
            // a bottom sheet's see-through area around the sheet, which a member taps to close it, is no control
            boolean aroundSheet = "touch_outside".equals(id(v));
            if (v.isClickable() && !aroundSheet && !(v instanceof EditText) && !(v instanceof AbsListView) && !(v instanceof RecyclerView)) {
                if (!reach) {
                    if (!(v instanceof ViewGroup)) out.add("tappable " + name(v) + " is 0 px or out of reach" + cut(v));
                } else if (!shows(v)) {
                    out.add("tappable " + name(v) + " has no word or art");
                }
            }
        }
        for (int i = 0; i < onWindow.size(); i++) {
            for (int j = i + 1; j < onWindow.size(); j++) {
                Rect a = onScreen(onWindow.get(i));
                Rect b = onScreen(onWindow.get(j));
                if (a.intersect(b) && a.width() > 1 && a.height() > 1) {
                    out.add("\"" + onWindow.get(i).getText() + "\" (" + name(onWindow.get(i)) + ") and \"" + onWindow.get(j).getText()
                            + "\" (" + name(onWindow.get(j)) + ") are drawn over one another");
                }
            }
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown() || v.getAlpha() == 0f || asidePage(v) || under(v) != null) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Whether a view that scrolls its content, which a member can bring into the window. */
    public static boolean scrolls(View v) {
        return v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                || v instanceof RecyclerView || v instanceof AbsListView || pages(v);
    }

    /** Whether a view that shows one page at a time (the pages beside it are a swipe or a tab away). */
    static boolean pages(View v) {
        return v instanceof ViewPager || v instanceof ViewPager2 || v instanceof RecyclerView && v.getParent() instanceof ViewPager2;
    }

    /**
     * Whether the view is shown with a size on the window, or inside a scrolling view that can
     * bring it there: no parent between clips it to nothing, and the scrolling view is itself
     * reachable. A page beside the one a pager shows is not (unless part of it shows), nor a view under an opaque one.
     */
    public static boolean reachable(View v) {
        return v.isShown() && cut(v) == null && under(v) == null;
    }

    /** The shown view with an opaque background drawn after the view and over all of it (a member sees that one), up to a scrolling view; null if none. */
    public static View under(View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View child = v; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            r.offset(child.getLeft(), child.getTop());
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i).getZ() < child.getZ() ? null : opaqueOver(parent.getChildAt(i), r);
                if (over != null) return over;
            }
            if (scrolls(parent) && !pages(parent)) return under(parent);
            r.offset(-parent.getScrollX(), -parent.getScrollY());
        }
        return null;
    }

    /** The view, or a view in it, shown with an opaque background over the whole rect (in its parent's coordinates); null if none. */
    private static View opaqueOver(View v, Rect r) {
        if (!v.isShown() || v.getAlpha() < 1f || !new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()).contains(r)) return null;
        if (v.getBackground() != null && v.getBackground().getOpacity() == PixelFormat.OPAQUE) return v;
        Rect in = new Rect(r);
        in.offset(v.getScrollX() - v.getLeft(), v.getScrollY() - v.getTop());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View over = opaqueOver(((ViewGroup) v).getChildAt(i), in);
            if (over != null) return over;
        }
        return null;
    }

    /** Where the view is cut to nothing: its own size, or the first view around it that leaves it no room; null if it is not. */
    private static String cut(View v) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) return " (" + v.getWidth() + "x" + v.getHeight() + ")";
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        View child = v;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View parent = (View) p;
            r.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (scrolls(parent) && !pages(parent)) return cut(parent);
            // a page partly shown beside the one a pager shows is brought whole into it by a swipe
            if (pages(parent) && !asidePage(child)) return cut(parent);
            if (!r.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return " (outside " + name(parent) + ", " + parent.getWidth() + "x" + parent.getHeight() + ")";
            }
            child = parent;
        }
        return null;
    }

    /** Whether the view is a page beside the one its pager shows (a tab or a swipe away, not on this screen). */
    private static boolean asidePage(View v) {
        if (!(v.getParent() instanceof View) || !pages((View) v.getParent())) return false;
        View pager = (View) v.getParent();
        // where the pager's page transformer draws it
        int left = v.getLeft() + (int) v.getTranslationX() - pager.getScrollX();
        int top = v.getTop() + (int) v.getTranslationY() - pager.getScrollY();
        return !Rect.intersects(new Rect(left, top, left + v.getWidth(), top + v.getHeight()), new Rect(0, 0, pager.getWidth(), pager.getHeight()));
    }

    /** The part of the view's text that is drawn inside the window, in window coordinates; null if none. */
    static Rect onScreen(TextView t) {
        Rect visible = new Rect();
        if (!t.getGlobalVisibleRect(visible)) return null;
        Layout layout = t.getLayout();
        Rect text;
        if (layout == null || layout.getLineCount() == 0) {
            text = new Rect(0, 0, t.getWidth(), t.getHeight());
        } else {
            text = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
            for (int i = 0; i < layout.getLineCount(); i++) {
                text.union((int) layout.getLineLeft(i), layout.getLineTop(i), (int) Math.ceil(layout.getLineRight(i)), layout.getLineBottom(i));
            }
            text.offset(t.getTotalPaddingLeft() - t.getScrollX(), t.getTotalPaddingTop() - t.getScrollY());
        }
        int[] at = new int[2];
        t.getLocationInWindow(at);
        int[] rootAt = new int[2];
        t.getRootView().getLocationInWindow(rootAt);
        text.offset(at[0] - rootAt[0], at[1] - rootAt[1]);
        return text.intersect(visible) ? text : null;
    }

    /** Whether the view shows a word or art: a text (or the hint an empty one shows), an image, a compound drawable or a background, its own or a child's. */
    private static boolean shows(View v) {
        if (!v.isShown() || !reachable(v)) return false;
        if (art(v.getBackground())) return true;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (WORDS.matcher(String.valueOf(t.getText())).find()) return true;
            if (t.getText().length() == 0 && t.getHint() != null && WORDS.matcher(t.getHint()).find()) return true; // its hint shows
            for (Drawable d : t.getCompoundDrawables()) if (d != null) return true;
            if (v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null) return true;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i))) return true;
        } else if (v.getClass() != View.class && !(v instanceof TextView) && !(v instanceof ImageView)) {
            return true; // a view that draws itself
        }
        return false;
    }

    private static boolean art(Drawable d) {
        return d != null && !(d instanceof ColorDrawable && ((ColorDrawable) d).getAlpha() == 0);
    }

    /** Whether a text with words labels the input: one named for it, or one beside it in its parent or the parent's parent. */
    private static boolean labelled(TextView input) {
        View root = input.getRootView();
        if (input.getId() != View.NO_ID && labelFor(root, input.getId())) return true;
        ViewParent p = input.getParent();
        for (int level = 0; level < 2 && p instanceof ViewGroup; level++, p = p.getParent()) {
            if (hasLabel((ViewGroup) p, 1)) return true;
            if (p.getClass().getName().endsWith("TextInputLayout") && ((com.google.android.material.textfield.TextInputLayout) p).getHint() != null) return true;
        }
        return false;
    }

    private static boolean labelFor(View v, int id) {
        if (v.isShown() && v instanceof TextView && v.getLabelFor() == id) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (labelFor(((ViewGroup) v).getChildAt(i), id)) return true;
        }
        return false;
    }

    private static boolean hasLabel(ViewGroup g, int depth) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (!c.isShown()) continue;
            if (c instanceof TextView && !(c instanceof EditText) && WORDS.matcher(String.valueOf(((TextView) c).getText())).find() && reachable(c)) return true;
            if (depth > 0 && c instanceof ViewGroup && !(c instanceof AbsListView) && !(c instanceof RecyclerView) && hasLabel((ViewGroup) c, depth - 1)) return true;
        }
        return false;
    }

    /** The view's id name, or where it has none its class and the nearest id around it. */
    public static String name(View v) {
        String id = id(v);
        if (id != null) return id;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            String around = id((View) p);
            if (around != null) return v.getClass().getSimpleName() + " in " + around;
        }
        return v.getClass().getSimpleName();
    }

    private static String id(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null; // an id made in code
        }
    }

    private static String screen(View root) {
        Activity a = activityOf(root);
        if (a == null) return root.getClass().getSimpleName();
        return a.getClass().getSimpleName() + (root == a.getWindow().getDecorView() ? "" : " (its dialog or popup)");
    }

    /** The screen whose window, dialog or popup holds the view (a window's root takes its context from its first child). */
    static Activity activityOf(View v) {
        for (int depth = 0; v != null && depth < 4; depth++) {
            for (android.content.Context c = v.getContext(); c instanceof android.content.ContextWrapper; c = ((android.content.ContextWrapper) c).getBaseContext()) {
                if (c instanceof Activity) return (Activity) c;
            }
            v = v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 ? ((ViewGroup) v).getChildAt(0) : null;
        }
        return null;
    }
}
