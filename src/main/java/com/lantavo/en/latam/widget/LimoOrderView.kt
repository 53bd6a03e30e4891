/*
 * Renders one booking row as a card: initViews inflates the layout and caches its child views, and
 * setup fills them from a BookingSectionEntity and makes a tap pass the entity's row data and tag
 * to UIHelper.openTripOrderDetails. The tag picks the style: 0 gives the gold border and icon
 * background, any other value the 9eacb5 ones, and 2 also shows the cancelled label. setup returns
 * early on a null entity or null row data, leaving earlier content in place.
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
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.entity.BookingSectionEntity
import com.lantavo.en.latam.utils.UIHelper
import ext.formatWith
import ext.localized

class LimoOrderView : ConstraintLayout {

    /**
     * Nullable because findViewById gives null for an id missing from the layout; every use goes
     * through ?. so a missing view is skipped.
     */
    private var iconContainer: FrameLayout? = null
    private var orderImageView: ImageView? = null
    private var dateTextView: TextView? = null
    private var timeTextView: TextView? = null
    private var label1TextView: TextView? = null
    private var label2TextView: TextView? = null
    private var airportTextView: TextView? = null
    private var statusTextView: TextView? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_limo_order, this)
        setBackgroundResource(R.drawable.bg_full_white_r10_stroke_gold)
        iconContainer = findViewById(R.id.fl_icon)
        orderImageView = findViewById(R.id.iv_order)
        dateTextView = findViewById(R.id.tv_date)
        timeTextView = findViewById(R.id.tv_time)
        label1TextView = findViewById(R.id.tv_label1)
        label2TextView = findViewById(R.id.tv_label2)
        airportTextView = findViewById(R.id.tv_airport)
        statusTextView = findViewById(R.id.tv_status)
    }

    fun setup(entity: BookingSectionEntity?) {
        // Returning here happens before any view changes, so the card keeps what the previous
        // setup call showed, click listener included.
        val rowData = (entity ?: return).t ?: return
        if (entity.tag == 0) {
            setBackgroundResource(R.drawable.bg_full_white_r10_stroke_gold)
            iconContainer?.setBackgroundResource(R.drawable.bg_gold_r10_left)
        } else {
            setBackgroundResource(R.drawable.bg_full_white_r10_stroke_9eacb5)
            iconContainer?.setBackgroundResource(R.drawable.bg_9eacb5_r10_left)
        }
        statusTextView?.visibility =
            if (entity.tag == 2) View.VISIBLE else View.GONE
        // The text is set on every call; only its visibility depends on the tag.
        statusTextView?.text = "CANCELLED".localized()
        airportTextView?.text = rowData.airportName
        label1TextView?.text =
            "dev_pick_up".localized().formatWith(rowData.upAddress)
        label2TextView?.text =
            "dev_drop_off".localized().formatWith(rowData.downAddress)
        orderImageView?.setImageResource(R.drawable.icon_transport_white)
        dateTextView?.text = rowData.serviceDateTime
        timeTextView?.text = rowData.serviceTime
        // An orderType of "100" hides the time; any other value, null included, shows it.
        timeTextView?.visibility =
            if (rowData.orderType == "100") View.GONE else View.VISIBLE
        // Each call replaces the listener, and the lambda captures this entity, so a tap opens the
        // most recently bound one.
        setOnClickListener {
            it.openTripDetail(entity)
        }
    }

    private fun View.openTripDetail(entity: BookingSectionEntity) {
        // entity.t is read again here and passed with the tag, not the whole entity.
        UIHelper.openTripOrderDetails(context, entity.t, entity.tag)
    }
}
