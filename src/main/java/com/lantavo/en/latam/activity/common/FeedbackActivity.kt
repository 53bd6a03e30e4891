/*
 * Collects a free-text feedback message, checks that it is not empty, and posts it with app,
 * carrier, connection and device details to the feedback endpoint. initViews finds the message
 * field and stores its error view in the field's tag. It also keeps a character counter updated as
 * the text changes. checkAllFilled and the text watcher later read that tag, so initViews has to
 * run before any click. A tap on the positive button validates the field and builds the request; a
 * successful reply opens the success screen and logs an event.
 */
package com.lantavo.en.latam.activity.common

import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.ApiEndpoints
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import app.text.TextHelper
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import helper.ViewUtils
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.intlapp.dpviews.SimpleTextWatcher
import com.lantavo.intlapp.utils.DeviceInfo
import com.lantavo.intlapp.utils.DeviceUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.network.NetworkUtils
import com.example.dpnetword.entity.BaseResponseEntity

class FeedbackActivity : BaseLatamActivity() {

    private var clickGuard8: ClickGuard? = null

    private var etMessage: EditText? = null

    /**
     * Shows the current length against a fixed figure of 1000, so 12 typed characters show
     * "12/1000"; a null text or a missing field shows 0. The limit is only displayed here and is
     * not enforced.
     */
    private fun showInputLength(tvLength: TextView?) {
        val editable = TextHelper.getText(etMessage)
        tvLength?.text = String.format("%s/%s", editable?.length ?: 0, 1000)
    }

    /**
     * Calls validateInput on every field rather than stopping at the first empty one, so all empty
     * fields get their error state in one pass.
     */
    private fun checkAllFilled(editTexts: Array<EditText?>): Boolean {
        var allFilled = true
        for (editText in editTexts) {
            val isEmpty = TextUtils.isEmpty(TextHelper.getText(editText))
            // The error view of each input is kept in its tag
            ViewUtils.validateInput(editText, editText?.tag as View?, editText)
            allFilled = allFilled && !isEmpty
        }
        return allFilled
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun onClick(v: View?) {
        // The guard is created on the first click and reused afterwards, so repeat detection can
        // compare this click with earlier ones.
        if (clickGuard8 == null) {
            clickGuard8 = ClickGuard()
        }
        // Returns early when the guard reports this click as a repeat, so a quick double tap does
        // not send the feedback twice.
        if (clickGuard8!!.isRepeatClick(ClickTrace.of("com/lantavo/en/latam/activity/common/FeedbackActivity", "onClick", arrayOf(v)))) {
            return
        }
        when (v?.id) {
            R.id.btn_positive -> {
                if (checkAllFilled(arrayOf(etMessage))) {
                    val params = RequestParams(ApiEndpoints.ratingPopUpFeedBack)
                    params.putParam("feedBackContent", TextHelper.getText(etMessage))
                    params.putParam("appName", DeviceInfo.getAppName(activity))
                    (getSystemService(TELEPHONY_SERVICE) as TelephonyManager?)?.let {
                        params.putParam("carrier", it.networkOperatorName)
                    }
                    params.putParam("connection", NetworkUtils.getConnectionType())
                    params.putParam("deviceId", DeviceUtils.getDeviceId())
                    // Only success is handled here: the success screen opens and the send event is
                    // logged only after the server replies.
                    HttpRequests.post(params, object : LacHttpCallback2<BaseResponseEntity<*>>(this) {
                        override fun onSuccess(result: BaseResponseEntity<*>?) {
                            IntentHelper.openActivity(this@FeedbackActivity, FeedbackSuccessActivity::class.java)
                            AnalyticsTracker.logEvent("Feedback-Send", Bundle())
                        }
                    })
                }
            }

            R.id.btn_back -> {
                AnalyticsTracker.logEvent("Feedback_Back", Bundle())
                onBackPressed()
            }
        }
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun initViews() {
        titleView?.text = LanguageManager.getString("feedback")

        etMessage = findViewById(R.id.et_message)
        // Storing the error view in the tag lets checkAllFilled and the text watcher reach it
        // without another field.
        etMessage?.tag = findViewById(R.id.tv_message_err)
        val tvInputLength: TextView? = findViewById(R.id.tv_input_length)
        // Sets the counter once before any typing, so it starts at 0/1000.
        showInputLength(tvInputLength)
        etMessage?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                showInputLength(tvInputLength)
                // Any edit clears the error state and hides the error view, so the error shows
                // again only after the next failed submit.
                ViewUtils.resetInputState(etMessage, true)
                (etMessage?.tag as View?)?.visibility = View.GONE
            }
        })
        setClickListener(R.id.btn_positive, true)
    }

    companion object
}
