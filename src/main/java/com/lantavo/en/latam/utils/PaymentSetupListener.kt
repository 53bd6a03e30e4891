package com.lantavo.en.latam.utils

import androidx.fragment.app.DialogFragment
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.worldline.connect.sdk.client.android.model.iindetails.IinDetailsResponse
import com.worldline.connect.sdk.client.android.model.paymentproduct.PaymentProduct
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest

/**
 * The rest of WorldlineSDK.initialize once the SDK is set up: the card number's IIN gives the
 * payment product, the card number is encrypted for it, and callback gets both. The progress
 * dialog handed over by initialize is dismissed when the chain ends, either way. The three values
 * initialize passes on after the card number (its callers give the expiry date, the CVV and the
 * cardholder name) are encrypted with it.
 */
class PaymentSetupListener(
    private val cardNumber: String?,
    private val expiryDate: String?,
    private val cvv: String?,
    private val cardholderName: String?,
    val startTime: Long,
    private val callback: WorldlineSDK.PaymentCallback?,
    private val dialog: DialogFragment
) : WorldlineSDK.IinDetailsListener {

    override fun onSuccess(iinDetailsResponse: IinDetailsResponse) {
        WorldlineSDK.getPaymentProduct(
            cardNumber,
            iinDetailsResponse.paymentProductId,
            object : WorldlineSDK.PaymentProductListener {
                override fun onSuccess(paymentProduct: PaymentProduct) {
                    encrypt(paymentProduct)
                }

                override fun onError(e: WorldlineSDK.CardException) {
                    fail(e, null)
                }
            })
    }

    private fun encrypt(paymentProduct: PaymentProduct) {
        WorldlineSDK.encryptCardPayment(
            paymentProduct, cardNumber, expiryDate, cvv, cardholderName,
            object : WorldlineSDK.PaymentRequestListener {
                override fun onSuccess(encryptedPaymentRequest: EncryptedPaymentRequest) {
                    dialog.dismiss()
                    callback?.onSuccess(encryptedPaymentRequest, paymentProduct)
                }

                override fun onFieldError(errorField: String, errorCode: String?) {
                    val e = WorldlineSDK.CardException(errorCode = errorCode)
                    e.errorField = errorField
                    fail(e, null)
                }
            })
    }

    override fun onError(cardException: WorldlineSDK.CardException) {
        fail(cardException, null)
    }

    override fun onUnsupported(iinDetailsResponse: IinDetailsResponse?) {
        fail(
            WorldlineSDK.CardException(errorCode = "connect_sdk_getiindetails_no_support_code"),
            iinDetailsResponse
        )
    }

    private fun fail(e: WorldlineSDK.CardException, payload: Any?) {
        dialog.dismiss()
        val error = ErrorEntity()
        error.errCode = e.errorCode
        error.errMsg = e.message
        error.payload = payload
        callback?.onError(e, error)
    }
}
