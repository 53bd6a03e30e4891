/*
 * Runs a card payment setup against the Worldline Connect SDK: fetchConfig posts for a client
 * session, checks its fields, saves the customer id and initializes ConnectSDK, and initialize
 * then chains into an IIN lookup for the entered card number. fetchIinDetails, getPaymentProduct
 * and encryptCardPayment read the configuration that initConnectSdk hands to
 * ConnectSDK.initialize, so they depend on a successful fetchConfig first. The fields region,
 * scene, customerId and lastError are shared by every call. Each lookup builds an AnalyticsInfo
 * from those fields before its asynchronous SDK call, then tracks success or failure and forwards
 * the outcome to the caller's listener.
 */
package com.lantavo.en.latam.utils

import logging.Logger
import android.content.Context
import android.text.TextUtils
import android.webkit.WebSettings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.api.ApiEndpoints
import app.dialog.DialogUtils
import app.ext.toJsonString
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.entity.AnalyticsInfo
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.manager.StatisticsManager
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.IngenicoConfigEntity
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker.track
import com.lantavo.intlapp.utils.DeviceInfo
import com.lantavo.intlapp.utils.language.LocaleHelper
import com.example.dpnetword.entity.BaseResponseEntity
import com.worldline.connect.sdk.client.android.ConnectSDK
import com.worldline.connect.sdk.client.android.configuration.ConnectSDKConfiguration
import com.worldline.connect.sdk.client.android.configuration.PaymentConfiguration
import com.worldline.connect.sdk.client.android.configuration.SessionConfiguration
import com.worldline.connect.sdk.client.android.model.iindetails.IinDetailsRequest
import com.worldline.connect.sdk.client.android.model.iindetails.IinDetailsResponse
import com.worldline.connect.sdk.client.android.model.iindetails.IinStatus
import com.worldline.connect.sdk.client.android.model.paymentcontext.AmountOfMoney
import com.worldline.connect.sdk.client.android.model.paymentcontext.PaymentContext
import com.worldline.connect.sdk.client.android.model.paymentproduct.PaymentProduct
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest
import com.worldline.connect.sdk.client.android.model.paymentrequest.PaymentRequest
import com.worldline.connect.sdk.client.android.network.ApiErrorResponse
import java.util.TimeZone

object WorldlineSDK {
    /**
     * Set only through setRegion and copied into every AnalyticsInfo; the region argument of
     * initialize does not touch it.
     */
    private var region: String? = null
    private var scene: String? = null
    /**
     * Cleared at the start of each fetchConfig and set only after all four session fields are
     * present, so it stays null while a session request is pending or after it fails.
     */
    private var customerId: String? = null
    /**
     * Text of the latest failure, reset at the start of fetchConfig and overwritten by failed
     * validation, encryption, IIN and product calls; successful calls leave it unchanged.
     */
    private var lastError: String? = null

    /**
     * Stores the scene, then loads the session config. On success it looks up the card's IIN with
     * a PaymentSetupListener that carries the remaining arguments and the start time. On failure
     * it closes the dialog and reports a default CardException.
     */
    @JvmStatic
    fun initialize(
        context: FragmentActivity,
        dialog: DialogFragment,
        cardNumber: String?,
        region: String?,
        eventId: String?,
        packageUid: String?,
        scene: String?,
        callback: PaymentCallback?,
    ) {
        this.scene = scene
        this.fetchConfig(context, dialog, object : SdkInitializeListener {
            override fun onInitialized(startTime: Long) {
                Logger.info("Ingenico SDK initialize successful")
                fetchIinDetails(cardNumber, PaymentSetupListener(cardNumber, region, eventId, packageUid, startTime, callback, dialog))
            }

            override fun onError(e: Exception, errorEntity: ErrorEntity, responseEntity: BaseResponseEntity<*>?) {
                dialog.dismiss()
                Logger.error("Ingenico SDK initialize unsuccessful:$e")
                // CardException() gets the localized default message and an empty errorCode; the
                // specific reason travels in errorEntity.
                callback?.onError(CardException(), errorEntity, responseEntity)
            }
        })
    }

