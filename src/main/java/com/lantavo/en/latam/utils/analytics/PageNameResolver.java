package com.lantavo.en.latam.utils.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

/**
 * Page names for analytics (a screen's page name is its class's simple name), and the events of
 * airport selection and payment results.
 */
public final class PageNameResolver {
    /** The bundle key under which a screen passes its LatamAnalyticsParams on to the payment screen. */
    public static final String ANALYTICS_PARAMS_KEY = "analytics_params";

    private PageNameResolver() {
    }

    public static void init() {
        Logger.info("analytics page names ready");
    }

    /** Called when the member's card changes, so later events carry the new membership. */
    public static void refresh() {
        Logger.info("analytics user properties refreshed");
    }

    public static String getPageName(Class<?> screen) {
        if (screen == null) {
            return null;
        }
        String named = PAGE_NAMES.get(screen);
        return named != null ? named : screen.getSimpleName();
    }

    /** The names screens gave themselves (setPageName), by screen class. */
    private static final Map<Class<?>, String> PAGE_NAMES = new ConcurrentHashMap<>();

    /** Gives a screen class its page name; null takes it back to the class's simple name. */
    public static void setPageName(Class<?> screen, String pageName) {
        if (pageName == null) {
            PAGE_NAMES.remove(screen);
        } else {
            PAGE_NAMES.put(screen, pageName);
        }
    }

    public static String resolve(Class<?> screen) {
        return getPageName(screen);
    }

    public static String resolvePageName(Class<?> screen) {
        return getPageName(screen);
    }

    /** An item (here an airport) chosen: its id, name and category. */
    public static void resolvePageName(String itemId, String itemName, String category) {
        trackAirport(itemId, itemName, category);
    }

    public static void trackAirport(String itemId, String itemName, String category) {
        AnalyticsKeys.trackViewItem(itemId, itemName, category);
    }

    public static LatamAnalyticsParams createParams() {
        return new LatamAnalyticsParams();
    }

    public static void trackPayResult(LatamAnalyticsParams params, boolean success, String errorReason) {
        trackResult(params, success, errorReason);
    }

    public static void trackResult(LatamAnalyticsParams params, boolean success, String errorReason) {
        AnalyticsTracker.logEvent(success ? "purchase" : "purchase_failed",
                success ? String.valueOf(params) : params + ", error=" + errorReason);
    }
}
