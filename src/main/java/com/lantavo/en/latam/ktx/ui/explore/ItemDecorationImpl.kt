package com.lantavo.en.latam.ktx.ui.explore

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the product type tabs: 16dp before the first tab and after each tab.
 */
class ItemDecorationImpl : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (16 * Resources.getSystem().displayMetrics.density).toInt()
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space
        }
        outRect.right = space
    }
}