    /**
     * Posts the session request with the progress dialog shown. Every failure path dismisses the
     * dialog, but success leaves it open for the listener to handle.
     */
    @JvmStatic
    fun fetchConfig(
        context: FragmentActivity,
        progress: DialogFragment?,
        listener: SdkInitializeListener?,
    ) {
        val params =
            RequestParams(ApiEndpoints.ingenicoSession)
        params.setReadTimeout(601000L)
        params.setConnectTimeout(601000L)
        // Adds scene-source statistics fields to the request before it is sent.
        StatisticsManager.putSceneSource(params, StatisticsManager.Action.REG, false)
        progress?.show(context.supportFragmentManager, progress.javaClass.simpleName)
        // Reset before the request so that getCustomerId and getLastError describe only this
        // attempt.
        customerId = null
        lastError = null
        HttpRequests.post(
            params,
            object :
                LacHttpCallback2<BaseResponseEntity<IngenicoConfigEntity?>?>(context, false) {
                // Overridden with an empty body, so this callback shows no message itself; errors
                // reach the caller through shouldHandleError.
                override fun showErrorMessage(error: ErrorEntity?) {}
                override fun onSuccess(response: BaseResponseEntity<IngenicoConfigEntity?>?) {
                    val result = response?.payload
                    // A missing payload is reported with the same code as a missing field.
                    if (result == null) {
                        reportInitError(progress, listener, response, params.url, "api_field_empty_error_code")
                        return
                    }
                    try {
                        // All four values feed SessionConfiguration, and initConnectSdk asserts
                        // assetUrl and clientApiUrl with !!, so this check keeps that assertion
                        // from throwing.
                        if (result.assetUrl.isNullOrEmpty()
                            || result.customerId.isNullOrEmpty()
                            || result.clientApiUrl.isNullOrEmpty()
                            || result.clientSessionId.isNullOrEmpty()
                        ) {
                            reportInitError(progress, listener, response, params.url, "api_field_empty_error_code")
                        } else {
                            // Runs before initConnectSdk, so if SDK setup throws, customerId still
                            // holds the new value even though initialization failed.
                            setCustomerId(result.customerId)
                            val elapsedTime = initConnectSdk(result, context)
                            listener?.onInitialized(elapsedTime)
                        }
                    } catch (t: Throwable) {
                        // Catches any Throwable from SDK setup, including the listener's own
                        // onInitialized, and reports it with the initialize error code.
                        reportInitError(progress, listener, response, params.url, "app_initializeingenicosdk_error_code")
                    }
                }

                // Dismisses the progress dialog and forwards the HTTP error with its original
                // ErrorEntity and response.
                override fun shouldHandleError(error: ErrorEntity, response: BaseResponseEntity<IngenicoConfigEntity?>?): Boolean {
                    DialogUtils.dismissFragment(progress)
                    listener?.onError(Exception(error.errMsg), error, response)
                    return false
                }
            }
        )
    }

    /**
     * Builds the session and payment configuration and initializes ConnectSDK. It returns the
     * nanoTime captured before setup, which is a start timestamp and not a duration.
     */
    private fun initConnectSdk(result: IngenicoConfigEntity, context: Context): Long {
        val t1: Long = System.nanoTime()
        val bulider: ConnectSDKConfiguration.Builder
        val sessionConfiguration = SessionConfiguration(
            result.clientSessionId, result.customerId,
            result.clientApiUrl!!, result.assetUrl!!
        )

        bulider = ConnectSDKConfiguration.Builder(sessionConfiguration, context.applicationContext)
            .enableNetworkLogs(false)
            .preLoadImages(false)

        // Application id is the app version name followed by "/Android".
        val userAgent = String.format("%s/%s", DeviceInfo.getVersionName(VACApp.getApp()), "Android")

        val configuration =
            bulider.applicationId(userAgent).build()

        // The payment context is fixed to a zero USD amount and country US, whatever region holds.
        val amount = AmountOfMoney(0L, "USD")
        val pcBuilder =
            PaymentContext(amount, "US", false, LocaleHelper.getCurrentLocale(context))

        val paymentConfiguration = PaymentConfiguration.Builder(pcBuilder).groupPaymentProducts(false).build()

        ConnectSDK.initialize(configuration, paymentConfiguration)

        BiometricAnalytics.logEvent("ingenico_sdk_initialize", t1)

        return t1
    }

    /**
     * Shared failure path for fetchConfig. It closes the dialog and gives the listener an
     * ErrorEntity that holds the request URL and the given code string, plus the raw response.
     */
    private fun reportInitError(
        progress: DialogFragment?,
        listener: SdkInitializeListener?,
        response: BaseResponseEntity<IngenicoConfigEntity?>?,
        url: String?,
        code: String,
    ) {
        DialogUtils.dismissFragment(progress)
        listener?.onError(
            Exception(ApiEndpoints.globalAlertUnavailable),
            ErrorEntity().apply {
                requestUrl = url
                errCode = code
            },
            response
        )
    }

