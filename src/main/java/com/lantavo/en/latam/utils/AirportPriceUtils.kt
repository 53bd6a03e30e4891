/*
 * Posts price requests to the server and turns the results into rows of a price breakdown.
 * fetchBasicPrice, calculatePrice and calculateEzeLoungePrice each post a JSON request and report
 * back through BasicPriceListener or CalculatePriceListener. When a success response has no usable
 * result, they report a synthetic error with code "http_error_code". The object keeps one pending
 * task per kind of request: basic price uses its own field, while both full-price calls share one,
 * so starting either passes the other's pending task to HttpLogger.cancelRequest.
 * populatePriceDetails builds label and amount pairs and hands them to renderPriceDetails, which
 * inflates one row per pair.
 */
package com.lantavo.en.latam.utils

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ApiEndpoints
import app.download.HttpLogger
import app.http.HttpRequests
import app.http.HttpTask
import app.http.RequestParams
import app.locale.LanguageManager
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.BasicCalculateResultEntity
import com.lantavo.en.latam.net.entity.BasicPriceCalculationEntity
import com.lantavo.en.latam.net.entity.CalculatePriceEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.EzeLoungePriceReq
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import helper.ViewUtils
import json.JsonUtils

/**
 * Common logic to fetch basic price and calculate full airport pricing,
 * plus helpers to render and format price breakdown views.
 *
 * Endpoints (interfaces):
 * - fetchBasicPrice -> ApiEndpoints.argentinaCommonPriceCalc
 * - calculatePrice -> ApiEndpoints.argentinaPriceCalc
 */
object AirportPriceUtils {

    /**
     * Last full-price task, shared by calculatePrice and calculateEzeLoungePrice; each call passes
     * it to HttpLogger.cancelRequest before storing its own.
     */
    private var calculateRequest: HttpTask? = null
    /**
     * Last basic-price task, used only by fetchBasicPrice and replaced the same way on each new
     * call.
     */
    private var basicPriceRequest: HttpTask? = null

    /**
     * Callback for basic price calculation.
     */
    interface BasicPriceListener {
        /**
         * Gets a freshly built entity holding only errorCode "http_error_code", never the server
         * response; the Boolean becomes shouldHandleError's result but is dropped when the price
         * is merely missing.
         */
        fun onBasicError(basicEntity: BaseResponseEntity<BasicPriceCalculationEntity>): Boolean

        /**
         * Receives the same object that was passed to fetchBasicPrice, with totalPrice filled in
         * from the response.
         */
        fun onBasicSuccess(basicPriceCalculationEntity: BasicPriceCalculationEntity)
    }

    /**
     * Callback for full price calculation.
     */
    interface CalculatePriceListener {
        /**
         * Gets the server result as is, possibly null, from shouldHandleError, or a synthetic
         * entity with errorCode "http_error_code" when a success has no payload; the Boolean is
         * used only in the first case.
         */
        fun onCalculateError(baseResponseEntity: BaseResponseEntity<CalculatePriceEntity>?): Boolean

        fun onCalculateSuccess(calculatePriceEntity: CalculatePriceEntity)
    }

    /**
     * Posts the serialized entity to the common price endpoint and reports only the total price
     * back, written into the caller's own entity object. A second call before the first answers
     * replaces basicPriceRequest, so only the newest task stays tracked.
     */
    @JvmStatic
    fun fetchBasicPrice(
        paramBean: HttpCallBack.CallBackBuilder,
        basicPriceCalculationEntity: BasicPriceCalculationEntity,
        onCalculateListener: BasicPriceListener
    ) {
        HttpLogger.cancelRequest(basicPriceRequest, "AirportServicesUtils")
        val requestParams = RequestParams(ApiEndpoints.argentinaCommonPriceCalc)
        requestParams.setJsonBody(JsonUtils.toJson(basicPriceCalculationEntity))
        basicPriceRequest = HttpRequests.postJson(requestParams, object : LacHttpCallback2<BaseResponseEntity<BasicCalculateResultEntity>>(paramBean) {
            override fun shouldHandleError(
                entity: ErrorEntity?,
                result: BaseResponseEntity<BasicCalculateResultEntity>?
            ): Boolean {
                // Both entity and result are ignored here, so the listener always sees the same
                // generic error code.
                return onCalculateListener.onBasicError(BaseResponseEntity<BasicPriceCalculationEntity>().apply {
                    errorCode = "http_error_code"
                })
            }

            override fun onSuccess(result: BaseResponseEntity<BasicCalculateResultEntity>?) {
                // A null result, payload or totalPrice all fall through to the error callback
                // below; the return keeps a success from also reporting an error.
                result?.payload?.totalPrice?.let {
                    basicPriceCalculationEntity.totalPrice = it
                    onCalculateListener.onBasicSuccess(basicPriceCalculationEntity)
                    return
                }
                onCalculateListener.onBasicError(BaseResponseEntity<BasicPriceCalculationEntity>().apply {
                    errorCode = "http_error_code"
                })
            }
        })
    }

