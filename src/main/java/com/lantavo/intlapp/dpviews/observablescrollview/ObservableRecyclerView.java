/*
 * Tracks a RecyclerView's scroll offset and touch gestures and forwards them to every registered
 * callback. A finger going down resets the first-scroll, dragging and direction state. Each scroll
 * adds to the running offset and records its direction, and the finger lifting reports the last
 * direction. Each dispatch walks a copy of the list, so a callback may add or remove callbacks
 * while it is being told.
 */
package com.lantavo.intlapp.dpviews.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that reports its scrolling and the finger's gestures to
 * {@link ObservableScrollCallbacks}.
 */
public class ObservableRecyclerView extends RecyclerView {

    private final List<ObservableScrollCallbacks> callbacks = new ArrayList<>();
    /**
     * Sum of every dy reported since the view was created; nothing here resets it.
     */
    private int scrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollCallbacks(ObservableScrollCallbacks listener) {
        // Adding the same callback twice has no effect, so it is told once per event.
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    public void removeScrollCallbacks(ObservableScrollCallbacks listener) {
        callbacks.remove(listener);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrollY += dy;
        if (dy > 0) {
            scrollState = ScrollState.UP;
        } else if (dy < 0) {
            scrollState = ScrollState.DOWN;
        }
        for (ObservableScrollCallbacks callback : new ArrayList<>(callbacks)) {
            callback.onScrolled(scrollY, firstScroll, dragging);
        }
        // Only the first scroll after a finger down carries firstScroll as true.
        firstScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercept sees ACTION_DOWN before any child does, so the reset happens even when an item
        // takes the touch.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            // If the finger lifts without scrolling, STOP is what gets reported.
            scrollState = ScrollState.STOP;
            for (ObservableScrollCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            for (ObservableScrollCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onScrollDirectionChanged(scrollState);
            }
        }
        return super.onTouchEvent(e);
    }
}
