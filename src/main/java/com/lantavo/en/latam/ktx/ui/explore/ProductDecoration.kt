package com.lantavo.en.latam.ktx.ui.explore

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Top spacing of the explore list: the first item keeps an 8dp gap below the header.
 */
class ProductDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = (8 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
