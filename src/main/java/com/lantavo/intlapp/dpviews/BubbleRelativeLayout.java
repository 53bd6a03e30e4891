/*
 * Draws a speech-bubble background behind its children: a rounded rectangle and a small triangle,
 * the leg, joined into one path. Construction reads size and color attributes, sets up a fill
 * paint with a shadow and a white stroke paint, builds the leg path once and sets padding. onDraw
 * then rebuilds the body for the current size, places the leg with createLegMatrix, fills the path
 * and draws a slightly shrunk white copy over it. For a top leg, createLegMatrix uses the anchor
 * screen position captured by setAnchorView.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;

import com.lantavo.intlapp.utils.PixelUtils;
import com.lantavo.intlapp.utils.language.LocaleHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bubble RelativeLayout
 * 气泡布局(只有填充色, 无边框线, 无背景色容器自身颜色填充, 阴影在容器边界外)
 */
public class BubbleRelativeLayout extends RelativeLayout {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BubbleLegOrientation.TOP, BubbleLegOrientation.BOTTOM, BubbleLegOrientation.LEFT, BubbleLegOrientation.RIGHT})
    public @interface BubbleLegOrientation {
        int TOP = 0;
        int BOTTOM = 1;
        int LEFT = 2;
        int RIGHT = 3;
    }

    private int padding = 30;//容器边距
    private int shadowColor = Color.TRANSPARENT;//阴影颜色
    private int legHalfBase = 30;//Leg底边的一半，即边为2L的正三角形的L
    /**
     * Starts as 30 + 30 = 60 from the defaults; initAttributes recomputes it only when attributes
     * are present.
     */
    private float legOffset = padding + legHalfBase;//Leg的偏移值(如果是边中心对齐, 则是指Leg的三角形中心与View的宽度\高度边缘的距离)
    private float strokeWidth = 2f;//边缘的线的粗细, 一般来讲, 气泡自身自带边缘的线已经有阴影效果了, 所以这个设置可以为0
    private float cornerRadius = 8f;//气泡的圆角弧度
    private final Paint bubbleFillPaint = new Paint(Paint.DITHER_FLAG);//填充用Paint(只需要填充色效果)
    private Paint bubbleStrokePaint = null;//边缘Path的Paint
    private final Path bodyPath = new Path();//气泡容器的Path
    private final Path legPath = new Path();//Leg的Path
    private float minEdgeMargin = 0.75f;//最小的边距
    private int legOrientation = BubbleLegOrientation.LEFT;//Leg位置
    private View anchorView;
    private RectF bodyRect = new RectF();
    private int[] anchorLocation = new int[2]; // 用于获取anchorView的坐标

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A view group skips onDraw unless this is cleared, and the bubble is drawn there.
        setWillNotDraw(false);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, StyleableIds.bubble);
            try {
                padding = attr.getDimensionPixelSize(StyleableIds.bubble_bubblePadding, padding);
                shadowColor = attr.getInt(StyleableIds.bubble_bubbleShadowColor, shadowColor);
                legHalfBase = attr.getDimensionPixelSize(StyleableIds.bubble_bubbleHalfBaseOfLeg, legHalfBase);

                // In right-to-left locales the offset counts from the screen's right edge: a 1080
                // px screen with padding 30 and half base 30 gives 1020.
                legOffset = padding + legHalfBase;
                if (LocaleHelper.isRtl(context)) {
                    legOffset = PixelUtils.getScreenWidth(context) - (padding + legHalfBase);
                } else {
                    legOffset = padding + legHalfBase;
                }

                strokeWidth = attr.getFloat(StyleableIds.bubble_bubbleStrokeWidth, strokeWidth);
                cornerRadius = attr.getFloat(StyleableIds.bubble_bubbleCornerRadius, cornerRadius);
            } finally {
                if (attr != null) {
                    attr.recycle();
                }
            }
        }

        //填充用Paint
        bubbleFillPaint.setColor(shadowColor);
        bubbleFillPaint.setStyle(Paint.Style.FILL);
        bubbleFillPaint.setStrokeCap(Paint.Cap.BUTT);
        bubbleFillPaint.setAntiAlias(true);
        bubbleFillPaint.setStrokeWidth(strokeWidth);
        bubbleFillPaint.setStrokeJoin(Paint.Join.MITER);
        // A software layer is needed for the shadow layer set below to show on a filled path; the
        // later call keeps the software type and only swaps the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bubbleFillPaint);
        //边缘Paint
        bubbleStrokePaint = new Paint(bubbleFillPaint);
        bubbleStrokePaint.setColor(Color.WHITE);

        bubbleStrokePaint.setShader(new LinearGradient(100, 0, 100, 200,
                Color.WHITE, Color.WHITE, Shader.TileMode.CLAMP));
        setLayerType(View.LAYER_TYPE_SOFTWARE, bubbleStrokePaint);

        //设置下shadow吧
        bubbleFillPaint.setShadowLayer(2.0f, 2.0f, 5.0f, shadowColor);

        //生成Leg
        buildLegPath();

        // The top padding adds legHalfBase to leave room for a top leg: with defaults the padding
        // is 30, 60, 30, 30.
        setPadding(padding, padding + legHalfBase, padding, padding);
    }

    /**
     * 生成Leg矩阵
     */
    private Matrix createLegMatrix(float width, float height) {
        //距离四边的距离
        float minMaxOffsetAllSide = Math.max(minEdgeMargin, legOffset);
        //Leg在左侧\右侧时,距离顶部的距离
        float sideOffset = Math.min(minMaxOffsetAllSide, height - legOffset);

        float legX;
        float legY;
        Matrix matrix = new Matrix();
        // The leg path has its tip at the origin and its base toward +x, so no rotation points it
        // left, 90 up, 180 right and 270 down; the translation then moves the tip to that edge.
        switch (legOrientation) {
            case BubbleLegOrientation.TOP:
                //根据Achor在屏幕中的位置判断显示在左侧还是右侧
                if (anchorView != null) {
                    // anchorLocation holds screen coordinates from the last setAnchorView call;
                    // subtracting this view's own screen x makes it local, like the width.
                    int[] ownLocation = new int[2];
                    getLocationOnScreen(ownLocation);
                    // Anchor center in this view's coordinates: an anchor at screen x 500 with
                    // width 100 and this view at screen x 20 give 530.
                    float anchorCenterX = anchorLocation[0] - ownLocation[0] + anchorView.getWidth() / 2.0f;
                    // Centers too close to either side are pulled in to padding plus half the leg
                    // offset from that side, 60 px with defaults.
                    if (anchorCenterX < padding) {
                        legX = padding + legOffset / 2;
                    } else if (anchorCenterX > width - padding) {
                        legX = width - padding - legOffset / 2;
                    } else {
                        legX = anchorCenterX;
                    }
                } else {
                    legX = Math.min(minMaxOffsetAllSide, width - legOffset);
                }
                matrix.postRotate(90);
                legY = 0f;
                break;
            case BubbleLegOrientation.BOTTOM:
                legX = Math.min(minMaxOffsetAllSide, width - legOffset);
                matrix.postRotate(270);
                legY = height;
                break;
            case BubbleLegOrientation.RIGHT:
                legX = width;
                matrix.postRotate(180);
                legY = sideOffset;
                break;
            default:
                legX = 0f;
                legY = sideOffset;
                break;
        }
        matrix.postTranslate(legX, legY);
        return matrix;
    }

    /**
     * 生成Leg的Path
     */
    private void buildLegPath() {

        legPath.moveTo(0, 0);

        float[] point = new float[2];
        point[0] = getCos30Side();
        // The base spans legHalfBase and the tip-to-base distance is cos 30° times legHalfBase:
        // for 30 the points are (0,0), (25.98,-15) and (25.98,15).
        point[1] = -legHalfBase * 0.5f;
        legPath.lineTo(point[0], point[1]);

        point[0] = getCos30Side();
        point[1] = legHalfBase * 0.5f;
        legPath.lineTo(point[0], point[1]);

        legPath.close();
    }

    /**
     * 获取30°角的直角三角的边长度
     */
    public float getCos30Side() {
        double temp = Math.cos(Math.PI * 30 / 180);
        return (float) (legHalfBase * temp);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();

        bodyPath.rewind();

        // The body's top edge sits at the leg's height, so a top leg whose tip is at y = 0 meets
        // it.
        bodyRect.set(padding, getCos30Side(), w - padding, h - padding);
        bodyPath.addRoundRect(bodyRect, cornerRadius, cornerRadius, Path.Direction.CW);

        // addPath copies legPath through the matrix, so legPath itself stays unrotated for the
        // next draw.
        bodyPath.addPath(legPath, createLegMatrix(w, h));

        canvas.drawPath(bodyPath, bubbleFillPaint);

        // Shrinks the canvas around its center by strokeWidth: at width 400 and stroke 2 the
        // factor is 0.995, so the white copy leaves a thin rim of the fill color.
        canvas.scale((w - strokeWidth) / w, (h - strokeWidth) / h, w / 2, h / 2);
        canvas.drawPath(bodyPath, bubbleStrokePaint);

    }

    /**
     * 设置气泡对齐View(用于获取View的位置显示蹭)
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        if (anchorView != null) {
            // The screen position is read once here; createLegMatrix uses it until the next call,
            // and no redraw is requested.
            anchorView.getLocationOnScreen(anchorLocation);
        }
    }
}
