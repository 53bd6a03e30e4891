/*
 * Shows a two-button dialog built from the dialog_upgrade_fee layout and reports which button was
 * tapped to the base class's action listener. setupViews wires both buttons to onClick. onClick
 * first asks the click guard whether to go on. It then passes 407 for the positive button or 406
 * for the negative one, and dismisses.
 */
package com.lantavo.en.latam.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.lantavo.en.latam.R
import guard.ClickGuard
import trace.ClickTrace

class UpgradeFeeDialog : BaseAppDialogFragment(), View.OnClickListener {

    private var clickGuard: ClickGuard? = null

    companion object Factory {
        @JvmStatic
        fun create(): UpgradeFeeDialog {
            // The bundle is empty but is still attached, so arguments is non-null after create.
            val args = Bundle()

            val fragment = UpgradeFeeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun setupViews() {
        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(this)
        findViewById<Button>(R.id.btn_negative)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Lazily created guard that may swallow the click (e.g. repeated taps)
        val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
        if (guard.denied(ClickTrace.create("com/lantavo/en/latam/widget/dialog/UpgradeFeeDialog", "onClick", arrayOf<Any?>(v)))) {
            return
        }
        when (v?.id) {
            R.id.btn_positive -> {
                // Here the listener is notified before dismiss. The other dialogs dismiss first.
                getOnActionListener()?.onAction(this, 407)
                dismiss()
            }
            R.id.btn_negative -> {
                getOnActionListener()?.onAction(this, 406)
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_upgrade_fee
    }
}
