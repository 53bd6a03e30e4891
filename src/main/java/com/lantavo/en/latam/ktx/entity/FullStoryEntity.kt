package com.lantavo.en.latam.ktx.entity

/**
 * The member's session details for the session-recording SDK. All fields default to null, giving a
 * no-argument constructor; null-check before use.
 */
data class FullStoryEntity(
    var aliasId: String? = null,
    var subRegion: String? = null,
    var projectName: String? = null,
    var countryCode: String? = null,
    var loungeProgramCode: String? = null,
    var isActivationCode: Boolean? = null,
    var accountType: String? = null,
    var membershipType: String? = null,
    var agentID: String? = null
)
