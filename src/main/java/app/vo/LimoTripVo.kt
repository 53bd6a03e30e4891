/*
 * Value object for a trip entry whose equality and hash are written by hand. Every field takes
 * part, and the two CharSequence fields are compared with isSameText instead of equals. hashCode
 * folds the fields in a fixed order with the usual multiply-by-31 step and hashes those
 * CharSequence fields through their toString() text.
 */
package app.vo

import com.lantavo.en.latam.ktx.entity.TripEntity
import com.lantavo.en.latam.ktx.util.isSameText

internal class LimoTripVO(
    val orderNo: String? = null,
    val orderTitle: CharSequence? = null,
    val newText: CharSequence? = null,
    val location: String? = null,
    val upAddress: String? = null,
    val downAddress: String? = null,
    val dateTime: String? = null,
    val status: Int? = null,
    val imageUrl: String? = null,
    val logoUrl: String? = null,
    val tripEntity: TripEntity? = null
) {


    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Requires exactly the same runtime class, so null or any other type is unequal.
        if (other?.javaClass != javaClass)
            return false
        other as LimoTripVO
        if (orderNo != other.orderNo)
            return false
        if (!orderTitle.isSameText(other.orderTitle))
            return false
        if (!newText.isSameText(other.newText))
            return false
        if (location != other.location)
            return false
        if (upAddress != other.upAddress)
            return false
        if (downAddress != other.downAddress)
            return false
        if (dateTime != other.dateTime)
            return false
        if (status != other.status)
            return false
        if (imageUrl != other.imageUrl)
            return false
        if (logoUrl != other.logoUrl)
            return false
        // The last check uses TripEntity's own equals; two null entities count as equal.
        return tripEntity == other.tripEntity
    }

    override fun hashCode(): Int {
        // Null fields add 0, since hashCode() on a null reference and the safe-call chains both
        // give 0, so an object whose fields are all null hashes to 0 at every step.
        var result = orderNo.hashCode()
        result = 31 * result + orderTitle?.toString().hashCode()
        result = 31 * result + newText?.toString().hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (upAddress?.hashCode() ?: 0)
        result = 31 * result + (downAddress?.hashCode() ?: 0)
        result = 31 * result + (dateTime?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + tripEntity.hashCode()
        return result
    }

    override fun toString(): String {
        return "LimoTripVO(orderNo=$orderNo, orderTitle=$orderTitle, newText=$newText, location=$location, upAddress=$upAddress, downAddress=$downAddress, dateTime=$dateTime, status=$status, imageUrl=$imageUrl, logoUrl=$logoUrl, tripEntity=$tripEntity)"
    }
}
