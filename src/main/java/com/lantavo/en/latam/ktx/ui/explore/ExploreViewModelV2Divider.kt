package com.lantavo.en.latam.ktx.ui.explore

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gap between the benefits of a visa benefits row: every item but the first starts 8dp after the
 * one before it.
 */
class ExploreViewModelV2Divider : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (8 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
