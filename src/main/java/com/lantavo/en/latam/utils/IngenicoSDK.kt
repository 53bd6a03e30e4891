/*
 * Runs a card-payment flow on top of the Ingenico Connect client SDK, turning raw card fields into
 * an encrypted payment request. An init method shows a progress dialog, loads a session config
 * from the app's server and uses it to initialize the shared client in IngenicoClientHolder. It
 * then chains three async steps: look up the card's IIN to find its payment product, fetch that
 * product, and build, validate and encrypt a tokenizing PaymentRequest. Private handler classes
 * carry the card fields and dialog from step to step. Every failure dismisses the dialog and
 * reports a CardException through PaymentResultListener, while success hands back the encrypted
 * request and the product.
 */
package com.lantavo.en.latam.utils

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import payment.IngenicoClientHolder
import com.lantavo.en.latam.MyApplication
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.IngenicoConfigEntity
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.example.dpnetword.entity.BaseResponseEntity
import com.ingenico.connect.gateway.sdk.client.android.ConnectSDKNotInitializedException
import com.ingenico.connect.gateway.sdk.client.android.sdk.configuration.ConnectSDKConfiguration
import com.ingenico.connect.gateway.sdk.client.android.sdk.configuration.PaymentConfiguration
import com.ingenico.connect.gateway.sdk.client.android.sdk.configuration.SessionConfiguration
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.AmountOfMoney
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.EncryptedPaymentRequest
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.PaymentContext
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.PaymentRequest
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.iin.IinDetailsResponse
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.iin.IinStatus
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.paymentproduct.PaymentProduct
import com.ingenico.connect.gateway.sdk.client.android.sdk.network.ApiErrorResponse
import callback.ApiCallback
import appinfo.AppInfoUtils
import logging.Logger
import api.ApiUrls
import dialogs.DialogHelper
import locale.LayoutDirectionUtils
import locale.LocaleStrings
import http.RequestExecutor
import app.http.RequestParams

object IngenicoSDK {

    /**
     * Starts an async IIN lookup. Spaces are stripped first, so "4111 1111" is sent as "41111111"
     * and a null number becomes an empty string. Exactly one of the three SDK callbacks fires, and
     * each is routed to one of the private handlers below. This needs the client to be initialized
     * first, which the init flows do through applySessionConfig.
     */
    @JvmStatic
    fun fetchIinDetails(
        partialCreditCardNumber: String?,
        onIinDetailsListener: IinDetailsListener
    ) {
        IngenicoClientHolder.instance.api.getIINDetails(
            partialCreditCardNumber?.replace(" ", "") ?: "",
            { iinDetailsResponse ->
                handleIinDetailsResponse(
                    onIinDetailsListener,
                    iinDetailsResponse
                )
            }, { errorResponse ->
                handleIinError(
                    onIinDetailsListener,
                    errorResponse
                )
            }, { failure -> handleIinFailure(onIinDetailsListener, failure) })
    }

    private fun handleIinDetailsResponse(
        onIinDetailsListener: IinDetailsListener,
        iinDetailsResponse: IinDetailsResponse
    ) {
        // A product counts as supported only if both checks pass: the status is SUPPORTED and a
        // non-empty paymentProductId is present. So a SUPPORTED status with a null or "" product
        // id still goes to onNotSupported. That is why onSupported callers can pass
        // paymentProductId on without a null check.
        if (iinDetailsResponse.status == IinStatus.SUPPORTED && iinDetailsResponse.paymentProductId != null && iinDetailsResponse.paymentProductId.length > 0) {
            onIinDetailsListener.onSupported(iinDetailsResponse)
        } else {
            onIinDetailsListener.onNotSupported(iinDetailsResponse)
        }
    }

    private fun handleIinError(
        onIinDetailsListener: IinDetailsListener,
        errorResponse: ApiErrorResponse
    ) {
        // The API error is only logged. The listener always gets a fresh CardException with the
        // default localized message, so no server error detail reaches the caller.
        Logger.error("getIinDetails|error:%s", errorResponse)
        onIinDetailsListener.onError(CardException())
    }

