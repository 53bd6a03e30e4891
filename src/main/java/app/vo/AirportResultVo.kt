/*
 * Holds an airport's name and city together with its entity, all compared by plain equality.
 */
package app.vo

import com.lantavo.en.latam.net.entity.AirportEntity

class AirportResultVo(
    val airportName: String?,
    val city: String?,
    val airportEntity: AirportEntity?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AirportResultVo
        if (airportName != other.airportName) return false
        if (city != other.city) return false
        if (airportEntity != other.airportEntity) return false
        return true
    }

    override fun hashCode(): Int {
        // Computed as (hash(name)*31 + hash(city))*31 + hash(entity), with each null counting as
        // 0. For example, all null gives 0.
        var result = airportName.hashCode() * 31
        result = (result + city.hashCode()) * 31
        result += airportEntity.hashCode()
        return result
    }
}
