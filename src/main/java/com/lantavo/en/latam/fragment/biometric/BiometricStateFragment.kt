/*
 * Shows a switch that reflects whether biometric login is allowed, and a click on its row either
 * turns it off or starts turning it on. Turning off removes stored private info, records an event
 * and shows the enabled dialog created with state 2. Turning on runs strong authentication, then a
 * token request, and on success refreshes the switch and shows the default enabled dialog. The
 * switch is re-read from AppBiometricManager on resume and after each change, and both failure
 * callbacks force it back to unchecked. If biometrics report ready, a click instead removes
 * private info and opens enrollment settings.
 */
package com.lantavo.en.latam.fragment.biometric

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.fragment.BaseLatamFragment
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.widget.dialog.BiometricEnabledDialog
import com.lantavo.intlapp.dpviews.switchbutton.SwitchButton
import com.lantavo.intlapp.utils.biometric.BiometricUtils
import guard.ClickGuard

/**
 * 指纹是否使能
 */
class BiometricStateFragment : BaseLatamFragment() {
    override fun initViews() {
        // switchButton is set only here, so updateSwitchState does nothing through its safe calls
        // until initViews has run.
        switchButton = findView(R.id.btn_switch) as SwitchButton?
        findAndBindClick<View>(R.id.cl_state, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_biometric_state
    }

    private var switchButton: SwitchButton? = null

    /**
     * 显示指纹开关状态
     *
     * @param isInit 初始化时立即设置开关状态
     */
    fun updateSwitchState(isInit: Boolean = false) {
        // Both branches take the value from isBiometricLoginAllow, never from the switch itself;
        // only the setter differs.
        if (isInit) {
            switchButton?.setCheckedImmediately(AppBiometricManager.isBiometricLoginAllow())
        } else {
            switchButton?.setChecked(AppBiometricManager.isBiometricLoginAllow())
        }
    }

    private var clickFilter5: ClickGuard? = null

    override fun onClick(v: View?) {
        if (clickFilter5 == null) clickFilter5 = ClickGuard()
        // An intercepted click returns before super.onClick and before any toggle or settings
        // change.
        if (clickFilter5!!.shouldIntercept(
                ClickTrace.of("com/lantavo/en/latam/fragment/biometric/BiometricStateFragment", "onClick", arrayOf(v))
            )
        ) return

        super.onClick(v)
        when (v?.id) {
            R.id.cl_state -> {
                if (BiometricUtils.isBiometricReady(context)) {
                    AppBiometricManager.removePrivateInfo()
                    BiometricUtils.openBiometricEnrollSettings(this@BiometricStateFragment)
                } else {
                    toggleBiometric()
                }
            }
        }
    }

    /**
     * 是否指纹登陆
     */
    private fun toggleBiometric() {

        // The choice follows the stored allow flag, not the switch's visible position.
        if (AppBiometricManager.isBiometricLoginAllow()) {
            AppBiometricManager.removePrivateInfo()
            // This runs after removePrivateInfo, so the switch shows whatever the flag reads after
            // removal.
            updateSwitchState()
            AppBiometricManager.recordBiometricEvent(activity, "55")
            val dialog = BiometricEnabledDialog.createWithState(2)
            dialog.show(childFragmentManager, BiometricEnabledDialog::class.java.simpleName)
        } else {
            // The switch is not touched here; it changes only when the token arrives or is reset
            // by an error callback.
            AppBiometricManager.authenticateStrong(activity, StateAuthCallback(activity))
        }
    }

    override fun onResume() {
        super.onResume()
        // Passing true sets the switch without the animated path, so it matches the flag right
        // after returning, for example from the enrollment settings.
        updateSwitchState(true)
    }


    /**
     * 指纹识别回调
     */
    private inner class StateAuthCallback(activity: FragmentActivity?) :
        AppBiometricManager.AuthCallback(activity!!) {
        override fun onSuccess(result: BiometricPrompt.AuthenticationResult) {
            super.onSuccess(result)
            AppBiometricManager.retrieveBiometricToken(this@BiometricStateFragment.activity, StateTokenCallback())
        }

        override fun onError(errorCode: Int, errString: CharSequence) {
            super.onError(errorCode, errString)
            when (errorCode) {
                139 -> {
                    showSetUpFailed()
                }
            }
            // Every error code unchecks the switch, not only the one that adds the set-up-failed
            // message.
            switchButton?.setChecked(false)
        }
    }

    /**
     * 获取指纹token回调
     */
    private inner class StateTokenCallback : AppBiometricManager.TokenCallback() {
        override fun onFailure(e: Exception) {
            val activity = this@BiometricStateFragment.activity
            handleFailure(activity, e)
            // Forces the switch off after handleFailure, whatever position it held.
            switchButton?.setChecked(false)
        }

        override fun onTokenReceived(token: String) {
            super.onTokenReceived(token)
            // Refreshes the switch from the allow flag after the base class has handled the token.
            updateSwitchState()
            val dialog = BiometricEnabledDialog.create()
            // The dialog goes to childFragmentManager, tagged with BiometricEnabledDialog's simple
            // class name.
            dialog.show(this@BiometricStateFragment.childFragmentManager, BiometricEnabledDialog::class.java.simpleName)
        }
    }

    companion object Factory {
        fun newInstance(): BiometricStateFragment {
            val args = Bundle()
            val fragment = BiometricStateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
