package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's plain button: the AppCompat one, usable from layouts and from code; in a layout it
 * takes its text from a language-pack key (tv_language).
 */
public class DpButton extends AppCompatButton {

    public DpButton(Context context) {
        this(context, null);
    }

    public DpButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public DpButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new TextAttrsApplier(this).apply(attrs, defStyleAttr);
    }
}
