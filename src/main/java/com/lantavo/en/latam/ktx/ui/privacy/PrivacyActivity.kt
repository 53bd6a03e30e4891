/*
 * Shows the tracking and marketing privacy switches and sends changes to them through
 * PrivacyViewModel. Settings are reloaded on every resume and retry, and showSettings fills both
 * switches. Switch clicks reach updateTracking or updateMarketing only after initView has
 * registered the view model's observers. A switch changes only after the view model confirms the
 * request.
 */
package com.lantavo.en.latam.ktx.ui.privacy

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.net.entity.PrivacyReq
import com.lantavo.en.latam.net.entity.PrivacySettingsEntity
import app.databinding.PrivacyBinding
import app.ext.isOne

class PrivacyActivity : VACArchActivity<PrivacyBinding, PrivacyViewModel>(), PrivacyView {

    companion object

    // A status of 1 means the setting is switched on
    private val isStatusOn: (Int) -> Boolean = { status ->
        status == 1
    }

    /**
     * Only a status of 1 checks the switch; the 2 that toStatus produces for off leaves it
     * unchecked.
     */
    private fun SwitchCompat.setSwitchStatus(status: Int) {
        isChecked = isStatusOn(status)
    }

    override fun showTitleBar(): Boolean = true

    override fun pageId(): Int = 734

    override fun getLayoutId(): Int = R.layout.activity_privacy_settings

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Binds the click observers to this activity's lifecycle; without this call, switch clicks
        // never reach updateTracking or updateMarketing.
        viewModel.observeChanges(this)
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        refreshSettings()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the switches in step with the repository's current
        // settings when the user returns to the screen.
        refreshSettings()
    }

    override fun showSettings(privacySettingsEntity: PrivacySettingsEntity?) {
        getBinding().trackingSwitch.isChecked = privacySettingsEntity?.allowTracking.isOne
        // The same allowTracking value also sets the FullStoryTracker session state, so the
        // tracker follows what the switch shows.
        FullStoryTracker.updateSessionState(privacySettingsEntity?.allowTracking.isOne)
        getBinding().marketingSwitch.isChecked = privacySettingsEntity?.allowReceiving.isOne
    }

    override fun updateTracking() {
        viewModel.updatePrivacy(
            this,
            PrivacyReq(
                privacySetting = 1,
                status = toStatus(!getBinding().trackingSwitch.isChecked)
            )
        )
    }

    override fun updateMarketing() {
        viewModel.updatePrivacy(
            this,
            PrivacyReq(
                privacySetting = 2,
                status = toStatus(!getBinding().marketingSwitch.isChecked)
            )
        )
    }

    override fun onPrivacyUpdated(privacyReq: PrivacyReq) {
        when (privacyReq.privacySetting) {
            // The switch is set from the request that was sent, not from a response body. Setting
            // numbers other than 1 or 2 are ignored.
            1 -> getBinding().trackingSwitch.setSwitchStatus(privacyReq.status)
            2 -> getBinding().marketingSwitch.setSwitchStatus(privacyReq.status)
        }
    }

    /**
     * Maps true to 1 and false to 2, which isStatusOn reads back as on and off.
     */
    private val toStatus: (Boolean) -> Int = { isChecked ->
        if (isChecked) 1 else 2
    }

    private fun refreshSettings() {
        viewModel.loadSettings(this)
    }
}
