package com.lantavo.en.latam.activity.offer

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the offers list: 16dp at the sides and 12dp below each row.
 */
class OffersItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = Resources.getSystem().displayMetrics.density
        val side = (16 * density).toInt()
        outRect.left = side
        outRect.right = side
        outRect.bottom = (12 * density).toInt()
    }
}
