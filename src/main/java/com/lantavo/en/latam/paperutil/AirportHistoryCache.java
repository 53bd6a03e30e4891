/*
 * Keeps a short, most-recent-first list of airports in CacheManager, one list per dragoncode,
 * product type and locale. addHistory reads the stored list through getHistory, then puts a copy
 * of the given airport at the front, either moving it there or inserting it and trimming to a
 * limit. It writes the result back with saveHistory. Reads and writes both build their key with
 * buildHistoryKey, so they reach the same entry. Errors while reading or writing are printed and
 * swallowed.
 */
package com.lantavo.en.latam.paperutil;

import com.alibaba.fastjson2.TypeReference;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.manager.CacheManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiEndpoints;

/**
 * 机场历史记录缓存
 */
public class AirportHistoryCache {


    public static List<AirportEntity> addHistory(String dragoncode, String orderProductType, AirportEntity inputAirport) {
        // Retail keeps only one airport and every other product type keeps three. orderProductType
        // must be non-null, because equals is called on it.
        int limit = orderProductType.equals("retail") ? 1 : 3;
        List<AirportEntity> historyList = getHistory(dragoncode, orderProductType);

        // A copy is stored, not the caller's object. If the copy comes back null, the stored list
        // is returned unchanged and nothing is saved.
        AirportEntity airport = AirportEntity.copy(inputAirport);
        if (airport == null) {
            return historyList;
        }

        if (historyList == null) {
            historyList = new ArrayList<>();
            historyList.add(airport);
        } else {
            // Airports match by id alone, so an airport with an equal id but other fields replaces
            // the old entry.
            int index = indexOfAirport(airport, historyList);
            if (index == -1) {
                if (historyList.size() < limit) {
                    historyList.add(0, airport);
                } else {
                    // With limit 3 and [A, B, C], adding D drops C at index 2 and inserts D,
                    // giving [D, A, B].
                    historyList.remove(limit - 1);
                    historyList.add(0, airport);
                }
            } else {
                // A known airport is moved to the front: adding B to [A, B, C] gives [B, A, C].
                historyList.remove(index);
                historyList.add(0, airport);
            }
        }

        saveHistory(dragoncode, orderProductType, historyList);
        return historyList;
    }

    private static int indexOfAirport(AirportEntity inputAirport, List<AirportEntity> historyList) {
        long id = inputAirport.getId();
        for (int i = 0; i < historyList.size(); i++) {
            if (id == historyList.get(i).getId())
                return i;
        }

        return -1;
    }

    public static List<AirportEntity> getHistory(String dragoncode, String orderProductType) {
        String key = buildHistoryKey(dragoncode, orderProductType);

        List<AirportEntity> historyList = null;
        try {
            Type type = new TypeReference<List<AirportEntity>>() {
            }.getType();
            historyList = CacheManager.getByTypeOrDefault(key, type, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyList;
    }

    private static String buildHistoryKey(String dragoncode, String orderProductType) {
        // The key joins OfflineMembershipUtils.getDragonCode(), the dragoncode argument, the
        // product type and the current locale. A change to any of them reads a different list.
        return "search_airport_histories_" + OfflineMembershipUtils.getDragonCode() + "_" + dragoncode + "_" + orderProductType + "_" + ApiEndpoints.resolveLocale();
    }

    private static void saveHistory(String dragoncode, String orderProductType, List<AirportEntity> list) {
        String key = buildHistoryKey(dragoncode, orderProductType);
        try {
            CacheManager.put(key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
