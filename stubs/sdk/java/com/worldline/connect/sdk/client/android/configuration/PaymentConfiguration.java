// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.configuration;

import com.worldline.connect.sdk.client.android.model.paymentcontext.PaymentContext;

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