    /**
     * Builds a tokenized payment request from the card fields. It encrypts the request only when
     * validation returns an empty list; otherwise it reports each invalid field through
     * onFieldError.
     */
    @JvmStatic
    fun encryptCardPayment(
        product: PaymentProduct,
        cardNumber: String?,
        expiryDate: String?,
        cvv: String?,
        cardholderName: String?,
        onPaymentRequestListener: PaymentRequestListener,
    ) {
        val t1: Long = System.nanoTime()
        val request = PaymentRequest()
        request.setTokenize(true)
        request.setPaymentProduct(product)
        // Spaces are stripped before the SDK sees the number, so "1234 5678" becomes "12345678".
        request.setValue("cardNumber", cardNumber?.replace(" ", ""))
        request.setValue("expiryDate", expiryDate)
        request.setValue("cvv", cvv)
        request.setValue("cardholderName", cardholderName)
        /**
         * You can validate the payment request prior to encryption
         */
        val validationErrors = request.validate()

        if (validationErrors != null && validationErrors.isEmpty()) {
            // The analytics record names the public key URL, because encryption works against that
            // key.
            val info = buildAnalyticsInfo(t1, cardNumber, getPublicKeyUrl(), null)
            ConnectSDK.encryptPaymentRequest(request, { onEncryptSuccess(t1, info, onPaymentRequestListener, it) },
                { onEncryptFailure(info, onPaymentRequestListener, it) })
            return
        }

        /**
         * Or check which fields in the payment request are invalid so you can inform the shopper
         */
        for (validationErrorMessage in validationErrors) {
            val paymentProductFieldId = validationErrorMessage.paymentProductFieldId
            lastError = "paymentProductFieldId : $paymentProductFieldId , errorMessage:${validationErrorMessage.errorMessage}"
            "errorMsg={paymentProductFieldId=%s, errorMessage=%s}".format(validationErrorMessage.paymentProductFieldId, validationErrorMessage.errorMessage)
                .run { Logger.info(this) }
            if (!TextUtils.isEmpty(paymentProductFieldId)) {
                when (paymentProductFieldId) {
                    "cardNumber", "expiryDate", "cvv", "cardholderName",
                    ->
                        onPaymentRequestListener.onFieldError(paymentProductFieldId!!, "connect_sdk_paymentrequest_validate_error_code")
                    else -> onPaymentRequestListener.onFieldError("unknown", "connect_sdk_paymentrequest_validate_error_code")
                }
            }
        }
    }

    /**
     * Records the exception text as lastError, tracks the failure under the v2 event, and reports
     * it to the listener as an "unknown" field error.
     */
    private fun onEncryptFailure(info: AnalyticsInfo, listener: PaymentRequestListener, ex: Throwable) {
        lastError = ex.toString()
        track("ingenico_encrypt_payment_request_v2",
            info.setAnalyticsInfoError(false, "connect_sdk_encryptpaymentrequest_error_code", lastError, null, null, "ingenico_sdk")
        )

        listener.onFieldError("unknown", "connect_sdk_encryptpaymentrequest_error_code")
    }

    /**
     * Logs the elapsed-time event from t1, tracks success, then hands the encrypted request to the
     * listener.
     */
    private fun onEncryptSuccess(
        t1: Long,
        info: AnalyticsInfo,
        listener: PaymentRequestListener,
        request: EncryptedPaymentRequest,
    ) {
        BiometricAnalytics.logEvent("ingenico_encrypt_payment_request", t1)
        track("ingenico_encrypt_payment_request_v2", info.setSuccess(true))
        listener.onSuccess(request)
    }

    @JvmStatic
    fun setRegion(region: String?) {
        this.region = region
    }

    private fun setCustomerId(customerId: String?) {
        this.customerId = customerId
    }

