package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantavo.intlapp.utils.font.Fonts;

/**
 * The typeface handling of a text view: while enabled, each typeface set on the view is resolved
 * to the app's font of that style (Fonts.resolveTypeface); while disabled it is kept as given.
 */
public class FontDelegate {
    private final TextView view;
    private boolean enabled = true;

    public FontDelegate(TextView view) {
        this.view = view;
    }

    /** Called from the view's constructor; the typeface the view has so far is resolved again. */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        Typeface current = view.getTypeface();
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        view.setTypeface(current, style);
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            view.invalidate();
        }
    }

    public Typeface applyTypeface(Typeface typeface, int style) {
        return enabled ? Fonts.resolveTypeface(typeface, style) : typeface;
    }

    /** Draws after the view's text; the delegate adds nothing over the resolved typeface. */
    public void draw(Canvas canvas) {
    }
}
