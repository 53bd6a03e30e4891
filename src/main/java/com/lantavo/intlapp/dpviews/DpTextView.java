package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's plain text view: the AppCompat one, usable from layouts and from code; in a layout it
 * takes its text from a language-pack key (tv_language).
 */
public class DpTextView extends AppCompatTextView {

    public DpTextView(Context context) {
        this(context, null);
    }

    public DpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new TextAttrsApplier(this).apply(attrs, defStyleAttr);
    }
}
