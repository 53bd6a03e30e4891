// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. Nothing goes to a payment gateway: the client API answers here, from
// the card number alone, and "encryption" hands the card fields on in a form the backend stand-in
// reads (see sdk.model.EncryptedPaymentRequest):
// - getIINDetails: fewer than 6 digits is NOT_ENOUGH_DIGITS; a known brand prefix is SUPPORTED with its
//   payment product id (Visa 1, American Express 2, Mastercard 3, Maestro 117, JCB 125, Discover 128,
//   Diners Club 132); anything else is UNKNOWN.
// - getPaymentProduct: one of those ids gives the product with the fields cardNumber, expiryDate, cvv and
//   cardholderName; another id is an API error.
// - encryptPaymentRequest: Base64 of a JSON object of the field values.
// Callbacks are called at once, on the caller's thread. Use before initialize throws
// ConnectSDKNotInitializedException.
package com.ingenico.connect.gateway.sdk.client.android;

import com.ingenico.connect.gateway.sdk.client.android.sdk.configuration.ConnectSDKConfiguration;
import com.ingenico.connect.gateway.sdk.client.android.sdk.configuration.PaymentConfiguration;
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.EncryptedPaymentRequest;
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.PaymentRequest;
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.iin.IinDetailsResponse;
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.iin.IinStatus;
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.paymentproduct.PaymentProduct;
import com.ingenico.connect.gateway.sdk.client.android.sdk.network.ApiErrorResponse;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConnectSDK {

    public interface Success<T> {
        void success(T response);
    }

    public interface ApiError {
        void apiError(ApiErrorResponse error);
    }

    public interface Failure {
        void failure(Throwable throwable);
    }

    private static ConnectSDKConfiguration configuration;
    private static PaymentConfiguration payment;
    private static final ClientApi clientApi = new ClientApi();

    private ConnectSDK() {
    }

    public static synchronized void initialize(ConnectSDKConfiguration connectSDKConfiguration,
                                               PaymentConfiguration paymentConfiguration) {
        configuration = connectSDKConfiguration;
        payment = paymentConfiguration;
    }

    public static synchronized ConnectSDKConfiguration getConnectSdkConfiguration() {
        if (configuration == null) {
            throw new ConnectSDKNotInitializedException();
        }
        return configuration;
    }

    public static synchronized PaymentConfiguration getPaymentConfiguration() {
        if (payment == null) {
            throw new ConnectSDKNotInitializedException();
        }
        return payment;
    }

    public static ClientApi getClientApi() {
        getConnectSdkConfiguration();
        return clientApi;
    }

    public static void encryptPaymentRequest(PaymentRequest paymentRequest, Success<EncryptedPaymentRequest> success,
                                             Failure failure) {
        ConnectSDKConfiguration config = getConnectSdkConfiguration();
        EncryptedPaymentRequest encrypted;
        try {
            JSONObject fields = new JSONObject();
            for (Map.Entry<String, String> e : paymentRequest.getValues().entrySet()) {
                fields.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
            }
            fields.put("paymentProductId", paymentRequest.getPaymentProduct() == null
                    ? JSONObject.NULL : paymentRequest.getPaymentProduct().getId());
            fields.put("tokenize", paymentRequest.getTokenize());
            JSONObject meta = new JSONObject()
                    .put("appIdentifier", config.getApplicationId())
                    .put("sdkIdentifier", "AndroidClientSDK/stand-in")
                    .put("platformIdentifier", "Android");
            encrypted = new EncryptedPaymentRequest(base64(fields), base64(meta));
        } catch (Exception e) {
            failure.failure(e);
            return;
        }
        success.success(encrypted);
    }

    private static String base64(JSONObject json) {
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static final class ClientApi {
        private static final Map<String, String> PRODUCTS = new LinkedHashMap<>();

        static {
            PRODUCTS.put("1", "Visa");
            PRODUCTS.put("2", "American Express");
            PRODUCTS.put("3", "MasterCard");
            PRODUCTS.put("117", "Maestro");
            PRODUCTS.put("125", "JCB");
            PRODUCTS.put("128", "Discover");
            PRODUCTS.put("132", "Diners Club");
        }

        private ClientApi() {
        }

        /**
         * Answers before returning, on the caller's thread, and never calls apiError or failure;
         * the real client API looks the IIN up at the gateway over the network and answers later
         * through these callbacks.
         */
        public void getIINDetails(String partialCreditCardNumber, Success<IinDetailsResponse> success,
                                  ApiError apiError, Failure failure) {
            String country = getPaymentConfiguration().getPaymentContext().getCountryCode();
            String digits = partialCreditCardNumber == null ? "" : partialCreditCardNumber.replaceAll("\\D", "");
            IinDetailsResponse response;
            if (digits.length() < 6) {
                response = new IinDetailsResponse(null, IinStatus.NOT_ENOUGH_DIGITS, null);
            } else {
                String productId = productIdOf(digits);
                response = productId == null
                        ? new IinDetailsResponse(null, IinStatus.UNKNOWN, null)
                        : new IinDetailsResponse(productId, IinStatus.SUPPORTED, country);
            }
            success.success(response);
        }

        /**
         * failure is never called here; in the real SDK it receives errors from the network
         * request, and this stub makes no request.
         */
        public void getPaymentProduct(String paymentProductId, Success<PaymentProduct> success,
                                      ApiError apiError, Failure failure) {
            getPaymentConfiguration();
            String name = PRODUCTS.get(paymentProductId);
            if (name == null) {
                apiError.apiError(new ApiErrorResponse("1007", "UNKNOWN_PRODUCT_ID " + paymentProductId));
                return;
            }
            success.success(new PaymentProduct(paymentProductId, name,
                    Arrays.asList("cardNumber", "expiryDate", "cvv", "cardholderName")));
        }

        private static String productIdOf(String digits) {
            int two = Integer.parseInt(digits.substring(0, 2));
            int four = Integer.parseInt(digits.substring(0, 4));
            int six = Integer.parseInt(digits.substring(0, 6));
            if (digits.startsWith("4")) return "1";
            if (two == 34 || two == 37) return "2";
            if ((two >= 51 && two <= 55) || (six >= 222100 && six <= 272099)) return "3";
            if (two == 36 || two == 38 || (six >= 300000 && six <= 305999)) return "132";
            if (four == 6011 || two == 65 || (six >= 644000 && six <= 649999)) return "128";
            if (four >= 3528 && four <= 3589) return "125";
            if (two == 50 || (two >= 56 && two <= 69)) return "117";
            return null;
        }
    }
}
