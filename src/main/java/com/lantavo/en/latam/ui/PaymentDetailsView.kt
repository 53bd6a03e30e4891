/*
 * Renders a payment breakdown. bindDetails clears the list container, inflates one block per
 * detail, fills each block with its own label/value rows, and then fills a total line. The four
 * view fields are looked up once at construction and reused on every bind, so bindDetails can be
 * called again with new data. A null entity hides the whole view, while a total that is missing,
 * non-numeric or not above zero hides only the total group. The companion check tests a type code
 * against a fixed set of strings.
 */
package com.lantavo.en.latam.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.entity.PaymentDetailsEntity
import locale.LocaleStrings
import helper.ViewUtils

/**
 * The AttributeSet parameter is non-null, so any caller building this view in code must supply
 * one.
 */
class PaymentDetailsView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
) : ConstraintLayout(context, attributeSet) {
    /**
     * These stay null if the layout lacks the id; every use below is null-safe, so a missing view
     * is simply skipped.
     */
    private var detailsContainer: LinearLayout? = null
    private var totalLabel: TextView? = null
    private var totalPriceView: TextView? = null
    private var totalGroup: Group? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_payment_details, this)
        detailsContainer = findViewById(R.id.ll_payment_details)
        totalLabel = findViewById(R.id.tv_total)
        totalPriceView = findViewById(R.id.tv_total_price)
        totalGroup = findViewById(R.id.gp_total)
    }

    fun bindDetails(details: PaymentDetailsEntity?, isPaid: Boolean) {
        // Clearing first keeps repeated binds from stacking old blocks under the new ones.
        detailsContainer?.removeAllViews()
        if (details != null) {
            details.list?.forEachIndexed { index, detail ->
                val itemView: View? = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_payment_details_v2, detailsContainer, false)
                if (itemView != null) {
                    itemView.findViewById<TextView>(R.id.tv_details_title)?.apply {
                        text = detail.title
                        // Only a start drawable is set; passing 0 for the other three sides clears
                        // them.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(detail.titleDrawableStartRes, 0, 0, 0)
                    }
                    itemView.findViewById<LinearLayout>(R.id.ll_sub_details)?.apply {
                        // Each sub-row gets its index from this inner loop, which shadows the
                        // outer block index used for the block margin below.
                        removeAllViews()
                        detail.list?.forEachIndexed { index, it ->
                            LayoutInflater.from(context)
                                .inflate(R.layout.item_paid_summary, this, false)?.let { sub ->
                                    val tvSummary = sub.findViewById<TextView>(R.id.tv_summary)
                                    val tvDesc = sub.findViewById<TextView>(R.id.tv_summary_desc)
                                    val viewDash = sub.findViewById<View>(R.id.view_dash)
                                    // TextUtils.isEmpty is true for both null and "", so a missing
                                    // value gets the label-only layout with no description or
                                    // dash.
                                    if (TextUtils.isEmpty(it.value)) {
                                        tvDesc?.visibility = View.GONE
                                        viewDash?.visibility = View.GONE
                                        tvSummary?.layoutParams?.width = 0
                                    } else {
                                        tvDesc?.visibility = View.VISIBLE
                                        viewDash?.visibility = View.VISIBLE
                                        tvDesc?.text = it.value
                                        tvSummary?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    tvSummary?.text = it.label
                                    addView(
                                        sub, MarginLayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            // Sub-rows are spaced 3dp for the first and 8dp for
                                            // each later one, so three rows get top margins of 3,
                                            // 8 and 8 dp.
                                            topMargin = ViewUtils.dpToPx(context, if (index == 0) 3f else 8f)
                                        })
                                }
                        }
                    }
                    detailsContainer?.addView(
                        itemView, MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Blocks are spaced 0 for the first and 17dp for each later one, which
                            // keeps the list flush with the container top.
                            topMargin = if (index == 0) 0 else ViewUtils.dpToPx(context, 17f)
                        })
                }
            }
            // The view shows for any non-null entity, even when its list is null or empty and no
            // blocks were added.
            visibility = View.VISIBLE
            if (!TextUtils.isEmpty(details.totalPrice)) {
                runCatching {
                    totalGroup?.visibility =
                        if (details.totalPrice.toDouble() > 0) View.VISIBLE else View.GONE
                }.onFailure {
                    totalGroup?.visibility = View.GONE
                }
            } else {
                totalGroup?.visibility = View.GONE
            }
            // The label is chosen by isPaid from two locale keys, and each is formatted with the
            // currency label.
            totalLabel?.text = if (isPaid) {
                LocaleStrings.format(
                    LocaleStrings.getString("dev_total_pay"), details.currencyLabel
                )
            } else {
                LocaleStrings.format(
                    LocaleStrings.getString("dev_total_to_pay"), details.currencyLabel
                )
            }
            // Symbol and price are joined as raw text, so "$" and "12.50" give "$12.50". This runs
            // even when the total group was hidden.
            totalPriceView?.text = String.format("%s%s", details.currencySymbol, details.totalPrice)
        } else {
            // The containers were already emptied above, so a later non-null bind starts clean.
            visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun isAllowedType(type: String?): Boolean {
            // Returns true only for the four listed strings; null and any other value give false.
            return arrayOf(
                "7",
                "4",
                "5",
                "6",
            ).contains(type)
        }
    }
}
