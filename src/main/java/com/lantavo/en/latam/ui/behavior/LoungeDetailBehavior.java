/*
 * Makes a CoordinatorLayout child track a NestedScrollView sibling. The child is moved down to the
 * sibling's top edge, and an inner background view fades as that edge moves away from zero.
 * CoordinatorLayout calls onDependentViewChanged whenever the sibling changes, and the child's
 * background swaps between a blue drawable at the top and a transparent one otherwise.
 */
package com.lantavo.en.latam.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.lantavo.en.latam.R;

public class LoungeDetailBehavior extends CoordinatorLayout.Behavior {

    //====================================variables===================================
    View backgroundView;

    //================================== construction methods ===================================

    public LoungeDetailBehavior() {
        super();
    }

    public LoungeDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //========================================methods=========================================


    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Looked up on the first callback and reused afterwards; the child must contain view_bg.
        if (null == backgroundView) {
            backgroundView = child.findViewById(R.id.view_bg);
        }
        final float f;
        final float translationY;
        // Negative sibling positions are clamped to 0, so the child never moves above its layout
        // position.
        if (dependency.getY() > 0) {
            translationY = dependency.getY();
        } else {
            translationY = 0;
        }
        f = translationY;
        if (f <= 0) {
            backgroundView.setAlpha(1);
        }
        // Alpha fades linearly over the first 20 px: f = 5 gives 0.75, f = 10 gives 0.5, and from
        // 20 up it is 0.
        if (f < 20) {
            child.findViewById(R.id.view_bg);
            backgroundView.setAlpha(1 - f / 20);
        } else {
            backgroundView.setAlpha(0);
        }
        child.setTranslationY(translationY);
        child.setBackgroundResource(f <= 0 ? R.drawable.bg_page_blue : R.drawable.transparent);
        // True tells CoordinatorLayout that this call changed the child's position.
        return true;
    }
}
