/*
 * Caches the default membership card in a static field and in CacheManager as a JSON string.
 * getMembershipCard serves the field when it is set, and otherwise parses the stored JSON and
 * keeps the result in the field. setMembershipCard updates the field and storage together and
 * refreshes PageNameResolver, and clearCachedCard empties both.
 */
package com.lantavo.en.latam.paperutil;

import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.utils.analytics.PageNameResolver;
import com.lantavo.intlapp.manager.CacheManager;

import json.JsonUtils;
import logging.Logger;

/**
 * 龙腾卡缓存
 */
public class MembershipCardCache {
    /**
     * 内存中持有的缓存内容
     */
    private static DragonCardEntity cachedCard;

    /**
     * 清除龙腾卡
     */
    public static void clearCachedCard() {
        // Both copies must be cleared. Clearing only storage would let the field keep serving the
        // old card.
        cachedCard = null;
        CacheManager.delete("MembershipCardPaper");
    }

    /**
     * 获取默认龙腾卡
     */
    public static DragonCardEntity getMembershipCard() {
        if (cachedCard != null) {
            Logger.debug("使用内存中的默认龙腾卡: " + cachedCard);
            return cachedCard;
        }
        DragonCardEntity cardEntity = null;
        try {
            String json = CacheManager.getString("MembershipCardPaper");
            cardEntity = JsonUtils.fromJson(json, DragonCardEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result leaves the field empty, so the next call reads storage again.
        cachedCard = cardEntity;
        return cardEntity;
    }

    public static void setMembershipCard(DragonCardEntity dragonCard) {
        cachedCard = dragonCard;
        CacheManager.put("MembershipCardPaper", JsonUtils.toJson(dragonCard));
        // Runs after the new card is stored, so the refresh sees the updated card.
        PageNameResolver.refresh();
        Logger.info("dragonCard change to:" + cachedCard);
    }
}
