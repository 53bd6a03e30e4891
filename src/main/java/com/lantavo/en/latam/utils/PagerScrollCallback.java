/*
 * Runs on the view's message queue: start queues this runnable, each run advances one item and
 * requeues itself, and stop ends the chain by clearing the flag and removing any queued run.
 */
package com.lantavo.en.latam.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Auto-scrolls a horizontal pager list: while started, it moves one page on every few seconds. */
public class PagerScrollCallback implements Runnable {
    private static final long INTERVAL_MS = 3000;

    private final RecyclerView recyclerView;
    private boolean running;

    public PagerScrollCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void start() {
        // Clears any queued run first, so repeated start calls keep only one chain going.
        stop();
        running = true;
        recyclerView.postDelayed(this, INTERVAL_MS);
    }

    public void stop() {
        running = false;
        recyclerView.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (manager instanceof LinearLayoutManager && adapter != null && adapter.getItemCount() > 1) {
            int current = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
            // At the last item, or while no item is fully visible, nothing scrolls, but the run
            // still requeues.
            if (current != RecyclerView.NO_POSITION && current + 1 < adapter.getItemCount()) {
                recyclerView.smoothScrollToPosition(current + 1);
            }
        }
        recyclerView.postDelayed(this, INTERVAL_MS);
    }
}
