/*
 * Plain product tag: a type, with optional text and an image resource id.
 */
package com.lantavo.en.latam.ktx.entity

data class ProductTagEntity(
    var type: String?,
    var tagText: String? = null,
    var imageRes: Int? = null,
) {
}
