/*
 * Caches one DragonImageEntity per agent id. Every key build logs the agent id, so each get, save
 * and clear leaves a log line. Reads return null on a miss, and a read error logs only its
 * message.
 */
package com.lantavo.en.latam.paperutil;

import com.lantavo.en.latam.net.entity.DragonImageEntity;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.manager.CacheManager;
import com.fullstory.FS;

import logging.Logger;

/**
 * 龙腾图片缓存
 */
public class DragonLogoCache {

    /**
     * Tag passed to FS.log_i when keys are built.
     */
    private static String tag = "DragonLogoPaperUtil";

    /**
     * 清除龙腾图片
     */
    public static void clearDragonImage() {
        CacheManager.delete(buildKey());
    }

    public static DragonImageEntity getDragonImage() {
        DragonImageEntity cardEntity = null;
        try {
            cardEntity = CacheManager.getObject(buildKey(), DragonImageEntity.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return cardEntity;
    }

    private static String buildKey() {
        // The agent id is read again on each call, so a change of agent moves later reads and
        // writes to another entry.
        FS.log_i(tag, "getPaperName: " + OfflineMembershipUtils.getAgentId());
        return "DragonImageEntity_" + OfflineMembershipUtils.getAgentId();
    }

    public static void saveDragonImage(DragonImageEntity dragonImage) {
        Logger.printf("saveDragonImage: agentId:%s ,entity:%s", OfflineMembershipUtils.getAgentId(), dragonImage);
        CacheManager.put(buildKey(), dragonImage);
    }

}
