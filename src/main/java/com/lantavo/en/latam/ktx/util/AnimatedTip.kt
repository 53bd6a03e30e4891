package com.lantavo.en.latam.ktx.util

import android.view.View
import android.widget.TextView

/**
 * Shows [text] in this tip view: it fades in, stays for a moment, then fades out and is hidden.
 */
fun TextView.showAnimatedTip(text: CharSequence?) {
    animate().cancel()
    this.text = text
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setStartDelay(0L).setDuration(300L).withEndAction {
        animate().alpha(0f).setStartDelay(1500L).setDuration(300L).withEndAction {
            visibility = View.GONE
        }.start()
    }.start()
}

/** The plain form of [TextView.showAnimatedTip]. */
@JvmName("showAnimatedTipIn")
fun showAnimatedTip(tipView: TextView, text: CharSequence?) = tipView.showAnimatedTip(text)
