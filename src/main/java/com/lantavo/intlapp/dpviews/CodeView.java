package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of a six-digit verification code: one box per digit over a hidden input field. The box
 * that takes the next digit is shown selected while the field has focus. The listener hears every
 * change, and whether all boxes are filled.
 */
public class CodeView extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    private final EditText input;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnCodeChangedListener listener;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            lp.setMargins(gap, 0, gap, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setBackground(null);
        input.setCursorVisible(false);
        input.setTextColor(Color.TRANSPARENT);
        input.setLongClickable(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBoxes();
                if (listener != null) {
                    listener.onCodeChanged(s.length() == CODE_LENGTH, s.toString());
                }
            }
        });
        input.setOnFocusChangeListener((v, hasFocus) -> refreshBoxes());
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTextChangedListener(OnCodeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the boxes with the given code (extra digits are dropped).
     */
    public void setText(String code) {
        input.setText(code == null ? "" : code);
        input.setSelection(input.length());
    }

    /**
     * Sets the background of every box, e.g. a red frame for a wrong code.
     */
    public void setItemBackground(int drawableRes) {
        for (TextView box : boxes) {
            box.setBackgroundResource(drawableRes);
        }
        refreshBoxes();
    }

    public void clearText() {
        input.setText("");
    }

    public void clearCode() {
        clearText();
    }

    /**
     * Empties the boxes and makes them take input again.
     */
    public void reset() {
        enableInput();
        clearText();
    }

    /**
     * Shows no box as selected, e.g. while the keyboard is hidden.
     */
    public void clearFocusState() {
        input.clearFocus();
        refreshBoxes();
    }

    public void clearInputFocus() {
        hideKeyboard();
        input.clearFocus();
    }

    public void disableInput() {
        input.setEnabled(false);
    }

    public void enableInput() {
        input.setEnabled(true);
    }

    /**
     * Stops input for good, e.g. after too many wrong codes: the boxes no longer take digits and
     * the keyboard goes away.
     */
    public void lockInput() {
        hideKeyboard();
        input.clearFocus();
        input.setEnabled(false);
    }

    /**
     * Ends the entry once the code is complete: the keyboard goes away.
     */
    public void finishInput() {
        hideKeyboard();
        input.clearFocus();
    }

    /**
     * Puts the focus on the boxes and opens the keyboard.
     */
    public void requestInput() {
        showKeyboard();
    }

    public void showKeyboard() {
        if (!input.isEnabled()) {
            return;
        }
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    private void refreshBoxes() {
        CharSequence text = input.getText();
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
            boxes[i].setSelected(input.hasFocus() && i == Math.min(text.length(), CODE_LENGTH - 1));
        }
    }

    public interface OnCodeChangedListener {
        void onCodeChanged(boolean fill, String text);
    }
}
