package com.lantavo.en.latam.ktx.util

import com.lantavo.en.latam.net.entity.AirportEntity

/**
 * An airport the explore page cannot load listings for: none at all, or one without a code.
 */
fun isInvalidAirport(airport: AirportEntity?): Boolean {
    return airport == null || airport.code.isNullOrEmpty()
}
