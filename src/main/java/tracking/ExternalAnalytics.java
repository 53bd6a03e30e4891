package tracking;

import android.os.Bundle;

import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;

/** Sends an event with its parameters to the app's analytics. */
public final class ExternalAnalytics {

    private ExternalAnalytics() {
    }

    public static void logEvent(String event, Bundle params) {
        AnalyticsTracker.logEvent(event, params);
    }
}
