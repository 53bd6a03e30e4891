package com.lantavo.en.latam.net.entity

/**
 * Fast pass stations to choose from, and the most passengers one booking may have.
 */
data class FastTrackBookingEntity(
    var cipList: List<FastTrackTerminalEntity>? = null,
    var maxPassengers: Int = 0,
)