    /**
     * Adds six device and browser fields, as plain params or JSON keys depending on addToJson.
     * With a null context the screen sizes become null, and the user-agent call receives null.
     */
    @JvmStatic
    fun addDeviceParams(
        context: Context?,
        requestParams: RequestParams?,
        addToJson: Boolean,
    ) {
        requestParams?.putParamOrJson("deviceUserAgent", WebSettings.getDefaultUserAgent(context), addToJson)
        /**
         * negated UTC offset of the default time zone, in minutes
         */
        val timeZone = TimeZone.getDefault()
        // For a zone at UTC+5:30, getOffset gives 19800000 ms, and -19800000 / 1000 / 60 = -330.
        // The division by 1000L makes the result a Long.
        val mill = -timeZone.getOffset(System.currentTimeMillis()) / 1000L / 60
        requestParams?.putParamOrJson("deviceTimezoneOffsetUtcMinutes", mill, addToJson)
        requestParams?.putParamOrJson("deviceLocale", LanguageManager.getLanguageName(), addToJson)
        // Color depth is always the fixed string "24".
        requestParams?.putParamOrJson("browserDataColorDepth", "24", addToJson)
        /**
         * screen height in pixels
         */
        requestParams?.putParamOrJson("browserDataScreenHeight", context?.resources?.displayMetrics?.heightPixels, addToJson)
        /**
         * screen width in pixels
         */
        requestParams?.putParamOrJson("browserDataScreenWidth", context?.resources?.displayMetrics?.widthPixels, addToJson)
    }

    /**
     * Takes a snapshot of scene, customerId and region at call time. The card is cut to its first
     * six digits after spaces are removed, so "1234 5678 9012" is stored as "123456".
     */
    private fun buildAnalyticsInfo(
        t1: Long,
        cardNumber: String?,
        url: String?,
        param: String?,
    ): AnalyticsInfo {
        val info = AnalyticsTracker.createAnalyticsInfo(t1)
        info.scene = scene
        info.cardNumberData = cardNumber?.replace(" ", "")?.take(6)
        info.customerId = customerId
        info.region = region
        info.url = url
        info.param = param
        return info
    }

    @JvmStatic
    fun getCustomerId(): String? {
        return customerId
    }

    /**
     * Built from getBaseUrl, so it reads the ConnectSDK session configuration.
     */
    private fun getPublicKeyUrl(): String {
        return "${getBaseUrl()}crypto/publickey"
    }

    @JvmStatic
    fun getLastError(): String? {
        return lastError
    }

    /**
     * Appends a trailing slash, then the missing part of "client/v1/", case-insensitively. For
     * example, "base" becomes "base/client/v1/", "base/client" becomes "base/client/v1/", and
     * "base/Client/v1" gains only the slash.
     */
    private fun normalizeApiUrl(clientApiUrl: String): String {
        var url = clientApiUrl
        if (!url.endsWith("/")) {
            url += "/"
        }
        if (!url.lowercase().endsWith("client/v1/")) {
            url += if (url.lowercase().endsWith("client/")) {
                "v1/"
            } else {
                "client/v1/"
            }
        }
        return url
    }

    /**
     * The SDK receives the whole space-free number, or an empty string for null, while analytics
     * stores only the six-digit bin. The recorded param is the JSON of an IinDetailsRequest built
     * from that bin and the current payment context. The three lambdas handle a parsed response,
     * an API error and a transport failure.
     */
    @JvmStatic
    fun fetchIinDetails(
        partialCreditCardNumber: String?,
        onIinDetailsListener: IinDetailsListener,
    ) {
        val t1: Long = System.nanoTime()
        val creditCardNumber: String = partialCreditCardNumber?.replace(" ", "").orEmpty()
        val bin = creditCardNumber.take(6)
        val sdk = ConnectSDK
        val info = buildAnalyticsInfo(t1, partialCreditCardNumber, getIinDetailsUrl(),
            (IinDetailsRequest(bin,
                sdk.paymentConfiguration.paymentContext) as Any).toJsonString())
        sdk.clientApi.getIINDetails(creditCardNumber,
            { onIinDetailsResponse(t1, info, onIinDetailsListener, it) }, { onIinDetailsApiError(info, onIinDetailsListener, it) },
            { onIinDetailsFailure(info, onIinDetailsListener, it) })
    }

    /**
     * Transport failure: stores the exception text, tracks it, and sends the listener a
     * CardException that carries the failure code.
     */
    private fun onIinDetailsFailure(info: AnalyticsInfo, listener: IinDetailsListener, ex: Throwable) {

        Logger.error("getIinDetails|failure:%s", ex)
        lastError = ex.toString()
        track("ingenico_get_IINDetails_v2",
            info.setAnalyticsInfoError(false, "connect_sdk_getiindetails_failure_code", lastError, null, null, "ingenico_sdk")
        )

        listener.onError(CardException(errorCode = "connect_sdk_getiindetails_failure_code"))
    }

