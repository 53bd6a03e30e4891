/*
 * Holds spa detail fields and gives them text-aware equality: terminal, desc, openingHours and
 * terms compare through isSameText and hash through toString(), while spaNote and notification
 * defer to their own equals and hashCode. equals checks fields in declaration order and returns
 * false at the first mismatch, and hashCode combines the same fields with the 31 multiplier.
 */
package app.vo

import com.lantavo.en.latam.ktx.entity.RedemptionVO
import com.lantavo.en.latam.ktx.util.isSameText
import com.lantavo.en.latam.net.entity.Notification

data class SpaDetailsVO(
    val name: String?,
    val code: String?,
    val terminal: CharSequence?,
    val spaNote: RedemptionVO?,
    val desc: CharSequence?,
    val openingHours: CharSequence?,
    val directions: String?,
    val terms: CharSequence?,
    val bannerList: List<String>?,
    val redeemEnabled: Boolean?,
    val notification: Notification?,
    val airportName: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpaDetailsVO

        if (name != other.name) return false
        if (code != other.code) return false
        if (terminal.isSameText(other.terminal).not()) return false
        if (spaNote != other.spaNote) return false
        if (desc.isSameText(other.desc).not()) return false
        if (openingHours.isSameText(other.openingHours).not()) return false
        if (directions != other.directions) return false
        if (terms.isSameText(other.terms).not()) return false
        // List equality goes element by element in order, so the same banners in a different order
        // make the objects unequal.
        if (bannerList != other.bannerList) return false
        // redeemEnabled is a nullable Boolean, so null, true and false are three distinct values
        // here, and null hashes as 0.
        if (redeemEnabled != other.redeemEnabled) return false
        if (notification != other.notification) return false
        if (airportName != other.airportName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (terminal?.toString()?.hashCode() ?: 0)
        result = 31 * result + (spaNote?.hashCode() ?: 0)
        result = 31 * result + (desc?.toString()?.hashCode() ?: 0)
        result = 31 * result + (openingHours?.toString()?.hashCode() ?: 0)
        result = 31 * result + (directions?.hashCode() ?: 0)
        result = 31 * result + (terms?.toString()?.hashCode() ?: 0)
        result = 31 * result + (bannerList?.hashCode() ?: 0)
        result = 31 * result + (redeemEnabled?.hashCode() ?: 0)
        result = 31 * result + (notification?.hashCode() ?: 0)
        result = 31 * result + (airportName?.hashCode() ?: 0)
        return result
    }
}
