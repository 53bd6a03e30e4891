/*
 * Asks the user to enable biometric login. Allowing triggers authentication, then opens the
 * biometric preferences screen; skipping or pressing back returns to the caller. launchIfNeeded
 * opens this screen for a result only when AppBiometricManager and OfflineMembershipUtils say the
 * prompt is due, then clears the show flag. In initView the view model is bound to this activity,
 * and its allow and skip click events arrive as onAllow and onSkip. After a token is received, the
 * view model's token callback calls openBiometricSetup. Each analytics call passes the
 * "login_after" extra.
 */
package com.lantavo.en.latam.ktx.ui.preferences

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import app.databinding.PreferencesBinding
import ext.navigateBack
import app.ext.resetCallback

class AllowBiometricsActivity : VACArchActivity<PreferencesBinding, PreferencesViewModel>(),
    PreferencesView {

    companion object AllowBiometricsLauncher {

        @JvmStatic
        fun launchIfNeeded(
            fragmentActivity: FragmentActivity,
            requestCallBack: PermissionHelper.ActivityResultCallback
        ) {
            // All three conditions must hold: the manager wants the dialog shown, biometric login
            // is not yet allowed, and offline access is off.
            val shouldShowDialog =
                AppBiometricManager.shouldShowBiometricDialog() && !AppBiometricManager.isBiometricLoginAllow() &&
                        /* 离线权益已开启时，不应展示指纹设置弹框*/
                        !OfflineMembershipUtils.isOfflineAccessEnabled()
            if (shouldShowDialog) {
                val bundle = Bundle().apply {
                    // The analytics calls read this flag; if the screen is opened without it, they
                    // receive false.
                    this.putBoolean("login_after", true)
                }
                IntentHelper.startActivityForResultWithBundle(
                    fragmentActivity,
                    AllowBiometricsActivity::class.java,
                    bundle,
                    111,
                    requestCallBack::onActivityResult
                )
                // The flag is cleared only after a launch, so the next call falls through to
                // resetCallback.
                AppBiometricManager.setRequireShowDialog(false)
            } else {
                // When the screen is not shown, the caller's callback gets resetCallback instead
                // of an activity result.
                requestCallBack.resetCallback()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_allow_biometrics
    }

    override fun onBackPressed() {
        // Back behaves like skip but records no skip event.
        navigateBack()
    }

    override fun initNavigation() {
        super.initNavigation()
        statusBar().titleBar(R.id.preferences).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // bind adds observers only for a LifecycleOwner. This activity is one, so the allow and
        // skip clicks reach onAllow and onSkip.
        viewModel.bind(this)
        BiometricAnalytics.trackBiometricSetup(intent.getBooleanExtra("login_after", false))
    }

    override fun onAllow() {
        viewModel.authenticate(this)
    }

    override fun onSkip() {
        BiometricAnalytics.trackSetupSkipped(intent.getBooleanExtra("login_after", false))
        navigateBack()
    }

    override fun onSave() {
    }

    fun openBiometricSetup() {
        BiometricAnalytics.trackSetupNextStep(intent.getBooleanExtra("login_after", false))
        // The result arguments are ignored; any result from the preferences screen closes this one
        // as well.
        BiometricsPreferencesActivity.launchForResult(this) { _, _, _ ->
            navigateBack()
        }
    }
}
