/*
 * Holds one order's airport, booking, card, pricing, usage-window and passenger fields, filled
 * from JSON and passed between Android components as a Parcelable.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads every constructor property, so a new field only travels if it is
 * declared here, and the PassengerInfoEntity list requires that type to be parcelable too;
 * fastjson2 builds instances through this constructor, and because every property is a nullable
 * var, callers must null-check each field and may reassign it after parsing.
 */
@Parcelize
data class FTOrderInfoEntity @com.alibaba.fastjson2.annotation.JSONCreator constructor(
    var airport: String?,
    var bookingDate: String?,
    var chFirstName: String?,
    var chLastName: String?,
    var currency: String?,
    var departureType: String?,
    var equityUnitPrice: String?,
    var expiryDate: Long?,
    var expiryMonth: String?,
    var expiryYear: String?,
    var fairUsageNote: String?,
    var isCardOnFile: Boolean?,
    var last4: String?,
    var maxEquityNum: Int?,
    var passengerInfoRequire: Boolean?,
    var passengerNum: Int?,
    var prebookingNote: String?,
    var terminal: String?,
    var unitPrice: String?,
    var orderToken: String? = null,
    var step: Int? = 0,
    var total: Int? = 0,
    var passengerInfoList: List<PassengerInfoEntity>? = null,
    var flightNo: String?,
    var iataCode: String?,
    var fairUsageStartTime: Long?,
    var fairUsageEndTime: Long?,
    var cipCode: String?,
    var dateParam: String?,
    var timeParam: String?,
    var currencySymbol: String?,
    var bookingTime: String?,
    var orderNo: String?,
    var status: String?,
    var equityPerPerson: Int?,
    var equityNote: String?,
    var cardType: String?,
) : Parcelable
