package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeteFlightInfoEntity(
    var flightNumber: String? = null,
    var date: String? = null,
    var flight: FlightListEntity.DataBean? = null,
    var searchFlightInfo: SearchFlightInfoEntity? = null
) : Parcelable

