/*
 * Holds nullable title, desc, iconUrl and type strings, with sort defaulting to 0 when omitted.
 */
package com.lantavo.en.latam.net.entity

data class MembershipBenefitEntity(
    var title: String?,
    var desc: String?,
    var iconUrl: String?,
    var type: String?,
    var sort: Int = 0,
)
