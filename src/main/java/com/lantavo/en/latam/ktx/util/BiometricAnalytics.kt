/*
 * Sends biometric-login analytics. Each track method builds a Bundle of event-specific string
 * fields and passes it to sendEvent, which adds the shared biometric, region, locale and timestamp
 * fields from fillBiometricState, then posts that same Bundle to AnalyticsTracker and
 * ExternalAnalytics. Timed events go through logEvent instead, which reaches only AnalyticsTracker
 * and adds durations computed from System.nanoTime values. Once registered on the Application,
 * AnalyticsLifecycleCallbacks times each Activity's creation by stashing a nanoTime in its intent
 * before onCreate and reading it back afterwards. trackAppStateChanged drives reportStateChange,
 * which saves biometric flags to CacheManager on going to background and reports previous versus
 * current values on becoming visible, so the two states must alternate for the comparison to mean
 * anything.
 */
package com.lantavo.en.latam.ktx.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.ArrayMap
import com.lantavo.en.latam.ktx.vo.AnalyticsEvents
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.utils.analytics.PageNameResolver
import com.lantavo.intlapp.manager.CacheManager
import com.lantavo.intlapp.utils.DeviceInfo
import com.lantavo.intlapp.utils.DeviceUtils
import logging.Logger
import tracking.ExternalAnalytics
import java.time.ZonedDateTime
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds no fields of its own; any state it keeps lives in CacheManager and in the manager classes
 * it queries.
 */
object BiometricAnalytics {

    // 提供给事件使用的！！！
    @JvmStatic
    fun logEvent(eventName: String?, startTime: Long) {
        // startTime must also come from System.nanoTime, as the lifecycle callbacks supply it; a
        // wall-clock millisecond value would make the computed duration meaningless.
        val endTime = System.nanoTime()
        val timingBundle = createTimingBundle(startTime, endTime)
        fillBiometricState(timingBundle)
        // Unlike sendEvent, this path reports only to AnalyticsTracker, never to
        // ExternalAnalytics, and passes eventName through even when it is null.
        AnalyticsTracker.logEvent(eventName, timingBundle)
    }

    private fun fillBiometricState(bundle: Bundle?) {
        // A null bundle is skipped with nothing added. Each put replaces any value already under
        // that key, so these shared fields override same-named keys that callers set before
        // sendEvent.
        bundle?.apply {
            putBoolean("biometricOpenedBefore", AppBiometricManager.isBiometricOpenedBefore())
            putBoolean("system_setting", AppBiometricManager.isDeviceBiometricEnabled())
            putBoolean("can_evaluate_policy", AppBiometricManager.isBiometricSecretKeyGenerated())
            putBoolean("user_setting", AppBiometricManager.isBiometricLoginAllow())
            // True only when private info exists and its token is neither null nor empty.
            putBoolean("user_token", AppBiometricManager.getPrivateInfo()?.token.isNullOrEmpty().not())
            putString("biometric_type", "biometrics")
            putString("last_login_user_id", LoginUtils.getLastLoginUserId())
            putBoolean("is_previous_biometric", LoginUtils.isBiometricLoginBefore())
            // Reads the same flag as user_setting above, so the two keys always match.
            putBoolean("biometric_enabled", AppBiometricManager.isBiometricLoginAllow())
            putString("region", RegionManager.getRegionCode2())
            // Wall-clock milliseconds as text, independent of the nanoTime values in the timing
            // fields.
            putString("timestamp", System.currentTimeMillis().toString())
            // Formats as language-country, e.g. en-US; a locale with no country yields a trailing
            // dash such as en-.
            putString(
                "systemLanguage",
                String.format("%s-%s", Locale.getDefault().language, Locale.getDefault().country),
            )
            // The lang key holds getStoredSessionId() and may be put as null here, whereas
            // buildDeviceParams leaves lang out when that value is null.
            putString("lang", getStoredSessionId())
        }
    }

    @JvmStatic
    fun logCodeShown(startTime: Long, isQr: Boolean = true) {
        // isQr defaults to true, so Kotlin callers that omit it log show_qr_code; without
        // @JvmOverloads, Java callers see only the two-argument form.
        logEvent(if (isQr) "show_qr_code" else "show_bar_code", startTime)
    }

