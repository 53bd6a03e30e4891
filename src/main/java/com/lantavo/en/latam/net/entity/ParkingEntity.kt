package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One parking of an airport.
 */
@Parcelize
data class ParkingEntity(
    var code: String? = null,
    var name: String? = null,
    var description: String? = null,
) : Parcelable
