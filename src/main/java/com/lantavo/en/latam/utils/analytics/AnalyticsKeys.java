package com.lantavo.en.latam.utils.analytics;

/** Analytics keys, and the view-item event (item id, name and category). */
public final class AnalyticsKeys {
    /** The bundle key of the LatamAnalyticsParams passed on to the payment screen. */
    public static final String ANALYTICS_PARAMS = PageNameResolver.ANALYTICS_PARAMS_KEY;

    private AnalyticsKeys() {
    }

    public static void trackViewItem(String itemId, String itemName, String category) {
        AnalyticsTracker.logEvent("view_item",
                "item_id=" + itemId + ", item_name=" + itemName + ", item_category=" + category);
    }

    public static void log(String itemId, String itemName, String category) {
        trackViewItem(itemId, itemName, category);
    }

    public static void logEvent(String itemId, String itemName, String category) {
        trackViewItem(itemId, itemName, category);
    }

    public static void trackAirportSelection(String itemId, String itemName, String category) {
        trackViewItem(itemId, itemName, category);
    }
}
