/*
 * Hosts a pooled BridgeWebView that loads the "url" intent extra. It tracks whether every page,
 * resource and navigation so far came over an in-date certificate and an https scheme, and shows a
 * lock or alert icon beside the title to match. initViews takes the view from WebViewPool.
 * loadData then installs the page client, the chrome client and the JS bridge handler before the
 * first load. Titles come from the "title" extra when it is present, otherwise from the page. A
 * url carrying a paymentId ends the screen through IntentHelper.finishOk, and getPaymentId reads
 * that id back for request code 111.
 */
package com.lantavo.en.latam.activity.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.locale.LanguageManager
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.ktx.util.handleJsModule
import com.lantavo.en.latam.net.entity.JsHandlerEntity
import com.lantavo.en.latam.utils.UpgradeChecker
import com.lantavo.intlapp.dpviews.MyWebChromeClient
import com.lantavo.intlapp.dpviews.WebViewPool
import com.lantavo.intlapp.utils.ActivityResultHelper
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.UrlUtils
import com.fullstory.FS
import com.github.lzyzsd.jsbridge.BridgeWebView
import helper.ViewUtils
import guard.ClickGuard
import json.JsonUtils
import logging.Logger
import trace.ClickTrace
import webview.SslErrorWebViewClient
import java.util.Calendar
import java.util.Locale

/**
 * Open, so subclasses can replace the hooks marked open or protected open, such as progress,
 * security and title handling.
 */
open class WebViewActivityKt : BaseLatamActivity() {

    private var webView: BridgeWebView? = null
    private var titleLayout: View? = null
    private var closeButton: ImageButton? = null
    private var progressBar: ProgressBar? = null
    private var clickGuard12: ClickGuard? = null
    /**
     * Bit field where SAFE (bit 0) means every check so far passed; it starts set. An SSL error,
     * an out-of-date certificate or a non-https url clears it, and nothing in this class sets it
     * again, so the alert icon stays for the rest of the activity.
     */
    private var securityState = 1

    /**
     * While the caller's title extra is non-empty, titles reported by the page are ignored.
     */
    private fun hasIntentTitle(): Boolean {
        return !intent.getStringExtra("title").isNullOrEmpty()
    }

    /**
     * Handles bridge messages that arrive without a named handler. The JSON is parsed into
     * JsHandlerEntity; an openType of "nativeWebView" opens targetUrl, and anything else goes to
     * handleJsModule.
     */
    private fun setDefaultBridgeHandler() {
        webView?.setDefaultHandler { message, _ ->
            Logger.debug("BridgeHandler = $message")
            // If parsing yields null, handleJsModule receives null and the finish check below is
            // skipped.
            val result = JsonUtils.fromJson(message, JsHandlerEntity::class.java)
            if ("nativeWebView" == result?.openType) {
                IntentHelper.openUrl(this@WebViewActivityKt, result.targetUrl)
            } else {
                this@WebViewActivityKt.handleJsModule(result)
            }
            // A returnHTML of exactly "0" closes the screen after either branch has run.
            if ((result?.returnHTML ?: null) == "0") {
                finish()
            }
        }
    }

    /**
     * Hides the title bar for an empty title or for either of two reserved strings, so a page with
     * one of those document titles shows no native bar.
     */
    private fun updateTitle(title: String?) {
        if (TextUtils.isEmpty(title)) {
            titleLayout?.visibility = View.GONE
        } else if (title == "lantavo_no_title") {
            titleLayout?.visibility = View.GONE
        } else if (title == "Lantavo") {
            titleLayout?.visibility = View.GONE
        } else {
            titleLayout?.visibility = View.VISIBLE
            titleView?.text = title
        }
    }

    /**
     * Overridden to do nothing; titles here are set by showTitle and updateTitle instead.
     */
    override fun setupTitle(tvTitle: TextView?) = Unit

