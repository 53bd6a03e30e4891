/*
 * A tappable checkbox widget with four states: idle checkbox, spinner while processing, red
 * checkbox with an error message, or green tick on success. setStatus and the show methods both
 * record the status and toggle the views inflated from view_recaptcha. A tap anywhere on the view
 * passes through a shared ClickGuard first. If the guard lets it through, the listener gets the
 * current status and decides what the tap means.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.fullstory.FS
import guard.ClickGuard

class RecaptchaView : ConstraintLayout {

    companion object {
        /**
         * Kept in the companion, so all instances share one guard; it stays null until the first
         * click on any RecaptchaView creates it.
         */
        private var clickGuard: ClickGuard? = null
    }

    private var status: Status = Status.DEFAULT
    private var checkBox: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var errorView: TextView? = null
    private var recaptchaClickListener: OnRecaptchaClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_recaptcha, this)
        setOnClickListener {
            if (null == clickGuard) {
                clickGuard = ClickGuard()
            }
            // The guard may swallow the click before it reaches the listener
            if (clickGuard!!.shouldIntercept(ClickTrace.create("com/lantavo/en/latam/widget/RecaptchaView", "init\$lambda\$0", arrayOf<Any?>(it)))) return@setOnClickListener
            // The status is read at tap time; with no listener set, the tap does nothing more.
            recaptchaClickListener?.onRecaptchaClick(status)
        }
        checkBox = findViewById(R.id.recaptcha_box)
        // The fields start null, so a missing id leaves one null, and every show method then skips
        // it through safe calls.
        findViewById<ProgressBar>(R.id.progress)?.let { progressBar = it }
        findViewById<TextView>(R.id.recaptcha_err)?.let { errorView = it }
    }

    fun isProcessing(): Boolean {
        return status == Status.PROCESSING
    }

    fun isSuccess(): Boolean {
        return status == Status.SUCCESS
    }

    /**
     * For ERROR, leaving error null still makes the error view visible, with null text.
     */
    fun setStatus(status: Status, error: CharSequence? = null) {
        this.status = status
        when (status) {
            Status.DEFAULT -> showDefault()
            Status.ERROR -> showError(error)
            Status.PROCESSING -> showProcessing()
            Status.SUCCESS -> showSuccess()
        }
    }

    fun showDefault() {
        status = Status.DEFAULT
        checkBox?.visibility = View.VISIBLE
        checkBox?.let { FS.Resources_setImageResource(it, R.drawable.icon_checkbox_normal) }
        progressBar?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    fun showError(error: CharSequence?) {
        status = Status.ERROR
        checkBox?.visibility = View.VISIBLE
        checkBox?.let { FS.Resources_setImageResource(it, R.drawable.icon_checkbox_red) }
        progressBar?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
        errorView?.text = error
    }

    fun showProcessing() {
        status = Status.PROCESSING
        // The checkbox image is left as is, so it keeps the previous state's image until the next
        // show call.
        checkBox?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
    }

    fun showSuccess() {
        status = Status.SUCCESS
        checkBox?.visibility = View.VISIBLE
        checkBox?.let { FS.Resources_setImageResource(it, R.drawable.icon_tick_green_small) }
        progressBar?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    fun setOnRecaptchaClickListener(listener: OnRecaptchaClickListener?) {
        this.recaptchaClickListener = listener
    }

    enum class Status {
        DEFAULT,
        PROCESSING,
        ERROR,
        SUCCESS
    }

    fun interface OnRecaptchaClickListener {
        fun onRecaptchaClick(currentStatus: Status)
    }

}
