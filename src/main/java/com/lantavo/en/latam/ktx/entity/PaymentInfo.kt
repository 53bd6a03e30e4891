/*
 * Holds payment details in mutable, nullable fields; prices and amounts stay strings, and only the
 * two equity counts are integers.
 */
package com.lantavo.en.latam.ktx.entity

data class PaymentInfo(
    var cardType: String?,
    var currency: String?,
    var currencySymbol: String?,
    var equityNum: Int?,
    var equityPrice: String?,
    var last4: String?,
    var unitPrice: String?,
    var payAmount: String?,
    var refundAmount: String?,
    var refundNote: String?,
    var equityPerPerson: Int?
)
