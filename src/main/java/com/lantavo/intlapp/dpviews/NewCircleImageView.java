/*
 * Draws an image clipped to a rectangle with elliptical radii set per corner, plus an optional
 * stroked border. The constructor reads the attributes once. initPaints then fills in unset radii
 * from the broader radius values, decides whether masking is needed and builds the two paints. On
 * each draw, onDraw strokes the border first. It then either lets the image view draw normally, or
 * renders the drawable to a bitmap, crops it according to styleType and masks it through the
 * rounded path in an offscreen layer. Left and right corners swap in right-to-left layouts.
 */
package com.lantavo.intlapp.dpviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import helper.ViewUtils;
import viewmodel.FlowViewModelFactory;

public class NewCircleImageView extends DpImageView {
    /**
     * Kept so loadAttributes can read styled attributes through it.
     */
    private Context context;

    private Paint bitmapPaint, borderPaint;

    /**
     * Corner radii as read from attributes. fillMissingRadii uses them only to fill the per-axis
     * fields below, and drawing never reads them directly.
     */
    private float radius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    /**
     * Horizontal and vertical radius per corner, in pixels. drawRoundPath reads these on every
     * draw, and the setters write them directly.
     */
    private float topLeftRadius_x, topLeftRadius_y, topRightRadius_x, topRightRadius_y
            , bottomLeftRadius_x, bottomLeftRadius_y, bottomRightRadius_x, bottomRightRadius_y;
    private float borderWidth, borderSpace;
    private int borderColor;
    /**
     * True when any border value or per-axis radius is nonzero. It is computed only in initPaints
     * and decides whether onDraw masks the image.
     */
    private boolean mRoundBackground;
    /**
     * Crop alignment for calculateCropRect. 0 aligns to the top, 1 centers and 2 aligns to the
     * bottom, with horizontal crops always centered. 3 uses the whole bitmap, and any other value
     * yields an empty source rect.
     */
    private int styleType;

    public NewCircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must come before loadAttributes, which reads through this field.
        this.context = context;

