/*
 * Replaces a text range with the same text in a fixed colour over a rounded rectangle that is
 * padded on both sides. getSize reserves that width in the line, and draw fills the rectangle from
 * line top to bottom before drawing the text.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Text drawn in its own colour on a rounded background, with room at the sides.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float radius;
    private final int paddingHorizontal;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float radius, int paddingHorizontal) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
        this.paddingHorizontal = paddingHorizontal;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40.4 px with padding 6 reserves 40 + 12 = 52 px. fm is left as
        // given.
        return Math.round(paint.measureText(text, start, end)) + 2 * paddingHorizontal;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * paddingHorizontal;
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + paddingHorizontal, y, paint);
        // Puts back the caller's colour so later drawing with this paint keeps it.
        paint.setColor(color);
    }
}
