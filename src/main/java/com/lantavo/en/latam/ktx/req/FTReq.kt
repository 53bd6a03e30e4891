package com.lantavo.en.latam.ktx.req

import com.lantavo.en.latam.ktx.entity.PassengerInfoEntity

/**
 * 订票-入参
 */
data class FTReq(
    var cipCode: String? = null,
    var passengerNum: Int? = null,
    var preBookingDate: String? = null,
    var preBookingTime: String? = null,
    var orderToken: String? = null,
    var passengerInfoItemList: MutableList<PassengerInfoEntity>? = null,
    var flightNo: String? = null,
    var equityNum: Int? = null,
    var pwd: String? = null,
)
