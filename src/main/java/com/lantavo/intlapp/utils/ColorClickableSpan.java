/*
 * A clickable text span whose subclasses supply the click action, while this class sets the link
 * color and whether the text is underlined.
 */
package com.lantavo.intlapp.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * ClickableSpan 定制颜色与下划线
 */
public abstract class ColorClickableSpan extends ClickableSpan {

    @ColorInt
    private int color = 0;
    private boolean underlined = true;

    public ColorClickableSpan() {
    }

    public ColorClickableSpan(@ColorInt int color, boolean underlined) {
        this.color = color;
        this.underlined = underlined;
    }

    public ColorClickableSpan(boolean underlined) {
        this.underlined = underlined;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Color 0 means no custom color, keeping the color set by the superclass, so fully
        // transparent black cannot be chosen.
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(underlined);
    }
}
