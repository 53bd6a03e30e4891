package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * An input field with a clear icon at its end, shown while it has focus and text; a tap on the
 * icon empties the field. Other focus listeners are added with {@link #addFocusChangeListener}.
 */
public class ClearEditText extends DpEditText {

    private final List<OnFocusChangeListener> focusListeners = new ArrayList<>();
    private Drawable clearIcon;
    private Runnable onClearClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        super.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearIcon();
            for (OnFocusChangeListener listener : focusListeners) {
                listener.onFocusChange(v, hasFocus);
            }
        });
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    /** Told when a tap on the clear icon empties the field. */
    public void setOnClearClickListener(Runnable listener) {
        onClearClickListener = listener;
    }

    public void addFocusChangeListener(OnFocusChangeListener listener) {
        focusListeners.add(listener);
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
            show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int iconStart = rtl ? getPaddingStart() + end.getIntrinsicWidth()
                : getWidth() - getPaddingEnd() - end.getIntrinsicWidth();
            boolean onIcon = rtl ? event.getX() <= iconStart : event.getX() >= iconStart;
            if (onIcon) {
                setText("");
                if (onClearClickListener != null) {
                    onClearClickListener.run();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
