package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;

/**
 * An icon placed in text (e.g. a question mark after a prompt), aligned as given
 * (ImageSpan's ALIGN_BOTTOM, ALIGN_BASELINE or ALIGN_CENTER); the text view handles the tap.
 */
public class ClickableIconSpan extends ImageSpan {

    public ClickableIconSpan(Context context, @DrawableRes int drawableRes, int verticalAlignment) {
        super(context, drawableRes, verticalAlignment);
    }
}