    @JvmStatic
    fun createTimingBundle(startTime: Long, endTime: Long): Bundle {
        return Bundle().apply {
            putLong("startTime", startTime)
            putLong("endTime", endTime)
            // The difference is truncated to whole milliseconds before dividing: 1_234_567_890 ns
            // becomes 1234 ms and then 1.234, so sub-millisecond precision is lost. An endTime
            // earlier than startTime gives a negative value.
            val durationInSeconds = TimeUnit.NANOSECONDS.toMillis(endTime - startTime) / 1000f
            putString("consumedTime", String.format("%s", durationInSeconds))
        }
    }

    // 在需要上报状态变化的地方
    private fun reportStateChange(visible: Boolean) {
        // On becoming visible, the stored snapshot is compared with live values; on going to
        // background, the live values are stored for the next comparison.
        if (visible) {
            val event = AnalyticsEvents.BIOMETRIC_STATE_CHANGED
            sendEvent(
                event,
                Bundle().apply {
                    // Every previous value defaults to false until a background call has stored a
                    // snapshot, so the first visible report shows each previous_* as false
                    // whatever the real state was.
                    putString("previous_token_exists", CacheManager.getBoolean("previous_token_exists", false).toString())
                    putString("current_token_exists", (AppBiometricManager.getPrivateInfo() != null).toString())
                    putString("previous_user_setting", CacheManager.getBoolean("previous_user_setting", false).toString())
                    putString("current_user_setting", AppBiometricManager.isBiometricLoginAllow().toString())
                    putString("previous_system_setting", CacheManager.getBoolean("previous_system_setting", false).toString())
                    putString("current_system_setting", AppBiometricManager.isDeviceBiometricEnabled().toString())
                    putString(
                        "previous_can_evaluate_policy",
                        CacheManager.getBoolean("previous_can_evaluate_policy", false).toString(),
                    )
                    putString(
                        "current_can_evaluate_policy",
                        AppBiometricManager.isBiometricSecretKeyGenerated().toString(),
                    )
                    putString("previous_enabled", CacheManager.getBoolean("previous_enabled", false).toString())
                    putString("current_enabled", AppBiometricManager.isBiometricLoginAllow().toString())
                },
            )
        } else {
            // These keys must match the ones read above exactly, or the comparison keeps falling
            // back to false.
            CacheManager.putBoolean("previous_token_exists", AppBiometricManager.getPrivateInfo() != null)
            CacheManager.putBoolean("previous_user_setting", AppBiometricManager.isBiometricLoginAllow())
            CacheManager.putBoolean("previous_system_setting", AppBiometricManager.isDeviceBiometricEnabled())
            CacheManager.putBoolean("previous_can_evaluate_policy", AppBiometricManager.isBiometricSecretKeyGenerated())
            CacheManager.putBoolean("previous_enabled", AppBiometricManager.isBiometricLoginAllow())
        }
    }

    // 记录是否是新用户的逻辑
    @JvmStatic
    fun logUserIdSaved(isNewUser: Boolean) {
        // Carries only is_new_user as text, plus the shared fields added by sendEvent.
        val event = AnalyticsEvents.SAVE_USER_ID_FOR_BIOMETRIC
        sendEvent(
            event,
            Bundle().apply {
                putString("is_new_user", isNewUser.toString())
            },
        )
    }

    private fun sendEvent(analyticsEvents: AnalyticsEvents, bundle: Bundle?) {
        // The shared fields are added before either tracker sees the Bundle, and both trackers
        // receive the same Bundle instance.
        fillBiometricState(bundle)
        AnalyticsTracker.logEvent(analyticsEvents.event, bundle)
        ExternalAnalytics.logEvent(analyticsEvents.event, bundle)
    }

    fun registerLifecycleCallbacks(application: Application) {
        // Each call registers a new callbacks instance, so registering twice logs every activity
        // timing twice.
        application.registerActivityLifecycleCallbacks(AnalyticsLifecycleCallbacks())
    }

