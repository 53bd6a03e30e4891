/*
 * Shows a terms and conditions page. Once the view model reports a region, the activity asks
 * RegisterPageLauncher for that region's terms URL and loads it into a pooled BridgeWebView, which
 * starts hidden. The back icon's visibility also marks whether that page is open. While it is,
 * both an icon click and the back key close the page instead of leaving the activity. A pooled
 * loading view switches between loading, error and content states. Retry either asks again for the
 * URL of the kept region or fetches the region again.
 */
package com.lantavo.en.latam.ktx.ui.tcs

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.network.JsCallback
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.manager.RegisterPageLauncher
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.JsHandlerEntity
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.en.latam.net.entity.RegisterInfoEntity
import com.lantavo.en.latam.utils.UpgradeChecker
import com.lantavo.intlapp.dpviews.LoadMasterPool
import com.lantavo.intlapp.dpviews.WebViewPool
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnims
import com.lantavo.intlapp.utils.IntentHelper
import com.example.dpnetword.callback.HttpCallBack
import com.fullstory.FS
import com.github.lzyzsd.jsbridge.BridgeWebView
import app.databinding.TcsBinding
import json.JsonUtils
import logging.Logger
import trace.ClickTrace
import helper.ViewUtils
import webview.SslErrorWebViewClient

/**
 * TCS(Terms&Conditions)内容详情页
 */
class TCSActivity : VACArchActivity<TcsBinding, TCSViewModel>(), TermsViewCallback {

    /**
     * Taken from WebViewPool in initView. The other methods use it, so they must run after
     * initView.
     */
    private lateinit var webView: BridgeWebView

