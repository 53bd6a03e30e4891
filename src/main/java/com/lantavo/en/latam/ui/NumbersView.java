/*
 * Counter with minus and plus buttons that holds an integer between a minimum and a maximum read
 * from XML. The minimum is raised to at least 0 and the maximum lowered to at most 99. Taps go
 * through a click guard, are checked against the bounds, then reach an operator, which by default
 * calls increase or decrease. Each change runs refreshNumber, which writes the text, re-enables or
 * disables the buttons, and passes max, min and value to the change listener.
 */
package com.lantavo.en.latam.ui;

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

import guard.ClickGuard;
import logging.Logger;
import res.Styleable;
import trace.MethodTrace;
import helper.ViewUtils;

/**
 * 加减数字框
 */
public class NumbersView extends ConstraintLayout implements View.OnClickListener {
    private TextView tvNumber;
    private AppCompatImageButton minusButton;
    private AppCompatImageButton plusButton;
    private int minNumber; //最小值
    private int maxNumber; //最大值
    private int number;

    private int textColor;
    /**
     * The default operator applies the step at once. One set through setOperator decides itself
     * whether to call increase or decrease, so the value moves only when it does.
     */
    private OnNumberOperatorListener operator = new OnNumberOperatorListener() {
        @Override
        public void onIncrease(NumbersView view, int currentNumber) {
            increase();
        }

        @Override
        public void onDecrease(NumbersView view, int currentNumber) {
            decrease();
        }
    };
    private OnNumberChangeListener onNumberChangeListener;
    private ClickGuard clickGuard;

    public NumbersView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumbersView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.NumbersView);
        // Attributes are read by index. Missing ones fall back to 0 for the minimum, 99 for the
        // maximum, the color resource for text and 16 sp in pixels for size.
        minNumber = array.getInt(2, 0);
        maxNumber = array.getInt(1, 99);
        textColor = array.getColor(3,
                ContextCompat.getColor(context, R.color.color_444444));
        int layoutId = array.getResourceId(0, R.layout.view_numbers);
        int textSizePx = array.getDimensionPixelSize(4, ViewUtils.sp2px(context, 16.0F));
        Logger.log("textSizeInPx: " + textSizePx);

        // Attribute values outside the allowed range are clamped: a minimum of -2 becomes 0 and a
        // maximum of 150 becomes 99.
        if (minNumber < 0) {
            minNumber = 0;
        }
        if (maxNumber > 99) {
            maxNumber = 99;
        }

        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // afterward.
        array.recycle();

        LayoutInflater.from(context).inflate(layoutId, this);
        minusButton = findViewById(R.id.btn_minus);
        minusButton.setOnClickListener(this);
        // The value starts at the minimum, so minus starts disabled; refreshNumber below sets both
        // buttons again from the bounds.
        minusButton.setEnabled(false);
        plusButton = findViewById(R.id.btn_plus);
        plusButton.setOnClickListener(this);

        tvNumber = findViewById(R.id.tv_number);
        tvNumber.setTextColor(textColor);
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        number = minNumber;

        refreshNumber();
    }

    private void updateButtons(int number) {
        // With min 0 and max 5, value 0 disables only minus, value 5 disables only plus, and
        // values in between enable both.
        minusButton.setEnabled(number > this.minNumber);
        plusButton.setEnabled(number < this.maxNumber);
    }

    public void decrease() {
        // No bounds check here; onClick checks the bounds before the operator runs, so direct
        // callers must stay within min and max.
        number--;
        refreshNumber();
    }

    public void increase() {
        number++;
        refreshNumber();
    }

    public void refreshNumber() {
        tvNumber.setText(String.valueOf(number));
        updateButtons(number);
        if (getOnNumberChangeListener() != null) {
            getOnNumberChangeListener().onNumberChanged(this.maxNumber, this.minNumber, this.number);
        }
    }

    public int getNumber() {
        return number;
    }

    public OnNumberChangeListener getOnNumberChangeListener() {
        return onNumberChangeListener;
    }

    public OnNumberOperatorListener getOperator() {
        return operator;
    }

    public TextView getTvNumber() {
        return tvNumber;
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace mt = MethodTrace.of("com/lantavo/en/latam/ui/NumbersView", "onClick", new Object[]{v});
        if (clickGuard.shouldIntercept(mt)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_minus:
                // Taps at a bound stop here without reaching the operator, even if the button is
                // enabled, for example after setPlusEnabled(true) at the maximum.
                if (number <= minNumber) {
                    return;
                }
                if (operator != null) {
                    operator.onDecrease(this, number);
                }
                break;
            case R.id.btn_plus:
                if (number >= maxNumber) {
                    return;
                }
                if (operator != null) {
                    operator.onIncrease(this, number);
                }
                break;
        }
    }

    public void setMaxNumber(int maxNumberTo) {
        // Values above 99 are ignored. A current value above the new maximum is lowered and
        // reported: 7 with setMaxNumber(5) becomes 5. Otherwise only the buttons change and no
        // callback fires.
        if (maxNumberTo > 99) {
            return;
        }
        int oldValue = number;
        this.maxNumber = maxNumberTo;
        if (oldValue > maxNumber) {
            number = maxNumber;
            refreshNumber();
        } else {
            updateButtons(number);
        }
    }

    public void setMinNumber(int minNumberTo) {
        // Negative values are ignored. A value of 1 with setMinNumber(3) is raised to 3 and
        // reported; a value of 4 stays and only the buttons change.
        if (minNumberTo < 0) {
            return;
        }
        int oldValue = number;
        this.minNumber = minNumberTo;
        if (oldValue < minNumber) {
            number = minNumber;
            refreshNumber();
        } else {
            updateButtons(number);
        }
    }

    public void setNumber(int number) {
        // Stored as given with no clamping. updateButtons then disables any direction that is out
        // of range, and the listener is still called.
        this.number = number;
        refreshNumber();
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    public void setOperator(OnNumberOperatorListener operator) {
        this.operator = operator;
    }

    public void setPlusEnabled(boolean enabled) {
        // Lasts only until the next refresh, since updateButtons resets plus from the bounds.
        plusButton.setEnabled(enabled);
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        tvNumber.setTextColor(textColor);
    }

    /**
     * Sets the text size of the number.
     *
     * @param textSize   The scaled pixel size.
     */
    public void setTextSize(float textSize) {
        // The one-argument TextView.setTextSize reads the value as sp, unlike the pixel size
        // applied in initView.
        tvNumber.setTextSize(textSize);
    }

    public interface OnNumberChangeListener {
        /**
         * 数字变化的回调
         */
        void onNumberChanged(int maxNumber, int minNumber, int number);
    }

    public interface OnNumberOperatorListener {
        void onIncrease(NumbersView view, int currentNumber);

        void onDecrease(NumbersView view, int currentNumber);
    }
}
