/*
 * Serves as the Android application object: it starts FullStory before the base context is
 * attached, then initialises screen sizing, analytics, views, HTTP, language, push, pools, fonts,
 * loading dialogs, screen lock and Dagger injection in a fixed order within onCreate. It also acts
 * as HttpManager's provider, supplying the response callback, base-URL preparation, interceptors
 * and request-header provider for requests. ActivityStackTracker reports foreground and background
 * changes to it; it relays these to registered listeners and refreshes language, user-data and
 * certificate managers on each return to the foreground. The companion holds the singleton, the
 * start timestamp and the card-status rendering shared with the card-view binder.
 */
package com.lantavo.en.latam

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication
import app.di.DaggerAppComponent
import app.download.RequestHeaderProvider
import app.http.HttpManager
import app.http.RequestParams
import app.lifecycle.inject.ActivityInjector
import app.net.NetworkTimingInterceptor
import app.net.handler.ActionCallBack
import handler.DefaultRequestHeaderProvider
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.ScreenAdapter
import com.lantavo.en.latam.ktx.util.initFonts
import com.lantavo.en.latam.manager.CertManager
import com.lantavo.en.latam.manager.LanguagePackManager
import com.lantavo.en.latam.manager.ScreenLockManager
import com.lantavo.en.latam.manager.UserDataManager
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.paperutil.MembershipCardCache
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.PushNotificationManager
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.en.latam.widget.LacLoadMaster
import com.lantavo.intlapp.dpviews.CardLangConfigFactory
import com.lantavo.intlapp.dpviews.DragonCardView
import com.lantavo.intlapp.dpviews.DpViewsInitializer
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.dpviews.LoadMasterPool
import com.lantavo.intlapp.dpviews.LoadingConfig
import com.lantavo.intlapp.dpviews.LoadingProgressBar
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.PostmarkView
import com.lantavo.intlapp.dpviews.WebViewPool
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.AppContextHolder
import com.example.dpnetword.callback.HttpCallBack
import com.fullstory.FS
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import helper.ViewUtils
import javax.inject.Inject
import okhttp3.Interceptor
import app.locale.LanguageManager
import logging.Logger
import monitor.AppMonitor
import startup.AppInitializer
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class VACApp : MultiDexApplication(), DpViewsInitializer.Listener, ActivityStackTracker.VisibilityListener,
    HttpManager.Provider, HasAndroidInjector {

    /**
     * Created on first addVisibilityListener call and null until then; CopyOnWriteArrayList lets
     * notifyVisibilityListeners iterate while another caller adds a listener.
     */
    private var visibilityListeners: CopyOnWriteArrayList<ActivityStackTracker.VisibilityListener>? = null

    /**
     * Filled by Dagger member injection in InjectorInitializer.registerComponents; stays null
     * until ActivityInjector has run that strategy.
     */
    @Inject
    @JvmField
    var androidInjector: DispatchingAndroidInjector<Any>? = null
    /**
     * Throws NullPointerException if called before injection has populated androidInjector.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector!!

    override fun attachBaseContext(base: Context) {
        FS.init(this , base);

        super.attachBaseContext(base)
    }
    override fun onCreate() {
        super.onCreate()
        // Set before any other initialisation so getApp() works inside the calls below; before
        // this line getApp() throws.
        instance = this
        // System.nanoTime is only meaningful as a difference from a later nanoTime reading, not as
        // wall-clock time; setAppStartTime can overwrite it.
        appStartTime = System.nanoTime()

        // screen adaptation
        ScreenAdapter.setupAutoSize(this)

        FullStoryTracker.initialize(this)

        // init some essential
        AppContextHolder.init(this, isTestEnvironment)
        DpViewsInitializer.initialize(this, isTestEnvironment)
        // Registers this object so HttpManager obtains getCallback, onPrepare, getInterceptors and
        // getCallFactory from it.
        HttpManager.setProvider(this)

        // The application is passed as both context and listener, so app-wide visibility changes
        // arrive in onVisibilityChanged.
        ActivityStackTracker.init(this, this)
        LanguageManager.init(this, "es_ES", "pt_PT", "fr_CA")

        registerCardViewBinder()
        AppInitializer.get().init(this)

        PushNotificationManager.init(this)
        WebViewPool.getInstance().registerLifecycleCallbacks(this)

        // The pool creates LoadMaster instances through this factory, which returns a
        // LacLoadMaster built from the context it is given.
        LoadMasterPool.getInstance().initialize(this) { context: Context ->
            createLoadMaster(
                context
            )
        }

        initFonts()
        setupLoadingDialog()

        // Init screen lock manager
        ScreenLockManager.init(this)

        // InjectorInitializer builds the Dagger component and injects androidInjector into this
        // application.
        ActivityInjector.register(this, InjectorInitializer())
        BiometricAnalytics.registerLifecycleCallbacks(this)
        AppMonitor.start(this)
    }

    internal class InjectorInitializer : ActivityInjector.ComponentRegistryStrategy<VACApp> {
        override fun registerComponents(t: VACApp) {
            DaggerAppComponent.builder().setApplication(t).build().inject(t)
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice per change.
     */
    fun addVisibilityListener(onAppVisibilityListener: ActivityStackTracker.VisibilityListener) {
        // Add on demand
        if (null == visibilityListeners) {
            visibilityListeners = CopyOnWriteArrayList()
        }
        if (null != visibilityListeners) {
            visibilityListeners!!.add(onAppVisibilityListener)
        }
    }

    /**
     * Listeners are notified first, managers are refreshed only when becoming visible, and the
     * analytics call runs for both states.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        notifyVisibilityListeners(visible)
        if (visible) {
            // If the app is currently visible (foreground), then update managers as needed, if the
            // app moves to background then wait to refresh managers when the app foregrounds again
            initManagers(this)
        }
        BiometricAnalytics.trackAppStateChanged(visible)
    }

    override fun getCallback(): HttpCallBack.JsonResponseHandler<*> {
        // Returns a new ActionCallBack on every call rather than a shared one.
        return ActionCallBack()
    }

    override fun onPrepare(requestParams: RequestParams) {
        RegionManager.prependBaseUrl(requestParams)
    }

    /**
     * Builds a new SparseArray on every call, holding one list under key -1 that contains a single
     * NetworkTimingInterceptor.
     */
    override fun getInterceptors(): SparseArray<LinkedList<Interceptor>>? {
        return SparseArray<LinkedList<Interceptor>>().apply {
            put(
                -1, LinkedList<Interceptor>().apply {
                    this.add(NetworkTimingInterceptor())
                }
            )
        }
    }

    override fun getCallFactory(): RequestHeaderProvider {
        return DefaultRequestHeaderProvider()
    }

    private fun notifyVisibilityListeners(visible: Boolean) {
        // Does nothing while no listener has ever been added, because the list is still null.
        visibilityListeners?.forEach { onAppVisibilityListener: ActivityStackTracker.VisibilityListener ->
            onAppVisibilityListener.onVisibilityChanged(visible)
        }
    }

    private fun registerCardViewBinder() {
        CardLangConfigFactory.getInstance().setCardLangConfig(CardStatusBinder())
    }

    private fun setupLoadingDialog() {
        // Two styles are passed, one for the default loading drawable and one for the blue
        // variant, in that order.
        LoadingConfig.getInstance()
            .setStyles(
                createLoadingStyle(R.drawable.animation_loading_latam),
                createLoadingStyle(R.drawable.animation_loading_latam_blue)
            )
    }

    private fun createLoadingStyle(
        @DrawableRes loadingDrawable: Int,
    ): MyProgressDialog.DialogStyle {
        return LoadingStyle(loadingDrawable)
    }

    /**
     * Each instance keeps its own cachedSize, where 0 means not yet measured.
     */
    private class LoadingStyle(
        @field:DrawableRes @param:DrawableRes private val drawableRes: Int,
    ) : MyProgressDialog.DialogStyle {
        private var cachedSize = 0
        override fun apply(
            dialogView: View,
            loadingProgressBar: LoadingProgressBar,
            messageView: TextView,
        ) {
            val context = dialogView.context

            // On the first apply the height is set from ViewUtils.dpToPx for 100dp and remembered;
            // if that returns 300, every later apply sizes the bar to 300 by 300, even for a
            // dialog from another context.
            if (cachedSize == 0) {
                loadingProgressBar.getLayoutParams().height = ViewUtils.dpToPx(context, 100f)
                cachedSize = loadingProgressBar.getLayoutParams().height
            }

            loadingProgressBar.getLayoutParams().width = cachedSize
            loadingProgressBar.getLayoutParams().height = cachedSize
            loadingProgressBar.setIndeterminateDrawable(
                ContextCompat.getDrawable(
                    context,
                    drawableRes
                )
            )
            // Only the blue style sets a white background; the default style leaves the dialog
            // background unchanged.
            if (drawableRes == R.drawable.animation_loading_latam_blue) {
                dialogView.setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * Create the LoadMaster
     *
     * @param context the context
     * @return an instance of LacLoadMaster.
     */
    private fun createLoadMaster(context: Context): LoadMaster {
        return LacLoadMaster(context)
    }

    /**
     * Binds the membership card status to the card view
     */
    private class CardStatusBinder : DragonCardView.CardLangConfig() {
        private fun bindCardStatus(dragonCardView: DragonCardView, value: Any?) {
            // Resolution rule: a null value falls back to the cached membership card, a
            // DragonCardEntity is used directly, and any other type yields null.
            val membershipCard: DragonCardEntity?
            if (null == value) {
                membershipCard = MembershipCardCache.getMembershipCard()
            } else if (value is DragonCardEntity) {
                membershipCard = value
            } else {
                membershipCard = null
            }

            // With no card, the view is left untouched, so any earlier status shown on it stays.
            if (membershipCard == null) {
                Logger.debug("membershipCard==null")
                return
            }

            Logger.debug("card status: " + membershipCard.status)
            Logger.debug("cardStatus expired :" + membershipCard.isExpired)

            // findViewById returns null when the layout lacks R.id.iv_expired; updateCardStatus
            // skips its view updates for a null view.
            val view = dragonCardView.findViewById<PostmarkView>(R.id.iv_expired)
            updateCardStatus(view, membershipCard.status)
        }

        override fun getBindListener(): DragonCardView.CardBindListener {
            // Every bind from DragonCardView is routed to bindCardStatus with the bound value.
            return DragonCardView.CardBindListener { dragonCardView: DragonCardView, value: Any? ->
                this.bindCardStatus(
                    dragonCardView,
                    value
                )
            }
        }
    }

    companion object {
        /**
         * Assigned in onCreate; getApp() throws NullPointerException if called before that.
         */
        private var instance: VACApp? = null

        /**
         * 应用启动时间
         */
        private var appStartTime: Long = 0

        @JvmStatic
        fun getAppStartTime(): Long {
            return appStartTime
        }

        /**
         * Always false, so AppContextHolder and DpViewsInitializer are initialised with false.
         */
        val isTestEnvironment: Boolean
            get() = false

        @JvmStatic
        fun getApp(): VACApp {
            return instance!!
        }

        /**
         * 是否达到就绪状态
         */
        @JvmStatic
        val isAppReady: Boolean
            get() = LoginUtils.isLoggedIn()

        /**
         * Alert the state of the card in the card view
         *
         * @param cardView      —— card view control
         * @param statusNewPara —— card status tag
         */
        @JvmStatic
        fun updateCardStatus(cardView: PostmarkView?, statusNewPara: String?) {
            var statusNew = statusNewPara
            // A null or empty status is treated as "available".
            statusNew = if (!TextUtils.isEmpty(statusNew)) statusNew else "available"
            var visibility = View.GONE
            var status = ""
            // "8" maps to suspended and "7" to expired; a status matching no branch, such as
            // "active", falls through like "available" and leaves the view GONE with empty text.
            // For example, "7" makes the view visible with the localised card_status_expired
            // string.
            when (statusNew) {
                "8" -> {
                    status = LanguageManager.getString("card_status_suspended")
                    visibility = View.VISIBLE
                }

                "cancelled" -> {
                    status = LanguageManager.getString("card_status_cancelled")
                    visibility = View.VISIBLE
                }

                "frozen" -> {
                    status = LanguageManager.getString("card_status_frozen")
                    visibility = View.VISIBLE
                }

                "lost" -> {
                    status = LanguageManager.getString("card_status_lost")
                    visibility = View.VISIBLE
                }

                "7" -> {
                    status = LanguageManager.getString("card_status_expired")
                    visibility = View.VISIBLE
                }

                "available" -> {}
            }

            // Content is set even when hidden, so a previously shown status text is replaced by
            // the empty string.
            if (cardView != null) cardView.setVisibility(visibility)
            if (cardView != null) cardView.setContent(status)
        }


        @JvmStatic
        fun setAppStartTime(appStartTime: Long) {
            this.appStartTime = appStartTime
        }

        /**
         * Runs on each transition to the foreground, so these checks repeat every time the app
         * becomes visible; each manager receives the application context rather than the given
         * context.
         */
        fun initManagers(context: Context) {
            LanguagePackManager.checkLanguagePackUpdate(context.applicationContext)
            UserDataManager.checkUpgrade(context.applicationContext)
            CertManager.checkCertUpdate(context.applicationContext)
        }
    }
}
