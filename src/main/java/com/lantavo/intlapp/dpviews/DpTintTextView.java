/*
 * Text view built on the tinting TintTextView that hands typeface choice, extra drawing and the
 * tint callback to a per-instance FontDelegate. The constructor first sets up the delegate from
 * the XML attributes and default style, then lets TextAttrsApplier apply text attributes; onDraw
 * lets the delegate paint after the normal text.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.magicasakura.widgets.TintTextView;
import com.lantavo.intlapp.utils.font.Fonts;

public class DpTintTextView extends TintTextView implements TintAware {
    private final FontDelegate fontDelegate = new FontDelegate(this);

    public DpTintTextView(@NonNull Context context) {
        this(context, null);
    }

    public DpTintTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DpTintTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontDelegate.init(context, attrs, defStyleAttr);
        TextAttrsApplier textAttrsApplier = new TextAttrsApplier(this);
        textAttrsApplier.apply(attrs, defStyleAttr);
    }

    @Override
    public void applyTint(Context context, boolean isBackground) {
        // The isBackground flag is reused as the delegate's enabled switch; DragonCardView passes
        // false here for its account text.
        fontDelegate.setEnabled(isBackground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fontDelegate.draw(canvas);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // 父类构造阶段会调用 setTypeface，此时 fontDelegate 可能还未初始化
        if (fontDelegate != null) {
            // The delegate's result goes through the one-argument setter, so the superclass gets
            // no style argument on this path.
            tf = fontDelegate.applyTypeface(tf, style);
            super.setTypeface(tf);
        } else {
            // Path taken only while the field is still null: the style is resolved through Fonts
            // and also passed to the superclass.
            tf = Fonts.resolveTypeface(tf, style);
            super.setTypeface(tf, style);
        }
    }

}
