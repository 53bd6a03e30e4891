/*
 * Follows a NestedScrollView sibling like a header: the child is translated by the sibling's Y,
 * its view_bg fades out over the first 20 pixels, and the back label and back icon switch from
 * white at Y 0 to a dark color and dark icon once Y reaches 20.
 */
package com.lantavo.en.latam.widget.behavior;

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
import com.fullstory.FS;

public class MembershipBehavior extends CoordinatorLayout.Behavior {
    View mBackgroundView;
    TextView mBackText;
    ImageButton mBackButton;

    public MembershipBehavior() {
    }

    public MembershipBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // The three views are looked up once and cached, so the child must contain all of them.
        if (mBackgroundView == null) {
            mBackgroundView = child.findViewById(R.id.view_bg);
        }
        if (mBackButton == null) {
            mBackButton = child.findViewById(R.id.btn_back);
        }
        if (mBackText == null) {
            mBackText = child.findViewById(R.id.tv_back_des);
        }
        float translationY = dependency.getY() > 0 ? dependency.getY() : 0;
        if (translationY <= 0) {
            mBackgroundView.setAlpha(1);
            mBackText.setTextColor(Color.WHITE);
            FS.Resources_setImageResource(mBackButton, R.drawable.icon_back_white);
        }
        // Between 0 and 20 only the alpha changes: Y 5 gives 0.75, and label and icon keep
        // whichever state the last call at 0 or at 20 and above set.
        if (translationY < 20) {
            child.findViewById(R.id.view_bg);
            mBackgroundView.setAlpha(1 - translationY / 20f);
        } else {
            mBackgroundView.setAlpha(0);
            mBackText.setTextColor(0xFF031D40);
            FS.Resources_setImageResource(mBackButton, R.drawable.icon_back);
        }
        child.setTranslationY(translationY);
        // The blue page background only applies while the sibling is at or above the top.
        child.setBackgroundResource(translationY <= 0 ? R.drawable.bg_page_blue : R.drawable.transparent);
        return true;
    }
}
