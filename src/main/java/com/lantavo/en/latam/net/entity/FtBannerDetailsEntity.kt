package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FtBannerDetailsEntity(
    var airport: AirportEntity? = null,
    var airportCode: String? = null,
    var id: Int = 0,
    var topImage: String? = null
) : Parcelable

