package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Request for the order review of an airport service: the booking uuid, the lead passenger and
 * the other passengers.
 */
@Parcelize
data class AsOrderReviewReqEntity(
    var uuid: String? = null,
    var passengerVo: PassengerVoEntity? = null,
    var passengerVoList: List<PassengerVoEntity>? = null,
) : Parcelable
