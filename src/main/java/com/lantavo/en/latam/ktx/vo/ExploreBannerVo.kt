/*
 * Models an explore banner as a BenefitsEntity with an image URL, a description and an optional
 * subtype, and adds value equality on top of the parent's. equals requires the same runtime class
 * and a true super.equals, then compares each field, with desc compared through isSameText.
 */
package com.lantavo.en.latam.ktx.vo

import com.lantavo.en.latam.ktx.util.isSameText
import com.lantavo.en.latam.net.entity.BenefitsEntity

class ExploreBannerVo(
    val imageUrl: String?,
    val desc: CharSequence?,
    val subType: String? = null
) : BenefitsEntity() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        other as ExploreBannerVo

        if (imageUrl != other.imageUrl) {
            return false
        }
        if (!desc.isSameText(other.desc)) {
            return false
        }
        if (subType != other.subType) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        // Because only toString is hashed, a String and a styled CharSequence with the same
        // characters give the same hash.
        result = 31 * result + (desc?.toString()?.hashCode() ?: 0)
        result = 31 * result + (subType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExploreBannerVo(imageUrl=$imageUrl, desc=$desc, subType=$subType)"
    }
}
