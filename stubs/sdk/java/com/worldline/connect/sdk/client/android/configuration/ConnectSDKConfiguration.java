// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.configuration;

import android.content.Context;

/** The session, the application context, and the options the app sets on the SDK. */
public class ConnectSDKConfiguration {
    private final SessionConfiguration sessionConfiguration;
    private final Context applicationContext;
    private final boolean enableNetworkLogs;
    private final boolean preLoadImages;
    private final String applicationId;

    private ConnectSDKConfiguration(Builder builder) {
        this.sessionConfiguration = builder.sessionConfiguration;
        this.applicationContext = builder.applicationContext;
        this.enableNetworkLogs = builder.enableNetworkLogs;
        this.preLoadImages = builder.preLoadImages;
        this.applicationId = builder.applicationId;
    }

    public SessionConfiguration getSessionConfiguration() {
        return sessionConfiguration;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public boolean getEnableNetworkLogs() {
        return enableNetworkLogs;
    }

    public boolean getPreLoadImages() {
        return preLoadImages;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public static class Builder {
        private final SessionConfiguration sessionConfiguration;
        private final Context applicationContext;
        private boolean enableNetworkLogs;
        private boolean preLoadImages = true;
        private String applicationId;

        public Builder(SessionConfiguration sessionConfiguration, Context applicationContext) {
            this.sessionConfiguration = sessionConfiguration;
            this.applicationContext = applicationContext;
        }

        public Builder enableNetworkLogs(boolean enableNetworkLogs) {
            this.enableNetworkLogs = enableNetworkLogs;
            return this;
        }

        public Builder preLoadImages(boolean preLoadImages) {
            this.preLoadImages = preLoadImages;
            return this;
        }

        public Builder applicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public ConnectSDKConfiguration build() {
            return new ConnectSDKConfiguration(this);
        }
    }
}
