/*
 * Holds an optional prompt and reset-visibility flag for an empty result state; equality compares
 * the prompt through isSameText instead of plain object equality.
 */
package app.vo

import com.lantavo.en.latam.ktx.util.isSameText

class EmptyResultVo(
    val emptyPrompt: CharSequence?,
    val resetVisible: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EmptyResultVo

        if (!emptyPrompt.isSameText(other.emptyPrompt)) return false
        if (resetVisible != other.resetVisible) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the prompt by its string form, so prompts of different CharSequence types with
        // the same characters hash alike; null hashes to 0.
        var result = emptyPrompt?.toString()?.hashCode() ?: 0
        result = 31 * result + resetVisible.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmptyResultVO(emptyPrompt=$emptyPrompt, resetVisible=$resetVisible)"
    }

}