    open fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    private fun setupWebView() {
        webView?.let { bridgeWebView ->
            FS.setWebViewClient(bridgeWebView, object : SslErrorWebViewClient(this, bridgeWebView) {

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Urls claimed by isHandledUrl skip both the security check and the progress
                    // update.
                    if (isHandledUrl(url)) return
                    checkSecurity(view, url)
                    // Any progress below 100 makes the bar visible straight away.
                    updateProgress(view.progress)
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    hideProgressBar()
                    if (!hasIntentTitle()) {
                        val title = view.title.localizeTitle()
                        updateTitle(title)
                        // Passing true attaches the lock or alert icon for the securityState at
                        // this moment.
                        showTitle(title, true)
                    }
                }

                override fun onLoadResource(view: WebView, url: String?) {
                    super.onLoadResource(view, url)
                    // Sub-resources are checked as well, so one insecure resource clears SAFE for
                    // the rest of the activity.
                    checkSecurity(view, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler?, error: SslError?) {
                    super.onReceivedSslError(webView, handler, error)
                    // Any SSL error clears all bits after the base handler has run.
                    securityState = 0
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    super.shouldOverrideUrlLoading(view, url)
                    if (isHandledUrl(url)) return true

                    val paymentId = UrlUtils.getUrlQueryParam(url, "paymentId")
                    if (!paymentId.isNullOrEmpty()) {
                        val message = String.format("%s paymentId = %s", url, paymentId)
                        Logger.info(message)
                        val bundle = Bundle()
                        bundle.putString("paymentId", paymentId)
                        IntentHelper.finishOk(this@WebViewActivityKt, bundle)
                        finish()
                        return true
                    }
                    checkSecurity(view, url)

                    // This one external host is handed to whatever app handles ACTION_VIEW, the
                    // screen closes, and the WebView never loads it.
                    if (url?.startsWith("https://www.visadigitalconcierge.com") == true) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        finish()
                        return true
                    }
                    updateProgress(view.progress)
                    return super.shouldOverrideUrlLoading(view, url)
                }
            })
        }

        webView?.webChromeClient = object : MyWebChromeClient(this) {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Logger.info("progress: $newProgress")
            }

