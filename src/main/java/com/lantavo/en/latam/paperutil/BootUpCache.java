/*
 * Stores and reads BootUpEntity objects keyed by locale and a query string. save files the entity
 * under the session's boot-up key, and getBootUp returns null on a miss or on a read error.
 */
package com.lantavo.en.latam.paperutil;

import com.lantavo.en.latam.net.entity.BootUpEntity;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.intlapp.manager.CacheManager;

import app.api.ApiEndpoints;

/**
 * BootUp 的缓存
 */
public class BootUpCache {

    public static BootUpEntity getBootUp(String query){
        BootUpEntity bootUpEntity = null;
        try {
            bootUpEntity = CacheManager.getObject(buildKey(query), BootUpEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bootUpEntity;
    }

    private static String buildKey(String query) {
        // save and getBootUp(q) reach the same entry only when q equals UserSession.getBootUpKey()
        // and the locale is unchanged.
        return "BootUpEntityV2_" + ApiEndpoints.resolveLocale() + "_" + query;
    }

    /** Saves under the current session's boot-up key. */
    public static void save(BootUpEntity bootUpEntity) {
        saveBootUp(bootUpEntity, UserSession.getBootUpKey());
    }

    public static void saveBootUp(BootUpEntity bootUpEntity, String query){
        // Unlike getBootUp, this catches nothing, so a failing put reaches the caller.
        CacheManager.put(buildKey(query), bootUpEntity);
    }

}
