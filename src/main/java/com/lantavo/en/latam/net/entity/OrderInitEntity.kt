package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An airport service order created from the review, as the payment screens need it: order number
 * and uuid, passenger counts, entitlements and the payment type.
 */
@Parcelize
data class OrderInitEntity(
    var orderNo: String? = null,
    var uuid: String? = null,
    var adultCount: Int? = null,
    var childCount: Int? = null,
    var infantCount: Int? = null,
    var totalCount: Int? = null,
    var currentEquityCount: Int? = null,
    var maxEquityCount: Int? = null,
    var paymentName: String? = null,
    var paymentType: String? = null,
    var note: String? = null,
) : Parcelable
