/*
 * Wraps a layout whose root is itself a DpTextView and exposes it as textView after a null check
 * and a cast.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.lantavo.intlapp.dpviews.DpTextView;

public final class TextItemBinding {

    @NonNull
    private final DpTextView rootView;

    @NonNull
    public final DpTextView textView;

    private TextItemBinding(@NonNull DpTextView rootView, @NonNull DpTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // A null root gives a NullPointerException naming the argument, and a root that is not a
        // DpTextView throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DpTextView dpTextView = (DpTextView) rootView;
        return new TextItemBinding(dpTextView, dpTextView);
    }

}
