/*
 * Reads and writes response strings in CacheManager under keys built from a fixed prefix, the ids
 * that scope the data (user, agent, item, page or terminal) and the locale from
 * ApiEndpoints.resolveLocale. A load finds an entry only if it builds exactly the key its matching
 * save built, so a key change must be made in both methods of the pair. Every method catches
 * exceptions and logs their message. Value-returning loads then give null, except
 * loadRetailLocations, which gives an empty string; saves give false or nothing.
 */
package com.lantavo.en.latam.manager;

import logging.Logger;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiEndpoints;
import app.api.AppDirectories;

import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.utils.FilePathUtils;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.SafeFileUtils;

public class ResponseCache {

    @Nullable
    public static String loadCardCache() {
        try {
            String realUserId = LoginUtils.getRealUserId2();
            if (TextUtils.isEmpty(realUserId)) {
                realUserId = LoginUtils.getCachedUserId(VACApp.getApp());
            }
            return CacheManager.get("cardV2_" + realUserId + ApiEndpoints.resolveLocale());
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return null;
    }

    /**
     * Fills a caller-supplied array of at least two slots: results[0] gets the data and results[1]
     * says where it came from. Example: agent A and id 42 read the key Restaurant_A_42_ followed
     * by the locale. On a hit, the pair is the cached string and live_data. On a null or empty
     * result, results[1] becomes local_data and results[0] takes what
     * FilePathUtils.canonicalPathOrNull returns for that restaurant's JSON path under the offline
     * directory. If the cache read throws, neither slot is written.
     */
    public static void loadRestaurantData(String restaurantId, String[] results) {
        try {
            String data = CacheManager.get(
                    "Restaurant_" + OfflineMembershipUtils.getAgentId() + "_" + restaurantId + "_"
                            + ApiEndpoints.resolveLocale());
            // Written before the empty check and overwritten only on a miss, so a throw while
            // resolving the offline path leaves live_data in place and results[0] untouched.
            results[1] = "live_data";
            if (TextUtils.isEmpty(data)) {
                data = FilePathUtils.canonicalPathOrNull(
                        AppDirectories.offlineDir + ApiEndpoints.resolveLocale() + "/restaurant_"
                                + restaurantId + "_" + ApiEndpoints.resolveLocale() + ".json");
                results[1] = "local_data";
            }
            results[0] = data;
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    @Nullable
    public static String loadHomeData(String countryCode) {
        try {
            return CacheManager.get(getIdentityPrefix() + "_" + countryCode + "_home" + ApiEndpoints.resolveLocale());
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return null;
    }

    @NonNull
    private static String getIdentityPrefix() {
        return LoginUtils.getRealUserId2() + OfflineMembershipUtils.getAgentId();
    }

    /**
     * Same two-slot contract and offline fallback as loadRestaurantData, using the Lounge_ key
     * prefix and the lounge_ file name.
     */
    public static void loadLoungeData(String loungeId, String[] results) {
        try {
            String data = CacheManager.get(
                    "Lounge_" + OfflineMembershipUtils.getAgentId() + "_" + loungeId + "_"
                            + ApiEndpoints.resolveLocale());
            results[1] = "live_data";
            if (TextUtils.isEmpty(data)) {
                data = FilePathUtils.canonicalPathOrNull(
                        AppDirectories.offlineDir + ApiEndpoints.resolveLocale() + "/lounge_" + loungeId
                                + "_" + ApiEndpoints.resolveLocale() + ".json");
                results[1] = "local_data";
            }
            results[0] = data;
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    @Nullable
    public static String loadMyOrders(String pageNo) {
        try {
            return CacheManager.get("MyOrderListNew_" + pageNo + "_" + ApiEndpoints.resolveLocale());
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return null;
    }

    @Nullable
    public static String loadOrderDetail(String orderNo, String loginTime) {
        try {
            return CacheManager.get("OrderDetailNew_" + SafeFileUtils.sanitizeName(orderNo) + "_" + loginTime + "_"
                    + ApiEndpoints.resolveLocale());
        } catch (Exception e) {
            Logger.d(e.getMessage());
            return null;
        }
    }

    @Nullable
    public static String loadRetailLocations(String terminalId) {
        String data = "";
        try {
            data = CacheManager.get("retails_location_data_" + terminalId + ApiEndpoints.resolveLocale());
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return data;
    }

    public static void saveCardCache(String response) {
        try {
            CacheManager.put("cardV2_" + LoginUtils.getCurrentUser().getRealUserId() + ApiEndpoints.resolveLocale(),
                    response);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public static boolean saveRestaurantData(String restaurantId, String response) {
        try {
            CacheManager.put("Restaurant_" + OfflineMembershipUtils.getAgentId() + "_" + restaurantId + "_"
                    + ApiEndpoints.resolveLocale(), response);
        } catch (Exception e) {
            Logger.d(e.getMessage());
            return false;
        }
        return true;
    }

    public static void saveHomeData(String countryCode, String response) {
        try {
            CacheManager.put(getIdentityPrefix() + "_" + countryCode + "_home" + ApiEndpoints.resolveLocale(),
                    response);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public static boolean saveLoungeData(String loungeId, String response) {
        try {
            CacheManager.put(
                    "Lounge_" + OfflineMembershipUtils.getAgentId() + "_" + loungeId + "_"
                            + ApiEndpoints.resolveLocale(), response);
        } catch (Exception e) {
            Logger.d(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the put completes without throwing; the key matches loadMyOrders for
     * the same page number.
     */
    public static boolean saveMyOrders(String response, String pageNo) {
        try {
            CacheManager.put("MyOrderListNew_" + pageNo + "_" + ApiEndpoints.resolveLocale(), response);
            return true;
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return false;
    }

    public static boolean saveOrderDetail(String orderNo, String response, String loginTime) {
        try {
            CacheManager.put(
                    "OrderDetailNew_" + SafeFileUtils.sanitizeName(orderNo) + "_" + loginTime + "_"
                            + ApiEndpoints.resolveLocale(), response);
            return true;
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return false;
    }

    public static void saveRetailLocations(String terminalId, String response) {
        try {
            CacheManager.put(
                    "retails_location_data_" + terminalId + ApiEndpoints.resolveLocale(),
                    response);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

}
