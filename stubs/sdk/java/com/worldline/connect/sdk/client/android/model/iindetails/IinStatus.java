// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.model.iindetails;

public enum IinStatus {
    SUPPORTED, UNKNOWN, NOT_ENOUGH_DIGITS, EXISTING_BUT_NOT_ALLOWED
}
