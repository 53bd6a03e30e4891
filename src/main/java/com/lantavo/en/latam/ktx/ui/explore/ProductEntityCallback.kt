/*
 * Single-method callback that delivers a ProductEntity, possibly null.
 */
package com.lantavo.en.latam.ktx.ui.explore

import com.lantavo.en.latam.net.entity.ProductEntity

fun interface ProductEntityCallback {
    fun onProductEntity(productEntity: ProductEntity?)
}
