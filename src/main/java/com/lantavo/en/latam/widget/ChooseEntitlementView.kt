/*
 * Gold-bordered card for choosing a number of entitlements: a title, a bold first description, a
 * plain second one and a NumbersView counter. bindEntitlement fills the texts and sets the
 * counter's maximum and operator. getNumber reads the current count back.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lantavo.en.latam.R
import com.lantavo.intlapp.utils.SpanUtils
import helper.ViewUtils

class ChooseEntitlementView : ConstraintLayout {

    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var desc2View: TextView? = null

    private var numbersView: NumbersView? = null

    /**
     * Only the code and XML constructors exist, with no style argument; both run the same setup.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        setBackgroundResource(R.drawable.bg_empty_gold_r10)
        // Background and padding are set before inflating; padding is 22dp horizontally, 15dp at
        // the top and 24dp at the bottom.
        setPaddingRelative(
            ViewUtils.dpToPx(context, 22F),
            ViewUtils.dpToPx(context, 15F),
            ViewUtils.dpToPx(context, 22F),
            ViewUtils.dpToPx(context, 24F),
        )
        LayoutInflater.from(context).inflate(R.layout.view_choose_entitlement, this)
        titleView = findViewById(R.id.tv_entitlement_title)
        descView = findViewById(R.id.tv_entitlement_desc)
        desc2View = findViewById(R.id.tv_entitlement_desc2)
        numbersView = findViewById(R.id.view_numbers)
    }

    fun bindEntitlement(
        title: String?,
        desc1: String?,
        desc2: String?,
        maxEntitlements: Int,
        operator: NumbersView.NumberOperator,
    ) {
        titleView?.text = title
        // With a template of only %@, desc1 supplies the whole text, styled bold at size 14 in
        // color_031d40.
        descView?.text = SpanUtils.buildSpanned(
            "%@", SpanUtils.SpanConfig.create().setText(desc1)
                .setColorRes(R.color.color_031d40)
                .setTextSize(14).setStyle(Typeface.BOLD)
        )
        desc2View?.text = desc2
        numbersView?.setMaxNumber(maxEntitlements)
        numbersView?.setOperator(operator)
    }

    fun getNumber(): Int {
        // Returns 0 if the layout lacks the counter view.
        return numbersView?.getNumber() ?: 0
    }

}
