package com.lantavo.en.latam.net.entity

/**
 * JSON body of the offers search: the kind of benefits (1 offers, else benefits), the category
 * (tab title), and the optional location, sort order and keyword.
 */
class VisaOfferParamEntity {
    var kind: Int = 1
    var category: String? = null
    var location: String? = null
    var sort: String? = null
    var search: String? = null
}
