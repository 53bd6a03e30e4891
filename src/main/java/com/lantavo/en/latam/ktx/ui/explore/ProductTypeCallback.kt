/*
 * Single-method callback reporting a ProductTypeVo, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.explore

import app.vo.ProductTypeVo

fun interface ProductTypeCallback {
    fun onProductType(productTypeVO: ProductTypeVo?)
}
