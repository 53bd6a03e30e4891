package helper

import androidx.recyclerview.widget.RecyclerView

/**
 * Prepares the list for use: a vertical linear layout unless it already has a layout manager.
 */
fun RecyclerView.setUp() {
    ViewUtils.setupRecyclerView(this)
}
