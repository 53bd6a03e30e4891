package com.lantavo.en.latam.ktx.req

/**
 * 通用-入参-产品code
 */
data class ProductReq(
    var code: String?,
    var id: String? = null,
    var type: String? = null,
)
