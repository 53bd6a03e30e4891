/*
 * Single-method callback delivering a ProductVo that may be null.
 */
package com.lantavo.en.latam.ktx.ui.explore

import app.vo.ProductVo

fun interface ProductVoCallback {
    fun onProductVo(productVO: ProductVo?)
}
