/*
 * Two-button app dialog, sized by BaseAppDialogFragment. Each button closes the dialog and then
 * reports a code to the host's action listener: 407 for the positive button and 406 for the
 * negative one.
 */
package com.lantavo.en.latam.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import trace.ClickTrace
import com.lantavo.en.latam.R
import guard.ClickGuard

class DiscardInfoDialog : BaseAppDialogFragment(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.dialog_discard_info
    }

    override fun initParams() {
    }

    override fun initData() {
    }

    override fun initView() {
        // Nullable casts mean a button missing from the layout simply gets no listener.
        val btnPositive = findView(R.id.btn_positive) as Button?
        val btnNegative = findView(R.id.btn_negative) as Button?
        btnPositive?.setOnClickListener(this)
        btnNegative?.setOnClickListener(this)
    }

    private var clickInterceptor: ClickGuard? = null

    override fun onClick(v: View?) {
        if (null == clickInterceptor) {
            clickInterceptor = ClickGuard()
        }
        val clickTrace = ClickTrace.create("com/lantavo/en/latam/widget/dialog/DiscardInfoDialog", "onClick", arrayOf<Any?>(v))
        // Drop the click when the guard rejects it
        if (clickInterceptor!!.check(clickTrace)) {
            return
        }
        when (v?.id) {
            R.id.btn_positive -> {
                // Dismiss runs before the callback, unlike DeleteAccountDialog, whose positive
                // button leaves the sheet open for the listener.
                dismiss()
                getOnActionListener()?.onAction(this, 407)
            }
            R.id.btn_negative -> {
                dismiss()
                getOnActionListener()?.onAction(this, 406)
            }
        }
    }

    companion object DiscardInfoDialogFactory {
        @JvmStatic
        fun create(): DiscardInfoDialog {
            return DiscardInfoDialog().also {
                // The arguments bundle is empty, and nothing is read back from it.
                it.arguments = Bundle().apply {
                }
            }
        }

    }
}
