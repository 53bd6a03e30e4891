package com.lantavo.en.latam.ktx.vo

/** The trip tabs; value is the status sent with the trip list request. */
enum class TripsStatus(val value: String) {
    UPCOMING("upcoming"),
    PAST("past"),
    CANCELLED("cancelled")
}
