/*
 * Runs the cold-start screen. On Android 12 and later a system splash is installed and kept on
 * screen while showLoadingLayout returns false. When UpgradeChecker's sign check passes,
 * showLoadingLayout shows the loading layout and initialization is skipped; the layout's positive
 * button then finishes every tracked activity. When the check fails, setupContent runs
 * initializeApp on the IO dispatcher and then launchNextScreen, which picks a target from the
 * login state, GuideActivity's skip rule and the intent's URI. It opens that target unless a
 * msg_logout_refresh event has arrived, then finishes this screen, and Back presses are swallowed
 * throughout.
 */
package com.lantavo.en.latam.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.manager.AirportManager
import com.lantavo.en.latam.manager.CertManager
import com.lantavo.en.latam.manager.LanguagePackManager
import com.lantavo.en.latam.manager.RegionDataManager
import com.lantavo.en.latam.manager.UserDataManager
import com.lantavo.en.latam.paperutil.NearbyAirportCache
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.PushNotificationManager
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.en.latam.utils.UpgradeChecker
import com.lantavo.intlapp.manager.CacheManager
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.DeviceInfo
import com.lantavo.intlapp.utils.IntentHelper
import com.google.android.gms.security.ProviderInstaller
import event.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import logging.Logger
import app.api.AppDirectories
import trace.ClickTrace
import java.util.concurrent.TimeUnit

/**
 * app冷启动初始化
 */
class LoadingActivity : BaseLatamActivity() {

    /**
     * Set only by onEventMainThread; once true, launchNextScreen still finishes this activity but
     * opens no other screen.
     */
    private var logoutRefresh = false // 收到 msg_logout_refresh 后不再跳转

    /**
     * The content view is inflated by hand in showLoadingLayout rather than from this id.
     */
    override fun getLayoutId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Below Android 12 (API 31) there is no splash object, so the keep-on-screen condition
        // below is never registered.
        val splashScreen = if (isAndroid12OrLater()) {
            this@LoadingActivity.installSplashScreen()
        } else null

        super.onCreate(savedInstanceState)

        // 未展示启动布局时保持启动页
        splashScreen?.setKeepOnScreenCondition { !showLoadingLayout() }

