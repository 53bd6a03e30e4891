package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/** Input field helpers: text, watchers, focus with keyboard, and the show/hide ("eye") toggle. */
public final class InputUtils {

    private InputUtils() {
    }

    /** Told around each toggle: onHide before the text's visibility changes, onShow after it. */
    public interface PasswordToggleCallback {
        void onShow(TextView view);

        void onHide(TextView view);
    }

    /** The field's text, trimmed; never null. */
    public static String getText(TextView view) {
        CharSequence text = view == null ? null : view.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static void addWatcher(TextView view, TextWatcher watcher) {
        if (view != null && watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    public static void removeWatcher(TextView view, TextWatcher watcher) {
        if (view != null && watcher != null) {
            view.removeTextChangedListener(watcher);
        }
    }

    /** Sets the text without the watcher hearing it. */
    public static void setTextSilently(EditText view, String text, TextWatcher watcher) {
        view.removeTextChangedListener(watcher);
        view.setText(text);
        view.setSelection(view.getText().length());
        view.addTextChangedListener(watcher);
    }

    /** Focuses the field and opens the keyboard on it. */
    public static void requestInput(EditText view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Masks the field's text and puts an eye icon at its end: icons[0] while masked, icons[1] while
     * shown. A tap within touchWidth pixels of the end switches between the two.
     */
    public static void setupPasswordToggle(EditText view, int touchWidth, int[] icons) {
        setupPasswordToggleWithCallback(view, touchWidth, icons, null, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setupPasswordToggleWithCallback(EditText view, int touchWidth, int[] icons,
                                                       View.OnClickListener onToggle,
                                                       PasswordToggleCallback callback) {
        view.setTransformationMethod(PasswordTransformationMethod.getInstance());
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icons[0], 0);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            boolean rtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            boolean atEnd = rtl ? event.getX() <= touchWidth : event.getX() >= v.getWidth() - touchWidth;
            if (!atEnd) {
                return false;
            }
            if (callback != null) {
                callback.onHide(view);
            }
            boolean masked = view.getTransformationMethod() instanceof PasswordTransformationMethod;
            view.setTransformationMethod(masked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, masked ? icons[1] : icons[0], 0);
            view.setSelection(view.getText().length());
            if (callback != null) {
                callback.onShow(view);
            }
            if (onToggle != null) {
                onToggle.onClick(view);
            }
            return true;
        });
    }
}
