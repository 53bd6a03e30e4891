package com.lantavo.en.latam.ktx.entity

/** A guest passenger of a fast track order. */
class GuestPassengerInfo(
    var firstName: String? = null,
    var lastName: String? = null
)
