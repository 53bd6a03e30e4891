/*
 * The callbacks the view model uses to show loaded settings, start each switch update and apply a
 * confirmed change.
 */
package com.lantavo.en.latam.ktx.ui.privacy

import com.lantavo.en.latam.net.entity.PrivacyReq
import com.lantavo.en.latam.net.entity.PrivacySettingsEntity

interface PrivacyView {
    fun showSettings(privacySettingsEntity: PrivacySettingsEntity?)
    fun updateTracking()
    fun updateMarketing()
    fun onPrivacyUpdated(privacyReq: PrivacyReq)
}
