/*
 * Holds one airport location's details: airport, cipCode and terminal identity, language,
 * timezone, card status, and flags for prebooking, flight number and personal info.
 */
package com.lantavo.en.latam.ktx.entity

/**
 * Every field is nullable, and this class is not Parcelable.
 */
data class FTNetworkDetailsEntity(
    var airportCode: String?,
    var airportName: String?,
    var cipCode: String?,
    var cipName: String?,
    var departureType: String?,
    var iataCode: String?,
    var language: String?,
    var location: String?,
    var prebookAllow: Boolean?,
    var prebookingDetails: PrebookingDetails?,
    var requiredFlightNumber: Boolean?,
    var requiredPersonalInfo: Boolean?,
    var terminal: String?,
    var timezone: String?,
    var type: String?,
    var cardStatus: String?,
)
