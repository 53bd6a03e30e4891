package com.lantavo.en.latam.utils.analytics;

import android.content.Context;
import android.os.Bundle;

import com.lantavo.en.latam.entity.AnalyticsInfo;

import logging.Logger;

/**
 * The app's analytics: events (with optional parameters) and page views. No analytics service is
 * linked into the app, so each event is written to the app's log. It also keeps the AnalyticsInfo
 * of the card-verification flow in progress.
 */
public final class AnalyticsTracker {
    private static Context appContext;
    private static AnalyticsInfo currentInfo;

    private AnalyticsTracker() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void initialize(Context context) {
        init(context);
    }

    public static void logEvent(String event) {
        logEvent(event, (Object) null);
    }

    public static void logEvent(String event, Object params) {
        Logger.info("analytics event: %s, params: %s", event, describe(params));
    }

    public static void trackEvent(String event) {
        logEvent(event, (Object) null);
    }

    public static void trackEvent(String event, Object params) {
        logEvent(event, params);
    }

    public static void trackEvent(String event, Object params, boolean clear) {
        logEvent(event, params);
        if (clear) {
            currentInfo = null;
        }
    }

    public static void track(String event) {
        logEvent(event, (Object) null);
    }

    public static void track(String event, Object params) {
        logEvent(event, params);
    }

    public static void track(String event, Object params, boolean clear) {
        trackEvent(event, params, clear);
    }

    public static void trackWithBundle(String event, Bundle bundle) {
        logEvent(event, bundle);
    }

    /** An event raised on a page (the page's class name). */
    public static void logPageEvent(String page, String event) {
        Logger.info("analytics event: %s, page: %s", event, page);
    }

    public static void trackPageEvent(String page, String event) {
        logPageEvent(page, event);
    }

    public static void trackScreenEvent(String page, String event) {
        logPageEvent(page, event);
    }

    public static void logScreenEvent(String page, String event) {
        logPageEvent(page, event);
    }

    public static void trackWithPage(String page, String event) {
        logPageEvent(page, event);
    }

    /** A page view: the page's class name and its page name. */
    public static void logPageView(String screenClass, String pageName) {
        Logger.info("analytics page view: %s (%s)", pageName, screenClass);
    }

    public static void trackPage(String screenClass, String pageName) {
        logPageView(screenClass, pageName);
    }

    public static void trackPageView(String screenClass, String pageName) {
        logPageView(screenClass, pageName);
    }

    public static void logScreen(String screenClass, String pageName) {
        logPageView(screenClass, pageName);
    }

    /** Starts the info of a new card-verification flow, begun at the given time. */
    public static AnalyticsInfo createAnalyticsInfo(long startTime) {
        currentInfo = new AnalyticsInfo(startTime);
        return currentInfo;
    }

    public static AnalyticsInfo newAnalyticsInfo(long startTime) {
        return createAnalyticsInfo(startTime);
    }

    public static AnalyticsInfo getAnalyticsInfo() {
        return currentInfo;
    }

    public static AnalyticsInfo getCurrentInfo() {
        return currentInfo;
    }

    public static void logCardVerified(AnalyticsInfo info) {
        logEvent("card_verified", info);
    }

    /** Error codes raised by the card SDK (not by the app's backend). */
    public static boolean isSdkErrorCode(String errorCode) {
        return errorCode != null && errorCode.startsWith("connect_sdk_");
    }

    private static String describe(Object params) {
        if (params instanceof Bundle) {
            Bundle bundle = (Bundle) params;
            StringBuilder sb = new StringBuilder("{");
            for (String key : bundle.keySet()) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(bundle.get(key));
            }
            return sb.append('}').toString();
        }
        return String.valueOf(params);
    }
}