    /**
     * A transport or parsing failure is handled the same way as an API error: it is logged, then
     * reported as a generic CardException.
     */
    private fun handleIinFailure(onIinDetailsListener: IinDetailsListener, failure: Throwable) {
        Logger.error("getIinDetails|failure:%s", failure)
        onIinDetailsListener.onError(CardException())
    }

    /**
     * Fetches the full PaymentProduct definition for an id taken from the IIN lookup. Success
     * passes the product through unchanged. Both error paths lose the cause and report one
     * localized message.
     */
    @JvmStatic
    fun fetchPaymentProduct(
        paymentProductId: String,
        onPaymentProductListener: PaymentProductListener
    ) {
        IngenicoClientHolder.instance.api.getPaymentProduct(paymentProductId, { paymentProduct ->
            handlePaymentProductSuccess(
                onPaymentProductListener,
                paymentProduct
            )
        },
            { errorResponse ->
                handlePaymentProductError(
                    onPaymentProductListener, errorResponse
                )
            },
            { failure -> handlePaymentProductFailure(onPaymentProductListener, failure) })
    }

    @Throws(ConnectSDKNotInitializedException::class)
    private fun handlePaymentProductSuccess(
        onPaymentProductListener: PaymentProductListener,
        paymentProduct: PaymentProduct
    ) {
        onPaymentProductListener.onSuccess(paymentProduct)
    }

    private fun handlePaymentProductError(
        onPaymentProductListener: PaymentProductListener,
        apiError: ApiErrorResponse
    ) {
        // The ApiErrorResponse is ignored here. The caller only sees the
        // "check_details_entered_correctly" text.
        onPaymentProductListener.onError(Exception(LocaleStrings.getString("check_details_entered_correctly")))
    }

    private fun handlePaymentProductFailure(
        onPaymentProductListener: PaymentProductListener,
        failure: Throwable
    ) {
        onPaymentProductListener.onError(Exception(LocaleStrings.getString("check_details_entered_correctly")))
    }

    /**
     * Entry point for callers that use a plain Dialog. It loads the config, then chains IIN
     * lookup, product fetch and request preparation through the Dialog* handlers. On any failure
     * the dialog is dismissed and resultListener.onError is called. On success the handlers do not
     * dismiss the dialog.
     */
    @JvmStatic
    fun initializeWithDialog(
        context: FragmentActivity, dialog: Dialog, cardNumber: String?,
        expiryDate: String?, cvv: String?, cardholderName: String?, resultListener: PaymentResultListener?
    ) {
        // Progress is switched off on MyProgressDialog before loadConfigWithDialog shows it. Other
        // Dialog types are shown as they are.
        if (dialog is MyProgressDialog) {
            dialog.setProgressEnabled(false)
        }
        loadConfigWithDialog(context, dialog, object : InitCallback {
            override fun onSuccess() {
                Logger.info("Ingenico SDK initialize successful")
                fetchIinDetails(
                    cardNumber,
                    DialogIinDetailsHandler(cardNumber, expiryDate, cvv, cardholderName, resultListener, dialog)
                )
            }

            // The init exception is replaced by a default CardException, but the server's
            // ErrorEntity is passed on so the caller can still read its details.
            override fun onError(e: Exception, errorEntity: ErrorEntity) {
                dialog.dismiss()
                Logger.error("Ingenico SDK initialize unsuccessful:$e")
                resultListener?.onError(CardException(), errorEntity)
            }
        })
    }

    /**
     * Same chain as initializeWithDialog, but for a DialogFragment, driven through the Fragment*
     * handlers. Unlike the Dialog variant, nothing is changed on the dialog before it is shown.
     */
    @JvmStatic
    fun initializeWithFragment(
        context: FragmentActivity, dialog: DialogFragment, cardNumber: String?,
        expiryDate: String?, cvv: String?, cardholderName: String?, resultListener: PaymentResultListener?
    ) {
        loadConfigWithFragment(context, dialog, object : InitCallback {
            override fun onSuccess() {
                Logger.info("Ingenico SDK initialize successful")
                fetchIinDetails(
                    cardNumber,
                    FragmentIinDetailsHandler(cardNumber, expiryDate, cvv, cardholderName, resultListener, dialog)
                )
            }

            override fun onError(e: Exception, errorEntity: ErrorEntity) {
                dialog.dismiss()
                Logger.error("Ingenico SDK initialize unsuccessful:$e")
                resultListener?.onError(CardException(), errorEntity)
            }
        })
    }

