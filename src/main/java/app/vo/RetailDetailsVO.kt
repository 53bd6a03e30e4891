/*
 * Details of one retail entry: banners, name, discount, directions, description and a nested
 * HomeIndexEntity.InnerData. Hand-written equals and hashCode compare all seven fields by value.
 */
package app.vo

import com.lantavo.en.latam.net.entity.HomeIndexEntity

class RetailDetailsVO(
    private val retailCodes: String?,
    val bannerList: List<String>?,
    val retailName: String?,
    val discount: String?,
    val directions: String?,
    val desc: String?,
    val innerData: HomeIndexEntity.InnerData?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RetailDetailsVO

        // retailCodes is private but still counts for equality, so two objects that differ only in
        // codes are unequal.
        if (retailCodes != other.retailCodes) return false
        if (bannerList != other.bannerList) return false
        if (retailName != other.retailName) return false
        if (discount != other.discount) return false
        if (directions != other.directions) return false
        if (desc != other.desc) return false
        // A List compares element by element. InnerData equality depends on that class's own
        // equals.
        if (innerData != other.innerData) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same seven fields in the same order as equals, with null as 0, so equal
        // objects always hash equally.
        var result = retailCodes?.hashCode() ?: 0
        result = 31 * result + (bannerList?.hashCode() ?: 0)
        result = 31 * result + (retailName?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (directions?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (innerData?.hashCode() ?: 0)
        return result
    }

}
