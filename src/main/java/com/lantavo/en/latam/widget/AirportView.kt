/*
 * Bordered container that inflates the airport layout and keeps references to its airport and
 * location text views; it only sets up layout, padding and background.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lantavo.en.latam.R
import helper.ViewUtils

class AirportView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var airportText: TextView? = null
    private var locationText: TextView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated with this view as root, so the children attach directly.
        LayoutInflater.from(context).inflate(R.layout.view_airport, this)
        airportText = findViewById(R.id.tv_airport)
        locationText = findViewById(R.id.tv_location)

        // Start and end padding double the base: with 8dp, that is 16dp horizontally and 8dp
        // vertically.
        ViewUtils.dpToPx(context, 8f).let { padding ->
            setPaddingRelative(padding * 2, padding, padding * 2, padding)
        }

        setBackgroundResource(R.drawable.bg_empty_r6_s1_9eacb5)
    }

}