    /**
     * Shows the dialog, then requests the Ingenico session config from
     * ApiUrls.INGENICO_CONFIG_URL. A non-null payload initializes the shared client before
     * callback.onSuccess runs. Both dialog and callback may be null.
     */
    @JvmStatic
    fun loadConfigWithDialog(
        context: FragmentActivity,
        dialog: Dialog?,
        callback: InitCallback?
    ) {
        val params = RequestParams(ApiUrls.INGENICO_CONFIG_URL)
        params.setConnectTimeout(601000)
        params.setReadTimeout(601000)
        // The dialog is shown before the request starts so it covers the whole network call. Only
        // onFailure hides it here; on the other paths, dismissing is left to the callback.
        dialog?.show()
        RequestExecutor.execute(
            params,
            object : ApiCallback<BaseResponseEntity<IngenicoConfigEntity>>(
                context,
                false
            ) {
                override fun onSuccess(result: BaseResponseEntity<IngenicoConfigEntity>?) {
                    // When the payload is present, the client is initialized even if callback is
                    // null. With no callback, the fall-through onError call below does nothing.
                    val payload = result?.payload
                    if (payload != null) {
                        applySessionConfig(payload, context)
                        if (callback != null) {
                            callback.onSuccess()
                            return
                        }
                    }
                    // Reached when the payload is null, or when it is present but there is no
                    // callback. The error then carries the default message and an empty
                    // ErrorEntity.
                    callback?.onError(
                        Exception(ApiUrls.DEFAULT_ERROR_MESSAGE),
                        ErrorEntity()
                    )
                }

                override fun onFailure(
                    entity: ErrorEntity,
                    result: BaseResponseEntity<IngenicoConfigEntity>?
                ): Boolean {
                    // The dialog is hidden before the callback runs, so a callback that also
                    // dismisses it, as the init methods' callbacks do, acts on an already hidden
                    // dialog.
                    DialogHelper.hideDialog(dialog)
                    callback?.onError(Exception(entity.errMsg), entity)
                    return false
                }
            })
    }

    /**
     * Fragment counterpart of loadConfigWithDialog. It differs in how the dialog is shown and
     * hidden and in overriding onError.
     */
    @JvmStatic
    fun loadConfigWithFragment(
        context: FragmentActivity, dialog: DialogFragment?, callback: InitCallback?
    ) {
        val params = RequestParams(ApiUrls.INGENICO_CONFIG_URL)
        params.setConnectTimeout(601000)
        params.setReadTimeout(601000)
        // The fragment is shown on the activity's supportFragmentManager, tagged with the dialog's
        // simple class name.
        dialog?.show(context.supportFragmentManager, dialog.javaClass.simpleName)
        RequestExecutor.execute(
            params,
            object : ApiCallback<BaseResponseEntity<IngenicoConfigEntity>>(context, false) {
                override fun onSuccess(result: BaseResponseEntity<IngenicoConfigEntity>?) {
                    val payload = result?.payload
                    if (payload != null) {
                        applySessionConfig(payload, context)
                        if (callback != null) {
                            callback.onSuccess()
                            return
                        }
                    }
                    callback?.onError(
                        Exception(ApiUrls.DEFAULT_ERROR_MESSAGE),
                        ErrorEntity()
                    )
                }

                override fun onFailure(
                    entity: ErrorEntity,
                    result: BaseResponseEntity<IngenicoConfigEntity>?
                ): Boolean {
                    // DialogHelper.hideFragment takes the nullable fragment, mirroring hideDialog
                    // in the Dialog variant.
                    DialogHelper.hideFragment(dialog)
                    callback?.onError(Exception(entity.errMsg), entity)
                    return false
                }

                override fun onError(entity: ErrorEntity?) {}
            })
    }

