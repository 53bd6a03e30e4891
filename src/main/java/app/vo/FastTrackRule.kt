/*
 * Pairs a rule text with a visibility flag; equals compares the text through isSameText and the
 * flag directly, and hashCode hashes the text's toString(), with null text hashing as 0.
 */
package app.vo

import com.lantavo.en.latam.ktx.util.isSameText

data class FastTrackRule(
    val text: CharSequence?,
    val show: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FastTrackRule

        if (text.isSameText(other.text).not()) return false
        if (show != other.show) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.toString()?.hashCode() ?: 0
        result = 31 * result + show.hashCode()
        return result
    }
}
