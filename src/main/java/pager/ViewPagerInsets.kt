/*
 * The padding step works only when the pager's first child is a RecyclerView; otherwise it is
 * skipped and only the margin transformer is set. That transformer replaces any page transformer
 * set earlier.
 */
package pager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

/**
 * 让相邻页露出：内部 RecyclerView 留出首尾内边距，页与页之间隔开 pageMargin
 */
fun ViewPager2.setPageInsets(startInset: Int, endInset: Int, pageMargin: Int) {
    (getChildAt(0) as? RecyclerView)?.apply {
        setPaddingRelative(startInset, paddingTop, endInset, paddingBottom)
        clipToPadding = false
    }
    setPageTransformer(MarginPageTransformer(pageMargin))
}
