/*
 * Callback for a chosen, possibly null, airport and for enabling search input.
 */
package com.lantavo.en.latam.ktx.ui.airport

import com.lantavo.en.latam.net.entity.AirportEntity

interface AirportSearchListener {

    fun onAirportSelected(airportEntity: AirportEntity?)

    fun enableSearch()
}
