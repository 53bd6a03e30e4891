package com.lantavo.intlapp.utils.wifiutils;

import android.net.wifi.WifiManager;
import android.os.Handler;

/**
 * Keeps the WifiManager and Handler passed to the constructor; neither field is reassigned
 * afterwards.
 */
public class WifiAutoConnectManager {

    private WifiManager wifiManager;
    private Handler handler;

    public WifiAutoConnectManager(WifiManager wifiManager, Handler handler) {
        this.wifiManager = wifiManager;
        this.handler = handler;
    }


    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

}
