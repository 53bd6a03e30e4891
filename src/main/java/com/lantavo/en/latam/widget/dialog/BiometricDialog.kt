/*
 * Offers a shortcut to biometric settings. The positive button opens BiometricSettingsActivity and
 * closes the dialog, and the negative button only closes it. Building the view clears
 * AppBiometricManager's show-dialog flag, and every click first passes through a ClickGuard owned
 * by this dialog.
 */
package com.lantavo.en.latam.widget.dialog

import android.view.View
import android.view.Window
import android.widget.Button
import androidx.annotation.Keep
import app.dialog.DialogUtils
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.biometric.BiometricSettingsActivity
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment
import com.lantavo.intlapp.utils.IntentHelper
import guard.ClickGuard

class BiometricDialog : BaseDialogFragment(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.dialog_biometric
    }

    override fun initParams() {
    }

    override fun initData() {
    }

    override fun initView() {
        (findView(R.id.btn_positive) as Button).setOnClickListener(this)
        (findView(R.id.btn_negative) as Button).setOnClickListener(this)
        // Runs only when the view is built, so the flag is cleared when the dialog actually
        // appears, not when newInstance is called.
        AppBiometricManager.setRequireShowDialog(false)
    }

    override fun initWindow(window: Window) {
        DialogUtils.setDialogWidth(mContext, window)
    }

    private var clickInterceptor: ClickGuard? = null

    override fun onClick(v: View?) {
        // The guard is created on the first click and reused for this dialog's later clicks.
        if (null == clickInterceptor) {
            clickInterceptor = ClickGuard()
        }
        val clickTrace = ClickTrace.create("com/lantavo/en/latam/widget/dialog/BiometricDialog", "onClick", arrayOf<Any?>(v))
        // Drop the click when the guard rejects it
        if (clickInterceptor!!.check(clickTrace)) {
            return
        }
        // A null view or any other id falls through and does nothing.
        when (v?.id) {
            R.id.btn_positive -> {
                IntentHelper.openActivity(mContext, BiometricSettingsActivity::class.java)
                dismiss()
            }
            R.id.btn_negative -> {
                dismiss()
            }
        }
    }

    companion object {
        @Keep
        @JvmStatic
        fun newInstance(): BiometricDialog {
            return BiometricDialog()
        }
    }
}
