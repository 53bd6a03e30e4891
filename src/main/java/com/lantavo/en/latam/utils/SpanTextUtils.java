/*
 * Walks the text left to right, copying plain stretches and putting the next title in bold at each
 * "%@"; placeholders beyond the titles stay literal, and extra titles are dropped.
 */
package com.lantavo.en.latam.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.List;

/**
 * Help texts: each "%@" of the text is filled, in order, with a title shown in bold.
 */
public final class SpanTextUtils {

    private SpanTextUtils() {
    }

    public static CharSequence buildHelpText(List<String> titles, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        for (String title : titles) {
            int index = text.indexOf("%@", from);
            if (index < 0) {
                break;
            }
            builder.append(text, from, index);
            int start = builder.length();
            builder.append(title == null ? "" : title);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skips the two placeholder characters; e.g. "a %@ b" with one title leaves from at 4,
            // so " b" is appended after the loop.
            from = index + 2;
        }
        builder.append(text.substring(from));
        return builder;
    }
}
