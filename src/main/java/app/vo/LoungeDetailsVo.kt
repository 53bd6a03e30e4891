/*
 * Holds everything a lounge detail page shows. Equality checks all thirteen fields: CharSequence
 * fields with isSameText, the rest with plain equality. hashCode folds the same fields in the same
 * order, multiplying by 31 between fields.
 */
package app.vo

import com.lantavo.en.latam.ktx.util.isSameText

class LoungeDetailsVo(
    val code: String?,
    val bannerList: List<String>?,
    val loungeName: CharSequence?,
    val location: CharSequence?,
    val directions: String?,
    private val isFavorite: Boolean?,
    val showCreditAccessPrompt: Boolean,
    val additionalFee: CharSequence?,
    val mpvTitle: String?,
    val mpvContent: String?,
    val mpvSubContent: String?,
    val rule: String?,
    val facilities: List<FacilityVO>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoungeDetailsVo
        if (code != other.code) return false
        // List equality compares elements in order with their own equals, so two lists with the
        // same items equal each other.
        if (bannerList != other.bannerList) return false
        // loungeName, location and additionalFee are the fields checked with isSameText; they are
        // hashed through toString below.
        if (!loungeName.isSameText(other.loungeName)) return false
        if (!location.isSameText(other.location)) return false
        if (directions != other.directions) return false
        if (isFavorite != other.isFavorite) return false
        if (showCreditAccessPrompt != other.showCreditAccessPrompt) return false
        if (!additionalFee.isSameText(other.additionalFee)) return false
        if (mpvTitle != other.mpvTitle) return false
        if (mpvContent != other.mpvContent) return false
        if (mpvSubContent != other.mpvSubContent) return false
        if (rule != other.rule) return false
        if (facilities != other.facilities) return false
        return true
    }

    override fun hashCode(): Int {
        // Each nullable field's hashCode gives 0 for null, so a fully null object still hashes
        // without error.
        var result = code.hashCode() * 31
        result = (result + bannerList.hashCode()) * 31
        result = (result + loungeName?.toString().hashCode()) * 31
        result = (result + location?.toString().hashCode()) * 31
        result = (result + directions.hashCode()) * 31
        // isFavorite adds 0 for null, 1231 for true and 1237 for false. showCreditAccessPrompt is
        // added on this same line, and the multiply by 31 comes at the start of the next one.
        result = (result + isFavorite.hashCode()) * 31 + showCreditAccessPrompt.hashCode()
        result = (result * 31) + (additionalFee?.toString().hashCode())
        result = (result * 31) + (mpvTitle.hashCode())
        result = (result * 31) + (mpvContent.hashCode())
        result = (result * 31) + (mpvSubContent.hashCode())
        result = (result * 31) + (rule.hashCode())
        // A null facilities list adds 0; otherwise its list hash, which is built from each
        // FacilityVO hash.
        result = (result * 31) + facilities.hashCode()
        return result
    }
}