    /**
     * API error: the error response is serialized to JSON, stored as lastError, and attached to
     * the analytics info as the response.
     */
    private fun onIinDetailsApiError(info: AnalyticsInfo, listener: IinDetailsListener, it: ApiErrorResponse) {
        Logger.error("getIinDetails|error:%s", it)
        lastError = (it as Any?).toJsonString()
        info.setResponse(lastError)
        track("ingenico_get_IINDetails_v2",
            info.setAnalyticsInfoError(false, "connect_sdk_getiindetails_error_code", lastError, null, null, "ingenico_sdk")
        )
        listener.onError(CardException(errorCode = "connect_sdk_getiindetails_error_code"))
    }

    /**
     * Only SUPPORTED with a non-empty paymentProductId counts as success. A SUPPORTED status
     * without a product id, and every other status, goes to onUnsupported and not to onError.
     */
    private fun onIinDetailsResponse(t1: Long, info: AnalyticsInfo, listener: IinDetailsListener, response: IinDetailsResponse) {
        if (response.status == IinStatus.SUPPORTED) {
            if (response.paymentProductId.isNullOrEmpty()) {
                lastError = "status:${response.status.name} , paymentProductId is null"
                track("ingenico_get_IINDetails_v2",
                    info.setAnalyticsInfoError(false, "connect_sdk_getiindetails_no_support_code", lastError, null, null, "ingenico_sdk")
                )
                listener.onUnsupported(response)
            } else {
                BiometricAnalytics.logEvent("ingenico_get_IINDetails", t1)
                track("ingenico_get_IINDetails_v2", info.setSuccess(true))
                listener.onSuccess(response)
            }
        } else {
            lastError = "status:${response.status.name}"
            track("ingenico_get_IINDetails_v2",
                info.setAnalyticsInfoError(false, "connect_sdk_getiindetails_no_support_code", lastError, null, getIinStatusCode(response.status), "ingenico_sdk")
            )
            listener.onUnsupported(response)
        }
    }

    private fun getIinDetailsUrl(): String {
        return "${getBaseUrl()}services/getIINdetails"
    }

    /**
     * Client API base URL followed by the session's customer id
     */
    private fun getBaseUrl(): String {
        val sdk = ConnectSDK
        // With clientApiUrl "base" and customer id "c1", this gives "base/client/v1/c1/".
        return "${normalizeApiUrl(sdk.connectSdkConfiguration.sessionConfiguration.clientApiUrl)}${sdk.connectSdkConfiguration.sessionConfiguration.customerId}/"
    }

    /**
     * Loads a payment product by id. The URL and the path used in analytics both carry the payment
     * context's network parameters as a query string.
     */
    @JvmStatic
    fun getPaymentProduct(
        partialCreditCardNumber: String?,
        paymentProductId: String,
        onPaymentProductListener: PaymentProductListener,
    ) {
        val t1: Long = System.nanoTime()

        val sdk = ConnectSDK

        // Despite its name, this is the payment context converted to request parameters, not a
        // product.
        val paymentProduct = sdk.paymentConfiguration.paymentContext.convertToNetworkRequestParameters()

        val url = buildPaymentProductUrl(paymentProductId, paymentProduct)

        val info = buildAnalyticsInfo(
            t1,
            partialCreditCardNumber,
            url,
            buildPaymentProductPath(paymentProductId, sdk.paymentConfiguration.paymentContext.convertToNetworkRequestParameters())
        )

        sdk.clientApi.getPaymentProduct(paymentProductId,
            { onPaymentProductSuccess(t1, info, onPaymentProductListener, it) },
            { onPaymentProductApiError(info, onPaymentProductListener, it) },
            { onPaymentProductFailure(info, onPaymentProductListener, it) })
    }

    /**
     * Joins the entries with "&" in the map's iteration order, so {a=1, b=2} with id 1 gives base
     * + "products/1?a=1&b=2". An empty map leaves out the "?".
     */
    private fun buildPaymentProductUrl(
        paymentProductId: String,
        paymentProduct: Map<String, String>,
    ): String {
        if (!paymentProduct.isNullOrEmpty()) {
            val sb =
                paymentProduct.entries.joinToString(separator = "&") { "${it.key}=${it.value}" }
            return "${getBaseUrl()}products/$paymentProductId?$sb"
        }
        return "${getBaseUrl()}products/$paymentProductId"
    }

