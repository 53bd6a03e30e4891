/*
 * Shows a one-button message dialog whose title, content and button label are passed to create and
 * kept in the arguments bundle. setupViews wires the positive button to onClick and fills each
 * view from the bundle, hiding only the title when it is missing. onClick consults the click
 * guard, dismisses, and sends 407 to the action listener.
 */
package com.lantavo.en.latam.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lantavo.en.latam.R
import guard.ClickGuard
import trace.ClickTrace

class WhiteMessageDialog : BaseAppDialogFragment(), View.OnClickListener {

    private var clickGuard: ClickGuard? = null

    companion object Factory {
        @JvmStatic
        fun create(title: String?, content: String?, positiveButton: String?): WhiteMessageDialog {
            val args = Bundle()
            val fragment = WhiteMessageDialog()

            args.putString("title", title)
            args.putString("content", content)
            args.putString("positive_button", positiveButton)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun setupViews() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        // apply returns the button itself, so btnPositive is null when the layout has no
        // btn_positive, and the label step below is then skipped.
        val btnPositive = findViewById<Button>(R.id.btn_positive)?.apply {
            setOnClickListener(this@WhiteMessageDialog)
        }
        arguments?.apply {
            val title = getString("title")
            // A null or empty title hides the view with GONE so it takes no space. Missing content
            // or button text just leaves the layout's own text.
            if (title.isNullOrEmpty()) {
                tvTitle?.visibility = View.GONE
            } else {
                tvTitle?.text = title
            }

            val content = getString("content")
            if (content.isNullOrEmpty().not() && tvContent != null) {
                tvContent.text = content
            }

            val btnPositiveText = getString("positive_button")
            if (btnPositiveText.isNullOrEmpty().not() && btnPositive != null) {
                btnPositive.text = btnPositiveText
            }
        }
    }

    override fun onClick(v: View?) {
        // Lazily created guard that may swallow the click (e.g. repeated taps)
        val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
        if (guard.denied(ClickTrace.create("com/lantavo/en/latam/widget/dialog/WhiteMessageDialog", "onClick", arrayOf<Any?>(v)))) {
            return
        }
        // Only btn_positive is wired, so any other id falls through without dismissing.
        when (v?.id) {
            R.id.btn_positive -> {
                dismiss()
                getOnActionListener()?.onAction(this, 407)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_white_message
    }
}
