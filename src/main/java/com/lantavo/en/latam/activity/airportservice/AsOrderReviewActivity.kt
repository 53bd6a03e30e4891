/*
 * Reads the reviewed booking and service type from the extras, marks step 3 and fills in the lead
 * passenger, contact and other passengers. A click first goes through a ClickGuard, and an
 * intercepted click stops before anything else runs. Confirming calls createOrder, which posts the
 * uuid and passengers to the order-init endpoint chosen by the service type. A reply with a
 * payload opens AsPaymentActivity with the order and the same service type.
 */
package com.lantavo.en.latam.activity.airportservice

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AsOrderReviewReqEntity
import com.lantavo.en.latam.net.entity.OrderInitEntity
import com.lantavo.en.latam.net.entity.PassengerVoEntity
import com.lantavo.en.latam.widget.BookStepView
import guard.ClickGuard
import trace.ClickTrace

/**
 * Step 3 of an airport service booking: shows the lead passenger with their contact details and
 * the other passengers. Confirming creates the order for the service type ("97" fast pass, "98"
 * dining, "99" lounge, "100" parking) and opens the payment step with it.
 */
class AsOrderReviewActivity : BaseLatamActivity() {

    /**
     * Null when the extra is missing; every field read from it then shows as blank.
     */
    private var request: AsOrderReviewReqEntity? = null
    private var serviceType: String? = null
    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_as_order_review
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun initView() {
        request = intent.getParcelableExtra(ARG_REQUEST)
        serviceType = intent.getStringExtra(ARG_SERVICE_TYPE)
        findViewById<BookStepView>(R.id.view_book_step)?.setSelect(3)
        // The cast is non-null, so the layout must contain btn_positive.
        val confirmButton = findAndBindClick(R.id.btn_positive, true) as TextView
        confirmButton.text = LanguageManager.getString("confirm")

        val main = request?.passengerVo
        findViewById<TextView>(R.id.tv_main_passenger).text = fullName(main)
        findViewById<TextView>(R.id.tv_contact).text =
            "%s\n+%s %s".format(main?.email.orEmpty(), main?.phonePrefix.orEmpty(), main?.phone.orEmpty())
        val others = findViewById<LinearLayout>(R.id.ll_passengers)
        // Cleared before the rows are added so that calling initView again does not add duplicate
        // rows.
        others.removeAllViews()
        // One plain TextView for each other passenger; a null list adds none.
        request?.passengerVoList.orEmpty().forEach { passenger ->
            others.addView(TextView(this).apply { text = fullName(passenger) })
        }
    }

    override fun onClick(v: View?) {
        // Created on the first click and then kept, so every later click goes through the same
        // guard.
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/airportservice/AsOrderReviewActivity", "onClick",
            arrayOf<Any?>(v)
        )
        // An intercepted click returns before super.onClick and before any order is created.
        if (clickGuard!!.isIntercepted(trace)) return
        super.onClick(v)
        if (v?.id == R.id.btn_positive) {
            createOrder()
        }
    }

    /**
     * Sends the reviewed passengers; the created order goes on to the payment step, which sends
     * lounge orders ("99") to the lounge payment screen.
     */
    private fun createOrder() {
        val params = RequestParams(getOrderInitPath())
        // Sends the uuid and both passenger fields from the request passed in at start, unchanged.
        params.putJsonParam("uuid", request?.uuid)
        params.putJsonParam("passengerVo", request?.passengerVo)
        params.putJsonParam("passengerVoList", request?.passengerVoList)
        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<OrderInitEntity>>(this) {
            override fun onSuccess(result: BaseResponseEntity<OrderInitEntity>?) {
                // A null reply or payload does nothing, so the user stays on this step.
                val order = result?.payload ?: return
                AsPaymentActivity.startActivity(this@AsOrderReviewActivity, order, serviceType)
            }
        })
    }

    private fun getOrderInitPath(): String {
        // A null or unknown type, and "97", go to the fast pass endpoint.
        return when (serviceType) {
            "98" -> ApiEndpoints.argentinaDiningOrderInit
            "99" -> ApiEndpoints.argentinaLoungeOrderInitV2
            "100" -> ApiEndpoints.argentinaParkOrderInit
            else -> ApiEndpoints.argentinaFastPassOrderInit
        }
    }

    private fun fullName(passenger: PassengerVoEntity?): String {
        // Trimming drops the space when a part is missing. Example: "Ana" and null give "Ana"; two
        // nulls give "".
        return "%s %s".format(passenger?.firstName.orEmpty(), passenger?.lastName.orEmpty()).trim()
    }

    companion object {
        private const val ARG_REQUEST = "review_request"
        private const val ARG_SERVICE_TYPE = "service_type"

        @JvmStatic
        fun start(context: Context, request: AsOrderReviewReqEntity, serviceType: String?) {
            val intent = Intent(context, AsOrderReviewActivity::class.java)
                .putExtra(ARG_REQUEST, request)
                .putExtra(ARG_SERVICE_TYPE, serviceType)
            context.startActivity(intent)
        }
    }
}