        DeviceInfo.init(this@LoadingActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on the application object with a 500 ms delay argument, so the call does not depend
        // on this activity staying alive.
        UserDataManager.checkUpgradeDelayed(VACApp.getApp(), 500)
    }

    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)
        when (event.key) {
            "msg_logout_refresh" -> logoutRefresh = true
        }
    }

    override fun configureToolbar() {
        systemBar().setEnabled(true).commit()
    }

    override fun isNavigationEnabled(): Boolean {
        return true
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun setupContent() {
        // Initialization runs only when the loading layout was not shown; a passed sign check
        // leaves the user on that layout.
        if (!showLoadingLayout()) {
            initializeInBackground()
        }
    }

    /**
     * 屏蔽返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the Back key-down so Back cannot leave the startup flow; all other keys go to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 初始化：在后台中执行
     */
    private fun initializeInBackground() {
        this@LoadingActivity.lifecycleScope.launch {
            // Runs on lifecycleScope's main dispatcher, so the region cache is cleared before the
            // IO block starts.
            RegionManager.clearRegionCache()
            // 在后台线程执行启动页的初始化工作
            val result = withContext(Dispatchers.IO) {
                this@LoadingActivity.initializeApp()
            }
            // initializeApp as shown always returns true; if the activity is destroyed while the
            // IO block runs, lifecycleScope is cancelled and navigation is skipped.
            if (result) launchNextScreen()
        }
    }

    /**
     * 决定跳转到哪个页面
     */
    private fun launchNextScreen() {
        val shouldShowGuide = !LoginUtils.isLoggedIn() && GuideActivity.isSkipAllowed()
        var bundle = Bundle()
        // Example: a logged-out user opening a /guide link when skipping is not allowed gets
        // GuideActivity from resolveTargetClass, but shouldShowGuide is false, so the intent
        // extras are still copied. A logged-out user with skip allowed and no link gets
        // GuideActivity with only the from key.
        val targetClass: Class<*> = resolveTargetClass() ?: when {
            shouldShowGuide -> GuideActivity::class.java
            else -> MainActivity::class.java
        }
        // 只有不是引导页时，才携带其他参数
        if (!shouldShowGuide) {
            intent.extras?.let { bundle = Bundle(it) }
        }
        bundle.putString("from", LoadingActivity.tag)
        // 收到 msg_logout_refresh 后不再跳转
        if (!logoutRefresh) IntentHelper.openActivityWithBundle(
            this@LoadingActivity, targetClass, bundle
        )
        // Finishes even when navigation was suppressed.
        finish()
    }

    // 链接路径为 /guide 且未登录时跳转引导页
    private fun resolveTargetClass(): Class<*>? {
        // Returns GuideActivity only for a path exactly equal to /guide while logged out; no data,
        // any other path or a logged-in user yields null, so the caller falls back.
        intent.data?.let { uri ->
            uri.path?.let { path ->
                if (!TextUtils.isEmpty(path) && path == "/guide" && !LoginUtils.isLoggedIn()) {
                    return GuideActivity::class.java
                }
            }
        }
        return null
    }

    /**
     * 初始化app
     */
    private fun initializeApp(): Boolean {
        val startTime = VACApp.getAppStartTime()
        // A start time of 0 means none was recorded or it was already logged. Example: a start of
        // 1,000,000,000 ns and a current time of 1,850,000,000 ns give 850 ms.
        val duration = if (startTime != 0L) {
            TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
        } else -1L
        if (duration != -1L) logStartupTime(duration)
        RegionDataManager.loadRegionsDefault()
        updateSecurityProvider()
        LoginUtils.logoutIfFlagged(this@LoadingActivity)
        // 已登录但本地缺少用户 id 时补存
        if (LoginUtils.isLoggedIn() && TextUtils.isEmpty(LoginUtils.getCachedUserId(this@LoadingActivity))) {
            LoginUtils.saveCachedUserId(this@LoadingActivity, LoginUtils.getRealUserId2())
        }
        // fcm token从本地加载一次
        val fcmToken = PushNotificationManager.getInstance().loadFcmToken()
        if (!TextUtils.isEmpty(fcmToken)) Logger.log("FCM cache Token loaded")
        // 设置签名已检测的cache
        CacheManager.put("check_sign", true)
        NearbyAirportCache.initDefaultAirport()
        AppDirectories.createDirectories()
        CertManager.initCertFiles(applicationContext)
        // Called last, so the default airport, directories and cert files above are already set up
        // when the refreshes start.
        refreshAirportData()
        return true
    }

    // 更新安全提供程序
    private fun updateSecurityProvider() {
        try {
            // Failures are printed and ignored, and startup continues without an updated provider.
            ProviderInstaller.installIfNeeded(this@LoadingActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检测通过时展示启动页面并返回 true，否则返回 false
     */
    private fun showLoadingLayout(): Boolean {
        // A true result sets the layout and returns true, which releases the splash and stops
        // setupContent from initializing.
        val flag = UpgradeChecker.getInstance().isSignCheckPassed()
        if (flag) {
            setContentView(layoutInflater.inflate(R.layout.activity_loading, null))
            setupWindow()
            findViewById<View?>(R.id.view_root)?.let { view ->
                view.visibility = View.VISIBLE
            }
            findViewById<View?>(R.id.btn_positive)?.setOnClickListener { v -> onPositiveClicked(v) }
            return true
        } else return false
    }

    private fun setupWindow() {
        LanguageManager.checkDefaultLanguageVersion()
        LanguageManager.loadLanguageMap()
    }

    /**
     * 点击后关闭所有页面
     */
    private fun onPositiveClicked(view: View) {
        // Created on the first click and kept in the companion object, so one guard is shared by
        // every instance; a blocked click returns early.
        if (clickGuard == null) clickGuard = ClickGuard()
        if (clickGuard!!.isBlocked(
                ClickTrace.record(
                    "com/lantavo/en/latam/activity/LoadingActivity",
                    "_get_isRooted_\$lambda\$1",
                    arrayOf<Any>(view)
                )
            )
        ) return
        finish()
        ActivityStackTracker.getInstance().finishAllActivities()
    }

    private fun logStartupTime(duration: Long) {
        val msg = String.format("冷启动总计耗时:%sms", duration)
        // Reset to 0 so any later initializeApp call computes -1 and does not log the time again.
        VACApp.setAppStartTime(0L)
        Logger.log(msg)
    }

    /**
     * 更新机场相关的数据
     */
    private fun refreshAirportData() {
        val userRegion = RegionManager.getCurrentRegion()
        // The region list is refreshed, with msg_region_refreshed passed along, only when a
        // current region exists.
        if (userRegion != null) RegionManager.refreshRegionsThen("msg_region_refreshed")
        val app = VACApp.getApp()
        LanguagePackManager.updateLanguagePack(app, false, null)
        AirportManager.refreshAllAirports()
        // The per-user airport list is updated only when the user is logged in; the other loads
        // run for every user.
        if (LoginUtils.isLoggedIn()) AirportManager.updateAirportList(app)
        UserDataManager.loadCountryList(app)
        PushNotificationManager.getInstance().requestTokenIfIdle()
    }

    private fun isAndroid12OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    companion object {
        // 点击防连击相关参数
        private var clickGuard: ClickGuard? = null
        /**
         * Sent as the from extra to the next screen.
         */
        val tag: String = LoadingActivity::class.java.simpleName
    }
}
