/*
 * Paints a white background and sets an elevation of 4dp, converted to pixels with the screen
 * density. The system then draws the shadow from the outline of that opaque background; the
 * content is laid out as in any FrameLayout.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A white card that casts a shadow around its content.
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        // Delegates so that both constructors get the same background and elevation.
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
            getResources().getDisplayMetrics()));
    }
}
