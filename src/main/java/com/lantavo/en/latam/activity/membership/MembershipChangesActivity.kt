/*
 * Posts a request with no parameters to membershipChangePage. The reply's payload string is parsed
 * as HTML and placed in tv_content as styled text.
 */
package com.lantavo.en.latam.activity.membership

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2

/**
 * The page about the changes to the membership, as the backend sends it (membershipChangePage),
 * shown as formatted text.
 */
class MembershipChangesActivity : BaseLatamActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_membership_changes
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun initView() {
        titleView?.text = LanguageManager.getString("membership_changed_prompt")
    }

    override fun loadData() {
        // The request carries only the endpoint, with no parameters.
        HttpRequests.postJson(RequestParams(ApiEndpoints.membershipChangePage),
            object : LacHttpCallback2<BaseResponseEntity<String>>(this) {
                override fun onSuccess(result: BaseResponseEntity<String>?) {
                    // A null payload shows empty text; legacy mode puts blank lines between block
                    // elements.
                    findViewById<TextView>(R.id.tv_content)?.text =
                        HtmlCompat.fromHtml(result?.payload.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Needs no extras, since the page content comes from the endpoint.
            context.startActivity(Intent(context, MembershipChangesActivity::class.java))
        }
    }
}
