/*
 * Holds booking limits and cancel rules; every field is nullable and mutable.
 */
package com.lantavo.en.latam.ktx.entity

data class PrebookingDetails(
    var advanceBookingHour: Int?,
    var cancelable: Boolean?,
    var maxBookingNum: Int?,
    var maxOrderNum: Int?,
    var maxPaxPerOrder: Int?
)
