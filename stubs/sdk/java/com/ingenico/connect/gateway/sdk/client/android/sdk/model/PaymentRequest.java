// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.model;

import com.ingenico.connect.gateway.sdk.client.android.sdk.model.paymentproduct.PaymentProduct;
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.validation.ValidationErrorMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The card fields for one payment product. validate() checks each field the product has: the card
 * number (12-19 digits, Luhn check), the expiry date (MMYY, not in the past), the CVV (3 or 4 digits);
 * the cardholder name may be left out.
 */
public class PaymentRequest implements Serializable {
    private PaymentProduct paymentProduct;
    private boolean tokenize;
    private final Map<String, String> fieldValues = new LinkedHashMap<>();

    public PaymentRequest() {
    }

    public void setPaymentProduct(PaymentProduct paymentProduct) {
        this.paymentProduct = paymentProduct;
    }

    public PaymentProduct getPaymentProduct() {
        return paymentProduct;
    }

    public void setTokenize(boolean tokenize) {
        this.tokenize = tokenize;
    }

    public boolean getTokenize() {
        return tokenize;
    }

    public void setValue(String paymentProductFieldId, String value) {
        fieldValues.put(paymentProductFieldId, value);
    }

    public String getValue(String paymentProductFieldId) {
        return fieldValues.get(paymentProductFieldId);
    }

    public Map<String, String> getValues() {
        return fieldValues;
    }

    /**
     * This stub fixes the checks by field id in validateField, while the real SDK takes each
     * field's rules (whether it is required, length, Luhn, expiry date) from the field definitions
     * the gateway sends with the payment product. Here, any other field id, and a missing
     * cardholderName, always passes.
     */
    public List<ValidationErrorMessage> validate() {
        List<ValidationErrorMessage> errors = new ArrayList<>();
        if (paymentProduct == null) {
            errors.add(new ValidationErrorMessage("paymentProduct is not set", null));
            return errors;
        }
        for (String fieldId : paymentProduct.getFieldIds()) {
            String value = fieldValues.get(fieldId);
            String error = validateField(fieldId, value);
            if (error != null) {
                errors.add(new ValidationErrorMessage(error, fieldId));
            }
        }
        return errors;
    }

    private static String validateField(String fieldId, String value) {
        switch (fieldId) {
            case "cardNumber":
                if (value == null || !value.matches("\\d{12,19}")) {
                    return "length";
                }
                return luhn(value) ? null : "luhn";
            case "expiryDate":
                if (value == null || !value.matches("\\d{4}")) {
                    return "expirationDate";
                }
                int month = Integer.parseInt(value.substring(0, 2));
                int year = 2000 + Integer.parseInt(value.substring(2));
                Calendar now = Calendar.getInstance();
                int thisYear = now.get(Calendar.YEAR);
                int thisMonth = now.get(Calendar.MONTH) + 1;
                if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month < thisMonth)) {
                    return "expirationDate";
                }
                return null;
            case "cvv":
                return value != null && value.matches("\\d{3,4}") ? null : "length";
            default:
                return null;
        }
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
