/*
 * Holds a single LimousineDataInfo under the fixed key "LimousineDataInfo". Each setter loads the
 * whole object, creates an empty one if none is stored, changes one field and saves the whole
 * object back. Fields set by earlier calls are therefore kept. clearLimousineDataInfo drops every
 * field at once, and loadLimousineDataInfo is the single read path, returning null on a miss or a
 * read error.
 */
package com.lantavo.en.latam.paperutil;

import com.lantavo.en.latam.entity.LimousineDataInfo;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.intlapp.manager.CacheManager;

/**
 * 接送机缓存
 */
public class LimousineCache {

    public static void clearLimousineDataInfo() {
        CacheManager.delete("LimousineDataInfo");
    }

    public static LimousineDataInfo getLimousineDataInfo() {
        // Never returns null, but an empty object made here is not saved, so the cache stays empty
        // until a setter or saveLimousineDataInfo runs.
        var limousineDataInfo = loadLimousineDataInfo();
        if (limousineDataInfo == null) {
            limousineDataInfo = new LimousineDataInfo();
        }
        return limousineDataInfo;
    }

    public static GeteFlightInfoEntity getFlightInfo() {
        var limousineDataInfo = loadLimousineDataInfo();
        if (limousineDataInfo == null) {
            // Unlike getLimousineDataInfo, this returns null when nothing is cached, and it also
            // returns null when the cached object has no flight info.
            return null;
        }
        return limousineDataInfo.getFlightInfoEntity();
    }

    public static LimousineDataInfo loadLimousineDataInfo() {
        LimousineDataInfo info = null;
        try {
            info = CacheManager.getObject("LimousineDataInfo", LimousineDataInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static void setAirportEntity(AirportEntity airportEntity) {
        // The load-change-save order matters: saving a new object without loading first would
        // erase the date, time, type and other fields already stored.
        var info = loadLimousineDataInfo();
        if (info == null) {
            info = new LimousineDataInfo();
        }
        info.setAirportEntity(airportEntity);
        saveLimousineDataInfo(info);
    }

    public static void setDate(String date) {
        var info = loadLimousineDataInfo();
        if (info == null) {
            info = new LimousineDataInfo();
        }
        info.setDate(date);
        saveLimousineDataInfo(info);
    }

    public static void setFlightInfoEntity(GeteFlightInfoEntity geteFlightInfoEntity) {
        var info = loadLimousineDataInfo();
        if (info == null) {
            info = new LimousineDataInfo();
        }
        info.setFlightInfoEntity(geteFlightInfoEntity);
        saveLimousineDataInfo(info);
    }

    public static void saveLimousineDataInfo(LimousineDataInfo info) {
        // Replaces the whole stored object, so the caller must pass a fully filled one.
        CacheManager.put("LimousineDataInfo", info);
    }

    public static void setOrderType(int orderType) {
        var info = loadLimousineDataInfo();
        if (info == null) {
            info = new LimousineDataInfo();
        }
        // The order type is stored as text: 2 becomes "2".
        info.setOrderType(orderType + "");
        saveLimousineDataInfo(info);
    }

    public static void setTime(String time) {
        var info = loadLimousineDataInfo();
        if (info == null) {
            info = new LimousineDataInfo();
        }
        info.setTime(time);
        saveLimousineDataInfo(info);
    }

    public static void setType(int limoType) {
        var info = loadLimousineDataInfo();
        if (info == null) {
            info = new LimousineDataInfo();
        }
        info.setType(limoType);
        saveLimousineDataInfo(info);
    }
}