            // Applies the same localization and title-extra rule as onPageFinished; the base
            // client receives the localized title.
            override fun onReceivedTitle(view: WebView, title: String?) {
                val localizedTitle = title.localizeTitle()
                if (!hasIntentTitle()) {
                    updateTitle(localizedTitle)
                    showTitle(localizedTitle, true)
                }
                super.onReceivedTitle(view, localizedTitle)
            }
        }
        setDefaultBridgeHandler()
        // With no url extra, nothing loads and the view stays blank.
        intent.getStringExtra("url")?.also {
            Logger.info("url:$it")
            webView?.apply {
                FS.trackWebView(this)
                loadUrl(it)
            }
        }
    }

    /**
     * Compares case-insensitively in the default locale: "register" or "REGISTER" becomes the
     * V2_4_0_SignUp string, and any casing of "login" becomes Registration_LogIn_LogIn. Null and
     * all other titles pass through unchanged.
     */
    private fun String?.localizeTitle(): String? = when {
        this?.uppercase(Locale.getDefault()) == "Register".uppercase(Locale.getDefault()) ->
            LanguageManager.getString("V2_4_0_SignUp")
        this?.uppercase(Locale.getDefault()) == "Login".uppercase(Locale.getDefault()) ->
            LanguageManager.getString("Registration_LogIn_LogIn")
        else -> this
    }

    /**
     * Acts only when a title extra exists. It left-aligns the title, puts 20dp between icon and
     * text, and picks the icon from securityState, which is still SAFE at initViews unless a
     * subclass changed it.
     */
    protected open fun updateTitleIcon() {
        if (hasIntentTitle()) {
            titleView?.gravity = Gravity.START
            titleView?.compoundDrawablePadding = ViewUtils.dpToPx(this, 20f)
            titleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (securityState and SAFE != 0) {
                    R.drawable.icon_lock
                } else {
                    R.drawable.icon_alert_white
                },
                0,
                0,
                0
            )
        }
    }

    open fun resetProgress() {
        updateProgress(0)
    }

    /**
     * Exactly 100 hides the bar; any other value, including the 0 from resetProgress, shows it.
     */
    open fun updateProgress(progress: Int) {
        progressBar?.progress = progress
        progressBar?.visibility = if (progress == 100) View.GONE else View.VISIBLE
    }

    /**
     * Can only clear bits: the date test ANDs the state with SAFE or 0, and the scheme test sets
     * it to 0.
     */
    protected open fun checkSecurity(webView: WebView, url: String?) {
        val certificate = webView.certificate
        // WebView.certificate is null for a page without an SSL certificate; in that case only the
        // scheme test can clear SAFE.
        if (certificate != null) {
            val begin = certificate.validNotBeforeDate
            val expire = certificate.validNotAfterDate
            // Clears the safe flag when the certificate is outside its validity period
            securityState = (if (Calendar.getInstance().time.after(begin)
                && Calendar.getInstance().time.before(expire)
            ) SAFE else 0) and securityState
        }

        if (securityState and SAFE != 0) {
            val index = url?.indexOf(':') ?: -1
            if (index != -1) {
                val scheme = url?.substring(0, index)
                // Case is ignored, so a scheme of "HTTPS" passes.
                if (!HttpsHost.equals(scheme, ignoreCase = true)) {
                    securityState = 0
                    Logger.warning("%s does not start with %s, this site is note safe.", url, HttpsHost)
                }
            }
        }
        Logger.info("currentState: $securityState")
    }

    /**
     * Unlike updateTitle, a null or empty title leaves the header untouched. When
     * drawableStartVisible is false, all compound drawables are removed.
     */
    protected open fun showTitle(title: String?, drawableStartVisible: Boolean) {
        if (!title.isNullOrEmpty()) {
            titleLayout?.visibility = View.VISIBLE
            titleView?.text = title
            if (drawableStartVisible) {
                titleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (securityState and SAFE != 0) {
                        R.drawable.icon_lock
                    } else {
                        R.drawable.icon_alert_white
                    },
                    0,
                    0,
                    0
                )
            } else {
                titleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_webview_kt

    override fun onClick(v: View) {
        if (clickGuard12 == null) {
            clickGuard12 = ClickGuard()
        }
        // The click is recorded by ClickTrace, and ClickGuard may block it before any button
        // handling runs.
        val trace = ClickTrace.begin("com/lantavo/en/latam/activity/common/WebViewActivityKt", "onClick", arrayOf<Any?>(v))
        if (clickGuard12!!.shouldBlock(trace)) return
        run {
            when (v.id) {
                R.id.btn_back -> {
                    // Back steps through the WebView history first and finishes only when no
                    // history is left.
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                    } else {
                        finish()
                    }
                }

                R.id.btn_close -> {
                    // A cancelled result makes getPaymentId return null.
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy: it clears the cache, detaches every view from the decor
        // view, and then drops the field.
        UpgradeChecker.getInstance().clearWebViewCache(webView)
        val rootView = window.decorView as ViewGroup
        rootView.removeAllViews()
        webView?.also {
            webView = null
        }
    }

    /**
     * Mirrors btn_back. When there is history, the event is consumed with true; otherwise the
     * activity finishes and the event still goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键退回
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                return true
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows the bar at 0 and reloads the url extra; the clients and bridge handler installed by
     * setupWebView remain in place.
     */
    override fun onRetry(v: View?) {
        super.onRetry(v)
        loadMaster?.refresh()
        intent.getStringExtra("url")?.also {
            resetProgress()
            webView?.apply {
                FS.trackWebView(this)
                loadUrl(it)
            }
        }
    }

    /**
     * resetProgress shows the bar before setupWebView starts the first load.
     */
    override fun loadData() {
        resetProgress()
        setupWebView()
    }

    override fun hideTitleBar() {
        titleBar.findView(R.id.layout_title).hide()
    }

    override fun initViews() {
        titleLayout = findViewById(R.id.layout_title)
        titleView?.isFocusableInTouchMode = true
        titleView?.isFocusable = true

        // setupWebView relies on this field. Every call it makes on the field is null-safe, so
        // without an acquired view nothing loads.
        webView = WebViewPool.getInstance().acquire(this)
        // Index 0 places the WebView beneath the frame's other children.
        findViewById<FrameLayout>(R.id.fl_content)!!.addView(webView, 0)
        closeButton = findClickableView(R.id.btn_close, true) as ImageButton?
        progressBar = findViewById(R.id.progress)

        // A non-empty title extra is shown without an icon, and updateTitleIcon adds the icon
        // afterwards.
        intent.getStringExtra("title").takeIf { !it.isNullOrEmpty() }?.also { showTitle(it, false) }
        updateTitleIcon()
    }

    companion object LAUNCHER {
        private const val SAFE = 0x01
        private const val HttpsHost = "https"

        @JvmStatic
        fun launch(context: Context, url: String?) {
            launchWithTitle(context, url, null)
        }

        @JvmStatic
        fun launchWithTitle(context: Context, url: String?, title: String?) {
            val bundle = Bundle()
            bundle.putString("url", url)
            // A null title makes hasIntentTitle false, so page titles are used.
            bundle.putString("title", title)
            IntentHelper.openActivityWithBundle(context, WebViewActivityKt::class.java, bundle)
        }

        @JvmStatic
        fun launchForFragment(
            context: Fragment?,
            url: String?,
            requestCallBack: ActivityResultHelper.ActivityResultCallback?
        ) {
            val bundle = Bundle()
            bundle.putString("url", url)
            // Request code 111 is the only code getPaymentId accepts.
            IntentHelper.startFragmentForResultWithBundle(context, WebViewActivityKt::class.java, bundle, 111, requestCallBack)
        }

        @JvmStatic
        fun launchForActivity(
            context: FragmentActivity?,
            url: String?,
            requestCallBack: ActivityResultHelper.ActivityResultCallback?
        ) {
            val bundle = Bundle()
            bundle.putString("url", url)
            IntentHelper.startActivityForResultWithBundle(context, WebViewActivityKt::class.java, bundle, 111, requestCallBack)
        }

        @JvmStatic
        fun getPaymentId(requestCode: Int, resultCode: Int, data: Intent?): String? {
            if (requestCode == 111) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("paymentId")) {
                        return data.getStringExtra("paymentId")
                    }
                }
            }
            return null
        }
    }
}
