// Stand-in for the Stripe Android SDK (com.stripe.android); see Stripe.java for what the stand-in does.
// The checks are the real ones: the number by Luhn and its brand's length (American Express 15, Diners
// Club 14, others 16), the expiry date a month from now on (a two-digit year is 20YY), the CVC digits
// (4 for American Express, else 3).
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    private Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? null : cvc.trim();
    }

    public static Card create(String number, Integer expMonth, Integer expYear, String cvc) {
        return new Card(number, expMonth, expYear, cvc);
    }

    public String getNumber() {
        return number;
    }

    public String getAddressZip() {
        return null;
    }

    /** The brand by the number's first digits, as Stripe names it. */
    public String getBrand() {
        String n = number == null ? "" : number;
        if (n.matches("3[47].*")) return "American Express";
        if (n.matches("(30[0-5]|3[689]).*")) return "Diners Club";
        if (n.matches("35.*")) return "JCB";
        if (n.matches("(6011|64[4-9]|65).*")) return "Discover";
        if (n.matches("62.*")) return "UnionPay";
        if (n.matches("(5[1-5]|2[2-7]).*")) return "MasterCard";
        if (n.matches("4.*")) return "Visa";
        return "Unknown";
    }

    public boolean validateNumber() {
        if (number == null || !number.matches("\\d+")) {
            return false;
        }
        String brand = getBrand();
        int length = "American Express".equals(brand) ? 15 : "Diners Club".equals(brand) ? 14 : 16;
        if (number.length() != length) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
            return false;
        }
        int year = expYear < 100 ? 2000 + expYear : expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && expMonth >= now.get(Calendar.MONTH) + 1);
    }

    public boolean validateCVC() {
        if (cvc == null || !cvc.matches("\\d+")) {
            return false;
        }
        return cvc.length() == ("American Express".equals(getBrand()) ? 4 : 3);
    }
}
