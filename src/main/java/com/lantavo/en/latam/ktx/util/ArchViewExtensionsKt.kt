/*
 * Shared extension functions for activities, fragments and screen hosts. They pick direction-aware
 * transition animations, attach analytics and logo loading to lifecycle states, set up the status
 * bar, and route loading state to a LoadMaster and to error display. They also close the app, hide
 * a help panel on outside taps, and show an upgrade dialog that cannot be dismissed. The lifecycle
 * hooks use repeatOnLifecycle, so each block starts when its state is reached and is cancelled
 * when the lifecycle drops below it.
 */
package com.lantavo.en.latam.ktx.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.ScreenHost
import com.lantavo.en.latam.net.entity.UpgradeEntity
import com.lantavo.en.latam.utils.LogoUtils
import com.lantavo.en.latam.utils.UpgradeChecker
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.utils.analytics.PageNameResolver
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.modules.ktx.vo.LoadingType
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.font.Fonts
import com.gyf.immersionbar.ImmersionBar
import logging.Logger
import app.ext.dispatchLoadingState
import app.locale.LanguageManager
import app.state.LoadingVO
import helper.ViewUtils
import kotlinx.coroutines.launch

/**
 * The result is null only for right-to-left layouts, so the elvis below supplies the _rtl
 * resources in that case. Each pair gives the open animations first and the close animations
 * second.
 */
fun Context.activityAnimation(): ActivityAnim {
    val anim = if (ViewUtils.isRtl(this)) {
        null
    } else {
        ActivityAnim(
            ActivityAnim.Anim(
                R.anim.activity_open_enter,
                R.anim.activity_open_exit
            ),
            ActivityAnim.Anim(
                R.anim.activity_close_enter,
                R.anim.activity_close_exit
            )
        )
    }

    return anim ?: ActivityAnim(
        ActivityAnim.Anim(
            R.anim.activity_open_enter_rtl,
            R.anim.activity_open_exit_rtl
        ),
        ActivityAnim.Anim(
            R.anim.activity_close_enter_rtl,
            R.anim.activity_close_exit_rtl
        )
    )
}

/**
 * 生命周期挂载点（统计 Logo）
 */
fun FragmentActivity.applyActivityLifecycleFeature() {
    val activity = this
    activity.lifecycleScope.launch {
        // CREATED stays active until the activity is destroyed, so this block runs once per
        // activity instance.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // 统计功能初始化
            AnalyticsTracker.initialize(getApp())

            // Layouts without iv_logo skip logo loading entirely.
            findViewById<ImageView?>(R.id.iv_logo)?.let { logoView ->
                LogoUtils.loadLogo(activity) { entity ->
                    GlideUtils.loadPlaceholderImage(activity, entity.topLogo, logoView, R.drawable.logo_home)
                }
            }
        }
    }
    activity.lifecycleScope.launch {
        // RESUMED is re-entered on every return to the foreground, so a page view is logged each
        // time. Classes that PageNameResolver does not map log nothing.
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // 统计事件 页面浏览
            PageNameResolver.getPageName(activity::class.java)?.also {
                AnalyticsTracker.logPageView(activity::class.java.simpleName, it)
            }
        }
    }
}

/**
 * 生命周期挂载点（统计）
 */
fun Fragment.applyFragmentLifecycleFeature() {
    // This is bound to the fragment's own lifecycle, not its view lifecycle, so it logs on every
    // resume of the fragment.
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // 统计事件 页面浏览
            PageNameResolver.getPageName(this@applyFragmentLifecycleFeature::class.java)?.also {
                AnalyticsTracker.logPageView(this@applyFragmentLifecycleFeature::class.java.simpleName, it)
            }
        }
    }
}

fun ScreenHost.applyImmersionBar() {
    // A host that is neither a FragmentActivity nor a Fragment gets no status bar setup.
    val immersionBar = when (this) {
        is FragmentActivity -> ImmersionBar.with(this)
        is Fragment -> ImmersionBar.with(this)
        else -> null
    }

    if (immersionBar != null) {
        val bar = immersionBar.statusBarDarkFont(true)
        // Title-bar padding on constraint_title is applied for every style except 736. init() must
        // come after all options, because it applies them.
        if (titleBarStyle() != 736) {
            bar.titleBar(R.id.constraint_title)
        }
        bar.init()
    }
}

