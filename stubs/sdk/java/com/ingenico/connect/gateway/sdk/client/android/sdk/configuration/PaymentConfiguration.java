// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.configuration;

import com.ingenico.connect.gateway.sdk.client.android.sdk.model.PaymentContext;

/** The payment context (amount, country, locale) product look-ups are made in. */
public class PaymentConfiguration {
    private final PaymentContext paymentContext;
    private final boolean groupPaymentProducts;

    private PaymentConfiguration(PaymentContext paymentContext, boolean groupPaymentProducts) {
        this.paymentContext = paymentContext;
        this.groupPaymentProducts = groupPaymentProducts;
    }

    public PaymentContext getPaymentContext() {
        return paymentContext;
    }

    public boolean getGroupPaymentProducts() {
        return groupPaymentProducts;
    }

    public static class Builder {
        private final PaymentContext paymentContext;
        private boolean groupPaymentProducts;

        public Builder(PaymentContext paymentContext) {
            this.paymentContext = paymentContext;
        }

        public Builder groupPaymentProducts(boolean groupPaymentProducts) {
            this.groupPaymentProducts = groupPaymentProducts;
            return this;
        }

        public PaymentConfiguration build() {
            return new PaymentConfiguration(paymentContext, groupPaymentProducts);
        }
    }
}
