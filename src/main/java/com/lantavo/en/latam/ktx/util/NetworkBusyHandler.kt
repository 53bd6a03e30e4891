/*
 * Detects a busy-server error in a response and, when it finds one, opens NetworkBusyActivity with
 * a wait time read from the raw body. The activity result then decides between retrying through
 * the listener and sending the user to login or to a main tab.
 */
package com.lantavo.en.latam.ktx.util

import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson2.TypeReference
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.user.LoginActivityV2
import com.lantavo.en.latam.ktx.entity.NetworkBusyEntity
import com.lantavo.en.latam.ktx.ui.network.NetworkBusyActivity
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.IntentHelper
import com.example.dpnetword.entity.BaseResponseEntity
import kotlin.jvm.JvmStatic
import json.JsonUtils

object NetworkBusyHandler {

    @JvmStatic
    fun handleNetworkBusy(
        fragmentActivity: FragmentActivity,
        responseEntity: BaseResponseEntity<*>?,
        networkBusyListener: NetworkBusyListener?
    ): Boolean {
        // Only errorCode "20006" counts; a null response is never treated as busy.
        val isNetworkBusy = responseEntity?.errorCode == "20006"
        if (isNetworkBusy) {
            // Reparses the raw response to read payload.windowSeconds; any missing field or parse
            // error falls back to 0.
            var windowSeconds: Int = try {
                val bodyEntity: BaseResponseEntity<NetworkBusyEntity>? = JsonUtils.parseByType<BaseResponseEntity<NetworkBusyEntity>>(
                    responseEntity?.rawResponse,
                    object : TypeReference<BaseResponseEntity<NetworkBusyEntity?>?>() {}.type
                )
                bodyEntity?.payload?.windowSeconds ?: 0
            } catch (e: Throwable) {
                0
            }
            NetworkBusyActivity.start(fragmentActivity, windowSeconds) { requestCode, resultCode, data ->
                if (NetworkBusyActivity.isRequestSuccessful(requestCode, resultCode, data)) {
                    networkBusyListener?.onRetry()
                } else {
                    // When the activity reports no success, logged-out users have
                    // ActivityStackTracker finish other activities before login opens, and
                    // logged-in users go to the main screen's "605" tab.
                    if (!LoginUtils.isLoggedIn()) {
                        ActivityStackTracker.getInstance().finishOtherActivities(LoginActivityV2::class.java)
                        IntentHelper.openActivity(fragmentActivity, LoginActivityV2::class.java)
                    } else {
                        MainActivity.startWithTab(fragmentActivity, "605")
                    }
                }
            }
        }
        // Returns true when the busy case was taken over here, even though the retry or redirect
        // happens later in the activity callback.
        return isNetworkBusy
    }

    interface NetworkBusyListener {
        fun onRetry()
    }

}
