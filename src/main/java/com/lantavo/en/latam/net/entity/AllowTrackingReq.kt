package com.lantavo.en.latam.net.entity

/**
 * The member's answer to the tracking question, sent as the JSON body of userAllowTracking:
 * allowTracking is 1 when allowed and 0 when not (as in PrivacySettingsEntity).
 */
data class AllowTrackingReq(var allowTracking: Int = 0) {
    companion object {
        @JvmStatic
        fun allow(): AllowTrackingReq = AllowTrackingReq(1)

        @JvmStatic
        fun notAllow(): AllowTrackingReq = AllowTrackingReq(0)
    }
}
