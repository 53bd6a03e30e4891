/*
 * Reads the welcome message cached under "push.welcome.msg". The read never yields null: a miss or
 * read error gives an empty WelcomeMsgEntity, which is not saved.
 */
package com.lantavo.en.latam.paperutil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantavo.en.latam.entity.WelcomeMsgEntity;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.intlapp.manager.CacheManager;

/**
 * 欢迎信息缓存
 */
public class WelcomeMsgCache {
    @Nullable
    public static AirportEntity getWelcomeAirport() {
        // Since getWelcomeMsg never returns null, this returns null only when the entity has no
        // airport.
        return getWelcomeMsg().getAirportEntity();
    }

    @NonNull
    public static WelcomeMsgEntity getWelcomeMsg() {
        WelcomeMsgEntity welcomeMsg = null;
        try {
            welcomeMsg = CacheManager.getObject("push.welcome.msg", WelcomeMsgEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (welcomeMsg == null) {
            welcomeMsg = new WelcomeMsgEntity();
        }
        return welcomeMsg;
    }
}
