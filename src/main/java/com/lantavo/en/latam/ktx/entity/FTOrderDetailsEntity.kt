/*
 * Holds one order's details as a plain data holder with no logic, covering flight, service,
 * passengers, order codes, payment and cancellation; every property is a nullable var, so callers
 * must null-check each.
 */
package com.lantavo.en.latam.ktx.entity

/**
 * Cancellation time appears as both a string and a Long timestamp, and nothing here keeps the two
 * in sync.
 */
data class FTOrderDetailsEntity(
    var airport: String?,
    var cancelNote: String?,
    var cancelTime: String?,
    var cancelable: Boolean?,
    var createTime: String?,
    var departureType: String?,
    var directions: String?,
    var flightNo: String?,
    var guestPassengerInfo: List<GuestPassengerInfo>?,
    var leadPassengerInfo: LeadPassengerInfo?,
    var orderCodeList: List<OrderCode>?,
    var orderNo: String?,
    var orderStatus: Int?,
    var passengerNum: Int?,
    var paymentInfo: PaymentInfo?,
    var serviceDate: String?,
    var serviceTime: String?,
    var terminal: String?,
    var dragonCode: String?,
    var logoUrl: String?,//航司logo
    var ncof: Boolean?,
    var cancelTimestamp: Long?//取消日期时间戳
)
