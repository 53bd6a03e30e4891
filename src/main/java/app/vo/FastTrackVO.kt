/*
 * Carries one fast-track list entry with the same text-aware equality as the detail object:
 * CharSequence fields go through isSameText in equals and through toString() in hashCode, while
 * the three FastTrackRule fields use that class's own equality. Fields are checked in declaration
 * order, and equals stops at the first difference.
 */
package app.vo

import com.lantavo.en.latam.ktx.util.isSameText

data class FastTrackVO(
    val departureTypeIcon: Int,
    val departureTypeDesc: String?,
    val terminal: CharSequence?,
    val departureType: CharSequence?,
    val freeEntryRule: FastTrackRule,
    val quickAccessRule: FastTrackRule,
    val refundRule: FastTrackRule,
    val feeInfo: CharSequence?,
    val code: String?,
    val dpType: String?,
    val parentProductType: String?,
    val childCharges: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly this class passes; null and any other type return false here.
        if (javaClass != other?.javaClass) return false

        other as FastTrackVO

        if (departureTypeIcon != other.departureTypeIcon) return false
        if (departureTypeDesc != other.departureTypeDesc) return false
        if (terminal.isSameText(other.terminal).not()) return false
        if (departureType.isSameText(other.departureType).not()) return false
        if (freeEntryRule != other.freeEntryRule) return false
        if (quickAccessRule != other.quickAccessRule) return false
        if (refundRule != other.refundRule) return false
        if (feeInfo.isSameText(other.feeInfo).not()) return false
        if (code != other.code) return false
        if (dpType != other.dpType) return false
        if (parentProductType != other.parentProductType) return false
        if (childCharges != other.childCharges) return false

        return true
    }

    override fun hashCode(): Int {
        // The icon Int seeds the hash directly, so for icon 7 the next step is 31*7 plus the
        // departureTypeDesc hash, or 217 when that is null.
        var result = departureTypeIcon ?: 0
        result = 31 * result + (departureTypeDesc?.hashCode() ?: 0)
        result = 31 * result + (terminal?.toString()?.hashCode() ?: 0)
        result = 31 * result + (departureType?.toString()?.hashCode() ?: 0)
        result = 31 * result + (freeEntryRule?.hashCode() ?: 0)
        result = 31 * result + (quickAccessRule?.hashCode() ?: 0)
        result = 31 * result + (refundRule?.hashCode() ?: 0)
        result = 31 * result + (feeInfo?.toString()?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (dpType?.hashCode() ?: 0)
        result = 31 * result + (parentProductType?.hashCode() ?: 0)
        result = 31 * result + (childCharges?.hashCode() ?: 0)
        return result
    }
}
