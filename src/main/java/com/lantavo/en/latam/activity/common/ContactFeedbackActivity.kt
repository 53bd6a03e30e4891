/*
 * Labels the contact form, prefills the name and email fields for a signed-in member and binds the
 * submit button. A click passes a ClickGuard first. submit then sends the trimmed field texts with
 * the platform, OS release, model, manufacturer and language to feedbackSubmit. On success it
 * opens the success page with the Canada flag and closes the form.
 */
package com.lantavo.en.latam.activity.common

import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.RegionManager
import guard.ClickGuard
import trace.ClickTrace

/**
 * The contact us form: name, email, country, subject and message, filled in from the signed-in
 * member where known. Submitting sends it with the device details to feedbackSubmit and opens the
 * success page.
 */
class ContactFeedbackActivity : BaseLatamActivity() {

    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_feedback
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun initView() {
        titleView?.text = LanguageManager.getString("contact_us_form")
        input(R.id.et_first_name)?.hint = LanguageManager.getString("first_name")
        input(R.id.et_last_name)?.hint = LanguageManager.getString("last_name")
        input(R.id.et_email)?.hint = LanguageManager.getString("Email")
        input(R.id.et_country)?.hint = LanguageManager.getString("Country")
        input(R.id.et_subject)?.hint = LanguageManager.getString("contact_email_subject")
        input(R.id.et_message)?.hint = LanguageManager.getString("feedback")
        // Prefill runs only for a signed-in member; any of the user's values may be null.
        if (LoginUtils.isLoggedIn()) {
            val user = LoginUtils.getCurrentUser()
            input(R.id.et_first_name)?.setText(user?.firstName)
            input(R.id.et_last_name)?.setText(user?.lastName)
            input(R.id.et_email)?.setText(user?.email)
        }
        // A nullable cast, so a layout without the button leaves it unlabelled instead of failing.
        val submit = findAndBindClick(R.id.btn_positive, true) as Button?
        submit?.text = LanguageManager.getString("SignUp_With_Visa_Card_Submit")
    }

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/common/ContactFeedbackActivity", "onClick",
            arrayOf<Any?>(v)
        )
        // An intercepted click returns before the base handler and before submitting.
        if (clickGuard!!.isIntercepted(trace)) return
        super.onClick(v)
        if (v?.id == R.id.btn_positive) {
            submit()
        }
    }

    private fun submit() {
        // Fields are sent as typed, apart from trimming; empty fields go as empty strings and are
        // not checked here.
        val params = RequestParams(ApiEndpoints.feedbackSubmit)
        params.putJsonParam("firstName", text(R.id.et_first_name))
        params.putJsonParam("lastName", text(R.id.et_last_name))
        params.putJsonParam("email", text(R.id.et_email))
        params.putJsonParam("country", text(R.id.et_country))
        params.putJsonParam("subject", text(R.id.et_subject))
        params.putJsonParam("enquiry", text(R.id.et_message))
        params.putJsonParam("platform", "Android")
        // The device details come from android.os.Build: the OS release, the model and the
        // manufacturer.
        params.putJsonParam("operatingSystem", Build.VERSION.RELEASE)
        params.putJsonParam("model", Build.MODEL)
        params.putJsonParam("device", Build.MANUFACTURER)
        params.putJsonParam("lang", LanguageManager.getLanguage())
        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<Any>>(this) {
            override fun onSuccess(result: BaseResponseEntity<Any>?) {
                // finish closes the form, so going back from the success page skips it.
                ContactFeedbackSuccessActivity.start(this@ContactFeedbackActivity, RegionManager.isCanada())
                finish()
            }
        })
    }

    private fun input(id: Int): EditText? = findViewById(id)

    /**
     * Example: "  Ana " gives "Ana"; a missing view or empty text gives "".
     */
    private fun text(id: Int): String = input(id)?.text?.toString()?.trim().orEmpty()
}
