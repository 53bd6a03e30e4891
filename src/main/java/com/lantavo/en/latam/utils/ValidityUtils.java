package com.lantavo.en.latam.utils;

import android.view.View;
import android.widget.EditText;

import com.lantavo.en.latam.R;

/** The valid / invalid look of input fields and form groups (normal frame or red frame). */
public final class ValidityUtils {

    private ValidityUtils() {
    }

    /**
     * Gives the field the valid or the invalid background; 0 for either resource takes the
     * default frame (grey when valid, red when not). A null field is left alone.
     */
    public static void setInputValidity(EditText field, int validBackground, int invalidBackground, boolean valid) {
        if (field == null) {
            return;
        }
        int background = valid
                ? (validBackground != 0 ? validBackground : R.drawable.corner_et_reset_pwd_gray)
                : (invalidBackground != 0 ? invalidBackground : R.drawable.corner_et_reset_pwd_red);
        field.setBackgroundResource(background);
    }

    /** Frames a whole group in grey when valid, in red when not. A null view is left alone. */
    public static void setValidity(View view, boolean valid) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(valid ? R.drawable.corner_et_reset_pwd_gray : R.drawable.corner_et_reset_pwd_red);
    }
}
