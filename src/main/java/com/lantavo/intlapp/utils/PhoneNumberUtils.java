/*
 * Wraps libphonenumber to get a sample mobile number for a numeric country calling code and to
 * check whether a national number is valid under that code; parse or library failures are printed
 * and mapped to null or false.
 */
package com.lantavo.intlapp.utils;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import com.lantavo.intlapp.utils.AppLogger;

/**
 * 手机号工具
 */
public class PhoneNumberUtils {

    /**
     * 获取该国家的手机号示例
     */
    public static Phonenumber.PhoneNumber getExampleMobileNumber(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }
        try {
            // The calling code must be digits such as "44"; it is mapped to a region code, which
            // the example lookup needs.
            String regionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(countryCode));
            AppLogger.logInfo("country code: " + countryCode + ", region code for country code: " + regionCode);
            return PhoneNumberUtil.getInstance().getExampleNumberForType(regionCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 校验手机号格式是否合法
     */
    public static boolean isValidPhoneNumber(String phone, String countryCode) {
        try {
            Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();
            phoneNumber.setCountryCode(Integer.parseInt(countryCode));
            // Parsed as a long, so leading zeros are dropped and spaces or dashes throw, making
            // the result false.
            phoneNumber.setNationalNumber(Long.parseLong(phone));
            boolean isValidNumber = PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
            AppLogger.logInfo("validNumber: " + phone + ", countryCode: " + countryCode + ", " + isValidNumber);
            return isValidNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
