package com.lantavo.en.latam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Progress bar of the airport service booking flow: booking details (1), passenger details (2),
 * review (3) and payment (4). setSelect marks every step up to the current one as reached.
 */
public class BookStepView extends LinearLayout {
    private static final int STEP_COUNT = 4;

    public BookStepView(Context context) {
        this(context, null);
    }

    public BookStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= STEP_COUNT; i++) {
            TextView step = new TextView(context);
            step.setText(String.valueOf(i));
            step.setGravity(Gravity.CENTER);
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setSelect(1);
    }

    /**
     * @param step the current step, 1-based; steps after it are shown as not reached yet
     */
    public void setSelect(int step) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean reached = i < step;
            getChildAt(i).setSelected(reached);
            getChildAt(i).setAlpha(reached ? 1f : 0.4f);
        }
    }
}
