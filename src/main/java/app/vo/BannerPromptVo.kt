/*
 * Pairs a prompt text with an explore banner. The prompt is compared with isSameText, and the
 * banner by its own equals.
 */
package app.vo

import com.lantavo.en.latam.ktx.util.isSameText
import com.lantavo.en.latam.ktx.vo.ExploreBannerVo

class BannerPromptVo(
    val prompt: CharSequence?,
    val exploreBanner: ExploreBannerVo?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BannerPromptVo
        if (!prompt.isSameText(other.prompt)) return false
        if (exploreBanner != other.exploreBanner) return false
        return true
    }

    override fun hashCode(): Int {
        // Computed as hash(prompt text)*31 + hash(banner), with nulls as 0.
        var result = prompt?.toString().hashCode() * 31
        result += exploreBanner.hashCode()
        return result
    }
}
