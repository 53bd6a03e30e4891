package com.lantavo.intlapp.utils;

import android.view.View;

/** Moves the input focus between fields. */
public final class FocusUtils {

    private FocusUtils() {
    }

    /** Gives the view the focus (an edit field keeps its text and the cursor goes to its end). */
    public static void requestFocus(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        if (view instanceof android.widget.EditText) {
            android.widget.EditText editText = (android.widget.EditText) view;
            editText.setSelection(editText.length());
        }
    }
}
