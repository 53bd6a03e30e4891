package com.lantavo.intlapp.utils.wifiutils;

/**
 * The Wi-Fi network of the current airport, as last bound by the Wi-Fi view: its name, password
 * and security type (a password-protected airport network is taken as WPA).
 */
public class WifiConfig {
    public static String ssid;
    public static String password;
    public static WifiAutoConnectManager.WifiCipherType type = WifiAutoConnectManager.WifiCipherType.WIFICIPHER_WPA;
}
