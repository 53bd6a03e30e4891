// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. Nothing goes to a payment gateway: the client API answers here, from
// the card number alone, and "encryption" hands the card fields on in a form the backend stand-in
// reads (see EncryptedPaymentRequest):
// - getIINDetails: fewer than 6 digits is NOT_ENOUGH_DIGITS; a known brand prefix is SUPPORTED with its
//   payment product id (Visa 1, American Express 2, Mastercard 3, Maestro 117, JCB 125, Discover 128,
//   Diners Club 132); anything else is UNKNOWN.
// - getPaymentProduct: one of those ids gives the product with the fields cardNumber, expiryDate, cvv and
//   cardholderName; another id is an API error.
// - encryptPaymentRequest: Base64 of a JSON object of the field values.
// Callbacks are called at once, on the caller's thread.
package com.worldline.connect.sdk.client.android

import com.worldline.connect.sdk.client.android.configuration.ConnectSDKConfiguration
import com.worldline.connect.sdk.client.android.configuration.PaymentConfiguration
import com.worldline.connect.sdk.client.android.model.iindetails.IinDetailsResponse
import com.worldline.connect.sdk.client.android.model.iindetails.IinStatus
import com.worldline.connect.sdk.client.android.model.paymentproduct.PaymentProduct
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest
import com.worldline.connect.sdk.client.android.model.paymentrequest.PaymentRequest
import com.worldline.connect.sdk.client.android.network.ApiError
import com.worldline.connect.sdk.client.android.network.ApiErrorResponse
import com.worldline.connect.sdk.client.android.network.Failure
import com.worldline.connect.sdk.client.android.network.Success
import org.json.JSONObject
import java.util.Base64

object ConnectSDK {
    private var configuration: ConnectSDKConfiguration? = null
    private var payment: PaymentConfiguration? = null

    val connectSdkConfiguration: ConnectSDKConfiguration
        get() = configuration ?: throw IllegalStateException("ConnectSDK is not initialized")

    val paymentConfiguration: PaymentConfiguration
        get() = payment ?: throw IllegalStateException("ConnectSDK is not initialized")

    val clientApi: ClientApi
        get() {
            connectSdkConfiguration
            return ClientApi
        }

    @JvmStatic
    fun initialize(connectSDKConfiguration: ConnectSDKConfiguration, paymentConfiguration: PaymentConfiguration) {
        configuration = connectSDKConfiguration
        payment = paymentConfiguration
    }

    @JvmStatic
    fun encryptPaymentRequest(
        paymentRequest: PaymentRequest,
        success: Success<EncryptedPaymentRequest>,
        failure: Failure,
    ) {
        val config = connectSdkConfiguration
        val encrypted = try {
            val fields = JSONObject()
            for ((id, value) in paymentRequest.values) {
                fields.put(id, value ?: JSONObject.NULL)
            }
            fields.put("paymentProductId", paymentRequest.paymentProduct?.id)
            fields.put("tokenize", paymentRequest.tokenize)
            val meta = JSONObject()
                .put("appIdentifier", config.applicationId)
                .put("sdkIdentifier", "AndroidClientSDK/stand-in")
                .put("platformIdentifier", "Android")
            EncryptedPaymentRequest(base64(fields), base64(meta))
        } catch (t: Throwable) {
            failure.failure(t)
            return
        }
        success.success(encrypted)
    }

    private fun base64(json: JSONObject): String =
        Base64.getEncoder().encodeToString(json.toString().toByteArray(Charsets.UTF_8))

    object ClientApi {
        private val products = linkedMapOf(
            "1" to "Visa", "2" to "American Express", "3" to "MasterCard", "117" to "Maestro",
            "125" to "JCB", "128" to "Discover", "132" to "Diners Club",
        )

        fun getIINDetails(
            partialCreditCardNumber: String,
            success: Success<IinDetailsResponse>,
            apiError: ApiError,
            failure: Failure,
        ) {
            val digits = partialCreditCardNumber.filter { it.isDigit() }
            val country = paymentConfiguration.paymentContext.countryCode
            val response = if (digits.length < 6) {
                IinDetailsResponse(null, IinStatus.NOT_ENOUGH_DIGITS, null)
            } else {
                val productId = productIdOf(digits)
                if (productId == null) IinDetailsResponse(null, IinStatus.UNKNOWN, null)
                else IinDetailsResponse(productId, IinStatus.SUPPORTED, country)
            }
            success.success(response)
        }

        fun getPaymentProduct(
            paymentProductId: String,
            success: Success<PaymentProduct>,
            apiError: ApiError,
            failure: Failure,
        ) {
            paymentConfiguration
            val name = products[paymentProductId]
            if (name == null) {
                apiError.apiError(ApiErrorResponse("1007", "UNKNOWN_PRODUCT_ID $paymentProductId"))
            } else {
                success.success(
                    PaymentProduct(paymentProductId, name, listOf("cardNumber", "expiryDate", "cvv", "cardholderName"))
                )
            }
        }

        private fun productIdOf(digits: String): String? {
            val two = digits.substring(0, 2).toInt()
            val four = digits.substring(0, 4).toInt()
            val six = digits.substring(0, 6).toInt()
            return when {
                digits.startsWith("4") -> "1"
                two == 34 || two == 37 -> "2"
                two in 51..55 || six in 222100..272099 -> "3"
                two == 36 || two == 38 || six in 300000..305999 -> "132"
                four == 6011 || two == 65 || six in 644000..649999 -> "128"
                four in 3528..3589 -> "125"
                two == 50 || two in 56..69 -> "117"
                else -> null
            }
        }
    }
}