    /**
     * Builds both SDK configurations from the server payload and initializes the shared client
     * holder. Every later getIINDetails, getPaymentProduct and preparePaymentRequest call goes
     * through that holder.
     */
    private fun applySessionConfig(entity: IngenicoConfigEntity, context: Context) {
        val clientSessionId = entity.clientSessionId
        val customerId = entity.customerId
        val clientApiUrl = entity.clientApiUrl
        val assetUrl = entity.assetUrl
        val sessionConfig = SessionConfiguration(clientSessionId, customerId, clientApiUrl, assetUrl)

        // The builder gets the application context, not the activity. Network logs and image
        // preloading are both switched off.
        val connectSDKConfiguration = ConnectSDKConfiguration.Builder(sessionConfig, context.applicationContext)
            .enableNetworkLogs(false)
            .preLoadImages(false)
            .applicationId(String.format("%s/%s", AppInfoUtils.getAppVersion(MyApplication.getInstance()), "Android"))
            .build()

        // The payment context is fixed to an amount of 0 in USD with country "US". Only the locale
        // comes from the device, through LayoutDirectionUtils.
        val amountOfMoney = AmountOfMoney(0L, "USD")
        val locale = LayoutDirectionUtils.getLocale(context)
        val paymentContext = PaymentContext(amountOfMoney, "US", false, locale)
        // Product grouping is turned off.
        val paymentConfiguration = PaymentConfiguration.Builder(paymentContext)
            .groupPaymentProducts(false)
            .build()

        IngenicoClientHolder.instance.initialize(connectSDKConfiguration, paymentConfiguration)
    }

    /**
     * Builds a tokenizing PaymentRequest for the given product from the raw card fields and
     * validates it locally. If it is valid, the SDK encrypts it; if not, each invalid field is
     * reported through onFieldError.
     */
    @JvmStatic
    @Throws(ConnectSDKNotInitializedException::class)
    fun submitPaymentRequest(
        product: PaymentProduct, cardNumber: String?,
        expiryDate: String?, cvv: String?, cardholderName: String?,
        onPaymentRequestListener: PaymentRequestListener
    ) {
        val paymentRequest = PaymentRequest()
        paymentRequest.tokenize = true
        paymentRequest.paymentProduct = product
        // Only the card number has its spaces removed. Expiry date, CVV and cardholder name are
        // stored exactly as they were passed in.
        paymentRequest.setValue("cardNumber", cardNumber?.replace(" ", ""))
        paymentRequest.setValue("expiryDate", expiryDate)
        paymentRequest.setValue("cvv", cvv)
        paymentRequest.setValue("cardholderName", cardholderName)
        val errorMsgList = paymentRequest.validate()
        // Encryption only starts when validate returns an empty list. An encryption failure
        // reports the single field "unknown".
        if (errorMsgList != null && errorMsgList.isEmpty()) {
            IngenicoClientHolder.instance.preparePaymentRequest(paymentRequest, { request ->
                handlePaymentRequestSuccess(
                    onPaymentRequestListener,
                    request
                )
            },
                { failure -> handlePaymentRequestFailure(onPaymentRequestListener, failure) })
        } else {
            // onFieldError runs once per reported error, in list order. For example, a bad
            // expiryDate and a bad cvv give two calls, "expiryDate" then "cvv", and each handler
            // call dismisses the dialog and notifies the result listener.
            for (error in errorMsgList) {
                val errorField = error.paymentProductFieldId
                Logger.info(
                    String.format(
                        "errorMsg={paymentProductFieldId=%s, errorMessage=%s}",
                        error.paymentProductFieldId, error.errorMessage
                    )
                )
                // Errors with an empty field id are logged but not reported to the listener.
                if (TextUtils.isEmpty(errorField)) {
                    continue
                }
                // The four known field ids are passed through as they are. Any other field id is
                // collapsed to "unknown", the same value CardException.errorField starts with.
                when (errorField) {
                    "expiryDate", "cvv", "cardholderName", "cardNumber" -> onPaymentRequestListener.onFieldError(
                        errorField
                    )

                    else -> onPaymentRequestListener.onFieldError("unknown")
                }
            }
        }
    }

