/*
 * Bottom sheet whose message, built from the "dev_delete_acount_trips" string, embeds a clickable
 * "contact_us" phrase that opens the contact page. The trips button opens MainActivity on tab
 * "607". Cancel finishes the host activity and closes the sheet. Clicks on the two buttons pass
 * through a ClickGuard owned by this dialog, but clicks on the inline phrase do not.
 */
package com.lantavo.en.latam.widget.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.locale.LanguageManager
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.ktx.ui.contact.ContactActivityKt
import com.lantavo.intlapp.dpviews.dialogs.base.BaseBottomSheetDialogFragment
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.SpanUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import guard.ClickGuard

class DeleteAccountTripsDialog : BaseBottomSheetDialogFragment(), View.OnClickListener {

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_delete_account_trips
    }

    override fun isExpandable(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        getBottomSheetBehavior()?.let {
            // Expands fully on start, with no collapsed step.
            it.setSkipCollapsed(true)
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        findChildView(R.id.btn_trips).setOnClickListener(this)
        findChildView(R.id.tv_cancel).setOnClickListener(this)
        // Cast to a non-null TextView, so the layout must contain tv_content as a TextView or this
        // line throws.
        val tvContent = findChildView(R.id.tv_content) as TextView
        // The span config targets only the contact_us phrase within the message, drawing it bold
        // in color_111927.
        SpanUtils.setClickableText(
            tvContent,
            LanguageManager.getString("dev_delete_acount_trips"),
            SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("contact_us"))
                .setColorRes(R.color.color_111927)
                .setStyle(Typeface.BOLD)
                .setClickSpan(object : ColorClickableSpan(true) {
                    override fun onClick(widget: View) {
                        ContactActivityKt.openContactPage(mContext)
                    }
                })
        )
    }

    private var clickInterceptor: ClickGuard? = null

    override fun onClick(v: View?) {
        if (null == clickInterceptor) {
            clickInterceptor = ClickGuard()
        }
        val clickTrace = ClickTrace.create("com/lantavo/en/latam/widget/dialog/DeleteAccountTripsDialog", "onClick", arrayOf<Any?>(v))
        // Drop the click when the guard rejects it
        if (clickInterceptor!!.check(clickTrace)) {
            return
        }
        when (v?.id) {
            R.id.btn_trips -> {
                // The sheet is not dismissed here.
                MainActivity.startWithTab(mContext, "607")
            }
            R.id.tv_cancel -> {
                // If the fragment is detached, activity is null and only dismiss runs.
                activity?.finish()
                dismiss()
            }
        }
    }

    companion object DeleteAccountTripsDialogFactory {
        /**
         * The arguments bundle is empty, and the dialog reads none.
         */
        fun create(): DeleteAccountTripsDialog {
            return DeleteAccountTripsDialog().also {
                it.arguments = Bundle().apply {
                }
            }
        }
    }
}
