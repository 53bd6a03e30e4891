package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area shown while a driver is being looked for; the screen shows and hides it.
 */
public class RippleIntroView extends FrameLayout {

    public RippleIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
