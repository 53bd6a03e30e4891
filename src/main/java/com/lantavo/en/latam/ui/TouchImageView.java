/*
 * Passes every touch to a ScaleGestureDetector, which multiplies the running scale by each pinch
 * step. The result is applied to the view's scaleX and scaleY, so the whole view grows about its
 * pivot. The scale is kept between gestures.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that pinching zooms, between its own size and four times that.
 */
public class TouchImageView extends AppCompatImageView {

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to the range 1 to 4. At scale 3.5 a factor of 1.2 gives 4.2, which is
                // stored as 4. At scale 2 a factor of 0.4 gives 0.8, which is stored as 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true so the view keeps receiving the rest of each gesture. Since
        // super.onTouchEvent is never called, no click listener set on this view fires.
        return true;
    }
}
