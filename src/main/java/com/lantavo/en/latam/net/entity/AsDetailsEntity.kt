package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AsDetailsEntity(
    var airportName: String? = null,
    var cityCode: String? = null,
    var cityName: String? = null,
    var countryName: String? = null,
    var iataCode: String? = null,
    var airportCode: String? = null,
    var bookingNote: List<String>? = null,
    var businessHours: String? = null,
    var cancelNote: List<String>? = null,
    var code: String? = null,
    var equityDescription: List<String>? = null,
    var isAllowCancel: Boolean = false,
    var location: String? = null,
    var maxPassengers: String? = null,
    var name: String? = null,
    var serviceTimeNote: String? = null,
    var terminal: String? = null,
    var uuid: String? = null
) : Parcelable