    /**
     * The failure cause is dropped, and the caller cannot tell it apart from an invalid field the
     * SDK did not name.
     */
    private fun handlePaymentRequestFailure(
        onPaymentRequestListener: PaymentRequestListener,
        failure: Throwable
    ) {
        onPaymentRequestListener.onFieldError("unknown")
    }

    private fun handlePaymentRequestSuccess(
        onPaymentRequestListener: PaymentRequestListener,
        encryptedPaymentRequest: EncryptedPaymentRequest
    ) {
        onPaymentRequestListener.onSuccess(encryptedPaymentRequest)
    }

    /**
     * Callbacks for fetchIinDetails. Each lookup ends in exactly one of the three methods.
     * onSupported guarantees that paymentProductId is non-empty.
     */
    interface IinDetailsListener {
        /**
         * Card number is supported by payment product.
         *
         * @param iinDetailsResponse result from the server
         */
        fun onSupported(iinDetailsResponse: IinDetailsResponse)

        /**
         * Card number is not supported by payment product.
         */
        fun onNotSupported(iinDetailsResponse: IinDetailsResponse?)

        /**
         * Always receives a CardException with the default localized message. The underlying error
         * is only logged.
         */
        fun onError(e: CardException)
    }

    /**
     * Callbacks for submitPaymentRequest. onSuccess fires at most once, but onFieldError may fire
     * several times for one request, once per invalid field.
     */
    interface PaymentRequestListener {
        /**
         * Generated payment request.
         *
         * @param preparedPaymentRequest Generated payment request
         */
        fun onSuccess(preparedPaymentRequest: EncryptedPaymentRequest)

        /**
         * Card information input exception.
         */
        fun onFieldError(errorField: String)
    }

    /**
     * Callbacks for fetchPaymentProduct. onSuccess is marked as able to throw
     * ConnectSDKNotInitializedException, because implementations go on to build and submit the
     * payment request.
     */
    interface PaymentProductListener {
        /**
         * Get payment product information successful.
         *
         * @param paymentProduct Payment product information
         */
        @Throws(ConnectSDKNotInitializedException::class)
        fun onSuccess(paymentProduct: PaymentProduct)

        /**
         * The exception carries only the localized "check_details_entered_correctly" text.
         */
        fun onError(e: Exception)
    }

    /**
     * 结果回调
     */
    interface PaymentResultListener {
        /**
         * 成功
         */
        fun onSuccess(
            preparedPaymentRequest: EncryptedPaymentRequest,
            paymentProduct: PaymentProduct
        )

        /**
         * 失败
         */
        fun onError(e: CardException, errorEntity: ErrorEntity)
    }

    /**
     * Result of loadConfigWithDialog and loadConfigWithFragment. onSuccess means the shared client
     * has been initialized from the server payload.
     */
    interface InitCallback {
        fun onSuccess()
        fun onError(e: Exception, errorEntity: ErrorEntity)
    }

    /**
     * First link of the Dialog chain. It holds the raw card fields and the dialog so that each
     * step can pass them on to the next handler.
     */
    private class DialogIinDetailsHandler(
        private val cardNumber: String?,
        private val expiryDate: String?,
        private val cvv: String?,
        private val cardholderName: String?,
        private val resultListener: PaymentResultListener?,
        private val dialog: Dialog
    ) : IinDetailsListener {
        override fun onSupported(iinDetailsResponse: IinDetailsResponse) {
            Logger.info(
                "getIinDetails successful, status=%s, paymentProductId=%s, countryCode=%s, coBrands=%s",
                iinDetailsResponse.status ?: "",
                iinDetailsResponse.paymentProductId ?: "",
                iinDetailsResponse.countryCode ?: "",
                iinDetailsResponse.coBrands ?: ""
            )
            // Reached only after handleIinDetailsResponse has checked that paymentProductId is
            // non-empty, so it can be passed as is.
            fetchPaymentProduct(
                iinDetailsResponse.paymentProductId,
                DialogPaymentProductHandler(
                    cardNumber,
                    expiryDate,
                    cvv,
                    cardholderName,
                    resultListener,
                    dialog
                )
            )
        }

        override fun onNotSupported(iinDetailsResponse: IinDetailsResponse?) {
            Logger.error(
                "getIinDetails unsuccessful, status=%s, paymentProductId=%s, countryCode=%s, coBrands=%s",
                iinDetailsResponse?.status ?: "",
                iinDetailsResponse?.paymentProductId ?: "",
                iinDetailsResponse?.countryCode ?: "",
                iinDetailsResponse?.coBrands ?: ""
            )
            // The dialog is dismissed before the listener is told, so a listener that shows its
            // own error UI does not have the progress dialog on top of it.
            dialog.dismiss()
            resultListener?.onError(
                CardException(
                    LocaleStrings.getString(
                        "check_details_entered_correctly"
                    )
                ), ErrorEntity()
            )
        }

        override fun onError(e: CardException) {
            dialog.dismiss()
            // The incoming exception is not passed on. A new default CardException and an empty
            // ErrorEntity are reported instead.
            resultListener?.onError(CardException(), ErrorEntity())
        }
    }

