package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's plain edit text: the AppCompat one, usable from layouts and from code.
 */
public class DpEditText extends AppCompatEditText {

    public DpEditText(Context context) {
        this(context, null);
    }

    public DpEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public DpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
