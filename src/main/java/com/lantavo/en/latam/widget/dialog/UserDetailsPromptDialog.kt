/*
 * Shows the phone number and email passed to create in one prompt on a window marked secure, and
 * reports which of its two buttons was tapped. create stores the values in the arguments bundle
 * under "mobile" and "email". setupViews reads them back to build the prompt text and wires both
 * buttons to onClick. onClick consults the click guard, dismisses, then sends 407 or 406 to the
 * action listener.
 */
package com.lantavo.en.latam.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lantavo.en.latam.R
import guard.ClickGuard
import trace.ClickTrace

class UserDetailsPromptDialog : BaseAppDialogFragment(), View.OnClickListener {

    private var clickGuard: ClickGuard? = null

    companion object Factory {
        fun create(phone: String?, email: String?): UserDetailsPromptDialog {
            val args = Bundle()
            args.putString("email", email)
            args.putString("mobile", phone)

            val fragment = UserDetailsPromptDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun isWindowSecure(): Boolean {
        return true
    }

    override fun setupViews() {
        arguments?.apply {

            // Null or empty values are skipped, and a newline is added only when both are present.
            // For example, phone P and email E give "P\nE", while an email alone gives just "E".
            var demoLevel = StringBuilder()

            if (getString("mobile")?.isNotEmpty() == true) {
                demoLevel = demoLevel.append(getString("mobile"))
            }
            if (getString("email")?.isNotEmpty() == true) {
                if (demoLevel.isNotEmpty()) {
                    demoLevel = demoLevel.append('\n')
                }
                demoLevel = demoLevel.append(getString("email"))
            }

            // If both values are missing, the text view is set to an empty string.
            findViewById<TextView>(R.id.tv_prompt_content)?.setText(demoLevel)
        }

        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(this)
        findViewById<Button>(R.id.btn_negative)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Lazily created guard that may swallow the click (e.g. repeated taps)
        val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
        if (guard.denied(ClickTrace.create("com/lantavo/en/latam/widget/dialog/UserDetailsPromptDialog", "onClick", arrayOf<Any?>(v)))) {
            return
        }
        when (v?.id) {
            R.id.btn_positive -> {
                dismiss()
                getOnActionListener()?.onAction(this, 407)
            }
            R.id.btn_negative -> {
                dismiss()
                getOnActionListener()?.onAction(this, 406)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_user_details_prompt
    }

    override fun initData() {

    }

    override fun initListeners() {

    }
}
