/*
 * Renders one booking row. setup reads a BookingSectionEntity and its TripsDTO, picks drawables
 * and an icon from the entity's tag and the trip's orderType, fills the date, time, terminal and
 * airport text, and wires a click that opens trip order details. Child views are looked up once in
 * initView and kept in nullable fields, so every later write uses safe calls. One ClickGuard in
 * the companion object screens clicks from all instances.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.entity.BookingSectionEntity
import com.lantavo.en.latam.net.entity.TripListEntity
import com.lantavo.en.latam.utils.UIHelper
import guard.ClickGuard
import app.locale.LanguageManager
import trace.ClickTrace

class OrderView : ConstraintLayout {

    private var iconFrame: FrameLayout? = null
    private var iconView: ImageView? = null
    private var dateView: TextView? = null
    private var timeView: TextView? = null
    private var terminalView: TextView? = null
    private var labelView: TextView? = null
    private var airportView: TextView? = null
    private var statusView: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_order, this)

        setBackgroundResource(R.drawable.bg_full_white_r10_stroke_gold)
        iconFrame = findViewById(R.id.fl_icon)
        iconView = findViewById(R.id.iv_order)
        dateView = findViewById(R.id.tv_date)
        timeView = findViewById(R.id.tv_time)
        terminalView = findViewById(R.id.tv_terminal)
        labelView = findViewById(R.id.tv_label1)
        airportView = findViewById(R.id.tv_airport)
        statusView = findViewById(R.id.tv_status)
    }

    fun setup(entity: BookingSectionEntity?) {
        // A null entity or a null trip leaves everything from the previous setup in place,
        // including the listener.
        entity ?: return
        val data: TripListEntity.TripsDTO = entity.t ?: return
        // Tag 0 gets the gold drawables, and every other tag, including 2, gets the 9eacb5
        // drawables.
        if (entity.getTag() == 0) {
            setBackgroundResource(R.drawable.bg_full_white_r10_stroke_gold)
            iconFrame?.setBackgroundResource(R.drawable.bg_gold_r10_left)
        } else {
            setBackgroundResource(R.drawable.bg_full_white_r10_stroke_9eacb5)
            iconFrame?.setBackgroundResource(R.drawable.bg_9eacb5_r10_left)
        }
        // The status label is shown only for tag 2, although its text is set on every call.
        statusView?.isVisible = entity.getTag() == 2

        statusView?.text = LanguageManager.getString("CANCELLED")

        airportView?.text = data.airportName
        terminalView?.text = data.terminal
        terminalView?.isVisible = true
        // An orderType that matches none of these branches leaves the label and icon as the layout
        // or an earlier setup left them. For "100", the terminal text set above is overwritten
        // with parkArea.
        when (data.orderType) {
            "27", "99" -> {
                labelView?.text = data.subTitle
                iconView?.setImageResource(R.drawable.icon_lounge_white)
            }

            "97" -> {
                // This is the only branch whose icon depends on the tag: the gold icon for tag 0,
                // the white one otherwise.
                labelView?.text = LanguageManager.getString("fast_pass")
                iconView?.setImageResource(
                    if (entity.getTag() == 0) R.drawable.icon_fast_pass_gold
                    else R.drawable.icon_fast_pass_white
                )
            }

            "98" -> {
                labelView?.text = data.subTitle
                iconView?.setImageResource(R.drawable.icon_dining_white)
            }

            "100" -> {
                labelView?.text = LanguageManager.getString("airport_parking")
                iconView?.setImageResource(R.drawable.icon_parking_white)
                terminalView?.text = data.parkArea
            }
        }

        dateView?.text = data.serviceDateTime
        timeView?.text = data.serviceTime
        // A null or empty serviceTime hides the time field.
        timeView?.isVisible = !data.serviceTime.isNullOrEmpty()

        // The listener is replaced on each setup, so a click opens the entity from the latest
        // non-null bind, passing its trip and tag.
        setOnClickListener {
            onOrderClicked(this, entity, it)
        }
    }

    companion object {

        private var clickGuard: ClickGuard? = null

        /**
         * v supplies the context for opening the details, and view is only passed to the
         * ClickTrace.
         */
        private fun onOrderClicked(v: OrderView, entity: BookingSectionEntity, view: View) {
            if (clickGuard == null) clickGuard = ClickGuard()
            // The guard may swallow the click
            if (clickGuard!!.isIntercepted(ClickTrace.of("com/lantavo/en/latam/widget/OrderView", "setup\$lambda\$1\$lambda\$0", arrayOf<Any>(view)))) return
            UIHelper.openTripOrderDetails(v.context, entity.t, entity.getTag())
        }
    }
}
