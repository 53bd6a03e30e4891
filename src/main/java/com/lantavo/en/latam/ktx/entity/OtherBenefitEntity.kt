/*
 * Describes a benefit by its titles, service type, type and image URL, and compares instances by
 * all five fields.
 */
package com.lantavo.en.latam.ktx.entity

data class OtherBenefitEntity(
    var extendTitle: String?,
    var serviceType: String?,
    var title: String?,
    var type: String?,
    var imgUrl : String?
) {
    // Only instances of exactly this class are equal, not subclasses
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The runtime class check above guarantees that this cast succeeds.
        other as OtherBenefitEntity

        // Fields are compared with ==, so two null values count as equal.
        if (extendTitle != other.extendTitle) return false
        if (serviceType != other.serviceType) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (imgUrl != other.imgUrl) return false

        return true
    }

    /**
     * Null fields hash as 0, and each field is folded in with multiplier 31 in the same order
     * equals checks them, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = extendTitle?.hashCode() ?: 0
        result = 31 * result + (serviceType?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        return result
    }
}
