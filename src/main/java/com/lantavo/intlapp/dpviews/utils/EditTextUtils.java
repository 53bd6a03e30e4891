package com.lantavo.intlapp.dpviews.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.intlapp.utils.KeyboardUtils;

/**
 * Helpers for input fields: their text, a hint in its own size, text set without watchers,
 * visibility of several views, the keyboard.
 */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    /** The field's text without leading and trailing blanks, "" when empty. */
    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    public static String getTextString(TextView view) {
        return getText(view);
    }

    public static String getInputText(TextView view) {
        return getText(view);
    }

    public static String getValue(TextView view) {
        return getText(view);
    }

    /** Sets a hint drawn in the given text size (sp), whatever the field's own size. */
    public static void setHint(TextView view, String hint, int textSizeSp) {
        if (view == null) {
            return;
        }
        SpannableString text = new SpannableString(hint == null ? "" : hint);
        text.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, text.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(text);
    }

    /** Sets the text without the watcher hearing it, and puts the cursor at the end. */
    public static void setTextSilently(EditText editText, String text, TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(watcher);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void showKeyboard(View view) {
        KeyboardUtils.showSoftInput(view);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
