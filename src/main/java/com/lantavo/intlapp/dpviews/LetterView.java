/*
 * Vertical letter index: the view's height is split into equal slots, one per letter, and the
 * current letter is drawn on a filled circle. Touches map the y position to a slot, update
 * currentPosition and report the change to the listener, while setCurrentLetter and
 * setCurrentPosition move the highlight from code without calling the listener. With no letters
 * the view draws nothing and ignores input.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantavo.intlapp.utils.CollectionUtils2;

import helper.ViewUtils;

import java.util.List;

public class LetterView extends View {

    /**
     * 画笔
     */
    private Paint paint = new Paint();

    /**
     * 字母列表
     */
    private String[] letters;

    /**
     * 当前位置
     */
    private int currentPosition = 0;

    /**
     * 监听器
     */
    private LetterChangeListener listener;

    /**
     * 文字边界
     */
    private Rect textBounds = new Rect();

    /**
     * 字母颜色
     */
    private int selectedTextColor;
    /**
     * Default comes from the all_tab color resource, which is also the default circle color.
     */
    private int unselectedTextColor;
    private int circleColor;

    /**
     * Keeps the caller's array reference and does not invalidate, so the change appears at the
     * next redraw; the List overload copies and redraws.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
    }

    public interface LetterChangeListener {
        void onLetterChanged(String[] letters, int index, String letter);
    }


    public LetterView(Context context) {
        this(context, null);
    }

    /**
     * A null list is ignored and the previous letters stay.
     */
    public void setLetters(List<String> letters) {
        if (letters != null) {
            this.letters = letters.toArray(new String[letters.size()]);
            invalidate();
        }
    }

    public LetterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        selectedTextColor = ContextCompat.getColor(context, ColorRes2.white);
        unselectedTextColor = ContextCompat.getColor(context, ColorRes2.all_tab);
        circleColor = ContextCompat.getColor(context, ColorRes2.all_tab);

        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.LetterView);
        // Only attributes present in XML are visited, so the resource defaults above survive for
        // the rest.
        int N = arr.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = arr.getIndex(i);
            if (attr == StyleableIds.LetterView_textColorSelected) {
                selectedTextColor = arr.getColor(attr, selectedTextColor);
            } else if (attr == StyleableIds.LetterView_textColorUnselected) {
                unselectedTextColor = arr.getColor(attr, unselectedTextColor);
            } else if (attr == StyleableIds.LetterView_circleColor) {
                circleColor = arr.getColor(attr, circleColor);
            }
        }
        arr.recycle();
    }

    private boolean hasLetters() {
        // This is false when letters is null or empty. Then nothing is drawn, touches do nothing
        // and setCurrentPosition returns early.
        return letters != null && letters.length > 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is consumed, even when there are no letters.
        if (!hasLetters()) return true;
        int action = event.getAction();
        float y = event.getY();
        // Slot from y: height 260 with 26 letters and y 55 gives 5.5, truncated to 5. The cast
        // truncates toward zero, so a y slightly above the top still gives 0, while y at or past
        // the bottom is out of range and ignored.
        int index = (int) (y / getHeight() * letters.length);
        if (index >= 0 && index < letters.length) {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // The listener fires only when the slot changes, so moving inside one slot reports
                // once; up and cancel events change nothing.
                if (index != currentPosition) {
                    currentPosition = index;
                    invalidate();
                    if (getOnLetterChangeListener() != null) {
                        getOnLetterChangeListener().onLetterChanged(letters, index, letters[index]);
                    }
                }
            }
        }
        return true;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public LetterChangeListener getOnLetterChangeListener() {
        return listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasLetters()) {
            int height = getHeight();
            int width = getWidth();
            // Each letter is centered horizontally at half the width within its own slot.
            float singleHeight = height * 1f / letters.length;
            for (int i = 0; i < letters.length; ++i) {

                float x = 1f * width / 2F;
                float y = singleHeight / 2F + i * singleHeight;
                float radius;
                int textSize = 12;
                paint.setTextSize(ViewUtils.dp2px(getContext(), textSize));
                paint.getTextBounds(letters[i], 0, letters[i].length(), textBounds);
                float textWidth = textBounds.width();
                float textHeight = textBounds.height();

                // Circle radius is half the measured text height plus 5dp.
                radius = textHeight / 2 + ViewUtils.dp2px(getContext(), 5F);

                if (currentPosition == i) {
                    paint.setColor(circleColor);
                    canvas.drawCircle(x, y, radius, paint);
                }
                paint.setColor(currentPosition == i ? selectedTextColor : unselectedTextColor);
                // The baseline sits half the spare space above the slot bottom, centering the
                // glyph bounds: with a 20px slot and 10px text, letter 0 has baseline 15.
                canvas.drawText(letters[i],
                        x - 1f * textWidth / 2F,
                        (i + 1) * singleHeight - (singleHeight - textHeight) / 2F,
                        paint);
                // reset clears color and text size, so both are set again for each letter and
                // anti-aliasing is restored by hand.
                paint.reset();
                paint.setAntiAlias(true);
            }
        }
    }

    public void setCurrentLetter(String currentLetter) {
        if (!hasLetters()) return;
        // Indexing here is only done when currentPosition is within letters.
        if (currentPosition < letters.length && letters[currentPosition].equals(currentLetter)) return;

        // An unknown letter gives -1 and is ignored; a match moves the highlight without notifying
        // the listener.
        int index = CollectionUtils2.indexOfString(letters, currentLetter);
        if (index == -1) return;
        setCurrentPosition(index);
    }

    /**
     * No range check; a position outside the letters highlights no slot. The listener is not
     * called.
     */
    public void setCurrentPosition(int currentPosition) {
        if (!hasLetters()) return;
        if (this.currentPosition != currentPosition) {
            this.currentPosition = currentPosition;
            invalidate();
        }
    }

    public void setOnLetterChangeListener(LetterChangeListener listener) {
        this.listener = listener;
    }

}
