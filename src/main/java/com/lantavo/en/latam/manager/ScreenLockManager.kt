/*
 * Decides, when the app becomes visible again, whether the login has expired during the time it
 * was hidden. If more than 15 minutes passed (after subtracting screenOffDelay) and the user is
 * logged in, it forces a relogin; otherwise it triggers an app update check. init wires three
 * inputs: a screen on/off broadcast receiver, activity lifecycle callbacks that switch a window's
 * secure flag, and the app's visibility listener, which feeds onVisibilityChanged. Two fields are
 * shared state. lockedAtNanos is stamped when the app is hidden and cleared when it returns.
 * backgroundToLauncher is set on each visibility change and read by the receiver on screen-off to
 * decide whether to open CoverActivity.
 */
package com.lantavo.en.latam.manager

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.PowerManager
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.activity.common.CoverActivity
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.DeviceInfo
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.ToastUtils
import app.ext.clearSecureFlag
import app.ext.setSecureFlag
import app.ext.registerReceiverCompat
import focus.FocusAwareActivity
import app.locale.LanguageManager
import logging.Logger
import app.window.SecureWindowHost
import java.util.concurrent.TimeUnit

object ScreenLockManager {
    /**
     * Zero means no hide time has been recorded. nanoTime is monotonic, so changes to the wall
     * clock do not affect the elapsed time.
     */
    private var lockedAtNanos: Long = 0
    /**
     * True when the screen was on but the app was not in the foreground at the last visibility
     * change; in that case screen-off opens no cover.
     */
    private var backgroundToLauncher: Boolean = false

    /**
     * Constant true, so setWindowSecure is gated only by isSecureWindow.
     */
    private val isSecureEnabled: Boolean
        get() = true

    /**
     * Activities that report their own secure window are left untouched.
     */
    private fun isSecureWindow(activity: Activity): Boolean {
        return activity is SecureWindowHost && activity.isWindowSecure()
    }

    /**
     * Returns true only when the app is visible, the screen is on, a hide time exists, the user is
     * logged in, the lock has timed out and a top activity is found to relogin from. Every other
     * path returns false.
     */
    @JvmStatic
    fun onVisibilityChanged(application: VACApp, visible: Boolean): Boolean {
        val isInactiveForeground = DeviceInfo.isAppForeground(application)
        val isScreenOn = isScreenInteractive(application)
        val shouldCheckUpdate = isScreenOn && isInactiveForeground
        backgroundToLauncher = isScreenOn && !isInactiveForeground
        Logger.info("visible:%s,isInactiveForeground:%s,isBackgroundToLauncher:%s", visible, shouldCheckUpdate, backgroundToLauncher)
        var checkResult = false
        // In this branch, lockedAtNanos is always reset at the end, whichever outcome was chosen.
        if (visible && isScreenOn) {
            checkResult = true
            if (lockedAtNanos != 0L) {
                if (LoginUtils.isLoggedIn()) {
                    if (isLockTimeout(System.nanoTime(), lockedAtNanos)) {
                        ToastUtils.show(LanguageManager.getString("login_timeout_15min"))
                        val topActivity = ActivityStackTracker.getInstance().getCurrentActivity()
                        if (topActivity != null) {
                            Logger.info("topActivity:${topActivity}")
                            LoginUtils.relogin(topActivity, "logout", LanguageManager.getString("login_timeout_15min"))
                        } else {
                            checkResult = false
                        }
                    } else {
                        // Returned within the window: there is no relogin, only an update check.
                        UserDataManager.checkAppUpdate()
                        checkResult = false
                    }
                } else {
                    Logger.info("未登录，忽略操作")
                    checkResult = false
                }
            } else {
                // No recorded hide time, e.g. the first time the app shows: update check only.
                UserDataManager.checkAppUpdate()
                checkResult = false
            }
            lockedAtNanos = 0
        } else if (isScreenOn || lockedAtNanos == 0L) {
            lockedAtNanos = System.nanoTime()
            Logger.info("当前锁屏时间:%s", lockedAtNanos)
        }
        return checkResult
    }

