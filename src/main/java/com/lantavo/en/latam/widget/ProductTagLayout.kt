/*
 * Caps the width of the first child in a two-child row after normal measuring. When the stored
 * product has an upgrade fee amount, the cap leaves 70 pixels less room for that child.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lantavo.en.latam.net.entity.ProductEntity

class ProductTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var product: ProductEntity? = null
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val totalExamWidth = measuredWidth
        // Applies only with exactly two children and a positive measured width, and the first
        // child must be a TextView or the cast throws. With width 400 and 16px padding on each
        // side, the cap is 298 with a fee and 368 without one.
        if (childCount == 2 && totalExamWidth > 0) {
            // 当布局有两个子元素，处理第一个子元素的最大宽度限制
            val tagView = getChildAt(0) as TextView
            var maxWidth: Int? =
                totalExamWidth - paddingStart - paddingEnd - 70

            if (product?.mtpUpgradeFeeAmount.isNullOrEmpty()) {
                maxWidth = null
            }
            tagView.maxWidth = maxWidth ?: (totalExamWidth - paddingEnd - paddingStart)
        }
    }


    /**
     * Stores the product without requesting layout, so the cap reflects it at the next measure.
     */
    fun setProduct(product: ProductEntity?) {
        this.product = product
    }

}
