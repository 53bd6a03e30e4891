// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PaymentContext implements Serializable {
    private final AmountOfMoney amountOfMoney;
    private final String countryCode;
    private final boolean isRecurring;
    private final Locale locale;

    public PaymentContext(AmountOfMoney amountOfMoney, String countryCode, boolean isRecurring, Locale locale) {
        this.amountOfMoney = amountOfMoney;
        this.countryCode = countryCode;
        this.isRecurring = isRecurring;
        this.locale = locale;
    }

    public AmountOfMoney getAmountOfMoney() {
        return amountOfMoney;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public Locale getLocale() {
        return locale;
    }

    /** The query parameters of a product request made in this context. */
    public Map<String, String> convertToNetworkRequestParameters() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("countryCode", countryCode);
        params.put("amount", String.valueOf(amountOfMoney.getAmount()));
        params.put("isRecurring", String.valueOf(isRecurring));
        params.put("currencyCode", amountOfMoney.getCurrencyCode());
        if (locale != null) {
            params.put("locale", locale.toString());
        }
        return params;
    }
}
