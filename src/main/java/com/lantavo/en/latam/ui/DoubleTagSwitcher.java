/*
 * Two-option switch: tapping a tag slides a background view under it, swaps the text colours, and
 * tells the listener once the slide ends. Option 1 is the left tag and 2 the right. Both tags are
 * disabled for the length of the animation, so a second tap cannot start a competing slide.
 */
package com.lantavo.en.latam.ui;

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

import trace.MethodTrace;

import guard.ClickGuard;

public class DoubleTagSwitcher extends FrameLayout implements View.OnClickListener {
    private View background;
    private int selectedColor;
    private int unselectedColor;
    private TextView leftTag;
    private TextView rightTag;
    private ClickGuard clickFilter;
    private TagSwitchListener tagSwitchListener;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }
    /**
     * 1 means left, 2 right. It changes only when a slide ends, so during the animation it still
     * holds the old side.
     */
    private int selectType = 1;
    public DoubleTagSwitcher(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTagSwitcher(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void switchTo(@Mode int type, View view) {
        // Selecting the side already selected does nothing, and the listener is not called.
        if(selectType!=type){
            // The right position is one background width over. A background 200 px wide moves to
            // translationX 200 and back to 0.
            int transX = type == 2 ? background.getWidth() : 0;
            background.animate().translationX(transX).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // At the start the old tag loses its highlight; the new one gets it only at
                    // the end.
                    setTagEnable(false);
                    if(type==1) rightTag.setTextColor(unselectedColor);
                    if(type==2) leftTag.setTextColor(unselectedColor);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(type==1) leftTag.setTextColor(selectedColor);
                    if(type==2) rightTag.setTextColor(selectedColor);
                    selectType = type;
                    setTagEnable(true);
                    if (tagSwitchListener != null) {
                        // The listener receives the tapped view, or the tag itself when selectLeft
                        // or selectRight started the switch.
                        if (type == 1) tagSwitchListener.onLeftTagSwitched(view);
                        if (type == 2) tagSwitchListener.onRightTagSwitched(view);
                    }

                }
            }).start();
        }
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_time_switcher, this);
        leftTag = findViewById(R.id.tv_now);
        // These default texts stay until setTags replaces them.
        leftTag.setText("Now");
        leftTag.setOnClickListener(this);
        rightTag = findViewById(R.id.tv_reserve);
        rightTag.setText("Reserve");
        rightTag.setOnClickListener(this);
        background = findViewById(R.id.view_bg);
        unselectedColor = ContextCompat.getColor(getContext(), R.color.color_885bf4);
        selectedColor = ContextCompat.getColor(getContext(), R.color.white);
        ViewCompat.setElevation(this, 3.0f);
    }

    public TextView getLeftTag() {
        return leftTag;
    }

    public TextView getRightTag() {
        return rightTag;
    }

    @Override
    public void onClick(View v) {
        if (clickFilter == null) clickFilter = new ClickGuard();
        MethodTrace methodSuper = MethodTrace.of("com/lantavo/en/latam/ui/DoubleTagSwitcher", "onClick", new Object[]{v});

        // Taps the guard rejects are dropped before the id is checked.
        if (clickFilter.shouldSkip(methodSuper)) return;

        int id = v.getId();
        switch (id) {
            case R.id.tv_now:
                switchTo(1, v);
                break;
            case R.id.tv_reserve:
                switchTo(2, v);
                break;
        }

    }

    public void setOnTagSwitchedListener(TagSwitchListener tagSwitch) {
        this.tagSwitchListener = tagSwitch;
    }

    public interface TagSwitchListener {
        void onLeftTagSwitched(View v);

        void onRightTagSwitched(View v);
    }

    /** Sets the texts of the left and the right tag. */
    public void setTags(String left, String right) {
        leftTag.setText(left);
        rightTag.setText(right);
    }

    /**
     * Programmatic selection animates and notifies the listener just as a tap does.
     */
    public void selectLeft() {
        switchTo(1, leftTag);
    }

    public void selectRight() {
        switchTo(2, rightTag);
    }

    /**
     * switchTo uses this to lock both tags for the length of a slide.
     */
    public void setTagEnable(boolean enable) {
        leftTag.setEnabled(enable);
        rightTag.setEnabled(enable);
    }

    public int getSelectType() {
        return selectType;
    }
}
