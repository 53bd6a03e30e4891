package com.lantavo.intlapp.utils.wifiutils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.util.List;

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


    /** What of the message that reports a connected network; any other what is a failure. */
    private static final int MSG_CONNECTED = 294;
    private static final int MSG_FAILED = 295;

    /** The saved configuration of this network on the device, or null. */
    public WifiConfiguration findConfiguration(String ssid) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (ssid == null || configurations == null) {
            return null;
        }
        for (WifiConfiguration configuration : configurations) {
            if (quoted(ssid).equals(configuration.SSID)) {
                return configuration;
            }
        }
        return null;
    }

    /** Whether the device is on this network now. */
    public boolean isConnected(String ssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return ssid != null && info != null && quoted(ssid).equals(info.getSSID());
    }

    /**
     * Joins the network (its saved configuration, or a new one of this type) and reports to the
     * handler (replyTo when given): what 294 when joined, else a failure whose arg1 is 1 for a
     * silent attempt; obj is the network name.
     */
    public void connect(String ssid, String password, WifiCipherType type, boolean silent, Handler replyTo) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration configuration = findConfiguration(ssid);
        int networkId = configuration != null ? configuration.networkId
                : wifiManager.addNetwork(createConfiguration(ssid, password, type));
        boolean joined = networkId != -1 && wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
        Message.obtain(replyTo != null ? replyTo : handler, joined ? MSG_CONNECTED : MSG_FAILED,
                silent ? 1 : 0, 0, ssid).sendToTarget();
    }

    private static WifiConfiguration createConfiguration(String ssid, String password, WifiCipherType type) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = quoted(ssid);
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            configuration.wepKeys[0] = quoted(password);
            configuration.wepTxKeyIndex = 0;
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            configuration.preSharedKey = quoted(password);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return configuration;
    }

    private static String quoted(String value) {
        return "\"" + value + "\"";
    }

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

}
