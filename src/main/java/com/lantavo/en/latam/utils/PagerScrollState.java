package com.lantavo.en.latam.utils;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * The scroll state of one inner pager, kept by its type so it outlives recycled holders: the
 * position it was last snapped to (-1 while none is saved), its snap helper and its auto-scroller.
 */
public class PagerScrollState {
    private final String type;
    private int position = -1;
    private PagerSnapHelper snapHelper;
    private PagerScrollCallback autoScroller;

    public PagerScrollState(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PagerSnapHelper getSnapHelper() {
        return snapHelper;
    }

    public void setSnapHelper(PagerSnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    public PagerScrollCallback getAutoScroller() {
        return autoScroller;
    }

    public void setAutoScroller(PagerScrollCallback autoScroller) {
        this.autoScroller = autoScroller;
    }
}
