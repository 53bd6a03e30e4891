/*
 * Draws a spinner of twelve radial line segments around the view's center whose transparency
 * pattern rotates. A repeating ValueAnimator counts 12 down to 1 every 900 ms; onAnimationUpdate
 * stores each new integer as currentFrame and invalidates, and onDraw derives each segment's alpha
 * from it. The animation runs while the view is attached and visible: attach and visibility
 * changes start it when visible, hiding or detaching stops it, and start and stop add and remove
 * this view as update listener.
 */
package com.lantavo.intlapp.dpviews;

import logging.Logger;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CircleLoadingView, 可自定义颜色,尺寸大小的loading view
 **/
public class CircleLoadingView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 分段线的粗细、颜色
     */
    private int segmentWidth = 10;
    private int pathColor = 0xfff3f3f3;
    /**
     * 轮廓分段线的长度
     */
    private int segmentLength = 35;
    private Paint paint;
    /**
     * 当前动画帧(1~12)
     */
    private int currentFrame = 1;
    /**
     * 圆心位置
     */
    private int centerX, centerY;
    private ValueAnimator animator;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    /**
     * 自定义属性读取
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // The loop visits only attributes that have a value, so the others keep their field
        // defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CircleLoadingView);
        int childNum = typedArray.getIndexCount();
        for (int i = 0; i < childNum; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == StyleableIds.CircleLoadingView_pathColor) {
                pathColor = typedArray.getColor(attr, 0xfff3f3f3);
            } else if (attr == StyleableIds.CircleLoadingView_segmentLength) {
                segmentLength = typedArray.getDimensionPixelSize(attr, 35);
            } else if (attr == StyleableIds.CircleLoadingView_segmentWidth) {
                segmentWidth = typedArray.getDimensionPixelSize(attr, 10);
            }
        }
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(segmentWidth);

        // Integer values run from 12 down to 1 across each 900 ms cycle and then restart at 12;
        // the linear interpolator spreads the steps evenly over time.
        animator = ValueAnimator.ofInt(12, 1);
        animator.setDuration(900);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);

    }

    private void handleVisibility(int visibility) {
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void startAnimation() {
        // Returning when already started keeps the update listener from being added twice.
        if (animator == null || animator.isStarted() || animator.isRunning()) {
            return;
        }
        animator.addUpdateListener(this);
        animator.start();
    }

    public void stopAnimation() {
        if (animator == null) {
            return;
        }
        animator.cancel();
        // Removing the listener pairs with the add in startAnimation, so each restart leaves
        // exactly one registration.
        animator.removeUpdateListener(this);
    }

    /**
     * 动画帧变化时重绘
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Many updates share one integer value; redrawing only on a change gives one draw per
        // frame step.
        if (value != currentFrame) {
            //各分段的透明度发生改变
            currentFrame = value;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handleVisibility(getVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(pathColor);
        int total = 12;
        for (int i = 0; i < total; i++) {
            // Alpha is 255 × ((currentFrame + i + 1) mod 12) / 12 in integer math: at frame 12,
            // segment 0 gets 21, segment 10 gets 233 and segment 11 gets 0. As the frame counts
            // down, the transparent segment moves one step clockwise.
            paint.setAlpha(255 * ((currentFrame + i + 1) % total) / total);
            // Each segment runs from segmentLength to 1.4 × segmentLength above the center, 35 to
            // 49 px with defaults.
            canvas.drawLine(centerX, centerY - segmentLength, centerX, centerY - 1.4f * segmentLength, paint);
            // Twelve 30° turns add up to 360°, so the canvas ends the loop back in its starting
            // orientation.
            canvas.rotate(360 / total, centerX, centerY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The center comes from the sizes offered in the measure specs, not from the measured size
        // that super.onMeasure sets.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast needs the state to be the SavedState made by onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        Logger.e("view=%s, onRestoreInstanceState:%s", this, savedState);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        return new SavedState(parcelable);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Decides from this view's own visibility rather than the value passed for changedView, so
        // an ancestor being hidden does not by itself stop the animation.
        handleVisibility(getVisibility());
    }

    /**
     * 设置颜色
     */
    public void setSegmentColor(@ColorInt int color) {
        pathColor = color;
        // Only stores the color; onDraw applies it to the paint on the next draw.
        invalidate();
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int visibility;
        boolean animationRunning;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields are read in the same order writeToParcel writes them; changing one order
            // without the other breaks restoring.
            this.visibility = (int) in.readValue(null);
            this.animationRunning = (boolean) in.readValue(null);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(this.visibility);
            dest.writeValue(this.animationRunning);
        }

        @Override
        public String toString() {
            return "CircleLoadingView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " visibility=" + this.visibility
                    + " animationRunning=" + this.animationRunning
                    + "}";
        }

    }

}
