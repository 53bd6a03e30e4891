/*
 * Models one trip row (order number, title text, addresses, time, status, images and the source
 * TripEntity), with equality and hashing across all eleven fields.
 */
package app.vo

import com.lantavo.en.latam.ktx.entity.TripEntity
import com.lantavo.en.latam.ktx.util.isSameText

data class TripVo(
        var orderNo: String? = null,
        var orderTitle: CharSequence? = null,
        var newText: CharSequence? = null,
        var location: String? = null,
        var upAddress: String? = null,
        var downAddress: String? = null,
        var dateTime: String? = null,
        var status: Int? = null,
        var imageUrl: String? = null,
        var logoUrl: String? = null,
        var tripEntity: TripEntity? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class, so comparison to null returns false.
        if (other?.javaClass != javaClass) return false
        other as TripVo
        if (orderNo != other.orderNo) return false
        // The two CharSequence fields go through isSameText rather than !=, while every other
        // field uses its own equals.
        if (!orderTitle.isSameText(other.orderTitle)) return false
        if (!newText.isSameText(other.newText)) return false
        if (location != other.location) return false
        if (upAddress != other.upAddress) return false
        if (downAddress != other.downAddress) return false
        if (dateTime != other.dateTime) return false
        if (status != other.status) return false
        if (imageUrl != other.imageUrl) return false
        if (logoUrl != other.logoUrl) return false
        // tripEntity is compared with TripEntity's own equals, so its equality rules decide trip
        // equality too.
        if (tripEntity != other.tripEntity) return false
        return true
    }

    override fun hashCode(): Int {
        var result = orderNo?.hashCode() ?: 0
        // Hashed by their toString text, so two sequences with the same characters but different
        // spans get the same hash.
        result = 31 * result + (orderTitle?.toString()?.hashCode() ?: 0)
        result = 31 * result + (newText?.toString()?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (upAddress?.hashCode() ?: 0)
        result = 31 * result + (downAddress?.hashCode() ?: 0)
        result = 31 * result + (dateTime?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (tripEntity?.hashCode() ?: 0)
        // Null fields count as 0, so TripVo() with all defaults hashes to 0.
        return result
    }

    override fun toString(): String {
        return "TripVO(orderNo=$orderNo, orderTitle=$orderTitle, newText=$newText, location=$location, " +
                "upAddress=$upAddress, downAddress=$downAddress, dateTime=$dateTime, status=$status, " +
                "imageUrl=$imageUrl, logoUrl=$logoUrl, tripEntity=$tripEntity)"
    }

}
