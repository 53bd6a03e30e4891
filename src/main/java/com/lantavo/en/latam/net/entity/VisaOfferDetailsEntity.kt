package com.lantavo.en.latam.net.entity

/**
 * Details of one card offer: name, expiry date, the redeem button's label (type) and link
 * (externalUrl), the venue, the offer text and its terms, and its pictures.
 */
class VisaOfferDetailsEntity {
    var name: String? = null
    var expiredDate: String? = null
    var type: String? = null
    var venueName: String? = null
    var description: String? = null
    var details: String? = null
    var conditions: String? = null
    var imageUrl: List<String>? = null
    var externalUrl: String? = null
}
