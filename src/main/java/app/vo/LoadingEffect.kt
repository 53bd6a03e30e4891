/*
 * Describes how a loading state is drawn, with optional text, a drawable resource and a loading
 * flag; instances compare field by field, so two with equal values are equal.
 */
package app.vo

import com.lantavo.en.latam.R

class LoadingEffect(
    val text: CharSequence? = null,
    val effectDrawableRes: Int = R.drawable.transparent,
    val loading: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is LoadingEffect)
            return false
        if (text != other.text)
            return false
        if (effectDrawableRes != other.effectDrawableRes)
            return false
        if (loading != other.loading)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + effectDrawableRes.hashCode()
        result = 31 * result + loading.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadingEffectVo(text=$text, effectDrawableRes=$effectDrawableRes, loading=$loading)"
    }

    companion object {

        /**
         * skeleton shows bg_skeleton with loading true; plain keeps the transparent drawable and
         * loading false, so two plain effects differ only in text.
         */
        fun skeleton(text: CharSequence?) = LoadingEffect(text, R.drawable.bg_skeleton, true)

        fun plain(text: CharSequence?) = LoadingEffect(text)
    }
}
