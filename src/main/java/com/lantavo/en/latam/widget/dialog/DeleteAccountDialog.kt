/*
 * Bottom-sheet confirmation for deleting an account. Confirming reports action code 407 to the
 * host's listener. Cancelling sends a finish message on MessageBus and closes the sheet. Clicks
 * pass through a ClickGuard owned by this dialog first.
 */
package com.lantavo.en.latam.widget.dialog

import android.os.Bundle
import android.view.View
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.intlapp.dpviews.dialogs.base.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import guard.ClickGuard
import bus.MessageBus

class DeleteAccountDialog : BaseBottomSheetDialogFragment(), View.OnClickListener {
    override fun getContentLayoutId(): Int {
        return R.layout.dialog_delete_account
    }

    override fun isExpandable(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        getBottomSheetBehavior()?.let {
            // Opens straight to the fully expanded state, with no collapsed step.
            it.setSkipCollapsed(true)
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Both views must exist in the layout, because the results are used without null checks.
        findChildView(R.id.btn_positive).setOnClickListener(this)
        findChildView(R.id.tv_cancel).setOnClickListener(this)
    }

    private var clickInterceptor: ClickGuard? = null

    override fun onClick(v: View?) {
        if (null == clickInterceptor) {
            clickInterceptor = ClickGuard()
        }
        val clickTrace = ClickTrace.create("com/lantavo/en/latam/widget/dialog/DeleteAccountDialog", "onClick", arrayOf<Any?>(v))
        // Drop the click when the guard rejects it
        if (clickInterceptor!!.check(clickTrace)) {
            return
        }
        when (v?.id) {
            R.id.btn_positive -> {
                // The sheet stays open here. Closing it is left to the listener, and nothing
                // happens if no listener is set.
                getOnActionListener()?.onAction(this, 407)
            }
            R.id.tv_cancel -> {
                // Cancelling does more than close the sheet: subscribers to "msg_finish_process"
                // are notified first.
                MessageBus.send("msg_finish_process")
                dismiss()
            }
        }
    }

    companion object DeleteAccountDialogFactory {
        fun create(): DeleteAccountDialog {
            return DeleteAccountDialog().also {
                it.arguments = Bundle().apply {
                }
            }
        }
    }
}
