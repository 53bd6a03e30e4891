/*
 * Holds one trip record. Every property is a nullable var, so any field may be null and may be
 * reassigned after construction.
 */
package com.lantavo.en.latam.ktx.entity

/**
 * Data-class equality, hashCode and copy cover all 21 properties.
 */
data class TripEntity(
    var airportName: String?,
    var departureType: String?,
    var downAddress: String?,
    var entryDate: String?,
    var exitDate: String?,
    var iataCode: String?,
    var imageUrl: String?,
    var orderNo: String?,
    var orderStatus: Int?,
    var orderTitle: String?,
    var orderType: String?,
    var parkArea: String?,
    var serviceDate: String?,
    var serviceDateTime: String?,
    var serviceTime: String?,
    var showNew: Boolean?,
    var subTitle: String?,
    var terminal: String?,
    var upAddress: String?,
    var viewable: Boolean?,
    var logoUrl: String?,
)
