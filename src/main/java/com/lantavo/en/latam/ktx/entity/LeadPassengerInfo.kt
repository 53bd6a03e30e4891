package com.lantavo.en.latam.ktx.entity

/** The lead passenger of a fast track order. */
class LeadPassengerInfo(
    var name: String? = null,
    var email: String? = null,
    var phone: String? = null
)
