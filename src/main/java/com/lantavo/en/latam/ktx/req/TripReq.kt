package com.lantavo.en.latam.ktx.req

/**
 * 行程-入参
 */
data class TripReq(
    var status: String? = null,
    var pageSize: Int? = 30,
    var pageIndex: Int? = 1,
    var filterType: Int? = 0,
)
