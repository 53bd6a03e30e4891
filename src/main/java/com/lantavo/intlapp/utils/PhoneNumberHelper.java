/*
 * Each method hands its arguments unchanged to PhoneNumberUtils; getExampleNumber returns the
 * mobile example too, and isValidNumber is the same check as isValidPhoneNumber.
 */
package com.lantavo.intlapp.utils;

import com.google.i18n.phonenumbers.Phonenumber;

/** Phone numbers by calling code (digits without '+'): an example mobile number and validity. */
public final class PhoneNumberHelper {

    private PhoneNumberHelper() {
    }

    public static Phonenumber.PhoneNumber getExampleMobileNumber(String countryCode) {
        return PhoneNumberUtils.getExampleMobileNumber(countryCode);
    }

    public static Phonenumber.PhoneNumber getExampleNumber(String countryCode) {
        // Also a mobile example, not a general example number.
        return PhoneNumberUtils.getExampleMobileNumber(countryCode);
    }

    public static boolean isValidPhoneNumber(String nationalNumber, String countryCode) {
        return PhoneNumberUtils.isValidPhoneNumber(nationalNumber, countryCode);
    }

    public static boolean isValidNumber(String nationalNumber, String countryCode) {
        return PhoneNumberUtils.isValidPhoneNumber(nationalNumber, countryCode);
    }
}
