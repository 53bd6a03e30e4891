/*
 * Carries the display values of one booking between Android components as a Parcelable; every
 * property is a nullable var, and most are CharSequence rather than String so they can hold styled
 * text.
 */
package com.lantavo.en.latam.ktx.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the primary constructor, and as a data class its equality
 * compares every property.
 */
@Parcelize
data class FTBookingDetailsVO(
    var orderNo: String?,
    var logoUrl: String?,
    var statusText: CharSequence?,
    var bookingId: CharSequence?,
    var visitDateTime: CharSequence?,
    var visitDateTimeRaw: CharSequence?,
    var location: CharSequence?,
    var locationRaw: CharSequence?,
    var flightNumber: CharSequence?,
    var quantity: CharSequence?,
    var leadPassenger: CharSequence?,
    var guestPassenger: CharSequence?,
    var orderDateTime: CharSequence?,
    var cancellationDateTime: CharSequence?,
    var paidCurrency: CharSequence?,
    var paidPrice: CharSequence?,
    var paymentSummary: List<kotlin.Pair<CharSequence, CharSequence>>?,
    var paymentInfo: CharSequence?,
    var directions: CharSequence?,
    var cancellations: CharSequence?,
    var cancelable: Boolean?,
    var refundAmount: CharSequence?,
) : Parcelable
