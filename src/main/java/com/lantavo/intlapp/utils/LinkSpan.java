/*
 * Clickable text span that draws a link in a given color, with an optional underline. On tap it
 * passes its URL and the clicked view to a listener.
 */
package com.lantavo.intlapp.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class LinkSpan extends ClickableSpan {

    @ColorInt
    private int linkColor;      // 链接标识色
    /**
     * Package-visible and true by default; change it through setUnderlined.
     */
    boolean underlined = true; // 下划线

    private String url;         // 链接
    private LinkClickListener listener;

    /**
     * @param linkColor     链接标识色
     * @param url           链接
     * @param listener      点击链接回调接口
     */
    public LinkSpan(@ColorInt int linkColor, String url, LinkClickListener listener) {
        this.linkColor = linkColor;
        this.url = url;
        this.listener = listener;
    }

    /**
     * 是否显示下划线(默认true)
     */
    public LinkSpan setUnderlined(boolean underlined) {
        // Returns this so it can be chained after the constructor.
        this.underlined = underlined;
        return this;
    }

    @Override
    public void onClick(@NonNull View view) {
        // A null listener makes taps do nothing.
        if (listener != null) listener.onLinkClick(url, view);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link styling first; the lines after it override the color and
        // underline.
        super.updateDrawState(ds);
        ds.linkColor = linkColor;
        ds.setUnderlineText(underlined);
        ds.setColor(linkColor);
    }

    public interface LinkClickListener {

        void onLinkClick(String url, @NonNull View view);
    }
}
