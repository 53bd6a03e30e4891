package com.lantavo.en.latam.activity.offer

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the category tabs: 16dp before the first tab and 8dp after each tab.
 */
class TabItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = Resources.getSystem().displayMetrics.density
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = (16 * density).toInt()
        }
        outRect.right = (8 * density).toInt()
    }
}
