/*
 * Shows one RedemptionVO as a padded, selectable card, with content in the first text and title in
 * the second. Only setRedemptionData refreshes the views; the redemptionVO property just reads or
 * replaces the stored object.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import utils.DisplayUtils
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.RedemptionVO
import app.databinding.TwoTextBinding2

class RedemptionView : ConstraintLayout {

    private lateinit var viewBinding: TwoTextBinding2

    private var redemption: RedemptionVO? = null

    var redemptionVO: RedemptionVO?
        get() {
            return redemption
        }
        set(value) {
            redemption = value
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_redemption_view,
            this,
            true
        )
        // The background is set before the padding because setting a background can apply the
        // drawable's own padding over the 12dp set next.
        this.setBackgroundResource(R.drawable.selector_redemption_view)
        this.setPaddingRelative(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(12))
    }

    fun setRedemptionData(data: RedemptionVO?) {
        redemption = data
        visibility = if (data != null) View.VISIBLE else View.GONE
        // True only when both flags are true; null data or a null flag gives false, e.g.
        // enabled=true with selected=null stays unselected.
        isSelected = (data?.enabled == true && data.selected == true)
        viewBinding.secondText.text = data?.title
        val content = data?.content
        viewBinding.firstText.text = content
        // Empty or null content hides the first line instead of leaving a blank row, while the
        // title line stays visible even when empty.
        viewBinding.firstText.visibility =
            if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

}
