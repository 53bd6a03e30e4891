/*
 * Bundles a product type to switch to, the list of product types and a list-changed flag. Equality
 * and hashing cover all three fields by value.
 */
package app.vo

class ProductTypeListVo(

    val productTypeToSwitch: String? = null,
    val productTypeList: List<ProductTypeVo>? = null,
    val listChanged: Boolean? = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProductTypeListVo

        if (productTypeToSwitch != other.productTypeToSwitch) return false
        // List equality compares elements pairwise with ProductTypeVo.equals, which reads each
        // item's current LiveData values.
        if (productTypeList != other.productTypeList) return false
        // The flag is nullable, so null and false count as different.
        if (listChanged != other.listChanged) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productTypeToSwitch?.hashCode() ?: 0
        result = 31 * result + (productTypeList?.hashCode() ?: 0)
        result = 31 * result + (listChanged?.hashCode() ?: 0)
        return result
    }

}
