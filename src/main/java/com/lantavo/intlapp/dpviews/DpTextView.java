package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's plain text view: the AppCompat one, usable from layouts (its text from a pack key,
 * tv_language, as the app's other text views take it) and from code.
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
