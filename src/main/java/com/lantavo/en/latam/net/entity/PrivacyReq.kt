/*
 * Holds two mutable integers, a privacy setting and a status.
 */
package com.lantavo.en.latam.net.entity

data class PrivacyReq(
    var privacySetting: Int,
    var status:Int
)