    /**
     * Region kept for retry. It is cleared once a URL arrives or the page is dismissed, so a later
     * retry fetches the region again.
     */
    private var region: RegionEntity? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // 初始化 WebView
        webView = WebViewPool.getInstance().acquire(this)
        webView.setBackgroundColor(Color.WHITE)
        // This client drives the loading view: loading when a page starts or a link is followed,
        // content once a page finishes.
        FS.setWebViewClient(webView, object : SslErrorWebViewClient(this, webView) {

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                loadMaster?.showContent()
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // 检查是否为需特殊处理的链接，如果是则直接返回
                if (isHandledUrl(url)) return
                // 显示加载框
                loadMaster?.showLoading()
            }

            // For links that isHandledUrl accepts, this returns true and the WebView does not load
            // them. Other links show loading and fall through to the parent client's result.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                super.shouldOverrideUrlLoading(view, url)
                // 检查是否为需特殊处理的链接，如果是则直接返回
                if (isHandledUrl(url)) return true  // 已处理，拦截本次加载
                // 显示加载框
                loadMaster?.showLoading()
                return  super.shouldOverrideUrlLoading(view, url)
            }
        })
        webView.visibility = View.GONE  // 默认隐藏，获取到条款链接后再显示
        termsSetupBridge()  // 设置 JSBridge 默认处理器
        binding.headerLayout.addView(webView, ViewUtils.defaultLayoutParams())
        // 初始化 LoadMaster
        loadMaster = LoadMasterPool.getInstance().acquire(this)
        ViewUtils.attachLoadMaster(this, R.id.cl_content, loadMaster, ViewUtils.defaultLayoutParams(), this)

        // The WebView was hidden just above, so the back icon starts hidden too. Only openTermsUrl
        // shows it.
        binding.backIcon.visibility = if (webView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.backIcon.setOnClickListener {
            // 防重复点击
            if (clickGuard == null) clickGuard = ClickGuard()
            val trace = ClickTrace.create(
                    "com/lantavo/en/latam/ktx/ui/tcs/TCSActivity",
                    "initView\$lambda\$2\$lambda\$1",
                    arrayOf<Any?>(it)
            )
            // A click the guard blocks does nothing. Otherwise the icon hides itself and the web
            // page is reset.
            if (clickGuard!!.shouldBlock(trace)) return@setOnClickListener
            binding.backIcon.resetWebView()
        }

        // The view model gets this activity as its TermsViewCallback before loadRegion, so the
        // region result can reach onRegionSelected.
        vm.attachView(this)
        vm.loadRegion()
    }

    override fun onRetry(view: View?) {
        super.onRetry(view)
        val c_region = region
        // With a kept region, only the URL request is repeated. Otherwise the region is fetched
        // again.
        if (c_region != null) requestTerms(c_region) else vm.loadRegion()
    }

    override fun onRegionSelected(regionEntity: RegionEntity?) {
        region = regionEntity
        // A null region is stored but starts no request.
        regionEntity?.let { requestTerms(it) }
    }

    override fun onBackRequested() {
        onBackPressed()
    }

    override fun onFinishRequested() {
        finish()
    }

    private fun requestTerms(regionEntity: RegionEntity) {
        loadMaster?.showLoading()
        val callback = HttpCallBack.CallBackBuilder.create(this).setShowDialog(false)
        // Asks for the page keyed termsAndConditions on the region's host, or an empty host when
        // it has none. No dialog shows, since the loading view already shows loading.
        RegisterPageLauncher.requestRegisterUrl(
                callback,
                regionEntity.host.orEmpty(),
                "termsAndConditions",
                regionEntity.regionCode,
                object : RegisterPageLauncher.UrlCallback {
                    override fun onUrlReady(url: String?) {
                        // Clearing the region here means a retry after this point fetches the
                        // region again rather than the URL.
                        region = null
                        openTermsUrl(url)
                    }

                    override fun shouldHandleError(error: ErrorEntity?, result: RegisterInfoEntity?): Boolean {
                        loadMaster?.showError()
                        // Any request failure shows the error view and reports false to the
                        // launcher.
                        return false
                    }
                }
        )
    }

    private fun openTermsUrl(url: String?) {    // 由 WebView 载入条款内容
        // A null or empty URL shows the error view, and the WebView stays hidden.
        if (url.isNullOrEmpty()) {
            loadMaster?.showError()
            return
        }
        loadMaster?.showLoading()
        // Showing the back icon marks the page as open for onBackPressed and for the icon's click
        // handler.
        webView.visibility = View.VISIBLE
        binding.backIcon.visibility = View.VISIBLE
        FS.trackWebView(webView)
        webView.loadUrl(url)
    }

    private fun dismissWebView() {
        region = null
        binding.backIcon.resetWebView()
    }

    override fun onBackPressed() {
        // A visible back icon means a terms page is open, and back then only closes that page.
        // Otherwise back is handled as usual.
        if (!binding.backIcon.isVisible) return super.onBackPressed()

        dismissWebView()
    }

    /**
     * The receiver is the back icon. Hiding it and the WebView returns the screen to its first
     * state and shows content in the loading view.
     */
    private fun AppCompatImageView.resetWebView() {    // 隐藏返回按钮并重置 WebView
        visibility = View.GONE
        webView.stopLoading()
        webView.clearView()
        webView.visibility = View.GONE
        loadMaster?.showContent()
    }

    private fun termsSetupBridge() {
        // Messages from the page that have no registered handler go to termsBridgeHandler.
        webView.setDefaultHandler { data, callback ->
            termsBridgeHandler(data, callback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the WebView cache and detaches every view from the window. Any throwable is only
        // printed, so destruction goes on.
        try {
            UpgradeChecker.getInstance().clearWebViewCache(webView)
            val decorView = window.decorView
            (decorView as ViewGroup).removeAllViews()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tcs
    }

    override fun activityAnim(): ActivityAnim {
        return ActivityAnims.getPushAnim()
    }

    override fun initStatusBar() {
        super.initStatusBar()
        statusBar().statusBarColorInt(ContextCompat.getColor(this, R.color.colorPrimary))
                .titleBarMarginTop(R.id.cl_root).init()
    }

    companion object {
        /**
         * One guard held statically and shared by every TCSActivity instance.
         */
        private var clickGuard: ClickGuard? = null

        /**
         * Parses the bridge JSON. An openType of nativeWebView opens targetUrl, and a returnHTML
         * of "0" finishes the activity. The two checks are separate, so one message may do both,
         * and a null entity does neither.
         */
        private fun TCSActivity.termsBridgeHandler(data: String?, callback: JsCallback?) {
            Logger.log("BridgeHandler = $data")
            val entity = JsonUtils.fromJson(data, JsHandlerEntity::class.java)
            if ("nativeWebView" == entity?.openType) {
                IntentHelper.openUrl(this, entity.targetUrl)
            }
            if ("0" == entity?.returnHTML) finish()
        }
    }
}
