package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.lantavo.en.latam.net.entity.FlightListEntity;

import helper.ViewUtils;

/**
 * Display texts of member data (masked name, phone and e-mail, dates, flight routes) and
 * screen helpers.
 */
public final class RichTextUtils {

    private RichTextUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public static CharSequence maskName(String name) {
        return LacUtils.maskName(name);
    }

    public static String maskEmail(String email) {
        return LacUtils.maskEmail(email);
    }

    /** The phone with its area code, masked when asked. */
    public static CharSequence formatPhoneNumber(String areaCode, String phone, boolean mask) {
        return com.lantavo.en.latam.ktx.util.AppKTXKt.maskPhone(areaCode, phone, mask);
    }

    public static String formatDateDayMonthYear(String date, Context context) {
        return LacUtils.formatDateDayMonthYear(date, context);
    }

    /** "From – To" of a flight. */
    public static String getTripToText(FlightListEntity.DataBean flight) {
        return LacUtils.getTripToText(flight);
    }

    /** Sets this screen's brightness, 0 to 1 (e.g. to show a code to scan). */
    public static void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