fun ScreenHost.handleLoading(loadMaster: LoadMaster?, loadingVO: LoadingVO) {
    when (loadingVO.loadingParams.loadingType) {
        // Only LOAD_VIEW reaches the LoadMaster, and a null LoadMaster is ignored. The error
        // display below still runs for every loading type.
        LoadingType.LOAD_VIEW -> if (loadMaster != null) {
            loadMaster.dispatchLoadingState(loadingVO)
        }
        else -> {}
    }

    // Fragment is checked first. A host matching neither branch shows no error.
    when (this) {
        is Fragment -> showFragmentError(loadingVO, this)
        is FragmentActivity -> loadingVO.showErrorToast(this)
    }
}

/**
 * Cookies, tracked activities and language state are cleared before finishAffinity closes the
 * remaining activities in this task.
 */
fun Activity.exitApp() {
    UpgradeChecker.getInstance().clearCookies()
    ActivityStackTracker.getInstance().finishAllActivities()
    LanguageManager.getInstance().reset()

    finishAffinity()
}

/**
 * 点击帮助区域以外时隐藏帮助视图，已隐藏时返回 true
 */
fun Activity.hideHelpOnTouchOutside(ev: MotionEvent): Boolean {
    // Raw coordinates are screen-relative and do not depend on which view received the event.
    val ex = ev.rawX.toInt()
    val ey = ev.rawY.toInt()
    val help = findViewById<View>(R.id.cl_mfa_help)
    // This returns true only when the panel exists, is visible, and the touch lands outside it.
    // For example, the first outside tap hides the panel and returns true. A second tap returns
    // false because the panel is already GONE.
    if (!ViewUtils.isTouchInView(help, ex, ey) && help != null && help.visibility == View.VISIBLE) {
        help.visibility = View.GONE
        return true
    }
    return false
}

fun FragmentActivity.showAppUpgradeDialog(dataBean: UpgradeEntity.DataBean?, longClickListener: View.OnLongClickListener?) {
    Logger.log("current: $this")

    DialogCommon.newInstance()
        .setLayoutId(R.layout.dialog_latam_common)
        .setViewCreateListener(object : LacViewCreateListener() {
            override fun onViewCreated(
                window: Window?,
                rootView: View,
                tvTitle: TextView?,
                tvContent: TextView?,
                btnNegative: Button?,
                btnPositive: Button?,
                contentParentView: ConstraintLayout?
            ) {
                // A null dataBean also counts as an empty title, so the title view is hidden.
                if (TextUtils.isEmpty(dataBean?.title)) {
                    tvTitle?.visibility = View.GONE
                } else {
                    tvTitle?.text = dataBean?.title
                    tvTitle?.typeface = Fonts.defaultBoldTypeface()
                }
                // Only the positive button is shown. With setCancelable2(false), pressing that
                // button is the way out of the dialog.
                btnNegative?.visibility = View.GONE
                tvContent?.text = dataBean?.content
                // When btn is empty, the layout's default button text is kept.
                if (!TextUtils.isEmpty(dataBean?.btn)) btnPositive?.text = dataBean?.btn

                if (longClickListener != null) {
                    btnPositive?.setOnLongClickListener(longClickListener)
                }
            }
        })
        .setCancelable2(false)
        .setOnButtonClickListener { dialog, _ ->
            val url = dataBean?.url
            // The url is read before the dialog is dismissed and all tracked activities are
            // finished. With an empty url, the click only closes everything.
            dialog.dismiss()
            ActivityStackTracker.getInstance().finishAllActivities()

            // 跳转下载安装包
            if (!TextUtils.isEmpty(url)) IntentHelper.openUrlSafely(this, url, dataBean?.packageName)
        }
        .show(supportFragmentManager, DialogCommon::class.java.simpleName)
}
