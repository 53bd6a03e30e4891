/*
 * Bottom sheet whose text depends on a "state" argument set by the factory. Opening it starts a
 * main-thread timer, and pausing or destroying the fragment clears that timer. A pause also closes
 * the sheet at once.
 */
package com.lantavo.en.latam.widget.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import app.locale.LanguageManager
import com.lantavo.en.latam.R
import com.lantavo.intlapp.dpviews.dialogs.base.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Shows whether biometrics were enabled or disabled, then dismisses itself after 3 seconds.
 */
class BiometricEnabledDialog : BaseBottomSheetDialogFragment() {
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    override fun getContentLayoutId(): Int {
        return R.layout.dialog_biometric_enabled
    }

    override fun isExpandable(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the notice early, and clearing callbacks stops the timed
        // dismiss from running later.
        dismiss()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        getBottomSheetBehavior()?.let {
            // Skipping the collapsed state keeps the sheet fully open instead of stopping part
            // way.
            it.setSkipCollapsed(true)
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // A missing key or 1 means enabled, and any other value, such as 0, shows the disabled
        // text. Without arguments the layout's text stays, but the timer still starts.
        arguments?.let {
            (findChildView(R.id.tv_prompt) as TextView?)?.text =
                LanguageManager.getString(if (it.getInt("state", 1) == 1) "biometrics_enabled" else "biometrics_disabled")
        }
        handler.postDelayed({
            // Uses the state-loss variant because the timer may fire after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }, 3000)
    }

    companion object BiometricEnabledDialogFactory {
        @JvmStatic
        fun create(): BiometricEnabledDialog {
            // Defaults to state 1, the enabled message.
            return createWithState(1)
        }

        @JvmStatic
        fun createWithState(state: Int): BiometricEnabledDialog {
            return BiometricEnabledDialog().also {
                it.arguments = Bundle().apply {
                    putInt("state", state)
                }
            }
        }
    }

}
