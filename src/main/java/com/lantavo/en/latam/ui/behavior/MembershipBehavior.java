/*
 * Moves a CoordinatorLayout child to follow the top edge of a NestedScrollView sibling and fades
 * the child's inner background over the first 20 px of that offset. It also recolours a back
 * button and its label. The views inside the child are looked up on the first callback and cached
 * in fields for later calls.
 */
package com.lantavo.en.latam.ui.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.lantavo.en.latam.R;

public class MembershipBehavior extends CoordinatorLayout.Behavior {

    //====================================variables===================================
    View backgroundView;
    ImageButton backButton;
    TextView backText;

    //================================== construction methods ===================================

    public MembershipBehavior() {
        super();
    }

    public MembershipBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //========================================methods=========================================


    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // view_bg, btn_back and tv_back_des must all exist in the child, because the cached views
        // are used without null checks.
        if (null == backgroundView) {
            backgroundView = child.findViewById(R.id.view_bg);
        }
        if (null == backButton) {
            backButton = child.findViewById(R.id.btn_back);
        }
        if (null == backText) {
            backText = child.findViewById(R.id.tv_back_des);
        }
        final float f;
        final float translationY;
        if (dependency.getY() > 0) {
            translationY = dependency.getY();
        } else {
            translationY = 0;
        }
        f = translationY;
        // At f = 0 the back controls switch to white, and at f ≥ 20 they switch to the dark colour
        // and the plain icon. For 0 < f < 20 neither branch recolours them, so they keep whatever
        // the last extreme set; for example, scrolling back from 25 to 10 leaves them dark.
        if (f <= 0) {
            backgroundView.setAlpha(1);
            backText.setTextColor(Color.WHITE);
            backButton.setImageResource(R.drawable.icon_back_white);
        }
        if (f < 20) {
            child.findViewById(R.id.view_bg);
            // Alpha is 1 at f = 0 and falls linearly from there, e.g. 0.5 at f = 10.
            backgroundView.setAlpha(1 - f / 20);
        } else {
            backgroundView.setAlpha(0);
            backText.setTextColor(0xff031d40);
            backButton.setImageResource(R.drawable.icon_back);
        }
        child.setTranslationY(translationY);
        // The page-blue drawable applies only while the sibling sits at or above the top; any
        // positive offset makes the child's background transparent.
        child.setBackgroundResource(f <= 0 ? R.drawable.bg_page_blue : R.drawable.transparent);
        return true;
    }

}
