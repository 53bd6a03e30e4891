/*
 * Draws a gray postmark over the image: two concentric rings, text around the ring and a bold
 * status word across the middle. onMeasure sizes a square from the height spec and stores the
 * sizes that onDraw reads. The status word comes from an attribute or setContent, with a
 * translated fallback. Right-to-left locales mirror the position and rotations.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.text.TextUtilsCompat;

import helper.ViewUtils;

import java.util.Locale;

import app.locale.LanguageManager;

public class PostmarkView extends AppCompatImageView {

    private String content;
    private Paint paint;
    int postmarkWidth;
    float postmarkHeight;

    public PostmarkView(Context context) {
        this(context, null);
    }

    public PostmarkView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PostmarkView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.PostmarkView);
        try {
            this.content = obtainStyledAttributes.getString(StyleableIds.PostmarkView_pv_content);
        } finally {
            obtainStyledAttributes.recycle();
        }

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.parseColor("#9A9A9A"));
    }

    /**
     * Starts at 50 dp. If the text is wider than 85% of d, it steps down 2 px at a time until the
     * text measures under that limit, and the loop can end at or below 0. Example: a width of 78
     * gives a 66.3 px limit.
     */
    private float fitTextSize(Paint paint2, String str, double d) {
        int textSize = ViewUtils.dp2px(getContext(), 50.0f);
        paint2.setTextSize(textSize);
        float measureText = paint2.measureText(str);
        d *= 0.85d;
        if (((double) measureText) > d) {
            while (textSize > 0) {
                paint2.setTextSize(textSize);
                if (((double) paint2.measureText(str)) < d) {
                    break;
                }
                textSize -= 2;
            }
        }
        return (float) textSize;
    }

    private boolean isRtl() {
        // Reads the default locale, not the view's layout direction. 1 is the RTL direction value.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float f = this.postmarkHeight;
        float f2 = (float) (f * 0.12d);
        float f3 = (float) (f * 0.04d);
        int i = this.postmarkWidth;
        RectF rectF = new RectF(0.0f, 0.0f, (float) i, (float) i);
        // Pushes the square toward the bottom-right, leaving a margin of f3. Example: a height of
        // 112 gives f3 4.48, width 78 and offset 29.52, spanning 29.52 to 107.52.
        float f4 = (this.postmarkHeight - f3) - ((float) this.postmarkWidth);
        rectF.offset(f4, f4);
        canvas.save();
        if (isRtl()) {
            // In RTL the square shifts left by f4 - f3, so x spans 4.48 to 82.48 in the example
            // above.
            canvas.translate(f3 + (-f4), 0.0f);
        }
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2.0f);
        canvas.drawRoundRect(rectF, rectF.centerX(), rectF.centerY(), this.paint);
        float f5 = f3 * 1.0f;
        // Shares the outer square's center and reaches out to f3 from the origin.
        RectF rectF2 = new RectF(f5, f5, (rectF.centerX() * 2.0f) - f5, (rectF.centerX() * 2.0f) - f5);
        this.paint.setStrokeWidth((float) (this.postmarkHeight * 0.03d));
        canvas.drawRoundRect(rectF2, rectF2.centerX(), rectF2.centerY(), this.paint);
        this.paint.setStrokeWidth(3.0f);
        this.paint.setTextSize(f2);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTypeface(Typeface.DEFAULT);
        RectF rectF3 = new RectF(rectF);
        rectF3.inset(-f3, -f3);
        canvas.rotate(isRtl() ? -135.0f : 135.0f, rectF.centerX(), rectF.centerY());
        Path path = new Path();
        path.addCircle(rectF3.centerX(), rectF3.centerY(), (rectF3.bottom - rectF3.top) / 2.0f, Path.Direction.CW);
        canvas.drawTextOnPath("-www.travel-lounge.example-", path, 0.0f, -f3, this.paint);
        // The fallback is stored back into content, so the lookup runs once.
        if (TextUtils.isEmpty(this.content)) {
            this.content = LanguageManager.getString("card_status_expired");
            if (TextUtils.isEmpty(this.content)) {
                this.content = "Expired";
            }
        }
        float fitTextSize = fitTextSize(this.paint, this.content, (double) this.postmarkWidth);
        this.paint.setTextSize(fitTextSize);
        canvas.save();
        // Nested save: the first restore undoes this rotation, and the second undoes the RTL shift
        // and the ring rotation.
        canvas.rotate(isRtl() ? -210.0f : 210.0f, rectF.centerX(), rectF.centerY());
        // Shifting by half of ascent plus descent centers the text vertically. These metrics are
        // taken before the bold typeface is set.
        float descent = this.paint.descent() + this.paint.ascent();
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        String str = this.content;
        canvas.drawText(str, rectF.centerX() - (this.paint.measureText(str) / 2.0f), rectF.centerY() - (descent / 2.0f), this.paint);
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // Only the height spec counts: 56% of it becomes the side, and 70% of that becomes the
        // stamp width. Example: a height of 200 gives 112 and 78.
        this.postmarkHeight = (float) (View.MeasureSpec.getSize(i2) * 0.56d);
        this.postmarkWidth = (int) (this.postmarkHeight * 0.7d);
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) this.postmarkHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }

    public void setContent(String content) {
        this.content = content;
        invalidate();
    }
}
