/*
 * Renders a payment breakdown as titled sections, each holding label and value rows, followed by a
 * total line. bindDetails rebuilds every section from a PaymentDetailsEntity on each call, hides
 * the whole view for null input and picks the total label by paid state. A static helper checks
 * whether a payment type code belongs to a fixed set.
 */
package com.lantavo.en.latam.widget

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
import helper.ViewUtils
import app.locale.LanguageManager

class PaymentDetailsView : ConstraintLayout {
    /**
     * Holds one inflated section per entry of details.list and is cleared at the start of every
     * bind.
     */
    private var itemContainer: LinearLayout? = null
    /**
     * Group wrapping the total row, shown only when the total parses to a positive number.
     */
    private var totalGroup: Group? = null
    private var totalLabelView: TextView? = null
    private var totalPriceView: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_payment_details, this)
        itemContainer = rootView.findViewById(R.id.ll_payment_details)
        totalLabelView = rootView.findViewById(R.id.tv_total)
        totalPriceView = rootView.findViewById(R.id.tv_total_price)
        totalGroup = rootView.findViewById(R.id.gp_total)
    }

    /**
     * Calling this again replaces all earlier rows, because the container is emptied first, even
     * when details is null.
     */
    fun bindDetails(details: PaymentDetailsEntity?, isPaid: Boolean) {
        itemContainer?.removeAllViews()

        if (details != null) {
            // A null list leaves no sections, but the view is still shown and the total row logic
            // below still runs.
            details.list?.forEachIndexed { index, entity->
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_payment_details_v2, itemContainer, false)
                view?.let { v ->
                    v.findViewById<TextView>(R.id.tv_details_title)?.apply {
                        text = entity.title
                        // The drawable from titleDrawableStartRes sits at the start edge of the
                        // title, and a value of 0 shows no drawable.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            entity.titleDrawableStartRes,
                            0,
                            0,
                            0
                        )
                    }
                    val ll_sub_details = v.findViewById<LinearLayout>(R.id.ll_sub_details)
                    ll_sub_details?.run {
                        removeAllViews()
                        entity.list?.forEachIndexed { index, labelValue->
                            val itemView = LayoutInflater.from(context)
                                .inflate(R.layout.item_paid_summary, this, false)
                            itemView?.let {
                                val tv_summary = it.findViewById<TextView?>(R.id.tv_summary)
                                val tv_summary_desc = it.findViewById<TextView?>(R.id.tv_summary_desc)
                                val view_dash = it.findViewById<View?>(R.id.view_dash)

                                if(TextUtils.isEmpty(labelValue.getValue())){
                                    // 值为空的情况：隐藏值和分割线，标签占满整行
                                    tv_summary_desc?.visibility = GONE
                                    view_dash?.visibility = GONE
                                    tv_summary?.layoutParams?.width = 0
                                }else{
                                    // 值有的情况：显示值和分割线，标签自适应宽度
                                    tv_summary_desc?.visibility = View.VISIBLE
                                    view_dash?.visibility = View.VISIBLE
                                    tv_summary_desc?.text = labelValue.getValue()
                                    tv_summary?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT

                                }

                                tv_summary?.text = labelValue.label

                                // The first sub-row gets a 3dp top margin and each later one gets
                                // 8dp, converted to pixels for the screen density.
                                val subParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT).apply {
                                    topMargin = ViewUtils.dpToPx(context,if(index == 0) 3F else 8F)
                                }
                                addView(itemView, subParams)
                            }
                        }
                    }
                    // Sections are separated by 17dp, with no margin above the first.
                    itemContainer?.addView(v,ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT).apply {
                        topMargin = if(index == 0) 0 else ViewUtils.dpToPx(context,17F)
                    })
                }
            }
        }

        if (details != null) {
            setVisibility(View.VISIBLE)
            // An empty total hides the group. Otherwise the group shows only for a value above
            // zero, so "12.50" shows it while "0" or "-3" hide it.
            if (!TextUtils.isEmpty(details.getTotalPrice())) {
                try {
                    totalGroup?.setVisibility(if (details.getTotalPrice().toDouble() > 0) View.VISIBLE else View.GONE)
                } catch (e: Throwable) {
                    totalGroup?.setVisibility(View.GONE)
                }
            } else {
                totalGroup?.setVisibility(View.GONE)
            }
            // The label uses the paid or the to-pay template depending on isPaid and inserts the
            // currency label.
            totalLabelView?.text = LanguageManager.formatString(
                LanguageManager.getString(if (isPaid) "dev_total_pay" else  "dev_total_to_pay"),
                details.getCurrencyLabel()
            )
            totalPriceView?.let {
                // Symbol and total are joined without a space, so "$" and "12.50" give "$12.50".
                // This text is set even when the group is hidden.
                it.text = String.format("%s%s", details.getCurrencySymbol(), details.getTotalPrice())
            }
        } else {
            setVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * Returns true only for the codes "7", "3", "4", "5" and "6"; null or any other string
         * gives false.
         */
        @JvmStatic
        fun isPaymentTypeSupported(type: String?): Boolean {
            return arrayOf("7", "3", "4", "5", "6").contains(type)
        }
    }
}
