package com.lantavo.intlapp.dpviews;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps spaces out of a field: typed or pasted text loses its spaces, and the listener is told of
 * the text that held them.
 */
public class SpaceFilter implements InputFilter {

    public interface OnSpaceListener {
        void onSpace(CharSequence input);
    }

    private final OnSpaceListener listener;

    public SpaceFilter(OnSpaceListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence input = source.subSequence(start, end);
        if (input.toString().indexOf(' ') < 0) {
            return null;
        }
        if (listener != null) {
            listener.onSpace(input);
        }
        return input.toString().replace(" ", "");
    }
}