    /**
     * Same as buildPaymentProductUrl but without the base URL; analytics stores it as param.
     */
    private fun buildPaymentProductPath(
        paymentProductId: String,
        paymentProduct: Map<String, String>,
    ): String? {
        if (!paymentProduct.isNullOrEmpty()) {
            val sb =
                paymentProduct.entries.joinToString(separator = "&") { "${it.key}=${it.value}" }
            return "products/$paymentProductId?$sb"
        }
        return "products/$paymentProductId"
    }

    /**
     * Transport failure: stores the exception text, tracks it, and sends a localized CardException
     * with the failure code.
     */
    private fun onPaymentProductFailure(
        info: AnalyticsInfo,
        listener: PaymentProductListener,
        ex: Throwable,
    ) {
        lastError = ex.toString()
        track("ingenico_get_payment_product_v2",
            info.setAnalyticsInfoError(false, "connect_sdk_getpaymentproduct_failure_code",
                lastError, null, null, "ingenico_sdk")
        )
        listener.onError(CardException(LanguageManager.getString("check_details_entered_correctly"),
            "connect_sdk_getpaymentproduct_failure_code"))
    }

    /**
     * API error: the response JSON becomes lastError and the analytics response. The listener gets
     * the same localized message as a failure, but with the error code.
     */
    private fun onPaymentProductApiError(info: AnalyticsInfo, listener: PaymentProductListener, apiError: ApiErrorResponse) {
        lastError = (apiError as Any?).toJsonString()
        info.setResponse(lastError)
        track("ingenico_get_payment_product_v2",
            info.setAnalyticsInfoError(false, "connect_sdk_getpaymentproduct_error_code", lastError, null, null, "ingenico_sdk")
        )

        listener.onError(CardException(LanguageManager.getString("check_details_entered_correctly"),
            "connect_sdk_getpaymentproduct_error_code"))
    }

    /**
     * Maps UNKNOWN, NOT_ENOUGH_DIGITS and EXISTING_BUT_NOT_ALLOWED to WC codes; SUPPORTED and null
     * return null.
     */
    @JvmStatic
    fun getIinStatusCode(status: IinStatus?): String? {
        return when (status) {
            IinStatus.UNKNOWN -> "WCUnknown"
            IinStatus.NOT_ENOUGH_DIGITS -> "WCNotEnoughDigits"
            IinStatus.EXISTING_BUT_NOT_ALLOWED -> "WCExistingButNotAllowed"
            else -> null
        }
    }

    /**
     * Logs elapsed time from t1, tracks success, and passes the product on.
     */
    private fun onPaymentProductSuccess(
        t1: Long,
        info: AnalyticsInfo,
        listener: PaymentProductListener,
        paymentProduct: PaymentProduct,
    ) {
        BiometricAnalytics.logEvent("ingenico_get_payment_product", t1)
        track("ingenico_get_payment_product_v2", info.setSuccess(true))
        listener.onSuccess(paymentProduct)
    }

    /**
     * By default it has the localized "check_details_entered_correctly" message and an empty code;
     * errorField starts as "unknown".
     */
    class CardException constructor(
        errorMsg: String? = LanguageManager.getString("check_details_entered_correctly"),
        var errorCode: String? = "",
    ) : Exception(errorMsg) {
        var errorField: String = "unknown"
    }

    /**
     * onInitialized receives the nanoTime start value returned by initConnectSdk.
     */
    interface SdkInitializeListener {
        fun onInitialized(startTime: Long)
        fun onError(e: Exception, errorEntity: ErrorEntity, responseEntity: BaseResponseEntity<*>?)
    }

    interface PaymentProductListener {
        fun onSuccess(paymentProduct: PaymentProduct)
        fun onError(e: CardException)
    }

    interface PaymentCallback {
        fun onSuccess(encryptedPaymentRequest: EncryptedPaymentRequest, paymentProduct: PaymentProduct)
        /**
         * responseEntity defaults to null for callers that have no HTTP response.
         */
        fun onError(cardException: CardException, errorEntity: ErrorEntity, responseEntity: BaseResponseEntity<*>? = null)
    }

    interface PaymentRequestListener {
        fun onSuccess(encryptedPaymentRequest: EncryptedPaymentRequest)
        fun onFieldError(errorField: String, errorCode: String?)
    }

    interface IinDetailsListener {
        fun onSuccess(iinDetailsResponse: IinDetailsResponse)
        fun onError(cardException: CardException)
        /**
         * Receives both a SUPPORTED response that has no product id and any response with a
         * non-SUPPORTED status.
         */
        fun onUnsupported(iinDetailsResponse: IinDetailsResponse?)
    }
}
