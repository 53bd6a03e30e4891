package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A booked fast pass: how its codes are shown (qrCodeType) and the codes, the passenger, the
 * airport and terminal, opening hours and the number of passengers.
 */
@Parcelize
data class FastTrackBookingDetailsEntity(
    var qrCodeType: String? = null,
    var listQRCode: List<String>? = null,
    var qrCodeNote: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var airportName: String? = null,
    var terminal: String? = null,
    var businessHours: String? = null,
    var passengers: Int? = null,
) : Parcelable
