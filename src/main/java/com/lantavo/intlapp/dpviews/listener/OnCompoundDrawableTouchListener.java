/*
 * Detects a touch-down on one chosen compound drawable of a TextView and reports it to a
 * DrawableClickListener. onTouch checks whether the touch falls in the band between the plain
 * padding and the total padding on that side; the total padding also covers the drawable and its
 * drawable padding. In right-to-left layouts the horizontal test is mirrored. A hit with a
 * listener set consumes the event, and anything else goes to the view's own onTouchEvent.
 */
package com.lantavo.intlapp.dpviews.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OnCompoundDrawableTouchListener implements View.OnTouchListener {

    private int orientation;
    private TextView textView;
    private DrawableClickListener listener;

    public OnCompoundDrawableTouchListener(TextView textView, @CompoundOrientation int orientation, DrawableClickListener listener) {
        this.textView = textView;
        this.orientation = orientation;
        this.listener = listener;
    }

    public DrawableClickListener getListener() {
        return listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is tested, so moves and ups always go to the view's normal handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isRTL = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            switch (orientation) {
                // Checks the start drawable, relative index 0. In LTR it lies between paddingStart
                // and totalPaddingStart: padding 10, a 24px drawable and 6px drawable padding give
                // a hit for 10 < x < 40. In RTL the same band is measured from the right edge.
                case DRAWABLE_LEFT:
                    if (isRTL ? (textView.getCompoundDrawablesRelative()[0] != null
                            && event.getX() > (textView.getWidth() - textView.getTotalPaddingStart())
                            && event.getX() < (textView.getWidth() - textView.getPaddingStart()))
                            : (textView.getCompoundDrawablesRelative()[0] != null
                            && event.getX() > textView.getPaddingStart()
                            && event.getX() < textView.getTotalPaddingStart())) {
                        // With no listener, the hit is not consumed and falls through to the view.
                        if (getListener() != null) {
                            getListener().onDrawableClick(orientation);
                            return true;
                        }
                    }
                    break;
                // Checks the end drawable, relative index 2, which sits at the right edge in LTR
                // and at the left edge in RTL.
                case DRAWABLE_RIGHT:
                    if (isRTL ? (textView.getCompoundDrawablesRelative()[2] != null
                            && event.getX() > textView.getPaddingEnd()
                            && event.getX() < textView.getTotalPaddingEnd())
                            : (textView.getCompoundDrawablesRelative()[2] != null
                            && event.getX() > (textView.getWidth() - textView.getTotalPaddingEnd())
                            && event.getX() < (textView.getWidth() - textView.getPaddingEnd()))) {
                        if (getListener() != null) {
                            getListener().onDrawableClick(orientation);
                            return true;
                        }
                    }
                    break;
                // The vertical sides ignore layout direction: top is index 1 and bottom is index
                // 3, and the strict bounds make touches exactly on a band edge miss.
                case DRAWABLE_TOP:
                    if (textView.getCompoundDrawablesRelative()[1] != null
                            && event.getY() > textView.getPaddingTop()
                            && event.getY() < textView.getTotalPaddingTop()) {
                        if (getListener() != null) {
                            getListener().onDrawableClick(orientation);
                            return true;
                        }
                    }
                    break;
                case DRAWABLE_BOTTOM:
                    if (textView.getCompoundDrawablesRelative()[3] != null
                            && event.getY() > (textView.getHeight() - textView.getTotalPaddingBottom())
                            && event.getY() < (textView.getHeight() - textView.getPaddingBottom())) {
                        if (getListener() != null) {
                            getListener().onDrawableClick(orientation);
                            return true;
                        }
                    }
                    break;
            }
        }
        // Reached by misses, non-down actions, null listeners and orientation values that match no
        // case.
        return v.onTouchEvent(event);
    }

    /**
     * Limits the orientation argument to the four constants below; a value that matches no case
     * sends every touch through to the view.
     */
    @IntDef({DRAWABLE_LEFT, DRAWABLE_RIGHT, DRAWABLE_TOP, DRAWABLE_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompoundOrientation {
    }

    private static final int DRAWABLE_LEFT = 194;
    private static final int DRAWABLE_RIGHT = 195;
    private static final int DRAWABLE_TOP = 192;
    private static final int DRAWABLE_BOTTOM = 193;

    public interface DrawableClickListener {
        void onDrawableClick(@OnCompoundDrawableTouchListener.CompoundOrientation int compoundOrientation);
    }

}
