/*
 * Shows or hides the soft keyboard through InputMethodManager, and reports the keyboard height of
 * an activity by watching its content view's layouts. Each activity has at most one height
 * watcher, kept in a weak map and replaced whenever one is registered again; unregister, release
 * and fixSoftInputLeaks detach it. Most other methods are alternative names delegating to
 * showSoftInput, hide, hideKeyboard or the register and unregister pair.
 */
package com.lantavo.intlapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows and hides the soft keyboard, and tells an activity when the keyboard height changes.
 */
public final class KeyboardUtils {

    /** Gets the keyboard's height in pixels, 0 when it is hidden. */
    public interface OnKeyboardVisibilityListener {
        /**
         * Called only when the height differs from the last reported value; 0 means the keyboard
         * is hidden.
         */
        void onVisibilityChanged(int height);
    }

    /**
     * Weak keys let a destroyed activity drop out of the map; the value is weakly held too, while
     * the view tree observer holds the listener strongly as long as it is attached.
     */
    private static final Map<Activity, WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> LISTENERS =
        new WeakHashMap<>();

    private KeyboardUtils() {
    }

    // ---- show ----

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The view has to be focusable and focused, or the input method has no target to show the
        // keyboard for.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Activity activity, View view) {
        // Posts to the UI thread, so this form may be called from a worker thread.
        activity.runOnUiThread(() -> showSoftInput(view));
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void show(EditText editText) {
        showSoftInput(editText);
    }

    // ---- hide ----

    public static void hide(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hide(view);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window token the keyboard is
            // hidden from.
            view = activity.getWindow().getDecorView();
        }
        hide(view);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    // ---- keyboard height ----

    public static void registerSoftInputChangedListener(Activity activity,
                                                        OnKeyboardVisibilityListener listener) {
        // Removing any earlier watcher first keeps one per activity, so callbacks do not double
        // up.
        unregisterSoftInputChangedListener(activity);
        final View content = activity.findViewById(android.R.id.content);
        // A one-element array lets the lambda keep the last reported height; -1 makes the first
        // layout always report.
        final int[] last = {-1};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            // The gap between the root view's bottom and the visible frame's bottom; a 2000 px
            // root with the visible frame ending at 1200 gives 800.
            int height = content.getRootView().getHeight() - visible.bottom;
            // Bars and cut-outs are a few dozen pixels; more than that is the keyboard.
            if (height < content.getRootView().getHeight() / 5) {
                // With the threshold at a fifth of the root height, 2000 px gives 400: a 120 px
                // bar is reported as 0, the 800 px keyboard above as 800.
                height = 0;
            }
            if (height != last[0]) {
                last[0] = height;
                listener.onVisibilityChanged(height);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(activity, new WeakReference<>(layoutListener));
    }

    public static void registerListener(Activity activity, OnKeyboardVisibilityListener listener) {
        registerSoftInputChangedListener(activity, listener);
    }

    public static void setOnKeyboardVisibilityListener(Activity activity,
                                                       OnKeyboardVisibilityListener listener) {
        registerSoftInputChangedListener(activity, listener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        // The entry is removed even when the listener was already collected, so no stale entry
        // stays behind.
        WeakReference<ViewTreeObserver.OnGlobalLayoutListener> ref = LISTENERS.remove(activity);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = ref == null ? null : ref.get();
        if (layoutListener != null) {
            View content = activity.findViewById(android.R.id.content);
            if (content != null) {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    public static void unregisterListener(Activity activity) {
        unregisterSoftInputChangedListener(activity);
    }

    public static void removeKeyboardListener(Activity activity) {
        unregisterSoftInputChangedListener(activity);
    }

    public static void release(Activity activity) {
        unregisterSoftInputChangedListener(activity);
    }

    /** Lets the input method drop the views of a closing activity it still holds. */
    public static void fixSoftInputLeaks(Activity activity) {
        unregisterSoftInputChangedListener(activity);
        InputMethodManager imm = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
