/*
 * Callback that delivers an airport result, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.airport

import com.lantavo.en.latam.net.entity.AirportEntity

interface AirportResultListener {
    fun onAirportResult(airportEntity: AirportEntity?)
}
