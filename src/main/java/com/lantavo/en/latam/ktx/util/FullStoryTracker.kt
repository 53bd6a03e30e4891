/*
 * Wires the FullStory SDK into the app: initialize registers an SDK status listener that only
 * logs, plus activity and fragment lifecycle callbacks that unmask root views, log page-view
 * events and report time spent on each page. Page timing works by writing a System.nanoTime stamp
 * into the hosting activity's Intent on resume and reading it back on pause, under a key built
 * from the resolved page name. Starting a session is gated: updateSessionState(true) stores a
 * cached flag, and startSessionIfPrivacyAllows checks login and that flag, fetches privacy
 * settings, then calls the session-control endpoint with a PrivacyCheckCallback. That callback
 * restarts the SDK, identifies the user and clears the flag. User identity flows through
 * identifyUser and identifyLogin into FS.identify, and the extension functions at the end map
 * explore and detail clicks to named FS events.
 */
package com.lantavo.en.latam.ktx.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.download.HttpLogger
import app.ext.joinWithSeparator
import app.ext.toMutableArrayList
import app.http.HttpRequests
import app.http.HttpTask
import app.http.RequestParams
import logging.Logger
import app.vo.ProductVo
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.ktx.entity.FullStoryEntity
import com.lantavo.en.latam.ktx.ui.account.AccountFragment
import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterActivity
import com.lantavo.en.latam.ktx.ui.fasttrack.FTNetworkDetailsActivity
import com.lantavo.en.latam.ktx.ui.fasttrack.FTOrderSummaryActivity
import com.lantavo.en.latam.ktx.ui.fasttrack.FTPassengerDetailsActivity
import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsActivity
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt
import com.lantavo.en.latam.ktx.ui.membership.MembershipFragment
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.PrivacySettingsEntity
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.manager.CacheManager
import com.lantavo.intlapp.utils.CollectionUtils2
import com.example.dpnetword.entity.BaseResponseEntity
import com.fullstory.FS
import com.fullstory.FSReason
import com.fullstory.FSSessionData
import com.fullstory.FSStatusListener
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object FullStoryTracker {
    /**
     * Handle of the latest session-control request, kept so the next startSessionIfPrivacyAllows
     * call can cancel it before starting again.
     */
    private var sessionRequest: HttpTask? = null
    /**
     * Handle of the latest fullStoryInfo request; fetchFullStoryInfo cancels it before issuing a
     * new one, so overlapping calls leave only the newest in flight.
     */
    private var fullStoryInfoRequest: HttpTask? = null

    /**
     * Maps Activity and Fragment simple class names to FS event names; resolvePageName falls back
     * to the raw class name for anything not listed, so only these pages get custom names.
     */
    private val pageNames = ArrayMap<String, String>().apply {
        put(ExploreFilterActivity::class.java.simpleName, "Filterby_page")
        put(LoungeDetailsActivityKt::class.java.simpleName, "Lounge_detail page")
        put(MembershipFragment::class.java.simpleName, "membership_page")
        put(AccountFragment::class.java.simpleName, "Account_Main page")

        put(FastTrackDetailsActivity::class.java.simpleName, "fastTrackDetail_view")
        put(FTNetworkDetailsActivity::class.java.simpleName, "fastTrackBooking_View")
        put(FTPassengerDetailsActivity::class.java.simpleName, "fastTrackPassenger_View")
        put(FTOrderSummaryActivity::class.java.simpleName, "fastTrackCheckout_View")
    }

    /**
     * Maps BenefitsEntity.type values to event names for logExploreBenefit; "restaurant" and
     * "dining" share one event, and unlisted types log nothing.
     */
    private val benefitPageNames = ArrayMap<String, String>().apply {
        put("lounge", "home_Lounge")
        put("inspection", "home_fastTrack")
        put("restaurant", "home_Dining")
        put("dining", "home_Dining")
        put("spa", "home_Spa")
    }

    @JvmStatic
    fun initialize(application: Application) {
        // The status listener only writes session, disable and error notices to the log; a null
        // reason is logged as code 0 with an empty message.
        FS.registerStatusListener(object : FSStatusListener {
            override fun onSession(sessionData: FSSessionData?) {
                Logger.debug("onSession:" + sessionData?.currentSessionURL)
            }

            override fun onFSDisabled(reason: FSReason?) {
                val code = reason?.code ?: 0
                val message = reason?.message ?: ""
                Logger.debug("onFSDisabled#code:%s, message:%s", code, message)
            }

            override fun onFSError(reason: FSReason?) {
                val code = reason?.code ?: 0
                val message = reason?.message ?: ""
                Logger.debug("onFSError#code:%s, message:%s", code, message)
            }

            override fun onSessionDisabled(reason: FSReason?) {
                val code = reason?.code ?: 0
                val message = reason?.message ?: ""
                Logger.debug("onSessionDisabled#code:%s, message:%s", code, message)
            }
        })

        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            // Keyed by activity so onActivityDestroyed can find and unregister the exact callbacks
            // instance that onActivityCreated registered.
            private val fragmentCallbacks =
                ArrayMap<Activity, FragmentManager.FragmentLifecycleCallbacks>()

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                unmaskView(activity.findViewById(android.R.id.content))
                Logger.info("unmask activity: $activity")

                // 注册 Fragment 生命周期回调
                if (activity is FragmentActivity) {
                    // Each activity gets its own callbacks instance, kept here until that
                    // activity is destroyed.
                    fragmentCallbacks[activity] = ActivityFragmentCallbacks(WeakReference(activity))
                    // Passing true registers recursively, so fragments nested inside other
                    // fragments are tracked as well as top-level ones.
                    fragmentCallbacks[activity]?.let { callbacks ->
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                            callbacks, true
                        )
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            // Resume stamps the start time before logging the page view, and onActivityPaused
            // reads that stamp to report TimeOnPage, so both must derive the same page-name key
            // from the same Intent.
            override fun onActivityResumed(activity: Activity) {
                val intent = activity.intent
                val pageClass = activity.javaClass.simpleName
                putPageResumeTime(intent, pageClass)
                logPageView(activity.javaClass.simpleName)
            }

            override fun onActivityPaused(activity: Activity) {
                val intent = activity.intent
                val pageClass = activity.javaClass.simpleName
                sendPageTime(intent, pageClass)
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is FragmentActivity) {
                    // Removes and unregisters only the instance bound to this activity.
                    fragmentCallbacks.remove(activity)?.let {
                        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
                    }
                }
            }
        })
    }

    /**
     * 启动session并进行校验
     *
     * @param dragonCardList 绑卡号集合
     * @param defaultDragonCard 默认选中的绑卡
     */
    @JvmStatic
    fun startSessionIfPrivacyAllows(
        dragonCardList: List<DragonCardEntity>?,
        defaultDragonCard: DragonCardEntity?
    ) {
        // Only the second, session-control request is stored in sessionRequest, so this cancels a
        // pending control call from an earlier invocation. The checks after it make sure nothing
        // is sent unless the user is logged in and updateSessionState(true) has stored the cached
        // flag.
        HttpLogger.cancelRequest(sessionRequest, javaClass.simpleName)
        if (!LoginUtils.isLoggedIn()) {
            Logger.log("not login yet, ignore fs session")
            return
        }
        if (!shouldStartSession()) {
            Logger.log("not requires start session, ignore fs session")
            return
        }
        val params = RequestParams("visa/latam/user/getPrivacySetting")
        HttpRequests.post(
            params, object : LacHttpCallback2<BaseResponseEntity<PrivacySettingsEntity?>?>(
                VACApp.getApp(), false
            ) {
                override fun onSuccess(result: BaseResponseEntity<PrivacySettingsEntity?>?) {
                    // A response without data ends the chain here: no control request is made and
                    // the start flag stays set for a later attempt.
                    val privacySettingsEntity = result?.data ?: return
                    sessionRequest = HttpRequests.post(
                        RequestParams("visa/latam/index/fullStorySessionControl"),
                        PrivacyCheckCallback(
                            privacySettingsEntity,
                            dragonCardList,
                            defaultDragonCard
                        )
                    )
                }
            })
    }

    // 设置 FullStory 用户信息
    @JvmStatic
    fun identifyUser(
        dragonCardList: List<DragonCardEntity>,
        defaultDragonCard: DragonCardEntity?,
        fullStoryInfo: FullStoryEntity? = null
    ) {
        // Collects the dragonCode of every card in order; an empty list leaves cardCodeList empty,
        // and identifyWithAttributes then omits membershipIDs entirely.
        val cardCodeList: MutableList<String> = ArrayList()
        if (!CollectionUtils2.isEmptyCollection(dragonCardList)) {
            for (entity in dragonCardList) {
                cardCodeList.add(entity.dragonCode)
            }
        }
        // With no current user, realUserId is null and identifyWithAttributes sends nothing to FS.
        val user = LoginUtils.getCurrentUser()
        identifyWithAttributes(cardCodeList, user?.realUserId, defaultDragonCard, fullStoryInfo)
    }

    @JvmStatic
    fun logEvent(
        eventName: String,
        properties: HashMap<String, Any?>? = null
    ) {
        Logger.log("eventName:%s, properties:%s", eventName, properties)
        // Null properties are replaced by an empty map, so FS.event always receives a map.
        FS.event(eventName, properties ?: HashMap<String, Any?>())
    }

    @JvmStatic
    fun identifyDragonCards(
        dragonCardList: List<DragonCardEntity>,
        defaultDragonCard: DragonCardEntity?
    ) {
        // Falls back to the default card alone when the list is empty. For example, an empty list
        // with a default card yields one entry, while an empty list with a null default yields
        // none, so no membershipIDs attribute is sent.
        val availableCards = ArrayList<DragonCardEntity>()
        if (CollectionUtils2.isEmptyCollection(dragonCardList)) {
            if (defaultDragonCard != null) availableCards.add(defaultDragonCard)
        } else {
            availableCards.addAll(dragonCardList)
        }
        identifyUser(availableCards, defaultDragonCard)
    }

    @JvmStatic
    fun logPageView(pageName: String) {
        // Names filtered out by resolvePageName produce no event; all others are sent with no
        // properties.
        val resolvedName = resolvePageName(pageName) ?: return
        FS.event(resolvedName, HashMap<String, Any?>())
    }

    /**
     * 关闭FullStory
     */
    @JvmStatic
    fun shutdownFullStory() {
        // Stops recording; restartSession is what resumes it after a later control response that
        // allows tracking.
        FS.shutdown()
    }

    @JvmStatic
    fun saveStartSessionFlag(flag: Boolean) {
        // Read by shouldStartSession. PrivacyCheckCallback resets the flag to false after every
        // control response that reaches onSuccess, so a stored true is consumed by that next
        // response.
        CacheManager.put("check_start_session_flag", flag)
    }

    @JvmStatic
    fun unmaskView(view: View?) {
        // Null views are ignored, so callers can pass a findViewById result directly.
        if (view != null) FS.unmask(view)
    }

    private fun identifyWithAttributes(
        cardCodeList: List<String>,
        userId: String?,
        defaultDragonCard: DragonCardEntity?,
        fullStoryInfo: FullStoryEntity?
    ) {
        // Builds the user-variable map: membershipIDs only when there are card codes, "User ID"
        // always (possibly null), card fields only when there is a default card, and
        // FullStoryEntity fields with "" in place of missing values.
        val params = HashMap<String, Any?>()
        if (!CollectionUtils2.isEmptyCollection(cardCodeList)) {
            params["membershipIDs"] = cardCodeList
        }
        params["User ID"] = userId
        if (defaultDragonCard != null) {
            params["displayName"] = defaultDragonCard.dragonCode
            params["ClientName"] = defaultDragonCard.agentName
            params["AgentId"] = defaultDragonCard.agentId
        }
        if (fullStoryInfo != null) {
            params["AliasId"] = fullStoryInfo.aliasId ?: ""
            params["SubRegion"] = fullStoryInfo.subRegion ?: ""
            params["Project"] = fullStoryInfo.projectName ?: ""
            params["IssuerCountry"] = fullStoryInfo.countryCode ?: ""
            params["Source"] = fullStoryInfo.loungeProgramCode ?: ""
        }
        // Device params are added last, so any key they share with the entries above replaces that
        // entry.
        params.putAll(BiometricAnalytics.buildDeviceParams())
        // FS.identify runs only with a non-null userId; otherwise the map is built and dropped.
        userId?.let { FS.identify(it, params) }
    }

    // 页面停留时长（秒），基于恢复时写入 Intent 的时间戳
    private fun sendPageTime(intent: Intent?, pageName: String) {
        val resolvedName = resolvePageName(pageName) ?: return
        val previousTime = intent?.getLongExtra(
            "x_app_page_resumed_time".joinWithSeparator(resolvedName, "_"), 0L
        ) ?: 0L
        // A missing stamp reads as 0L and skips the event. This happens, for example, when the
        // weak activity reference in FragmentTrackingCallbacks was cleared, so no stamp was
        // written. The stamp is never removed, so each resume overwrites it before the next pause
        // reads it.
        if (previousTime == 0L) return
        // Worked example: a resume at nanoTime N and a pause at N + 2_500_000_000 give 2500 ms and
        // so 2.5f seconds. A stay under 1 ms truncates to 0 ms and is dropped by the zero check
        // below.
        val seconds = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - previousTime) * 1.0f / 1000
        if (seconds == 0.0f) return
        val properties = HashMap<String, Any?>()
        properties["Seconds"] = seconds
        properties["PageName"] = resolvedName
        logEvent("TimeOnPage", properties)
    }

    private fun BenefitsEntity?.logBenefitEvent(
        pageNames: ArrayMap<String, String>,
        properties: HashMap<String, Any?>? = null
    ) {
        // Looks up this benefit's type in the given map and logs the mapped event name; a null
        // benefit, a null type or an unmapped type logs nothing.
        val type = this?.type ?: return
        val pageName = pageNames[type] ?: return
        logEvent(pageName, properties)
    }

    private fun putPageResumeTime(intent: Intent?, pageName: String) {
        // Writes System.nanoTime into the Intent under a key built with joinWithSeparator from the
        // resolved name, the same key sendPageTime reads. Filtered pages and a null intent store
        // nothing.
        val resolvedName = resolvePageName(pageName) ?: return
        intent?.putExtra(
            "x_app_page_resumed_time".joinWithSeparator(resolvedName, "_"),
            System.nanoTime()
        )
    }

    internal fun identifyLogin(
        dragonCardList: List<DragonCardEntity>,
        defaultDragonCard: DragonCardEntity?,
        fullStoryInfo: FullStoryEntity?
    ) {
        // Identifies the user with the cards and the FullStoryEntity, then logs a "login" event
        // with no properties; both FullStoryInfoCallback and PrivacyCheckCallback call this.
        identifyUser(dragonCardList.toMutableArrayList(), defaultDragonCard, fullStoryInfo)
        logEvent("login")
    }

    private fun resolvePageName(pageName: String): String? {
        // Case-insensitive filter followed by a rename. For example, "MembershipFragment" becomes
        // "membership_page", any name containing "Dialog" in any case returns null and is not
        // tracked, and an unlisted "SomeActivity" passes through unchanged.
        if (pageName.contains("SupportRequestManagerFragment", true)
            || pageName.contains("ResultFragment", true)
            || pageName.contains("dialog", true)
        ) return null
        return pageNames[pageName] ?: pageName
    }

    /**
     * 恢复session，用于开启FullStory
     */
    internal fun restartSession() {
        // Resumes recording after shutdownFullStory; here it is called from PrivacyCheckCallback
        // only when the control response is true and allowTracking is one.
        FS.restart()
    }

    /**
     * False when the flag was never saved, so no session is started until updateSessionState(true)
     * stores it.
     */
    private fun shouldStartSession(): Boolean =
        CacheManager.getBoolean("check_start_session_flag", false)

    // 请求 /fullStoryInfo 接口，获取继续录屏所需的用户定义变量
    @JvmStatic
    fun fetchFullStoryInfo(listener: FullStoryInfoListener? = null) {
        HttpLogger.cancelRequest(fullStoryInfoRequest, javaClass.simpleName)
        fullStoryInfoRequest = HttpRequests.post(
            RequestParams("visa/latam/index/fullStoryInfo"),
            object : LacHttpCallback2<BaseResponseEntity<FullStoryEntity?>?>(VACApp.getApp(), false) {
                override fun onSuccess(result: BaseResponseEntity<FullStoryEntity?>?) {
                    // onFullStoryInfo returns Unit, which is non-null, so the elvis branch runs
                    // only when no listener was given. In that case the payload is cached under
                    // "full_story_info" for PrivacyCheckCallback to use on a later session check.
                    val payload = result?.payload ?: return
                    listener?.onFullStoryInfo(payload)
                        ?: CacheManager.put("full_story_info", payload)
                }
            })
    }

    @JvmStatic
    fun updateSessionState(acceptedTracking: Boolean) {
        // True only stores the start flag, leaving the actual start to the next
        // startSessionIfPrivacyAllows; false shuts FS down at once. Any throwable is printed and
        // swallowed, so callers never see it.
        try {
            if (acceptedTracking) {
                saveStartSessionFlag(true)
            } else {
                shutdownFullStory()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun BenefitsEntity?.logBenefitExplore(airport: AirportEntity?) {
        // Maps the benefit type to an explore event carrying the airport name ("" when the airport
        // or its name is null); a null benefit or any other type logs nothing.
        val type = this?.type ?: return
        when (type) {
            "inspection" -> {
                val properties = HashMap<String, Any?>()
                properties["explore_FastTrack_Airport"] = airport?.name ?: ""
                logEvent("explore_fastTrack", properties)
            }

            "spa" -> {
                val properties = HashMap<String, Any?>()
                properties["explore_Spa_Airport"] = airport?.name ?: ""
                logEvent("explore_Spa", properties)
            }

            "lounge" -> {
                val properties = HashMap<String, Any?>()
                properties["explore_Lounge_Airport"] = airport?.name ?: ""
                logEvent("explore_Lounge", properties)
            }

            "restaurant", "dining" -> {
                val properties = HashMap<String, Any?>()
                properties["explore_Dining_Airport"] = airport?.name ?: ""
                logEvent("explore_Dining", properties)
            }
        }
    }

    fun BenefitsEntity?.logExploreBenefit() {
        logBenefitEvent(benefitPageNames)
    }

    fun ProductVo?.logLoungeDetailClick(airport: AirportEntity?) {
        // Each handled productType value picks its own event name and property prefix, carrying
        // the airport name and product code ("" when null); a null product, a null type or any
        // other value logs nothing.
        if (this == null) return
        val productType = productType ?: return
        when (productType) {
            "1" -> {
                val properties = HashMap<String, Any?>()
                properties["explore_loungeDetail_Airport"] = airport?.name ?: ""
                properties["explore_loungeDetail_Code"] = code ?: ""
                logEvent("explore_loungeDetail_click", properties)
            }

            "2" -> {
                val properties = HashMap<String, Any?>()
                properties["explore_diningDetail_Airport"] = airport?.name ?: ""
                properties["explore_diningDetail_Code"] = code ?: ""
                logEvent("explore_diningDetail_click", properties)
            }

            "3" -> {
                val properties = HashMap<String, Any?>()
                properties["explore_FastTrackDetail_Airport"] = airport?.name ?: ""
                properties["explore_FastTrackDetail_Code"] = code ?: ""
                logEvent("explore_fastTrackDetail", properties)
            }

            "6" -> {
                val properties = HashMap<String, Any?>()
                properties["explore_SpaDetail_Airport"] = airport?.name ?: ""
                properties["explore_SpaDetail_Code"] = code ?: ""
                logEvent("explore_SpaDetail_click", properties)
            }
        }
    }

    /**
     * Records fragment page timing through the host activity's Intent. The WeakReference keeps
     * these callbacks from holding on to the activity; once it is cleared, get() returns null, no
     * stamp is written and sendPageTime finds none.
     */
    open class FragmentTrackingCallbacks(private val activityReference: WeakReference<FragmentActivity>) :
        FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            val pageClass = f.javaClass.simpleName
            putPageResumeTime(activityReference.get()?.intent, pageClass)
            logPageView(f.javaClass.simpleName)
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            val pageClass = f.javaClass.simpleName
            sendPageTime(activityReference.get()?.intent, pageClass)
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?
        ) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            // Unmasks each fragment's root view as soon as it exists, in step with the
            // content-view unmask done for activities.
            unmaskView(v)
        }
    }

    /**
     * Implemented by FullStoryInfoCallback; when passed to fetchFullStoryInfo, the listener
     * receives the payload instead of it being cached.
     */
    interface FullStoryInfoListener {
        fun onFullStoryInfo(fullStoryEntity: FullStoryEntity?)
    }
}
