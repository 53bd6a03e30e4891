package com.lantavo.en.latam.net.entity

/**
 * One category tab above the offers list.
 */
class VisaOfferTabEntity {
    var title: String? = null
}