        loadAttributes(attrs);
    }

    /**
     * Draws a rounded-rect path over rectF with paint. Every radius is shrunk by f and clamped at
     * zero so the curve stays concentric with an outer edge inset by f. Example: a 10 px radius
     * with f of 2 becomes 8 px, and a 1 px radius becomes 0.
     */
    private void drawRoundPath(Canvas canvas, RectF rectF, Paint paint, float f) {
        float[] arrRadius;

        Path path = new Path();
        float tmp_topLeftRadius_x = topLeftRadius_x, tmp_topRightRadius_x = topRightRadius_x, tmp_bottomLeftRadius_x = bottomLeftRadius_x, tmp_bottomRightRadius_x = bottomRightRadius_x;
        float tmp_topLeftRadius_y = topLeftRadius_y, tmp_topRightRadius_y = topRightRadius_y, tmp_bottomLeftRadius_y = bottomLeftRadius_y, tmp_bottomRightRadius_y = bottomRightRadius_y;
        // In right-to-left layouts the left and right corners trade places, so the shape mirrors.
        // Top and bottom stay put.
        if (ViewUtils.isRtl(getContext())) {
            tmp_topLeftRadius_x = topRightRadius_x;
            tmp_topLeftRadius_y = topRightRadius_y;
            tmp_topRightRadius_x = topLeftRadius_x;
            tmp_topRightRadius_y = topLeftRadius_y;

            tmp_bottomLeftRadius_x = bottomRightRadius_x;
            tmp_bottomLeftRadius_y = bottomRightRadius_y;
            tmp_bottomRightRadius_x = bottomLeftRadius_x;
            tmp_bottomRightRadius_y = bottomLeftRadius_y;
        }
        // Path.addRoundRect takes x,y pairs clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left.
        arrRadius = new float[]{
                insetRadius(tmp_topLeftRadius_x, f),
                insetRadius(tmp_topLeftRadius_y, f),

                insetRadius(tmp_topRightRadius_x, f),
                insetRadius(tmp_topRightRadius_y, f),

                insetRadius(tmp_bottomRightRadius_x, f),
                insetRadius(tmp_bottomRightRadius_y, f),

                insetRadius(tmp_bottomLeftRadius_x, f),
                insetRadius(tmp_bottomLeftRadius_y, f)
        };
        path.addRoundRect(rectF, arrRadius, Path.Direction.CW);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * Rasterizes the drawable at full view size, ignoring padding, and changes the drawable's
     * bounds as a side effect. Non-opaque drawables get ARGB_8888 to keep alpha, while opaque ones
     * use RGB_565. Bitmap.createBitmap throws if the view width or height is zero.
     */
    private Bitmap toBitmap(Drawable drawable) {
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the source rect in bitmap pixels whose aspect ratio matches targetWidth by targetHeight.
     * Ratios are compared by cross-multiplying in int arithmetic. Very large sizes can overflow.
     */
    private Rect calculateCropRect(@NonNull Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The aspect ratios are cross-multiplied, so i3 > i4 means the bitmap is wider than the
        // target. Neither branch divides by zero for non-negative sizes, since each runs only when
        // its divisor makes its product positive.
        int i3 = width * targetHeight;
        int i4 = targetWidth * height;
        int i_width = 0;
        int i_height = 0;
        int[] iArr = new int[]{width, height};
        if (i3 == i4) {
            return new Rect(0, 0, width, height);
        }
        // A wider bitmap keeps full height and its width is cut to
        // targetWidth*height/targetHeight. A taller bitmap keeps full width and its height is cut
        // instead. Example: 400x200 into 100x100 gives 20000/100 = 200 px.
        if (i3 > i4) {
            iArr[0] = i4 / targetHeight;
        } else if (i3 < i4) {
            iArr[1] = i3 / targetWidth;
        }

        // i5 is 1 when the width was cut. Otherwise the height was cut, and the style picks top,
        // center or bottom.
        int i5 = width > iArr[0] ? 1 : 0;
        switch (styleType) {
            case 0:
                // Example continued: left is (400-200)/2 = 100 and right is (400+200)/2 = 300,
                // giving Rect(100, 0, 300, 200).
                i_width = i5 != 0 ? (width - iArr[0]) / 2 : 0;
                i_height = 0;
                width = i5 != 0 ? (width + iArr[0]) / 2 : iArr[0];
                height = iArr[1];
                break;
            case 1:
                i_width = i5 != 0 ? (width - iArr[0]) / 2 : 0;
                i_height = i5 != 0 ? 0 : (height - iArr[1]) / 2;
                width = i5 != 0 ? (width + iArr[0]) / 2 : iArr[0];
                height = i5 != 0 ? iArr[1] : (height + iArr[1]) / 2;
                break;
            case 2:
                i_width = i5 != 0 ? (width - iArr[0]) / 2 : 0;
                i_height = i5 != 0 ? 0 : height - iArr[1];
                width = i5 != 0 ? (width + iArr[0]) / 2 : iArr[0];
                height = i5 != 0 ? iArr[1] : height;
                break;
            case 3:
                // Keeps the whole bitmap, which is then stretched to the target without preserving
                // its ratio.
                break;
            default:
                height = 0;
                width = 0;
                break;
        }
        return new Rect(i_width, i_height, width, height);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.NewCircleImageView);
        radius = ta.getDimension(StyleableIds.NewCircleImageView_cv_radius, 0);

        topLeftRadius = ta.getDimension(StyleableIds.NewCircleImageView_cv_topLeftRadius, 0);
        topRightRadius = ta.getDimension(StyleableIds.NewCircleImageView_cv_topRightRadius, 0);
        bottomLeftRadius = ta.getDimension(StyleableIds.NewCircleImageView_cv_bottomLeftRadius, 0);
        bottomRightRadius = ta.getDimension(StyleableIds.NewCircleImageView_cv_bottomRightRadius, 0);

        styleType = ta.getInt(StyleableIds.NewCircleImageView_cv_scaleType, 0);

        borderWidth = ta.getDimension(StyleableIds.NewCircleImageView_cv_borderWidth, 0);
        borderSpace = ta.getDimension(StyleableIds.NewCircleImageView_cv_borderSpace, 0);
        borderColor = ta.getColor(StyleableIds.NewCircleImageView_cv_borderColor, Color.WHITE);

        topLeftRadius_x = ta.getDimension(StyleableIds.NewCircleImageView_cv_topLeftRadius_x, 0);
        topLeftRadius_y = ta.getDimension(StyleableIds.NewCircleImageView_cv_topLeftRadius_y, 0);

        topRightRadius_x = ta.getDimension(StyleableIds.NewCircleImageView_cv_topRightRadius_x, 0);
        topRightRadius_y = ta.getDimension(StyleableIds.NewCircleImageView_cv_topRightRadius_y, 0);

        bottomLeftRadius_x = ta.getDimension(StyleableIds.NewCircleImageView_cv_bottomLeftRadius_x, 0);
        bottomLeftRadius_y = ta.getDimension(StyleableIds.NewCircleImageView_cv_bottomLeftRadius_y, 0);

        bottomRightRadius_x = ta.getDimension(StyleableIds.NewCircleImageView_cv_bottomRightRadius_x, 0);
        bottomRightRadius_y = ta.getDimension(StyleableIds.NewCircleImageView_cv_bottomRightRadius_y, 0);

        FlowViewModelFactory<NewCircleImageView> flowViewModelFactory = new FlowViewModelFactory<>(this);
        flowViewModelFactory.loadFromAttributes(attrs, 0);

        ta.recycle();

        // Must run after every field is read, since it fills radii from them and derives
        // mRoundBackground.
        initPaints();
    }

    /**
     * Fills gaps outward. A nonzero radius supplies any corner radius left at 0, then each corner
     * radius supplies its own x or y if left at 0. Example: radius 8, topLeftRadius 0 and
     * topLeftRadius_x 4 give x 4 and y 8. Nonzero values are never overwritten.
     */
    private void fillMissingRadii() {
        if (radius != 0f) {
            topLeftRadius = topLeftRadius == 0f ? radius : topLeftRadius;
            topRightRadius = topRightRadius == 0f ? radius : topRightRadius;
            bottomLeftRadius = bottomLeftRadius == 0f ? radius : bottomLeftRadius;
            bottomRightRadius = bottomRightRadius == 0f ? radius : bottomRightRadius;
        }
        topLeftRadius_x = topLeftRadius_x == 0f ? topLeftRadius : topLeftRadius_x;
        topLeftRadius_y = topLeftRadius_y == 0f ? topLeftRadius : topLeftRadius_y;
        topRightRadius_x = topRightRadius_x == 0f ? topRightRadius : topRightRadius_x;
        topRightRadius_y = topRightRadius_y == 0f ? topRightRadius : topRightRadius_y;
        bottomLeftRadius_x = bottomLeftRadius_x == 0f ? bottomLeftRadius : bottomLeftRadius_x;
        bottomLeftRadius_y = bottomLeftRadius_y == 0f ? bottomLeftRadius : bottomLeftRadius_y;
        bottomRightRadius_x = bottomRightRadius_x == 0f ? bottomRightRadius : bottomRightRadius_x;
        bottomRightRadius_y = bottomRightRadius_y == 0f ? bottomRightRadius : bottomRightRadius_y;
    }

    private float insetRadius(float f, float f2) {
        return Math.max(f - f2, 0);
    }


    /**
     * Public, so calling it after setters re-fills radii, recomputes mRoundBackground and creates
     * new paint objects, replacing those returned earlier by the getters.
     */
    public void initPaints() {
        fillMissingRadii();
        mRoundBackground = borderWidth != 0 || borderSpace != 0
                || topLeftRadius_x != 0 || topLeftRadius_y != 0
                || topRightRadius_x != 0 || topRightRadius_y != 0
                || bottomLeftRadius_x != 0 || bottomLeftRadius_y != 0
                || bottomRightRadius_x != 0 || bottomRightRadius_y != 0;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        // With rounding on, onDraw crops and draws any drawable itself, so MATRIX is set only in
        // that case.
        if (mRoundBackground) {
            setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public Paint getPaint() {
        return bitmapPaint;
    }


    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        RectF rectF;
        float f, f2;
        Bitmap bitmap;

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();


        // The border is stroked first and inset by half its width so the stroke lies inside the
        // padding box. Anything drawn afterwards paints over it where they overlap.
        if (borderWidth != 0) {
            RectF rectF2 = new RectF(paddingLeft, paddingTop, measuredWidth - paddingRight,
                    measuredHeight - paddingBottom);
            f = borderWidth / 2.0f;
            rectF2.inset(f, f);
            drawRoundPath(canvas, rectF2, borderPaint, f);
        }

        if (drawable == null || !mRoundBackground) {
            super.onDraw(canvas);
            return;
        } else {
            rectF = new RectF(paddingLeft, paddingTop, measuredWidth - paddingRight, measuredHeight - paddingBottom);
            f2 = borderWidth + borderSpace;
            // The image rect sits inside the border plus the gap, less one pixel, clamped at 0.
            // Example: a border of 4 and a space of 2 give f2 of 6 and an inset of 5.
            float f3 = f2 > 1.0f ? f2 - 1.0f : 0.0f;
            rectF.inset(f3, f3);

            int layerCount = 0;
            // The mask and bitmap go into an offscreen layer, so SRC_IN compares only against the
            // mask and not against the border already drawn.
            layerCount = canvas.saveLayer(rectF, null, Canvas.ALL_SAVE_FLAG);

            drawRoundPath(canvas, rectF, bitmapPaint, f3);
            // SRC_IN keeps bitmap pixels only where the mask just drawn has alpha.
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            bitmap = toBitmap(drawable);
            canvas.drawBitmap(bitmap, calculateCropRect(bitmap, (int) rectF.width(), (int) rectF.height()), rectF, bitmapPaint);
            // Cleared so the next frame's mask draws with normal blending.
            bitmapPaint.setXfermode(null);
            canvas.restoreToCount(layerCount);
        }
    }

    public void setBorderColor(int i) {
        borderColor = i;
        borderPaint.setColor(borderColor);
    }

    /**
     * Only stores the gap. mRoundBackground is not recomputed here, so the gap matters only once
     * rounding is on.
     */
    public void setBorderSpace(float f) {
        borderSpace = f;
    }

    public void setBorderWidth(float f) {
        borderWidth = f;
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Per-corner setters write both axes directly, bypass the fill logic and are read on the next
     * draw.
     */
    public void setBottomLeftRadius(float f) {
        setBottomLeftRadius_x(f);
        setBottomLeftRadius_y(f);
    }

    public void setBottomLeftRadius_x(float f) {
        bottomLeftRadius_x = f;
    }

    public void setBottomLeftRadius_y(float f) {
        bottomLeftRadius_y = f;
    }

    public void setBottomRightRadius(float f) {
        setBottomRightRadius_x(f);
        setBottomRightRadius_y(f);
    }

    public void setBottomRightRadius_x(float f) {
        bottomRightRadius_x = f;
    }

    public void setBottomRightRadius_y(float f) {
        bottomRightRadius_y = f;
    }

    public void setRadius(float f) {
        setTopLeftRadius(f);
        setTopRightRadius(f);
        setBottomLeftRadius(f);
        setBottomRightRadius(f);
    }

    public void setStyleType(int i) {
        styleType = i;
    }

    public void setTopLeftRadius(float f) {
        setTopLeftRadius_x(f);
        setTopLeftRadius_y(f);
    }

    public void setTopLeftRadius_x(float f) {
        topLeftRadius_x = f;
    }

    public void setTopLeftRadius_y(float f) {
        topLeftRadius_y = f;
    }

    public void setTopRightRadius(float f) {
        setTopRightRadius_x(f);
        setTopRightRadius_y(f);
    }

    public void setTopRightRadius_x(float f) {
        topRightRadius_x = f;
    }

    public void setTopRightRadius_y(float f) {
        topRightRadius_y = f;
    }
}
