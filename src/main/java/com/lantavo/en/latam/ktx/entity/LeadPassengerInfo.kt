package com.lantavo.en.latam.ktx.entity

/** The lead passenger of a fast track order. */
class LeadPassengerInfo