    // ========== AppLifecycle ==========
    class AnalyticsLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Logger.log("onActivityCreated:$activity")
        }

        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityPostCreated(
            activity: Activity,
            savedInstanceState: Bundle?,
        ) {
            super.onActivityPostCreated(activity, savedInstanceState)
            Logger.log("onActivityPostCreated:$activity")
            // A missing extra reads as 0, so activities without a stamp from onActivityPreCreated
            // log nothing.
            val startTime = activity.intent.getLongExtra("app_analytics_start_time", 0L)
            if (startTime > 0L) {
                // Falls back to the activity's simple class name when the resolver returns null.
                val name = PageNameResolver.getPageName(activity.javaClass)
                logEvent(name ?: activity.javaClass.simpleName, startTime)
            }
            // Removing the stamp means a later read of this same intent cannot reuse the old start
            // time.
            activity.intent.removeExtra("app_analytics_start_time")
        }

        override fun onActivityPreCreated(
            activity: Activity,
            savedInstanceState: Bundle?,
        ) {
            super.onActivityPreCreated(activity, savedInstanceState)
            Logger.log("onActivityPreCreated:$activity")
            // Stamped before onCreate so that the span measured in onActivityPostCreated covers
            // onCreate. The platform calls these pre and post hooks only on API 29 and above, so
            // nothing is timed on older devices.
            activity.intent.putExtra("app_analytics_start_time", System.nanoTime())
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}
    }

    // 设备与用户的公共参数
    fun buildDeviceParams(): Map<String, String> {
        // Unlike the Bundle path, this map is returned to the caller and not sent anywhere here.
        val params = ArrayMap<String, String>()
        params["platform"] = "android"
        // Battery keys are left out when getBatteryInfo returns null; first is shown as a
        // percentage, e.g. 80 becomes 80%, and a false second means unplugged.
        getApp().getBatteryInfo()?.let {
            params["battery_level"] = "${it.first}%"
            params["battery_state"] = if (!it.second) "unplugged" else "plugged"
        }
        params["build_version"] = DeviceInfo.getVersionCode(getApp()).toString()
        params["calendarIdentifier"] = "gregorian"
        // A null device id becomes an empty string, so the key is always present.
        params["deviceId"] = DeviceUtils.getDeviceId() ?: ""
        params["deviceName"] = DeviceInfo.getDeviceName()
        params["device"] = "android"
        params["low_power_mode"] = getApp().isPowerSaveMode().toString()
        params["system-version"] = DeviceInfo.getSystemVersion()
        params["systemLanguage"] = String.format("%s-%s", Locale.getDefault().language, Locale.getDefault().country)
        // lang
        getStoredSessionId()?.let {
            params["lang"] = it
        }
        params["systemName"] = "Android"
        params["timeZone"] = TimeZone.getDefault().id ?: ""
        // ZoneOffset text such as +08:00, or Z for UTC.
        params["timeZoneOffset"] = ZonedDateTime.now()?.offset?.toString() ?: ""
        params["timestamp"] = System.currentTimeMillis().toString()
        params["version"] = DeviceInfo.getVersionName(getApp())
        (LoginUtils.getUserId2() ?: LoginUtils.getCachedUserId(getApp())).let {
            if (!it.isNullOrEmpty()) {
                params["userId"] = it
            }
        }
        return params
    }

    // 生命周期变化时调用
    fun trackAppStateChanged(visible: Boolean) {
        val event = AnalyticsEvents.APP_STATE_CHANGED
        sendEvent(
            event,
            Bundle().apply {
                // false maps to did_enter_background and true to did_become_active.
                putString("state", if (!visible) "did_enter_background" else "did_become_active")
                putString("biometric_token_exists", (AppBiometricManager.getPrivateInfo() != null).toString())
                // This string is later replaced by the boolean that fillBiometricState puts under
                // the same biometric_enabled key.
                putString("biometric_enabled", AppBiometricManager.isBiometricLoginAllow().toString())
            },
        )
        // Runs after the event is sent, so on backgrounding the snapshot is saved after
        // APP_STATE_CHANGED goes out, and on becoming active the comparison event follows it.
        reportStateChange(visible)
    }

    /**
     * Like trackSetupNextStep and trackSetupSkipped, this adds only is_login_after; the three
     * differ only in event type.
     */
    fun trackBiometricSetup(loginAfter: Boolean) {
        val event = AnalyticsEvents.BIOMETRIC_SETUP
        sendEvent(
            event,
            Bundle().apply {
                putString("is_login_after", loginAfter.toString())
            },
        )
    }

    // 用户完成生物识别设置时调用
    fun trackSetupCompleted() {
        val event = AnalyticsEvents.BIOMETRIC_SETUP_COMPLETED
        sendEvent(
            event,
            Bundle().apply {
                putString("login_enabled", AppBiometricManager.isBiometricLoginAllow().toString())
                putString("offline_enabled", OfflineMembershipUtils.isOfflineAccessEnabled().toString())
                putString("screen", "biometric_settings")
            },
        )
    }

    // 用户设置生物识别失败时调用
    fun trackSetupFailed(errorCode: Int?, errString: CharSequence? = null) {
        val event = AnalyticsEvents.BIOMETRIC_SETUP_FAILED
        sendEvent(
            event,
            Bundle().apply {
                // Only 13 and 999 get named reasons; null and every other code map to other_error,
                // and a null code is reported as status_code NULL.
                val reason = when (errorCode) {
                    13 -> "user_canceled"
                    999 -> "verification_failed"
                    else -> "other_error"
                }
                putString("reason", reason)
                putString("status_code", errorCode?.toString() ?: "NULL")
                putString("error_message", errString?.toString() ?: "")
            },
        )
    }

    // 用户点击设置生物识别下一步时调用
    fun trackSetupNextStep(loginAfter: Boolean) {
        val event = AnalyticsEvents.BIOMETRIC_SETUP_NEXT_STEP
        sendEvent(
            event,
            Bundle().apply {
                putString("is_login_after", loginAfter.toString())
            },
        )
    }

    // 用户点击暂不设置生物识别时调用
    fun trackSetupSkipped(loginAfter: Boolean) {
        val event = AnalyticsEvents.BIOMETRIC_SETUP_SKIPPED
        sendEvent(
            event,
            Bundle().apply {
                putString("is_login_after", loginAfter.toString())
            },
        )
    }

    // 生物识别认证成功或失败时调用
    fun trackVerificationResult(errorCode: Int? = null, errString: CharSequence? = null) {
        val event = AnalyticsEvents.BIOMETRIC_VERIFICATION_RESULT
        sendEvent(
            event,
            Bundle().apply {
                // Success is reported only when errorCode is null and errString is null or empty.
                // For example, a null errorCode with errString "x" gives result other_error and
                // status_code NULL. Here 999 maps to auth_failed, not verification_failed as in
                // trackSetupFailed.
                if (errorCode != null || !errString.isNullOrEmpty()) {
                    putString(
                        "result",
                        when (errorCode) {
                            13 -> "user_canceled"
                            999 -> "auth_failed"
                            else -> "other_error"
                        },
                    )
                    putString("status_code", errorCode?.toString() ?: "NULL")
                    putString("error_message", errString?.toString() ?: "")
                } else {
                    putString("result", "success")
                }
            },
        )
    }

    fun trackBiometricDataChanged() {
        // Shares BIOMETRIC_BUTTON_CLICKED with trackVerificationStarted; only the action value
        // tells the two apart.
        val event = AnalyticsEvents.BIOMETRIC_BUTTON_CLICKED
        sendEvent(event, Bundle().apply {
            putString("action", "biometric_data_changed")
        })
    }

    // 生物识别可用性检查时调用
    fun trackCheckResult(result: Boolean) {
        val event = AnalyticsEvents.BIOMETRIC_CHECK_RESULT
        sendEvent(
            event,
            Bundle().apply {
                putString("result", if (result) "pass" else "fail")
                // Reasons are checked in priority order and only the first failing one is
                // recorded. If every check passes, or no private info exists, the fail event
                // carries no reason key.
                if (result.not()) {
                    if (!AppBiometricManager.isDeviceBiometricEnabled()) {
                        putString("reason", "biometric_not_supported")
                    } else if (!AppBiometricManager.isBiometricSecretKeyGenerated()) {
                        putString("reason", "biometric_secret_key_not_generated")
                    } else {
                        AppBiometricManager.getPrivateInfo()?.let {
                            if (it.email.isNullOrEmpty()) {
                                putString("reason", "email_empty")
                            } else if (it.userId.isNullOrEmpty()) {
                                putString("reason", "user_id_empty")
                            } else if (it.token.isNullOrEmpty()) {
                                putString("reason", "token_empty")
                            }
                        }
                    }
                }
            },
        )
    }

    // 用户进入生物识别偏好设置页面时调用
    fun trackPreference() {
        val event = AnalyticsEvents.BIOMETRIC_PREFERENCE
        sendEvent(
            event,
            Bundle().apply {
                // Sends the same fields as trackSetupCompleted under a different event type.
                putString("login_enabled", AppBiometricManager.isBiometricLoginAllow().toString())
                putString("offline_enabled", OfflineMembershipUtils.isOfflineAccessEnabled().toString())
                putString("screen", "biometric_settings")
            },
        )
    }

    fun trackVerificationStarted() {
        val event = AnalyticsEvents.BIOMETRIC_BUTTON_CLICKED
        sendEvent(
            event,
            Bundle().apply {
                putString("action", "start_verification")
            },
        )
    }

    // 用户开启或关闭生物识别登录功能时调用
    fun trackLoginToggle(enable: Boolean, successful: Boolean) {
        val event = AnalyticsEvents.BIOMETRIC_LOGIN_TOGGLE
        sendEvent(
            event,
            Bundle().apply {
                // Each boolean is turned into a fixed word pair, so enable true with successful
                // false reads as enable/fail.
                putString("action", if (enable) "enable" else "disable")
                putString("result", if (successful) "success" else "fail")
                putString("screen", "biometric_settings")
            },
        )
    }

    // 用户存储 Token 时调用
    fun trackTokenSaved(clazzName: String? = null, fromAction: String? = null) {
        val event = AnalyticsEvents.BIOMETRIC_TOKEN_SAVED
        sendEvent(
            event,
            Bundle().apply {
                // Reflects the login-allow flag at the time of the call, not what was requested.
                putString("open_status", if (AppBiometricManager.isBiometricLoginAllow()) "open" else "close")
                // Each optional key is added only when non-null; an empty string is still added.
                if (clazzName != null) putString("pageName", clazzName)
                if (fromAction != null) putString("from_action", fromAction)
            },
        )
    }

    // 用户登录失败时调用
    fun trackLoginFailed(isBiometricLogin: Boolean, errorCode: String?, errorMessage: String?) {
        val event = AnalyticsEvents.LOGIN_FAILED
        sendEvent(
            event,
            Bundle().apply {
                putString("login_result", "fail")
                putString("login_type", if (!isBiometricLogin) "normal" else "biometric")
                // The literal http_error_code maps to network_error and null to unknown_error; any
                // other value, an empty string included, passes through unchanged.
                putString(
                    "errorCode",
                    when (errorCode) {
                        "http_error_code" -> "network_error"
                        null -> "unknown_error"
                        else -> errorCode
                    },
                )
                // A null message becomes an empty string, so errorMessage is always present.
                putString("errorMessage", errorMessage ?: "")
            },
        )
    }

    // 用户登录成功时调用
    fun trackLoginCompleted(isBiometricLogin: Boolean) {
        val event = AnalyticsEvents.LOGIN_COMPLETED
        sendEvent(
            event,
            Bundle().apply {
                putString("login_result", "success")
                // The same login_type mapping as in trackLoginFailed, so success and failure
                // events can be grouped by type.
                putString("login_type", if (!isBiometricLogin) "normal" else "biometric")
            },
        )
    }

    // 用户点击手动密码登录时调用
    fun trackManualPasswordLogin() {
        val event = AnalyticsEvents.MANUAL_PASSWORD_LOGIN_CLICKED
        sendEvent(
            event,
            Bundle().apply {
                putString("from_page", "biometricLogin")
                // biometric_available reports the user's login-allow setting, not whether the
                // device supports biometrics.
                putString("biometric_available", AppBiometricManager.isBiometricLoginAllow().toString())
            },
        )
    }

    // 用户开启或关闭生物识别离线登录功能时调用
    fun trackOfflineToggle(enable: Boolean, successful: Boolean) {
        val event = AnalyticsEvents.BIOMETRIC_OFFLINE_TOGGLE
        sendEvent(
            event,
            Bundle().apply {
                // Mirrors trackLoginToggle field for field, differing only in event type.
                putString("action", if (enable) "enable" else "disable")
                putString("result", if (successful) "success" else "fail")
                putString("screen", "biometric_settings")
            },
        )
    }
}
