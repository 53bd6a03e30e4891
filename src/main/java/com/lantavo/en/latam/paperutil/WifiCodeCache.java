/*
 * Stores one wifi code per user name and region code, with both joined into the key. A read
 * returns null when no entry exists or the read throws.
 */
package com.lantavo.en.latam.paperutil;

import com.lantavo.intlapp.manager.CacheManager;

/**
 * wifi缓存类
 */
public class WifiCodeCache {

    public static String getWifiCode(String userName, String regionCode){
        String wifiCode = null;
        try {
            wifiCode = CacheManager.getStringOrDefault("WifiCodePaper_" + userName + "_" + regionCode, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiCode;
    }

    public static void saveWifiCode(String wifiCode, String userName, String regionCode){
        // Uses the same key layout as getWifiCode. Saving again for the same user and region
        // overwrites the previous code.
        CacheManager.put("WifiCodePaper_" + userName + "_" + regionCode, wifiCode);
    }
}
