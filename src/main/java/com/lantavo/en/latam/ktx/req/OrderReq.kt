package com.lantavo.en.latam.ktx.req

/**
 * 通用-入参-订单号
 */
data class OrderReq(
    var orderNo: String?
)
