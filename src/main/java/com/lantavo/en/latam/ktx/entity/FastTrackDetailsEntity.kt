package com.lantavo.en.latam.ktx.entity

/** Fast track details: where it is and its product type. */
data class FastTrackDetailsEntity(
    var airportName: String? = null,
    var terminal: String? = null,
    var dpType: String? = null
)
