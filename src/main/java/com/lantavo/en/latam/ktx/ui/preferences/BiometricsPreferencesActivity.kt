package com.lantavo.en.latam.ktx.ui.preferences

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.databinding.PreferencesBinding3
import app.locale.LanguageManager
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import androidx.appcompat.widget.SwitchCompat
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper

/**
 * Biometric preferences: whether biometrics may be used to log in, and whether the membership may
 * be shown offline. Its button (wired by its binding to the view model's save listener) stores both
 * and closes the screen with RESULT_OK; back closes it without changes.
 */
class BiometricsPreferencesActivity : VACArchActivity<PreferencesBinding3, PreferencesViewModel>(),
    PreferencesView {

    companion object {

        @JvmStatic
        fun startForResult(
            fragmentActivity: FragmentActivity,
            requestCode: Int,
            requestCallBack: PermissionHelper.ActivityResultCallback
        ) {
            IntentHelper.startActivityForResultWithBundle(
                fragmentActivity,
                BiometricsPreferencesActivity::class.java,
                Bundle(),
                requestCode,
                requestCallBack::onActivityResult
            )
        }

        @JvmStatic
        fun launchForResult(
            fragmentActivity: FragmentActivity,
            requestCallBack: PermissionHelper.ActivityResultCallback
        ) {
            startForResult(fragmentActivity, 111, requestCallBack)
        }
    }

    private var loginSwitch: SwitchCompat? = null
    /** Turned on by the finger set-up's token (PreferencesViewModel), so Done keeps offline access on. */
    var offlineSwitch: SwitchCompat? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_biometrics_preferences
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewModel().bind(this)
        getBinding().titleView.text = LanguageManager.getString("biometrics")
        loginSwitch = findViewById(R.id.login_switch)
        loginSwitch?.isChecked = AppBiometricManager.isBiometricLoginAllow()
        // Turning biometric login on sets it up as the offer after login does: prompt, key, token.
        loginSwitch?.setOnCheckedChangeListener { _, on ->
            if (on && !AppBiometricManager.isBiometricLoginAllow()) onAllow()
        }
        offlineSwitch = findViewById(R.id.offline_access_switch)
        offlineSwitch?.isChecked = OfflineMembershipUtils.isOfflineAccessEnabled()
    }

    override fun onAllow() {
        viewModel().authenticate(this)
    }

    override fun onSkip() {
        finish()
    }

    override fun onSave() {
        viewModel().saveBiometricSettings(
            this,
            loginSwitch?.isChecked == true,
            offlineSwitch?.isChecked == true
        )
        IntentHelper.finishOk(this, Bundle())
    }
}
