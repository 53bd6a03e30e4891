/*
 * Pins the child below a NestedScrollView sibling by copying the sibling's Y as translation,
 * fading the child's view_bg over the first 20 pixels and switching the child's background between
 * a page background at the top and a transparent one.
 */
package com.lantavo.en.latam.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.lantavo.en.latam.R;

public class LoungeDetailBehavior extends CoordinatorLayout.Behavior {
    View mBackgroundView;

    public LoungeDetailBehavior() {
    }

    public LoungeDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Cached on the first call; the child must contain view_bg.
        if (mBackgroundView == null) {
            mBackgroundView = child.findViewById(R.id.view_bg);
        }
        // Negative Y clamps to 0. Alpha then falls linearly: Y 10 gives 1 - 10/20 = 0.5, and Y 20
        // or more gives 0.
        float translationY = dependency.getY() > 0 ? dependency.getY() : 0;
        if (translationY <= 0) {
            mBackgroundView.setAlpha(1);
        }
        if (translationY < 20) {
            child.findViewById(R.id.view_bg);
            mBackgroundView.setAlpha(1 - translationY / 20f);
        } else {
            mBackgroundView.setAlpha(0);
        }
        child.setTranslationY(translationY);
        child.setBackgroundResource(translationY <= 0 ? R.drawable.bg_page_blue : R.drawable.transparent);
        return true;
    }
}
