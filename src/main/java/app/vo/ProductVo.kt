/*
 * Immutable data for one product list item: identifiers, name, location, image URL and scale type,
 * and tag items with the binding and decoration that a nested RecyclerView uses to show them.
 */
package app.vo

import androidx.recyclerview.widget.RecyclerView
import itembinding.ItemHolder

/**
 * The generated equals and hashCode include every constructor field, including the binding and
 * decoration objects, which compare by their own equals.
 */
data class ProductVo(
    val productType: String?,
    val name: String?,
    val location: String?,
    val tagList: List<Any>,
    val tagItemBinding: ItemHolder<Any>,
    val itemDecoration: RecyclerView.ItemDecoration,
    val imgUrl: String?,
    val code: String?,
    val id: Long,
    val retailCodes: String?,
    val sid: String?,
    val parentProductType: String?,
    val glideScaleType: Int = 111,
) {

    override fun toString(): String {
        return "ProductVO(productType=$productType, name=$name, location=$location, tagList=$tagList, tagItemBinding=$tagItemBinding, itemDecoration=$itemDecoration, imgUrl=$imgUrl, code=$code, id=$id, retailCodes=$retailCodes, sid=$sid, parentProductType=$parentProductType, glideScaleType=$glideScaleType)"
    }

}
