package com.lantavo.intlapp.dpviews.observablescrollview;

/**
 * Listener of an {@link ObservableRecyclerView}.
 */
public interface ObservableScrollCallbacks {

    /**
     * Called on every scroll with the distance scrolled from the top, whether this is the first
     * scroll since the finger went down, and whether the finger is still down.
     */
    void onScrolled(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the finger touches the list.
     */
    void onDownMotionEvent();

    /**
     * Called when the finger leaves the list, with the way it last moved the list.
     */
    void onScrollDirectionChanged(ScrollState scrollState);
}
