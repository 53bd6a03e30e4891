/*
 * Wraps a Typeface object in a TypefaceSpan; this constructor needs API level 28 or later.
 */
package com.lantavo.intlapp.utils;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceSpanFactory {

    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
