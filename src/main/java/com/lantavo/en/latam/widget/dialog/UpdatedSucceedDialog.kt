/*
 * Shows a full-screen confirmation that cannot be cancelled, with an optional prompt, and
 * dismisses itself after a countdown before notifying the finish listener.
 */
package com.lantavo.en.latam.widget.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lantavo.en.latam.R
import com.gyf.immersionbar.ImmersionBar

class UpdatedSucceedDialog : BaseAppDialogFragment() {
    private val handler = Handler(Looper.getMainLooper())

    private var finishListener: OnCountDownFinishedListener? = null

    fun interface OnCountDownFinishedListener {
        fun onCountDownFinished()
    }

    override fun onViewReady() {
        isCancelable = false
        ImmersionBar
            .with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(false)
            .init()
        // Drops any countdown left from an earlier onViewReady so two loops never tick at the same
        // time.
        handler.removeCallbacksAndMessages(null)

        val promptStr = arguments?.getString("prompt")
        promptStr?.let {
            findViewById<TextView>(R.id.tv_success)?.text = it
        }

        // The value is treated as milliseconds and counted down in one-second ticks, so it rounds
        // up to whole seconds: 2000 dismisses at the second tick and 2500 at the third. The 2000
        // fallback applies only when there are no arguments. A bundle without the key gives 0,
        // which still dismisses at the first tick.
        var countDownMillSec = arguments?.getLong("count_down_mill_sec") ?: 2000L
        handler.postDelayed(
            object : Runnable {
                override fun run() {
                    countDownMillSec -= 1000
                    if (countDownMillSec <= 0L) {
                        dismiss()
                        // The listener runs after dismiss has been requested.
                        finishListener?.onCountDownFinished()
                    } else {
                        handler.postDelayed(this, 1000)
                    }
                }
            },
            1000,
        )
    }

    fun setFinishListener(listener: OnCountDownFinishedListener): UpdatedSucceedDialog {
        this.finishListener = listener
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending tick so dismiss is not called on a destroyed dialog.
        handler.removeCallbacksAndMessages(null)
    }

    override fun configureWindow(window: Window) {
        window.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    hostContext,
                    R.color.color_e51a2f44,
                ),
            ),
        )

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getLayoutId(): Int = R.layout.fragment_update_succeed

    override fun setupListeners() {}

    override fun setupData() {}

    companion object {
        fun create(): UpdatedSucceedDialog = createWithCountdown(2000)

        /**
         * countDownSec is stored as the millisecond value that onViewReady reads back.
         */
        fun createWithCountdown(countDownSec: Long): UpdatedSucceedDialog = newInstance(null, countDownSec)

        fun createWithPrompt(prompt: String?): UpdatedSucceedDialog = newInstance(prompt, 2000)

        fun newInstance(
            prompt: String?,
            countDownSec: Long,
        ): UpdatedSucceedDialog {
            val args =
                Bundle().apply {
                    putLong("count_down_mill_sec", countDownSec)
                    putString("prompt", prompt)
                }

            val dialog = UpdatedSucceedDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
