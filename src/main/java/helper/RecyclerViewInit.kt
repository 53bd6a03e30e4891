package helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the list a vertical linear layout unless it already has a layout manager.
 */
fun RecyclerView.initRecycler() {
    if (layoutManager == null) {
        layoutManager = LinearLayoutManager(context)
    }
}
