/*
 * Two-option toggle between a left tag and a right tag, with a selector view sliding behind them.
 * A tap first passes a click guard, then switchTo animates the selector's horizontal translation.
 * The animation listener recolors the tags and commits selectType only when the slide ends.
 * selectType is 1 for the left tag and 2 for the right tag. Both tags stay disabled while a slide
 * runs, so a second tap cannot start a competing animation.
 */
package com.lantavo.en.latam.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lantavo.en.latam.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import trace.ClickTrace;
import guard.ClickGuard;

public class DoubleTagSwitcher extends FrameLayout implements View.OnClickListener {

    private TextView leftTag;
    private TextView rightTag;
    private View selectorView;
    /**
     * Starts at 1, the left tag. It changes only when a slide finishes, so getSelectType returns
     * the old value during the animation.
     */
    private int selectType = 1;
    private int accentColor;
    private int selectedTextColor;
    private ClickGuard clickGuard;

    public DoubleTagSwitcher(Context context) {
        this(context, null);
    }

    public DoubleTagSwitcher(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTagSwitcher(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_time_switcher, this);

        leftTag = findViewById(R.id.tv_now);
        leftTag.setText("Now");
        leftTag.setOnClickListener(this);

        rightTag = findViewById(R.id.tv_reserve);
        rightTag.setText("Reserve");
        rightTag.setOnClickListener(this);

        selectorView = findViewById(R.id.view_bg);

        accentColor = ContextCompat.getColor(getContext(), R.color.color_885bf4);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.white);
        // Elevation here is in pixels, not dp.
        ViewCompat.setElevation(this, 3);
    }

    public TextView getLeftTag() {
        return leftTag;
    }

    public TextView getRightTag() {
        return rightTag;
    }

    public int getSelectType() {
        return selectType;
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/widget/DoubleTagSwitcher", "onClick", new Object[]{v});
        // The guard may drop this click, and then nothing switches.
        if (clickGuard.shouldIgnore(trace)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_now:
                switchTo(1, v);
                break;
            case R.id.tv_reserve:
                switchTo(2, v);
                break;
            default:
                break;
        }
    }

    private void switchTo(final int type, View v) {
        // Tapping the tag that is already selected does nothing.
        if (selectType != type) {
            int dx = 0;
            // The selector slides by its own width. For example, a 120 px selector moves to
            // translationX 120 for the right tag and back to 0 for the left. Before layout its
            // width is 0, so it does not move.
            if (type == 2) {
                dx = selectorView.getWidth();
            } else {
                dx = 0;
            }
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Both tags are disabled first, then the tag being left takes the accent
                    // color.
                    setTagEnable(false);
                    if (type == 1) {
                        rightTag.setTextColor(accentColor);
                    }
                    if (type == 2) {
                        leftTag.setTextColor(accentColor);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The newly chosen tag turns white only on arrival. Then selectType is
                    // committed and the tags become clickable again.
                    if (type == 1) {
                        leftTag.setTextColor(selectedTextColor);
                    }
                    if (type == 2) {
                        rightTag.setTextColor(selectedTextColor);
                    }
                    selectType = type;
                    setTagEnable(true);
                }
            };

            selectorView.animate().translationX(dx).setListener(listener).start();
        }
    }

    public void setOnTagSwitchedListener(OnTagSwitchedListener l) {
    }

    public void setTagEnable(boolean enabled) {
        leftTag.setEnabled(enabled);
        rightTag.setEnabled(enabled);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public interface OnTagSwitchedListener {
    }
}