    /**
     * Render a breakdown of price lines into the provided container.
     */
    fun renderPriceDetails(
        list: ArrayList<Pair<String, String>>,
        llDetails: LinearLayout?,
        layoutInflater: LayoutInflater
    ) {
        // withIndex pairs each row with its position, which is used only to choose the top margin.
        val iterator = list.iterator()
        iterator.withIndex().forEach { item ->
            item.value.apply {
                // With a null container nothing is inflated; rows are appended, not replaced, so
                // callers must clear the container first, as populatePriceDetails does.
                llDetails?.apply {
                    val itemView = layoutInflater.inflate(R.layout.item_payment_details, this, false)
                    itemView.findViewById<TextView>(R.id.tv_label)?.text = first
                    itemView.findViewById<TextView>(R.id.tv_value)?.text = second
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Spacing goes between rows only: for three pairs, rows 1 and 2 get 8dp above
                    // them and row 0 gets none.
                    val topMargin = if (0 != item.index) ViewUtils.dp2px(itemView.context, 8F) else 0
                    lp.topMargin = topMargin
                    itemView.layoutParams = lp
                    addView(itemView)
                }
            }
        }
    }

    /**
     * Build a standardized price details list from calculation result and order type.
     */
    fun populatePriceDetails(
        layoutInflater: LayoutInflater,
        llDetails: LinearLayout?,
        calculatePriceEntity: CalculatePriceEntity,
        orderType: String?
    ) {
        // Row order is fixed: adult, then child, infant and free pass, each of the later rows only
        // when its count is above zero.
        val priceDetails = ArrayList<Pair<String, String>>()
        // The adult row is always added, even when adultCount is 0.
        priceDetails.add(
            Pair(
                LanguageManager.formatString(LanguageManager.getString("dev_adult"), calculatePriceEntity.adultCount),
                formatPrice(
                    calculatePriceEntity.adultPrice,
                    calculatePriceEntity.currency,
                    calculatePriceEntity.currencySymbol
                )
            )
        )
        if (calculatePriceEntity.childCount > 0) {
            priceDetails.add(
                Pair(
                    LanguageManager.formatString(LanguageManager.getString("dev_child"), calculatePriceEntity.childCount),
                    formatPrice(
                        calculatePriceEntity.childPrice,
                        calculatePriceEntity.currency,
                        calculatePriceEntity.currencySymbol
                    )
                )
            )
        }
        // The infant amount is shown exactly as received, without currency formatting.
        if (calculatePriceEntity.infantCount > 0) {
            priceDetails.add(
                Pair(
                    LanguageManager.formatString(LanguageManager.getString("dev_infant"), calculatePriceEntity.infantCount),
                    calculatePriceEntity.infantPrice
                )
            )
        }
        if (calculatePriceEntity.freePassCount > 0) {
            val freePassText =
                if ("99" == orderType) {
                    LanguageManager.getString("dev_free_visit")
                } else if ("98" == orderType) {
                    LanguageManager.getString("dev_free_dining_visit")
                } else {
                    LanguageManager.getString("dev_free_fast_pass")
                }
            // The free pass amount is shown as a deduction, e.g. "-USD$ 10.00" for currency "USD",
            // symbol "$" and price "10.00".
            priceDetails.add(
                Pair(
                    LanguageManager.formatString(freePassText, calculatePriceEntity.freePassCount),
                    "-" + formatPrice(
                        calculatePriceEntity.freePassPrice,
                        calculatePriceEntity.currency,
                        calculatePriceEntity.currencySymbol
                    )
                )
            )
        }
        // Clearing before rendering keeps repeated calls from stacking old rows under new ones.
        llDetails?.removeAllViews()
        renderPriceDetails(priceDetails, llDetails, layoutInflater)
    }

