/*
 * Draws a solid vertical bar in the leading margin of each line of a paragraph and reserves room
 * for it and a gap.
 */
package com.lantavo.intlapp.dpviews.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * A vertical line before the paragraph, in the given colour and width, after a start margin and
 * followed by a gap before the text.
 */
public class DividerSpan implements LeadingMarginSpan {

    private final int color;
    private final int lineWidth;
    private final int gapWidth;
    private final int startMargin;

    public DividerSpan(int color, int lineWidth, int gapWidth, int startMargin) {
        this.color = color;
        this.lineWidth = lineWidth;
        this.gapWidth = gapWidth;
        this.startMargin = startMargin;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Same width for first and later lines: with startMargin 8, lineWidth 4 and gapWidth 12,
        // the text starts 24 pixels in.
        return startMargin + lineWidth + gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        Paint.Style style = p.getStyle();
        int oldColor = p.getColor();
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        // dir is the paragraph direction; left to right with x at 0, the bar spans 8 to 12, from
        // the line's top to its bottom.
        int left = x + dir * startMargin;
        c.drawRect(left, top, left + dir * lineWidth, bottom, p);
        // The paint is shared with the text, so its style and colour are put back.
        p.setStyle(style);
        p.setColor(oldColor);
    }
}
