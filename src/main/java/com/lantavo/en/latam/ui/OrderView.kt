/*
 * Renders one booking section as a tappable card. setup reads a BookingSectionEntity, styles the
 * card and icon strip by its tag, fills the text views from its t payload, and picks a label and
 * icon by the payload's order type. initViews runs from init, so the view fields are bound before
 * setup reads them. A click first passes a ClickGuard held in the companion object, so every
 * OrderView shares it. If the guard allows the click, the card opens the trip order details for
 * the section bound in the last setup call.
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
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.entity.BookingSectionEntity
import com.lantavo.en.latam.utils.UIHelper
import trace.MethodTrace
import locale.LocaleStrings
import guard.ClickGuard

class OrderView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    companion object {
        /**
         * Created lazily on the first click and then shared by every OrderView, so its decisions
         * cover clicks on all cards together.
         */
        private var clickGuard: ClickGuard? = null

        /**
         * When the guard lets the click through, this opens order details with the section's
         * payload and tag, using the card's own context.
         */
        private fun onItemClick(orderView: OrderView, sectionEntity: BookingSectionEntity, view: View) {
            if (clickGuard == null) clickGuard = ClickGuard()
            // The click guard may veto this click
            if (clickGuard!!.shouldIgnore(MethodTrace.create("com/lantavo/en/latam/ui/OrderView", "setup\$lambda\$1\$lambda\$0", arrayOf<Any?>(view)))) return
            UIHelper.openTripOrderDetails(orderView.context, sectionEntity.t, sectionEntity.tag)
        }
    }

    private var iconContainer: FrameLayout? = null
    private var orderIcon: ImageView? = null
    private var dateView: TextView? = null
    private var timeView: TextView? = null
    private var terminalView: TextView? = null
    private var label1View: TextView? = null
    private var airportView: TextView? = null
    private var statusView: TextView? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Passing this as the root attaches the inflated children to this layout, which is why the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_order, this)
        // This gold-stroked background is the default until setup picks one from the tag.
        setBackgroundResource(R.drawable.bg_full_white_r10_stroke_gold)
        iconContainer = findViewById(R.id.fl_icon)
        orderIcon = findViewById(R.id.iv_order)
        dateView = findViewById(R.id.tv_date)
        timeView = findViewById(R.id.tv_time)
        terminalView = findViewById(R.id.tv_terminal)
        label1View = findViewById(R.id.tv_label1)
        airportView = findViewById(R.id.tv_airport)
        statusView = findViewById(R.id.tv_status)
    }

    fun setup(bookingSectionEntity: BookingSectionEntity?) {
        // A null entity or a null payload returns early and leaves the view as it was, including
        // any earlier click listener.
        bookingSectionEntity ?: return
        val sectionData = bookingSectionEntity.t ?: return
        // Tag 0 gets the gold styling and any other tag gets the 9eacb5 variant. Only tag 2 also
        // shows the cancelled status, so tag 2 gives the 9eacb5 background plus a visible status
        // label.
        setBackgroundResource(if (bookingSectionEntity.tag == 0) R.drawable.bg_full_white_r10_stroke_gold else R.drawable.bg_full_white_r10_stroke_9eacb5)
        iconContainer?.setBackgroundResource(if (bookingSectionEntity.tag == 0) R.drawable.bg_gold_r10_left else R.drawable.bg_9eacb5_r10_left)
        statusView?.visibility = if (bookingSectionEntity.tag == 2) View.VISIBLE else View.GONE
        statusView?.text = LocaleStrings.getString("CANCELLED")
        airportView?.text = sectionData.airportName
        terminalView?.text = sectionData.terminal
        // The terminal row is shown on every call. For order type 100 its text is replaced by the
        // park area further down.
        terminalView?.visibility = View.VISIBLE
        // An order type other than these five leaves the label and icon as they were from the
        // layout or an earlier setup call.
        when (sectionData.orderType) {
            "27" -> {
                label1View?.text = sectionData.subTitle
                orderIcon?.setImageResource(R.drawable.icon_lounge_white)
            }
            "97" -> {
                label1View?.text = LocaleStrings.getString("fast_pass")
                orderIcon?.setImageResource(if (bookingSectionEntity.tag == 0) R.drawable.icon_fast_pass_gold else R.drawable.icon_fast_pass_white)
            }
            "98" -> {
                label1View?.text = sectionData.subTitle
                orderIcon?.setImageResource(R.drawable.icon_dining_white)
            }
            "99" -> {
                label1View?.text = sectionData.subTitle
                orderIcon?.setImageResource(R.drawable.icon_lounge_white)
            }
            "100" -> {
                label1View?.text = LocaleStrings.getString("airport_parking")
                orderIcon?.setImageResource(R.drawable.icon_parking_white)
                terminalView?.text = sectionData.parkArea
            }
        }
        dateView?.text = sectionData.serviceDateTime
        val serviceTime = sectionData.serviceTime
        timeView?.text = serviceTime
        // For a null time, ?.isEmpty() yields null, and null != false is true. So both a null time
        // and "" hide the row.
        timeView?.visibility = if (serviceTime?.isEmpty() != false) View.GONE else View.VISIBLE
        // Each call replaces the listener, and the lambda captures this entity, so a click opens
        // the most recently bound section.
        setOnClickListener { view -> onItemClick(this, bookingSectionEntity, view) }
    }
}
