package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Opening hours as the details endpoints send them (the same shape as
 * LoungeDetailEntity.BusinessTimeEntity): the date and week-day ranges, a label, whether the place
 * is open now and when that changes.
 */
@Parcelize
data class BusinessTimeEntity(
    var dateTimes: List<DateTimeEntity>? = null,
    var label: String? = null,
    var nextStatusAndTime: String? = null,
    var open: Boolean = false,
    var type: String? = null,
    var weekDays: List<WeekDayEntity>? = null
) : Parcelable
