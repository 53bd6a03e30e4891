package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lantavo.en.latam.ktx.entity.BusinessTimeEntity

/**
 * A place's opening hours: the label and the next status change, then one row per week-day range
 * and per date range.
 */
class LoungeTimeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun setupTimeView(businessTime: BusinessTimeEntity?) {
        removeAllViews()
        if (businessTime == null) {
            return
        }
        addRow(listOfNotNull(businessTime.label, businessTime.nextStatusAndTime).joinToString(" "))
        businessTime.weekDays?.forEach { addRow(listOfNotNull(it.dayOfWeekLabel, it.businessHoursStr).joinToString(" ")) }
        businessTime.dateTimes?.forEach { addRow(listOfNotNull(it.dateRange, it.timeRange).joinToString(" ")) }
    }

    private fun addRow(text: String) {
        if (text.isEmpty()) {
            return
        }
        addView(TextView(context).also { it.text = text })
    }
}
