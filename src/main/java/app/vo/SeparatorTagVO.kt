/*
 * Separator entry whose equality and hash depend only on its optional text.
 */
package app.vo

/**
 * 分隔
 */
class SeparatorTagVO(
    val text: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SeparatorTagVO

        return text == other.text
    }

    override fun hashCode(): Int {
        // Null text hashes to 0, matching that two null-text separators are equal.
        return text?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SeparatorTagVO(text=$text)"
    }

}
