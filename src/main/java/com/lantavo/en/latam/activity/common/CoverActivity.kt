/*
 * Closes itself a set time after resuming while the screen is interactive. It uses layout id -1,
 * zero-valued animations, swipe-back and isWindowSecure true. onResume posts finishSelf on a
 * main-looper Handler after ScreenLockManager.screenOffDelay, and onDestroy clears that Handler.
 * When the screen is not interactive, nothing is posted and the screen stays open.
 */
package com.lantavo.en.latam.activity.common

import android.os.Handler
import android.os.Looper
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.manager.ScreenLockManager
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import logging.Logger

class CoverActivity : BaseLatamActivity() {

    private val handler = Handler(Looper.getMainLooper())

    private fun finishSelf() {
        finish()
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun initView() {

    }

    override fun createActivityAnim(): ActivityAnim {
        return ActivityAnim(
            ActivityAnim.Anim(0, 0),
            ActivityAnim.Anim(0, 0)
        )
    }

    override fun isWindowSecure(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any pending finish so that none runs after this screen is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        Logger.d("onResume:CoverActivity")
        val instance = ScreenLockManager
        if (instance.isScreenInteractive(this)) {
            Logger.d("isInteractive:true")
            // postDelayed treats screenOffDelay as milliseconds. Each interactive resume posts
            // another finish.
            handler.postDelayed({ finishSelf() }, instance.screenOffDelay.toLong())
        } else {
            Logger.d("isInteractive:false")
        }
    }
}
