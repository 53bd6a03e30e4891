package com.lantavo.intlapp.dpviews;

import com.lantavo.en.latam.R;

/**
 * Style resources of the view library.
 */
public final class StyleIds {

    /** A titleless dialog on a transparent window. */
    public static final int MyDialog3 = R.style.MyDialog3;

    private StyleIds() {
    }
}
