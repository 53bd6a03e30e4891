package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The spinning loading indicator shown while a list loads; it animates while visible.
 */
public class LoadingBall extends CircleLoadingView {

    public LoadingBall(Context context) {
        super(context);
    }

    public LoadingBall(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingBall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
