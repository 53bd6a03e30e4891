// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.model.iin;

public enum IinStatus {
    SUPPORTED, UNKNOWN, NOT_ENOUGH_DIGITS, EXISTING_BUT_NOT_ALLOWED
}
