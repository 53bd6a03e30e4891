/*
 * Carries two integer privacy settings, each defaulting to zero when omitted.
 */
package com.lantavo.en.latam.net.entity

data class PrivacySettingsEntity(
    var allowTracking: Int = 0,
    var allowReceiving: Int = 0
)