    /**
     * Second link of the Dialog chain. With a product in hand, it moves on to building and
     * encrypting the request.
     */
    private class DialogPaymentProductHandler(
        private val cardNumber: String?,
        private val expiryDate: String?,
        private val cvv: String?,
        private val cardholderName: String?,
        private val resultListener: PaymentResultListener?,
        private val dialog: Dialog
    ) : PaymentProductListener {
        @Throws(ConnectSDKNotInitializedException::class)
        override fun onSuccess(paymentProduct: PaymentProduct) {
            Logger.info("getPaymentProduct successful:$paymentProduct")
            submitPaymentRequest(
                paymentProduct, cardNumber, expiryDate, cvv, cardholderName,
                DialogPaymentRequestHandler(resultListener, paymentProduct, dialog)
            )
        }

        /**
         * Logs the cause, dismisses the dialog and reports a default CardException with an empty
         * ErrorEntity.
         */
        override fun onError(e: Exception) {
            Logger.error("getPaymentProduct unsuccessful:$e")
            dialog.dismiss()
            resultListener?.onError(CardException(), ErrorEntity())
        }
    }

    /**
     * Last link of the Dialog chain. It keeps the product so it can be returned next to the
     * encrypted request.
     */
    private class DialogPaymentRequestHandler(
        private val resultListener: PaymentResultListener?,
        private val product: PaymentProduct,
        private val dialog: Dialog
    ) : PaymentRequestListener {
        /**
         * The dialog is not dismissed on success. It stays showing unless the result listener
         * closes it.
         */
        override fun onSuccess(preparedPaymentRequest: EncryptedPaymentRequest) {
            Logger.info("preparePaymentRequest successful:$preparedPaymentRequest")
            resultListener?.onSuccess(preparedPaymentRequest, product)
        }

        /**
         * Called once per invalid field, so the dialog can be dismissed and the listener notified
         * more than once for one submit.
         */
        override fun onFieldError(errorField: String) {
            Logger.error("preparePaymentRequest unsuccessful:$errorField")
            dialog.dismiss()
            resultListener?.let {
                val e = CardException(
                    LocaleStrings.getString(
                        "check_details_entered_correctly"
                    )
                )
                // Marks which field failed, one of the four known ids or "unknown", so the caller
                // can point at it.
                e.errorField = errorField
                resultListener.onError(e, ErrorEntity())
            }
        }
    }

