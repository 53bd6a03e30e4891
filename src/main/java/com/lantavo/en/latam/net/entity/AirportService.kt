package com.lantavo.en.latam.net.entity

/**
 * The airport services offer of a banner (its content, as JSON): the page's subtitle and intro
 * text, and the services; the lounge ("99") goes in the footer, the others in the list.
 */
data class AirportService(
    var subTitle: String? = null,
    var subContent: String? = null,
    var services: List<AirportServiceEntity>? = null,
)
