/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical. The
 * constructor reads color, dash length, gap, stroke width and orientation from styled attributes
 * once and builds them into a single stroke Paint. onDraw only picks the direction and draws with
 * that Paint, so the look is fixed at construction.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import attrs.StyleableAttrs;

public class DividerView extends View {

    /**
     * Shared by every instance. It is the orientation used when the attribute is absent, and also
     * the value onDraw treats as horizontal, so changing it later changes which existing dividers
     * draw horizontally.
     */
    public static int defaultOrientation;

    private Paint paint;

    private int dashLength;
    private int dashGap;
    private int lineColor;

    private int orientation;
    private int strokeWidth;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.DividerView, 0, 0);
        // Indices follow the DividerView styleable array, and the fallbacks are raw pixels: a 5 px
        // gap, a 5 px dash, a 3 px stroke and black.
        dashGap = a.getDimensionPixelSize(1, 5);
        dashLength = a.getDimensionPixelSize(2, 5);
        strokeWidth = a.getDimensionPixelSize(3, 3);
        lineColor = a.getColor(0, Color.BLACK);
        orientation = a.getInt(4, defaultOrientation);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // Intervals alternate on then off, starting at phase 0, so the defaults give 5 px of line
        // then 5 px of gap, repeated from the start of the line.
        float[] intervals = new float[]{dashLength, dashGap};
        PathEffect effects = new DashPathEffect(intervals, 0);

        paint.setPathEffect(effects);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Horizontal line for the default orientation, vertical line otherwise
        if (orientation == defaultOrientation) {
            canvas.drawLine(0, getHeight() * 0.5f, getWidth(), getHeight() * 0.5f, paint);
        } else {
            canvas.drawLine(getWidth() * 0.5f, 0, getWidth() * 0.5f, getHeight(), paint);
        }
    }
}
