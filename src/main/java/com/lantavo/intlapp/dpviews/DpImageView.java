package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's plain image view: the AppCompat one, usable from layouts and from code.
 */
public class DpImageView extends AppCompatImageView {

    public DpImageView(Context context) {
        this(context, null);
    }

    public DpImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DpImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
