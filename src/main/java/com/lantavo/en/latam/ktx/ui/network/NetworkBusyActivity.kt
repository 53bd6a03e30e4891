/*
 * Shows a blocking "network busy" screen whose retry button stays disabled while a per-second
 * countdown runs, then enables it so the user can go back. The companion starts it for a result
 * with request code 111 and passes the countdown seconds in the bundle. isRequestSuccessful later
 * checks for that same code together with RESULT_OK. initView reads the seconds and renders the
 * button once through resolveButton, then startCountdown re-renders it on every tick until zero.
 * The click guard lives in the companion, so one guard is shared by both buttons and by every
 * instance of this activity.
 */
package com.lantavo.en.latam.ktx.ui.network

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import app.databinding.NetworkBusyBinding
import app.ext.formatAsCharSequenceArgs
import app.ext.getColorCompat
import app.ext.isPositive
import ext.navigateBack
import guard.ClickGuard
import app.locale.LanguageManager
import trace.ClickTrace
import viewmodel.DefaultAppViewModel

class NetworkBusyActivity : VACArchActivity<NetworkBusyBinding, DefaultAppViewModel>() {

    companion object NetworkBusyLauncher {

        // Clicks that this guard intercepts are ignored
        private var clickGuard: ClickGuard? = null

        /**
         * @param countDownSecs 进入页面时的倒计时时间点
         */
        @JvmStatic
        fun start(
            context: FragmentActivity, countDownSecs: Int,
            requestCallBack: PermissionHelper.ActivityResultCallback
        ) {
            val bundle = Bundle().apply {
                // The key must match the getIntExtra read in initView. A caller that omits it gets
                // 0 there, which means no countdown and an enabled button.
                putInt("count_down_secs", countDownSecs)
            }
            IntentHelper.startActivityForResultWithBundle(
                context,
                NetworkBusyActivity::class.java,
                bundle,
                111,
                requestCallBack
            )
        }

        @JvmStatic
        fun isRequestSuccessful(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // The returned data is not used. The result counts only when the request code is the
            // 111 passed by start and the activity set RESULT_OK.
            return requestCode == 111 && resultCode == Activity.RESULT_OK
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_network_busy
    }

    override fun onBackPressed() {
        // The back key is ignored on this screen
    }

    override fun initNavigation() {
        super.initNavigation()
        statusBar()
            .titleBar(R.id.network_notice)
            .init()
    }

    private var countDownTimer: CountDownTimer? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // With the default of 0, resolveButton enables the button at once and startCountdown
        // returns without creating a timer.
        var countDownSecs = intent.getIntExtra("count_down_secs", 0)

        val b = getDataBinding().positiveButton
        // The button is rendered before the timer starts, so it shows its disabled state and
        // remaining seconds before the first tick arrives.
        resolveButton(b, countDownSecs)

        startCountdown(b, countDownSecs)

        // finish() is called without setResult, so the caller receives Android's default
        // RESULT_CANCELED and isRequestSuccessful returns false.
        getDataBinding().negativeButton.setOnClickListener { view ->
            if (clickGuard == null) {
                clickGuard = ClickGuard()
            }
            // When the shared guard intercepts the click, it is dropped and the screen stays open.
            if (clickGuard!!.shouldIntercept(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/network/NetworkBusyActivity",
                        "initView\$lambda\$1",
                        arrayOf<Any?>(view)
                    )
                )
            ) {
                return@setOnClickListener
            }
            finish()
        }
    }

    private fun resolveButton(b: Button, countDownRemainSecond: Int) {
        // Example: with 5 seconds left the button is disabled, grey and shows "dev_try_again"
        // formatted with 5; with 0 it is enabled, white and shows "try_again".
        val enable = !countDownRemainSecond.isPositive
        b.isEnabled = enable

        val text = if (enable) {
            /*再试一次*/
            LanguageManager.getString("try_again")
        } else {
            formatAsCharSequenceArgs(LanguageManager.getString("dev_try_again"), countDownRemainSecond)
        }
        b.text = text

        val textColor = if (enable) R.color.white else R.color.color_667077
        b.setTextColor(getColorCompat(textColor))

        // Each call replaces the listener, and the new one captures that call's seconds. Only a
        // listener set by a non-positive render navigates back.
        b.setOnClickListener { view ->
            if (clickGuard == null) {
                clickGuard = ClickGuard()
            }
            if (clickGuard!!.shouldIntercept(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/network/NetworkBusyActivity",
                        "resolveButton\$lambda\$4",
                        arrayOf<Any?>(view)
                    )
                )
            ) {
                return@setOnClickListener
            }
            if (!countDownRemainSecond.isPositive) {
                navigateBack()
            }
        }
    }

    private fun startCountdown(b: Button, countDownRemainSecond: Int) {
        val findMaxNumberTimer = countDownTimer
        // Any earlier timer is cancelled first, so repeated calls never leave two timers updating
        // the same button.
        findMaxNumberTimer?.cancel()

        /*非正数*/
        if (!countDownRemainSecond.isPositive) {
            return
        }

        // Example: 3 seconds gives a 3000 ms timer that ticks about once per 1000 ms.
        countDownTimer = object : CountDownTimer(countDownRemainSecond * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 2999 ms shows 2. Anything under 1000 ms gives 0
                // and ends the countdown from onTick, without waiting for the timer's own finish.
                val secs = (millisUntilFinished / 1000).toInt()
                if (secs == 0) {
                    // Calling onFinish here cancels the timer, so no further ticks or finish
                    // callback arrive after the button is enabled.
                    this.onFinish()
                } else {
                    resolveButton(b, secs)
                }
            }

            override fun onFinish() {
                this.cancel()
                resolveButton(b, 0)
            }
        }.apply {
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled so its callbacks never update the button after the activity is
        // destroyed.
        countDownTimer?.cancel()
    }
}
