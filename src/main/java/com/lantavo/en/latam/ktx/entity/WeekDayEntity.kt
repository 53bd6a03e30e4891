/*
 * Parcelable pair of a weekday label and its business-hours text, both nullable.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WeekDayEntity(
    var dayOfWeekLabel: String?,
    var businessHoursStr: String?,
) :
    Parcelable
