/*
 * Displays one booking as a tappable card. The constructor inflates view_limo_order into this
 * ConstraintLayout and caches its child views, then setup fills them from a BookingSectionEntity.
 * The entity's tag picks the border and icon backgrounds and whether the cancelled label shows.
 * Each setup call installs a fresh click listener that goes through a ClickGuard before opening
 * trip details with m.t and m.tag.
 */
package com.lantavo.en.latam.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.entity.BookingSectionEntity
import com.lantavo.en.latam.utils.UIHelper
import locale.LocaleStrings
import trace.MethodTrace

class LimoOrderView : ConstraintLayout {

    companion object {

        private var clickGuard: ClickGuard? = null

        private fun onOrderClicked(
            v: LimoOrderView,
            m: BookingSectionEntity,
            view: View
        ) {
            // The click guard may veto this click
            if (clickGuard == null) clickGuard = ClickGuard()
            // A true result from shouldIntercept drops the click, so trip details do not open. The
            // guard is created on the first click and shared by every LimoOrderView through the
            // companion object.
            if (clickGuard?.shouldIntercept(MethodTrace.of("com/lantavo/en/latam/ui/LimoOrderView","setup\$lambda\$1\$lambda\$0",arrayOf<Any?>(view))) == true) return

            UIHelper.openTripDetails(v.context, m.t, m.tag)
        }
    }

    private var orderIcon: ImageView? = null
    private var dateView: TextView? = null
    private var timeView: TextView? = null
    private var label1View: TextView? = null
    private var label2View: TextView? = null
    private var airportView: TextView? = null
    private var statusView: TextView? = null
    private var iconFrame: FrameLayout? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_limo_order, this)

        setBackgroundResource(R.drawable.bg_full_white_r10_stroke_gold)

        iconFrame = findViewById(R.id.fl_icon)
        orderIcon = findViewById(R.id.iv_order)
        dateView = findViewById(R.id.tv_date)
        timeView = findViewById(R.id.tv_time)
        label1View = findViewById(R.id.tv_label1)
        label2View = findViewById(R.id.tv_label2)
        airportView = findViewById(R.id.tv_airport)
        statusView = findViewById(R.id.tv_status)
    }

    fun setup(m: BookingSectionEntity?) {
        // A null m or a null m.t leaves the view unchanged, so it keeps its previous content and
        // click listener.
        m?.t?.let {
            setBackgroundResource(
                if (m.tag == 0) R.drawable.bg_full_white_r10_stroke_gold else R.drawable.bg_full_white_r10_stroke_9eacb5
            )

            iconFrame?.setBackgroundResource(
                if (m.tag == 0) R.drawable.bg_gold_r10_left else R.drawable.bg_9eacb5_r10_left
            )

            // The status text is always set to the cancelled string but is shown only for tag 2.
            // Only tag 0 gets the gold drawables, so tags 1 and 2 both use the 9eacb5 ones.
            statusView?.visibility = if (m.tag == 2) VISIBLE else GONE

            statusView?.text = LocaleStrings.getString("CANCELLED")

            airportView?.text = it.airportName
            label1View?.text = LocaleStrings.join(LocaleStrings.getString("dev_pick_up"), it.upAddress)
            label2View?.text = LocaleStrings.join(LocaleStrings.getString("dev_drop_off"), it.downAddress)
            orderIcon?.setImageResource(R.drawable.icon_transport_white)
            dateView?.text = it.serviceDateTime
            timeView?.text = it.serviceTime
            // Time is hidden only when orderType equals "100"; any other value, null included,
            // shows it.
            timeView?.visibility = if (it.orderType != "100") VISIBLE else GONE

            setOnClickListener { view ->
                onOrderClicked(this, m, view)
            }
        }
    }
}
