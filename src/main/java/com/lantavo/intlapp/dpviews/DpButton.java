package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's plain button: the AppCompat one, usable from layouts (its text from a pack key,
 * tv_language, as the app's text views take it) and from code.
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
