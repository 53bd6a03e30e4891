package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PassengerEntity(
    var adults: String? = null,
    var children: String? = null,
    var infant: String? = null,
    var passengerNumber: String? = null
) : Parcelable

