/*
 * Single-method callback that receives a possibly null AirportServiceEntity.
 */
package com.lantavo.en.latam.ktx.ui.explore

import com.lantavo.en.latam.net.entity.AirportServiceEntity

fun interface AirportServiceCallback {
    fun onAirportService(airportServiceEntity: AirportServiceEntity?)
}
