package com.lantavo.en.latam.net.entity

/**
 * What the old fast track booking page shows for a lane: the passengers text, the note on the
 * number of passengers and the note on children's charges.
 */
data class FastTrackIntroEntity(
    var passengerNote: String? = null,
    var passengerNumNote: String? = null,
    var childChargeNote: String? = null,
)
