/*
 * Pairs display text for an airport filter entry with its entity. The text is compared with
 * isSameText and hashed through its String form.
 */
package app.vo

import com.lantavo.en.latam.ktx.util.isSameText
import com.lantavo.en.latam.net.entity.AirportEntity

class AirportFilterVo(
    val airportInfo: CharSequence?,
    val airportEntity: AirportEntity?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AirportFilterVo
        if (!airportInfo.isSameText(other.airportInfo)) return false
        if (airportEntity != other.airportEntity) return false
        return true
    }

    override fun hashCode(): Int {
        // Computed as hash(text)*31 + hash(entity), where null counts as 0; both null gives 0.
        var result = airportInfo?.toString().hashCode() * 31
        result += airportEntity.hashCode()
        return result
    }
}
