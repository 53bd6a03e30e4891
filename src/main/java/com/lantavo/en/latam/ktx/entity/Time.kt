/*
 * Parcelable record of nullable time-slot fields, with Parcel reading and writing generated by
 * parcelize for all seven properties.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Time(
    var startTime: String?,
    var endTime: String?,
    var date: String?,
    var endDate: String?,
    var prebookNum: Int?,
    var status: Boolean?,
    var time: String?,
) : Parcelable
