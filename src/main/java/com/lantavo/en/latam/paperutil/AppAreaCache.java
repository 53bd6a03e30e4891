/*
 * Reads the AppAreaEntity cached for the current locale. It returns null when no entry exists or
 * reading throws, and the exception is printed.
 */
package com.lantavo.en.latam.paperutil;

import com.lantavo.en.latam.net.entity.AppAreaEntity;
import com.lantavo.intlapp.manager.CacheManager;

import app.api.ApiEndpoints;

/**
 * AppAreaEntity 缓存
 */
public class AppAreaCache {

    public static AppAreaEntity getAppArea(){
        AppAreaEntity entity = null;
        try {
            entity = CacheManager.getObject("AppAreaEntity_" + ApiEndpoints.resolveLocale(), AppAreaEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
