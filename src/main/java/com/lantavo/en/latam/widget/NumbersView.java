/*
 * A number stepper: a text view shows the current number between minus and plus buttons, bounded
 * by a minimum and maximum read from styled attributes. A button click first passes a ClickGuard,
 * is rejected if the number is already at that bound, and then goes to a replaceable
 * NumberOperator. The default operator simply calls increment or decrement. Every change made
 * through updateNumber refreshes the text, re-enables the buttons against the bounds and notifies
 * the OnNumberChangeListener. Init raises a negative min to 0 and lowers a max above 99 to 99.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;

import logging.Logger;
import trace.ClickTrace;
import attrs.StyleableAttrs;
import guard.ClickGuard;
import helper.ViewUtils;

public class NumbersView extends ConstraintLayout implements View.OnClickListener {

    private int number, maxNumber, minNumber;
    private TextView tvNumber;
    private AppCompatImageButton minusButton, plusButton;
    private int textColor;
    private OnNumberChangeListener onNumberChangeListener;
    private ClickGuard clickGuard;

    /**
     * The default operator ignores the number passed in and steps by exactly one through the
     * public methods. Replacing it with setOperator lets a caller handle clicks itself. A null
     * operator leaves both buttons doing nothing once the bound check has passed.
     */
    private NumberOperator operator = new NumberOperator() {
        @Override
        public void onPlus(NumbersView builder, int selectNumber) {
            increment();
        }

        @Override
        public void onMinus(NumbersView builder, int selectNumber) {
            decrement();
        }
    };

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    public interface OnNumberChangeListener {

        /**
         * Arguments arrive in the order max, min, number, which is not the order of the fields.
         */
        void onNumberChanged(int max, int min, int number);

    }

    public void setOperator(NumberOperator operator) {
        this.operator = operator;
    }

    public TextView getTvNumber() {
        return tvNumber;
    }

    public interface NumberOperator {

        void onPlus(NumbersView builder, int selectNumber);

        void onMinus(NumbersView builder, int selectNumber);

    }

    public NumbersView(@NonNull Context context) {
        this(context, null);
    }

    public NumbersView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumbersView(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        int layoutId;
        // Attributes are read by index: 0 layout, 1 max, 2 min, 3 text color, 4 text size. These
        // indices must match the order of StyleableAttrs.NumbersView.
        TypedArray ty = context.obtainStyledAttributes(attrs, StyleableAttrs.NumbersView);
        minNumber = ty.getInt(2, 0);
        maxNumber = ty.getInt(1, 99);
        textColor = ty.getColor(3, ContextCompat.getColor(context, R.color.color_444444));
        layoutId = ty.getResourceId(0, R.layout.view_numbers);
        // The default is 16sp converted to pixels. It is applied below with COMPLEX_UNIT_PX, so it
        // is not scaled a second time.
        int textSize = ty.getDimensionPixelSize(4, ViewUtils.sp2px(context, 16));
        Logger.debug("textSizeInPx: " + textSize);

        // For example, min -3 becomes 0 and max 150 becomes 99, while in-range values are kept.
        if (minNumber < 0) minNumber = 0;
        if (maxNumber > 99) maxNumber = 99;

        // Recycling happens before inflation because every needed value has already been copied
        // into fields or locals.
        ty.recycle();
        LayoutInflater.from(context).inflate(layoutId, this);

        minusButton = (AppCompatImageButton) findViewById(R.id.btn_minus);
        minusButton.setOnClickListener(this);
        minusButton.setEnabled(false);
        plusButton = (AppCompatImageButton) findViewById(R.id.btn_plus);
        plusButton.setOnClickListener(this);

        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvNumber.setTextColor(textColor);
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The number starts at the minimum, so updateNumber leaves minus disabled and plus enabled
        // whenever max is above min.
        number = minNumber;
        updateNumber();
    }

    private void updateButtons(int number) {
        // With min 0 and max 99, a number of 0 disables only minus and 99 disables only plus. A
        // number outside the range disables the button that would move it further out.
        minusButton.setEnabled(number > minNumber);
        plusButton.setEnabled(number < maxNumber);
    }

    public void decrement() {
        // No bounds are checked here. onClick checks them before the operator is reached, but
        // direct callers can go past either limit.
        number--;
        updateNumber();
    }

    public void increment() {
        number++;
        updateNumber();
    }

    public void updateNumber() {

        tvNumber.setText(String.valueOf(number));
        updateButtons(number);
        // Each update notifies the listener, including the initial one at construction, which
        // happens before any listener can be set.
        if (getOnNumberChangeListener() != null) {
            getOnNumberChangeListener().onNumberChanged(maxNumber, minNumber, number);
        }
    }

    public int getNumber() {
        return number;
    }

    @Nullable
    public OnNumberChangeListener getOnNumberChangeListener() {
        return onNumberChangeListener;
    }

    public NumberOperator getOperator() {
        return operator;
    }

    @Override
    public void onClick(View v) {

        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/widget/NumbersView", "onClick", new Object[]{v}))) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_minus) {
            // The limit is checked before the operator runs, so a custom operator never sees a
            // click at a bound.
            if (number <= minNumber) return;
            if (operator != null) {
                operator.onMinus(this, number);
            }
        } else if (id == R.id.btn_plus) {
            if (number >= maxNumber) return;
            if (operator != null) {
                operator.onPlus(this, number);
            }
        }
    }

    /**
     * Values above 99 are ignored. A max below the current number pulls the number down and
     * notifies. Otherwise only the bound changes and the buttons refresh.
     */
    public void setMaxNumber(int max) {
        if (max > 99) {
            return;
        }
        // For example, with the number at 50, setMaxNumber(30) sets both max and number to 30 and
        // notifies with (30, min, 30).
        if (this.number > max) {
            this.maxNumber = max;
            this.number = max;
            updateNumber();
        } else {
            this.maxNumber = max;
            updateButtons(number);
        }
    }

    /**
     * Negative values are ignored. A min above the current number raises the number and notifies.
     * Otherwise only the bound changes and the buttons refresh.
     */
    public void setMinNumber(int min) {
        if (min < 0) {
            return;
        }
        if (this.number < min) {
            this.minNumber = min;
            this.number = min;
            updateNumber();
        } else {
            this.minNumber = min;
            updateButtons(number);
        }
    }

    /**
     * The value is not clamped. setNumber(120) with max 99 shows 120, disables plus and leaves
     * minus enabled.
     */
    public void setNumber(int num) {
        this.number = num;
        updateNumber();
    }

    /**
     * This state lasts only until the next updateNumber or updateButtons call, which recomputes it
     * from the bounds.
     */
    public void setPlusEnabled(boolean enable) {
        plusButton.setEnabled(enable);
    }

    public void setShowActionButton(boolean show) {
        minusButton.setVisibility(show ? VISIBLE : GONE);
        plusButton.setVisibility(show ? VISIBLE : GONE);
        int paddingRight = ViewUtils.dp2px(getContext(), 10);
        // The same 10dp is used for start and end padding, and both drop to 0 when the buttons are
        // hidden.
        tvNumber.setPaddingRelative(show ? paddingRight : 0, 0, show ? paddingRight : 0, 0);
        int minWidth = ViewUtils.dp2px(getContext(), 50);
        tvNumber.setMinimumWidth(show ? minWidth : 0);
        // Both the View minimum and the TextView minimum width are set, so the 50dp floor holds
        // whichever one the layout reads.
        tvNumber.setMinWidth(show ? minWidth : 0);

    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        tvNumber.setTextColor(textColor);
    }

    public void setTextSize(float textSize) {
        // This uses TextView's default unit, scaled pixels, unlike initView, which applies a pixel
        // size.
        tvNumber.setTextSize(textSize);
    }
}
