/*
 * Shows the FAQ page in a web view. initViews sets the localised title, and initData posts the FAQ
 * URL request and loads the returned string into R.id.web_view.
 */
package com.lantavo.en.latam.activity.profile

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2

/**
 * The FAQ page: the backend gives the address of the FAQ web page (faq/getFaqH5Url), and it is
 * shown here.
 */
class FaqsActivityKt : BaseLatamActivity() {

    override fun getLayoutId(): Int = R.layout.activity_faqs_kt

    override fun isBackEnabled(): Boolean = true

    override fun initViews() {
        titleView?.text = LanguageManager.getString("FAQ_title")
    }

    override fun initData() {
        super.initData()
        HttpRequests.post(RequestParams(ApiEndpoints.faqH5Url), object : LacHttpCallback2<BaseResponseEntity<String>>(this) {
            override fun onSuccess(result: BaseResponseEntity<String>?) {
                // A null response, null data or a layout without the web view loads nothing,
                // leaving the page blank.
                result?.data?.let { findViewById<WebView>(R.id.web_view)?.loadUrl(it) }
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with a plain explicit intent and no extras.
            context.startActivity(Intent(context, FaqsActivityKt::class.java))
        }
    }
}