    /**
     * Fragment counterpart of DialogIinDetailsHandler, holding a DialogFragment instead of a
     * Dialog.
     */
    private class FragmentIinDetailsHandler(
        private val cardNumber: String?,
        private val expiryDate: String?,
        private val cvv: String?,
        private val cardholderName: String?,
        private val resultListener: PaymentResultListener?,
        private val dialog: DialogFragment
    ) : IinDetailsListener {
        override fun onSupported(iinDetailsResponse: IinDetailsResponse) {
            Logger.info(
                "getIinDetails successful, status=%s, paymentProductId=%s, countryCode=%s, coBrands=%s",
                iinDetailsResponse.status ?: "",
                iinDetailsResponse.paymentProductId ?: "",
                iinDetailsResponse.countryCode ?: "",
                iinDetailsResponse.coBrands ?: ""
            )
            fetchPaymentProduct(
                iinDetailsResponse.paymentProductId,
                FragmentPaymentProductHandler(
                    cardNumber,
                    expiryDate,
                    cvv,
                    cardholderName,
                    resultListener,
                    dialog
                )
            )
        }

        /**
         * Logs the response, treating a null response as empty strings, then dismisses the
         * fragment and reports the localized error.
         */
        override fun onNotSupported(iinDetailsResponse: IinDetailsResponse?) {
            Logger.error(
                "getIinDetails unsuccessful, status=%s, paymentProductId=%s, countryCode=%s, coBrands=%s",
                iinDetailsResponse?.status ?: "",
                iinDetailsResponse?.paymentProductId ?: "",
                iinDetailsResponse?.countryCode ?: "",
                iinDetailsResponse?.coBrands ?: ""
            )
            dialog.dismiss()
            resultListener?.onError(
                CardException(
                    LocaleStrings.getString(
                        "check_details_entered_correctly"
                    )
                ), ErrorEntity()
            )
        }

        /**
         * As in the Dialog chain, the incoming exception is replaced by a default CardException.
         */
        override fun onError(e: CardException) {
            dialog.dismiss()
            resultListener?.onError(CardException(), ErrorEntity())
        }
    }

    /**
     * Fragment counterpart of DialogPaymentProductHandler. It passes the DialogFragment on to the
     * request handler.
     */
    private class FragmentPaymentProductHandler(
        private val cardNumber: String?,
        private val expiryDate: String?,
        private val cvv: String?,
        private val cardholderName: String?,
        private val resultListener: PaymentResultListener?,
        private val dialog: DialogFragment
    ) : PaymentProductListener {
        @Throws(ConnectSDKNotInitializedException::class)
        override fun onSuccess(paymentProduct: PaymentProduct) {
            Logger.info("getPaymentProduct successful:$paymentProduct")
            submitPaymentRequest(
                paymentProduct, cardNumber, expiryDate, cvv, cardholderName,
                FragmentPaymentRequestHandler(resultListener, paymentProduct, dialog)
            )
        }

        /**
         * Logs the cause, dismisses the fragment and reports a default CardException with an empty
         * ErrorEntity.
         */
        override fun onError(e: Exception) {
            Logger.error("getPaymentProduct unsuccessful:$e")
            dialog.dismiss()
            resultListener?.onError(CardException(), ErrorEntity())
        }
    }

    /**
     * Fragment counterpart of DialogPaymentRequestHandler. It returns the encrypted request
     * together with the product.
     */
    private class FragmentPaymentRequestHandler(
        private val resultListener: PaymentResultListener?,
        private val product: PaymentProduct,
        private val dialog: DialogFragment
    ) : PaymentRequestListener {
        /**
         * As in the Dialog variant, the fragment is left showing on success.
         */
        override fun onSuccess(preparedPaymentRequest: EncryptedPaymentRequest) {
            Logger.info("preparePaymentRequest successful:$preparedPaymentRequest")
            resultListener?.onSuccess(preparedPaymentRequest, product)
        }

        /**
         * Dismisses the fragment and reports the failing field id inside a CardException, once per
         * invalid field.
         */
        override fun onFieldError(errorField: String) {
            Logger.error("preparePaymentRequest unsuccessful:$errorField")
            dialog.dismiss()
            resultListener?.let {
                val e = CardException(
                    LocaleStrings.getString(
                        "check_details_entered_correctly"
                    )
                )
                e.errorField = errorField
                resultListener.onError(e, ErrorEntity())
            }
        }
    }

    /**
     * The error type every result listener receives. If no message is passed, it is looked up from
     * "check_details_entered_correctly" when the exception is constructed.
     */
    class CardException(
        errorMsg: String? = LocaleStrings.getString("check_details_entered_correctly")
    ) : Exception(errorMsg) {
        /**
         * Stays "unknown" unless a payment-request handler sets it to the failing field id. IIN,
         * product and init errors leave it at "unknown".
         */
        var errorField = "unknown"
    }
}
