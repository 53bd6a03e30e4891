/*
 * Wraps static ConnectSDK calls in one shared instance that callers reach through instance. The
 * holder keeps no state of its own: initialize, api and preparePaymentRequest each forward
 * straight to ConnectSDK.
 */
package payment

import com.ingenico.connect.gateway.sdk.client.android.ConnectSDK
import com.ingenico.connect.gateway.sdk.client.android.sdk.configuration.ConnectSDKConfiguration
import com.ingenico.connect.gateway.sdk.client.android.sdk.configuration.PaymentConfiguration
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.EncryptedPaymentRequest
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.PaymentRequest

/**
 * The app's one Ingenico Connect client: initialize sets the session, api answers IIN and product
 * queries, preparePaymentRequest encrypts a card for the backend.
 */
class IngenicoClientHolder private constructor() {

    /**
     * A getter, so each read asks ConnectSDK again instead of holding a client from an earlier
     * initialize.
     */
    val api: ConnectSDK.ClientApi
        get() = ConnectSDK.getClientApi()

    fun initialize(
        connectSDKConfiguration: ConnectSDKConfiguration,
        paymentConfiguration: PaymentConfiguration
    ) {
        ConnectSDK.initialize(connectSDKConfiguration, paymentConfiguration)
    }

    fun preparePaymentRequest(
        paymentRequest: PaymentRequest,
        success: ConnectSDK.Success<EncryptedPaymentRequest>,
        failure: ConnectSDK.Failure
    ) {
        ConnectSDK.encryptPaymentRequest(paymentRequest, success, failure)
    }

    companion object {
        /**
         * JvmStatic lets Java code call IngenicoClientHolder.getInstance() without going through
         * Companion.
         */
        @JvmStatic
        val instance = IngenicoClientHolder()
    }
}
