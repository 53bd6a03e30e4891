/*
 * Bundles the fast-track detail fields and replaces the generated data-class equality so that text
 * fields compare through isSameText. equals walks every field in declaration order and returns
 * false at the first mismatch. hashCode folds the same fields in the same order with the usual
 * multiply-by-31 step. Nested FastTrackRule values use their own equals and hashCode, which follow
 * the same text rule.
 */
package app.vo

import com.lantavo.en.latam.ktx.util.isSameText

/**
 * The two size strings are var yet take part in equals and hashCode, so changing one after the
 * object is stored in a hash-based set or map changes its hash.
 */
data class FastTrackDetailsVO(
    val code: String?,
    val terminal: CharSequence?,
    val feeInfo: CharSequence?,
    val desc: CharSequence?,
    val freeEntryRule: FastTrackRule?,
    val quickAccessRule: FastTrackRule?,
    val refundRule: FastTrackRule?,
    val openingHours: CharSequence?,
    val directions: String?,
    val terms: CharSequence?,
    val howItWorks: List<String>?,
    val topImage: String?,
    val howItWorksImage: String?,
    val childCharges: String?,
    val airportName: String?,
    var topImageSize: String = "120,39",
    var howItWorksImageSize: String = "358,149",
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means only an exact FastTrackDetailsVO can be equal; null fails here
        // because null?.javaClass is null.
        if (javaClass != other?.javaClass) return false

        other as FastTrackDetailsVO

        if (code != other.code) return false
        if (terminal.isSameText(other.terminal).not()) return false
        if (feeInfo.isSameText(other.feeInfo).not()) return false
        if (desc.isSameText(other.desc).not()) return false
        if (freeEntryRule != other.freeEntryRule) return false
        if (quickAccessRule != other.quickAccessRule) return false
        if (refundRule != other.refundRule) return false
        if (openingHours.isSameText(other.openingHours).not()) return false
        if (directions != other.directions) return false
        if (terms.isSameText(other.terms).not()) return false
        if (howItWorks != other.howItWorks) return false
        if (topImage != other.topImage) return false
        if (howItWorksImage != other.howItWorksImage) return false
        if (childCharges != other.childCharges) return false
        if (airportName != other.airportName) return false
        if (topImageSize != other.topImageSize) return false
        if (howItWorksImageSize != other.howItWorksImageSize) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the code hash, or 0 for null, and each later step multiplies by 31 and adds
        // the next field; with code and terminal both null the first two steps give 0 and
        // 31*0+0=0.
        var result = code?.hashCode() ?: 0
        // CharSequence fields hash through toString(), so a String and another CharSequence with
        // the same characters hash alike, in step with the isSameText check in equals.
        result = 31 * result + (terminal?.toString()?.hashCode() ?: 0)
        result = 31 * result + (feeInfo?.toString()?.hashCode() ?: 0)
        result = 31 * result + (desc?.toString()?.hashCode() ?: 0)
        result = 31 * result + (freeEntryRule?.hashCode() ?: 0)
        result = 31 * result + (quickAccessRule?.hashCode() ?: 0)
        result = 31 * result + (refundRule?.hashCode() ?: 0)
        result = 31 * result + (openingHours?.toString()?.hashCode() ?: 0)
        result = 31 * result + (directions?.hashCode() ?: 0)
        result = 31 * result + (terms?.toString()?.hashCode() ?: 0)
        result = 31 * result + (howItWorks?.hashCode() ?: 0)
        result = 31 * result + (topImage?.hashCode() ?: 0)
        result = 31 * result + (howItWorksImage?.hashCode() ?: 0)
        result = 31 * result + (childCharges?.hashCode() ?: 0)
        result = 31 * result + (airportName?.hashCode() ?: 0)
        result = 31 * result + topImageSize.hashCode()
        result = 31 * result + howItWorksImageSize.hashCode()
        return result
    }
}