    @JvmStatic
    fun init(vacApp: VACApp) {
        //监听用户手动锁屏
        try {
            // Registration failures are only printed; the lifecycle and visibility hooks below are
            // still installed.
            val receiver = ScreenStateReceiver.create()
            val filter = IntentFilter().apply {
                priority = IntentFilter.SYSTEM_HIGH_PRIORITY
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_USER_PRESENT)
            }
            vacApp.registerReceiverCompat(receiver, filter)

        } catch (e: Throwable) {
            e.printStackTrace()
        }
        vacApp.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only FocusAwareActivity instances get the focus listener; other activities rely
                // on resume and pause alone.
                if (activity is (FocusAwareActivity)) {
                    activity.setOnWindowFocusChangedListener { hasFocus ->
                        OnWindowFocusChanged(activity, hasFocus)
                    }
                }
            }

            private fun OnWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
                Logger.info("activity:%s,OnWindowFocusChanged:%s", activity, hasFocus)
                // Losing focus sets the secure flag, and gaining focus clears it.
                setWindowSecure(!hasFocus, activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                // Resumed windows lose the flag and paused windows get it, so this pair decides
                // the flag for any activity that is not a FocusAwareActivity.
                setWindowSecure(false, activity)
            }

            override fun onActivityPaused(activity: Activity) {
                setWindowSecure(true, activity)
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
        vacApp.addVisibilityListener { visible ->
            notifyVisibilityChanged(
                vacApp,
                visible
            )
        }
    }

    @JvmStatic
    private fun notifyVisibilityChanged(vacApp: VACApp, visible: Boolean) {
        onVisibilityChanged(vacApp, visible)
    }

    private fun isLockTimeout(current: Long, last: Long): Boolean {
        Logger.debug(
            "上一次锁屏和当前时间差(毫秒ms):%s",
            TimeUnit.NANOSECONDS.toMillis(current - last)
        )
        val screenOffDelay = this.screenOffDelay
        // Example: 900,400 ms elapsed minus 500 ms is 899,900 ms, which is below 900,000 ms, so
        // there is no timeout; 900,500 ms is the first elapsed time that times out.
        return TimeUnit.NANOSECONDS.toMillis(current - last) - screenOffDelay >= java.util.concurrent.TimeUnit.MINUTES.toMillis(
            15
        )
    }


    private fun setWindowSecure(addSecureFlag: Boolean, activity: Activity) {
        // 是否开启显示截屏功能 是否安全, 有值则不再设置
        if (!isSecureWindow(activity) && isSecureEnabled) {
            Logger.info("activity:%s, add secure flags:%s", activity, addSecureFlag)
            if (!addSecureFlag) {
                activity.window.clearSecureFlag()
            } else {
                activity.window.setSecureFlag()
            }
        }
    }


    class ScreenStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or action is ignored.
            val action = intent?.action ?: return
            when (action) {
                Intent.ACTION_SCREEN_OFF -> {
                    val currentActivity = ActivityStackTracker.getInstance().getCurrentActivity()
                    // When no current activity is tracked, nothing is opened.
                    if (currentActivity != null && !currentActivity.javaClass.isAssignableFrom(CoverActivity::class.java)) {
                        if (!backgroundToLauncher) {
                            Logger.info("关闭屏幕,跳转至coverActivity")
                            IntentHelper.openActivity(context, CoverActivity::class.java)
                        } else {
                            Logger.info("isBackgroundToLauncher:false，无需跳转")
                        }
                    } else {
                        Logger.info("coverActivity已存在，无需跳转")
                    }
                }

                Intent.ACTION_SCREEN_ON -> {
                    Logger.info("解锁屏幕-ACTION_SCREEN_ON")
                }
                Intent.ACTION_USER_PRESENT -> {
                    Logger.info("解锁屏幕-ACTION_USER_PRESENT")
                }
            }
        }

        companion object {
            fun create(): ScreenStateReceiver = ScreenStateReceiver()
        }
    }

    /**
     * 功能描述:锁屏状态 -- PowerManager.isInteractive 判断屏幕是否息屏。如果屏幕当前是活动的，则返回true，如果从用户的角度来看，屏幕是关闭的，那么返回false。
     */
    fun isScreenInteractive(context: Context): Boolean {
        // A missing PowerManager counts as the screen being off.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager != null && powerManager.isInteractive
    }

    /**
     * 功能描述:获取锁屏延时（毫秒）
     */
    val screenOffDelay: Long
        get() = 500


}
