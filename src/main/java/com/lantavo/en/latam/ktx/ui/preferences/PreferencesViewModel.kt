/*
 * Holds the biometric logic shared by the allow and preferences screens. Click listeners post
 * LiveData events, and bind forwards them to a lifecycle-owning PreferencesView as onSkip, onAllow
 * or onSave. authenticate either opens enrollment settings or runs a strong biometric prompt. On
 * success, BiometricAuthCallback requests a token, and BiometricTokenCallback then enables offline
 * access and updates whichever activity it holds. saveBiometricSettings applies the login and
 * offline-access switch values.
 */
package com.lantavo.en.latam.ktx.ui.preferences

import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.utils.biometric.BiometricUtils
import guard.ClickGuard
import javax.inject.Inject
import trace.ClickTrace

class PreferencesViewModel @Inject constructor() : AppViewModel() {

    companion object {
        // Clicks that this guard intercepts are ignored
        private var clickGuard: ClickGuard? = null
    }

    /**
     * The callback keeps the activity so it can request the token, and the token callback can
     * later update that same screen.
     */
    class BiometricAuthCallback(private val fragmentActivity: FragmentActivity) :
        AppBiometricManager.AuthCallback(fragmentActivity) {

        override fun onSuccess(result: BiometricPrompt.AuthenticationResult) {
            super.onSuccess(result)
            // A successful prompt does not enable anything by itself. Offline access is turned on
            // only after the token arrives in BiometricTokenCallback.
            AppBiometricManager.retrieveBiometricToken(
                fragmentActivity,
                BiometricTokenCallback(fragmentActivity)
            )
        }

        override fun onError(errorCode: Int, errString: CharSequence) {
            super.onError(errorCode, errString)
            BiometricAnalytics.trackSetupFailed(errorCode, errString)
            when (errorCode) {
                // Every error is tracked, but only code 139 also shows the setup-failed message.
                139 -> showSetUpFailed()
            }
        }

        override fun onFailed() {
            super.onFailed()
            // Failed attempts are tracked with the fixed code 999 and no message.
            BiometricAnalytics.trackSetupFailed(999)
        }

        class BiometricTokenCallback(private val fragmentActivity: FragmentActivity) :
            AppBiometricManager.TokenCallback() {

            override fun onTokenReceived(token: String) {
                super.onTokenReceived(token)
                // Offline access is saved first. The switch is checked only on
                // BiometricsPreferencesActivity, and AllowBiometricsActivity instead moves on to
                // the setup screen.
                OfflineMembershipUtils.setOfflineAccess(fragmentActivity, true)
                (fragmentActivity as? BiometricsPreferencesActivity)?.offlineSwitch?.isChecked = true
                if (fragmentActivity is AllowBiometricsActivity) {
                    fragmentActivity.openBiometricSetup()
                }
                /*token 已保存*/
                BiometricAnalytics.trackTokenSaved(
                    fragmentActivity.javaClass.simpleName,
                    fragmentActivity.intent.getStringExtra("from")
                )
            }

            override fun onFailure(e: java.lang.Exception) {
                // Token failures go to handleFailure with the same activity.
                handleFailure(fragmentActivity, e)
            }
        }
    }

    fun authenticate(activity: FragmentActivity) {
        // When isBiometricReady returns true, stored private info is removed and enrollment
        // settings are opened instead of prompting. Otherwise a strong prompt runs with a callback
        // tied to this activity.
        if (BiometricUtils.isBiometricReady(activity)) {
            AppBiometricManager.removePrivateInfo()
            BiometricUtils.openBiometricEnrollSettings(activity)
        } else {
            AppBiometricManager.authenticateStrong(activity, BiometricAuthCallback(activity))
        }
    }

    /**
     * postValue lets the event be posted from any thread. LiveData keeps the last value, so an
     * observer added later still receives a past click.
     */
    private val allowEvent = MutableLiveData<Boolean>()
    val allowListener: View.OnClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // One companion guard is shared by all three listeners and every instance; an intercepted
        // click posts nothing.
        if (clickGuard!!.shouldIntercept(
                ClickTrace.create(
                    "com/lantavo/en/latam/ktx/ui/preferences/PreferencesViewModel",
                    "allowListener\$lambda\$0",
                    arrayOf<Any?>(view)
                )
            )
        ) {
            return@OnClickListener
        }
        allowEvent.postValue(true)
    }

    private val skipEvent = MutableLiveData<Boolean>()
    val skipListener: View.OnClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.shouldIntercept(
                ClickTrace.create(
                    "com/lantavo/en/latam/ktx/ui/preferences/PreferencesViewModel",
                    "skipListener\$lambda\$1",
                    arrayOf<Any?>(view)
                )
            )
        ) {
            return@OnClickListener
        }
        skipEvent.postValue(true)
    }

    private val saveEvent = MutableLiveData<Boolean>()
    val saveListener: View.OnClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.shouldIntercept(
                ClickTrace.create(
                    "com/lantavo/en/latam/ktx/ui/preferences/PreferencesViewModel",
                    "saveListener\$lambda\$2",
                    arrayOf<Any?>(view)
                )
            )
        ) {
            return@OnClickListener
        }
        saveEvent.postValue(true)
    }

    fun bind(preferencesView: PreferencesView) {
        // Views that are not LifecycleOwners are ignored without error. Each call adds another set
        // of observers.
        when (preferencesView) {
            is LifecycleOwner -> {
                skipEvent.observe(preferencesView) {
                    preferencesView.onSkip()
                }

                allowEvent.observe(preferencesView) {
                    preferencesView.onAllow()
                }

                saveEvent.observe(preferencesView) {
                    preferencesView.onSave()
                }
            }
        }
    }

    fun saveBiometricSettings(
        activity: FragmentActivity,
        loginEnabled: Boolean,
        offlineAccessEnabled: Boolean
    ) {
        /*指纹登录*/
        if (!loginEnabled) {
            AppBiometricManager.removePrivateInfo()
            AppBiometricManager.recordBiometricEvent(activity, "55")
        }
        OfflineMembershipUtils.setOfflineAccess(activity, offlineAccessEnabled)
    }
}