    /**
     * Joins currency and symbol with no gap, then a space and the price: ("120.00", "USD", "$")
     * gives "USD$ 120.00"; any null argument is printed as the text "null".
     */
    fun formatPrice(
        price: String?,
        currency: String?,
        currencySymbol: String?
    ): String {
        return String.format("%s%s %s", currency, currencySymbol, price)
    }

    /**
     * Call the full price calculation API and return payload via listener.
     */
    fun calculatePrice(
        paramBean: HttpCallBack.CallBackBuilder,
        equityCount: Int,
        businessType: String?,
        uuid: String?,
        onCalculateListener: CalculatePriceListener
    ) {
        // Shares calculateRequest with calculateEzeLoungePrice, so a new standard calculation also
        // passes any pending lounge calculation to HttpLogger.cancelRequest.
        HttpLogger.cancelRequest(calculateRequest, "AirportServicesUtils")
        // Sends the three values as separate JSON fields rather than as a serialized entity.
        val requestParams = RequestParams(ApiEndpoints.argentinaPriceCalc).apply {
            putJsonParam("equityCount", equityCount)
            putJsonParam("businessType", businessType)
            putJsonParam("uuid", uuid)
        }
        calculateRequest = HttpRequests.postJson(requestParams, object : LacHttpCallback2<BaseResponseEntity<CalculatePriceEntity>>(paramBean) {
            override fun shouldHandleError(
                entity: ErrorEntity?,
                result: BaseResponseEntity<CalculatePriceEntity>?
            ): Boolean {
                // The server result is passed through unchanged, so listeners must accept a null
                // argument.
                return onCalculateListener.onCalculateError(result)
            }

            override fun onSuccess(result: BaseResponseEntity<CalculatePriceEntity>?) {
                // A success without payload is reported as an error carrying errorCode
                // "http_error_code", and the listener's Boolean is ignored.
                result?.payload?.let {
                    onCalculateListener.onCalculateSuccess(it)
                    return
                }
                onCalculateListener.onCalculateError(BaseResponseEntity<CalculatePriceEntity>().apply {
                    errorCode = "http_error_code"
                })
            }
        })
    }

    /**
     * Calculate eze lounge price.
     */
    fun calculateEzeLoungePrice(
        paramBean: HttpCallBack.CallBackBuilder,
        ezeLoungePriceReq: EzeLoungePriceReq,
        onCalculateListener: CalculatePriceListener
    ) {
        // Uses the same task field as calculatePrice, so each of the two calls replaces the
        // other's pending task.
        HttpLogger.cancelRequest(calculateRequest, "AirportServicesUtils")
        // Posts to the V2 calculation endpoint with the whole request object serialized as the
        // body; the callbacks below handle results exactly as in calculatePrice.
        val requestParams = RequestParams(ApiEndpoints.argentinaPriceCalcV2)
        requestParams.setJsonBody(JsonUtils.toJson(ezeLoungePriceReq))
        calculateRequest = HttpRequests.postJson(requestParams, object : LacHttpCallback2<BaseResponseEntity<CalculatePriceEntity>>(paramBean) {
            override fun shouldHandleError(
                entity: ErrorEntity?,
                result: BaseResponseEntity<CalculatePriceEntity>?
            ): Boolean {
                return onCalculateListener.onCalculateError(result)
            }

            override fun onSuccess(result: BaseResponseEntity<CalculatePriceEntity>?) {
                result?.payload?.let {
                    onCalculateListener.onCalculateSuccess(it)
                    return
                }
                onCalculateListener.onCalculateError(BaseResponseEntity<CalculatePriceEntity>().apply {
                    errorCode = "http_error_code"
                })
            }
        })
    }
}
