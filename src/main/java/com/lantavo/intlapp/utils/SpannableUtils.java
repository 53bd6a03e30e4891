package com.lantavo.intlapp.utils;

import span.SpanUtils;

/** Two texts joined, each with its own colour, size in sp and style (a Typeface style constant). */
public class SpannableUtils {

    public static CharSequence createSpannable(String first, String second, int firstColor, int secondColor,
                                               int firstSize, int secondSize, int firstStyle, int secondStyle) {
        return SpanUtils.buildCurrencyText(first, second, firstColor, secondColor,
                firstSize, secondSize, firstStyle, secondStyle);
    }
}
