package app.vo

import com.lantavo.en.latam.net.entity.AirportEntity

/**
 * The airport nearest to the user's location, shown first in the airport search list.
 */
data class NearbyAirportVO(
    val airportName: String?,
    val city: String?,
    val airportEntity: AirportEntity?,
)
