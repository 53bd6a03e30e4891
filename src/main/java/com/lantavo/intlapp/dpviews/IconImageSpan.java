package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.text.style.ImageSpan;

/** An icon (a drawable resource) set into text, aligned as given (ImageSpan.ALIGN_*). */
public class IconImageSpan extends ImageSpan {
    public IconImageSpan(Context context, int drawableRes, int verticalAlignment) {
        super(context, drawableRes, verticalAlignment);
    }
}
