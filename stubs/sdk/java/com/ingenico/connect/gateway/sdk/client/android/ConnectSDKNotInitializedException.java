// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves: thrown when the SDK is used before ConnectSDK.initialize.
package com.ingenico.connect.gateway.sdk.client.android;

public class ConnectSDKNotInitializedException extends RuntimeException {
    public ConnectSDKNotInitializedException() {
        super("ConnectSDK is not initialized");
    }
}
