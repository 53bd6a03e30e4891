/*
 * Shows a list of facilities as a collapsible strip: collapsed, rows sit side by side with their
 * descriptions hidden, and expanded, they stack at full width with descriptions shown.
 * setFacilities clears the container, sets a title with the item count, and inflates one row per
 * facility through AsyncLayoutInflater, adding each row when its callback arrives.
 * updateOrientation flips the container and reapplies width, margins and description visibility to
 * every existing row with the same rules setFacilities uses, so rows added before and after a
 * toggle look alike. inflateGeneration ties pending callbacks to the latest setFacilities call.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.lantavo.en.latam.R
import com.lantavo.intlapp.utils.GlideUtils
import app.databinding.ScrollableTagsBinding
import app.ext.formatString
import app.ext.lookupString
import app.ext.toMutableArrayList
import app.ext.dpToPx
import app.ext.loadImageWithOptions
import app.vo.FacilityVO

class FacilityView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private lateinit var viewBinding: ScrollableTagsBinding
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    /**
     * Incremented by each setFacilities call; an inflate callback compares its captured value with
     * this one and drops its row if a newer call has started, so rows from a stale list never
     * reach the container.
     */
    private var inflateGeneration = 0

    init {
        // initViews runs in init so the lateinit viewBinding and asyncLayoutInflater are set
        // before setFacilities can touch them; reading either earlier would throw.
        initViews(context)
    }

    private val wrapContentWidth: Int
        get() = LinearLayout.LayoutParams.WRAP_CONTENT

    private fun initViews(context: Context) {
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_facility,
            this,
            true
        )

        // Relative padding puts the start value (22) and end value (16) on opposite sides in
        // right-to-left layouts.
        setPaddingRelative(22.dpToPx(), 19.dpToPx(), 16.dpToPx(), 25.dpToPx())
        setBackgroundResource(R.drawable.bg_empty_s1_9eacb5)

        // The title toggles in both directions, while the listeners below on the view itself and
        // on the container only expand, because they act only when the list is horizontal.
        viewBinding.titleText.setOnClickListener {
            updateOrientation()
        }

        setOnClickListener {
            if (viewBinding.container.orientation == LinearLayout.HORIZONTAL) {
                updateOrientation()
            }
        }

        viewBinding.container.setOnClickListener {
            if (viewBinding.container.orientation == LinearLayout.HORIZONTAL) {
                updateOrientation()
            }
        }

        asyncLayoutInflater = AsyncLayoutInflater(context)
    }

    // Toggles between the collapsed (horizontal) and expanded (vertical) list
    private fun updateOrientation() {
        // isVertical names the state after the toggle. Example: a horizontal list gives true, so
        // the arrow points up, the container turns vertical, descriptions show, and rows match the
        // parent width with a 10 top margin on every row but the first.
        val isVertical = viewBinding.container.orientation == LinearLayout.HORIZONTAL

        viewBinding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (isVertical) R.drawable.icon_arrow_up_visa_blue else R.drawable.icon_arrow_down_visa_blue, 0
        )
        viewBinding.container.orientation =
            if (isVertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL

        for (index in 0 until viewBinding.container.childCount) {
            val child = viewBinding.container.getChildAt(index)
            val contentView = child.findViewById<TextView>(R.id.tv_des)
            contentView?.visibility = if (isVertical) View.VISIBLE else View.GONE

            // The cast holds because setFacilities adds every row with LinearLayout.LayoutParams;
            // a row added any other way would make it throw.
            val layoutParams = child.layoutParams as LinearLayout.LayoutParams
            layoutParams.width =
                if (!isVertical) wrapContentWidth else LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.setMarginStart(if (!isVertical && index != 0) 10.dpToPx() else 0)
            layoutParams.topMargin =
                if (isVertical && index != 0) 10.dpToPx() else 0
            // Assigning the params back, not only mutating them, makes the child request a new
            // layout so the changed width and margins take effect.
            child.layoutParams = layoutParams
        }

        // The icon shows only while the list is collapsed.
        viewBinding.icon.visibility = if (!isVertical) View.VISIBLE else View.GONE
    }

    fun setFacilities(facilities: List<FacilityVO>?) {
        // Bumping the generation before clearing makes callbacks still pending from earlier calls
        // drop their rows.
        val generation = ++inflateGeneration
        viewBinding.container.removeAllViews()
        // Null or empty input hides the whole view, and the container has already been emptied.
        if (facilities.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        // A null lookup falls back to an empty label, while the count is still shown.
        viewBinding.titleText.text =
            formatString("%@ (%@)", lookupString("ServiteItemList_Amenities") ?: "", facilities.size)
        // Rows are added as their callbacks run, so the index captured here, not the child
        // position, decides which row gets no leading margin.
        facilities.toMutableArrayList().forEachIndexed { index, facility ->
            asyncLayoutInflater.inflate(
                R.layout.item_lounge_facility_v2,
                viewBinding.container
            ) { view, _, _ ->
                if (generation != inflateGeneration) return@inflate
                // Orientation is read when the row arrives, so a toggle made while inflation is
                // pending still gives the row the current look.
                val isVertical = viewBinding.container.orientation == LinearLayout.VERTICAL
                view.findViewById<TextView>(R.id.tv_des)?.text =
                    facility.name
                view.findViewById<TextView>(R.id.tv_des)?.visibility =
                    if (isVertical) View.VISIBLE else View.GONE

                view.findViewById<ImageView>(R.id.img_facility)?.run {
                    loadImageWithOptions(
                        context,
                        facility.imageUrl,
                        R.drawable.empty_img,
                        R.drawable.empty_img,
                        null,
                        GlideUtils.ImageLoadBuilder.Size(40.dpToPx(), 40.dpToPx())
                    )
                }

                // With AsyncLayoutInflater the parent only supplies layout params during
                // inflation, so the row must be attached here.
                viewBinding.container.addView(
                    view,
                    LinearLayout.LayoutParams(
                        if (isVertical) LinearLayout.LayoutParams.MATCH_PARENT else wrapContentWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // This matches the spacing applied in updateOrientation.
                        setMarginStart(if (!isVertical && index != 0) 10.dpToPx() else 0)
                        topMargin = if (isVertical && index != 0) 10.dpToPx() else 0
                    }
                )
            }
        }

        // Shown again here because an earlier empty call may have hidden the view; the rows appear
        // later as callbacks run.
        visibility = View.VISIBLE
    }
}
