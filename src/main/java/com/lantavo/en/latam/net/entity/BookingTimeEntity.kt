package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One bookable time of a lounge. shorter marks a shorter stay because the lounge closes from
 * closeStartTime to closeEndTime.
 */
@Parcelize
data class BookingTimeEntity(
    var bookableTime: String? = null,
    var shorter: Boolean? = null,
    var closeStartTime: String? = null,
    var closeEndTime: String? = null,
) : Parcelable
