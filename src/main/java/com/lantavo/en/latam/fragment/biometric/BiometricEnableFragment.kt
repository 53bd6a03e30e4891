/*
 * Shows an enable button that, once past a click guard, does one of two things: it clears stored
 * biometric data and opens the system enrollment screen, or it starts strong biometric
 * authentication. On success, EnableAuthCallback asks AppBiometricManager for a biometric token
 * through EnableTokenCallback. When the token arrives, a hosting BiometricSettingsActivity is told
 * to show its enabled dialog. Both callbacks are inner classes, so they read the fragment's
 * activity at the time the callback fires.
 */
package com.lantavo.en.latam.fragment.biometric

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.biometric.BiometricSettingsActivity
import com.lantavo.en.latam.fragment.BaseLatamFragment
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.intlapp.utils.biometric.BiometricUtils
import guard.ClickGuard

class BiometricEnableFragment : BaseLatamFragment() {
    override fun initViews() {
        findAndBindClick<View>(R.id.btn_enable, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_biometric_enble
    }

    /**
     * Created lazily on the first click and then reused for every later click in this fragment.
     */
    private var clickFilter4: ClickGuard? = null

    override fun onClick(v: View?) {
        if (clickFilter4 == null) clickFilter4 = ClickGuard()
        // An intercepted click returns here, before super.onClick and before any biometric work
        // starts.
        if (clickFilter4!!.shouldIntercept(
                ClickTrace.of("com/lantavo/en/latam/fragment/biometric/BiometricEnableFragment", "onClick", arrayOf(v))
            )
        ) return

        super.onClick(v)
        when (v?.id) {
            R.id.btn_enable -> {
                // When biometrics report ready, stored private info is removed before the
                // enrollment settings open; otherwise authentication runs and nothing is removed.
                if (BiometricUtils.isBiometricReady(context)) {
                    AppBiometricManager.removePrivateInfo()
                    BiometricUtils.openBiometricEnrollSettings(this@BiometricEnableFragment)
                } else {
                    AppBiometricManager.authenticateStrong(activity, EnableAuthCallback(activity))
                }
            }
        }
    }

    /**
     * 指纹识别回调
     */
    private inner class EnableAuthCallback(activity: FragmentActivity?) :
        AppBiometricManager.AuthCallback(activity!!) {
        /**
         * The token is requested only after authentication succeeds; the constructor's activity!!
         * throws if activity is null.
         */
        override fun onSuccess(result: BiometricPrompt.AuthenticationResult) {
            super.onSuccess(result)
            AppBiometricManager.retrieveBiometricToken(this@BiometricEnableFragment.activity, EnableTokenCallback())
        }

        override fun onError(errorCode: Int, errString: CharSequence) {
            super.onError(errorCode, errString)
            when (errorCode) {
                // Only this one error code adds the set-up-failed message; every other code gets
                // only the base class handling.
                139 -> {
                    showSetUpFailed()
                }
            }
        }
    }

    /**
     * 获取指纹token回调
     */
    private inner class EnableTokenCallback : AppBiometricManager.TokenCallback() {
        override fun onFailure(e: Exception) {
            // Failure handling is left entirely to handleFailure; no dialog is shown from here.
            handleFailure(this@BiometricEnableFragment.activity, e)
        }

        override fun onTokenReceived(token: String) {
            super.onTokenReceived(token)
            val activity = this@BiometricEnableFragment.activity
            // The dialog appears only under BiometricSettingsActivity; under any other host the
            // token still reaches the base callback, but nothing is shown.
            if (activity is BiometricSettingsActivity) {
                activity.showEnabledDialog()
            }
        }
    }

    companion object Factory {
        fun newInstance(): BiometricEnableFragment {
            // The arguments bundle stays empty, and this fragment reads nothing from it.
            val args = Bundle()
            val fragment = BiometricEnableFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
