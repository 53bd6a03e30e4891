/*
 * Caches dining, explore-listing, rule-of-use and product or lounge detail data through
 * CacheManager under keys built per item code. Each private key function turns a null code into an
 * empty string and mixes in the stored session id, and three of the four also add the cached
 * access token, so entries written under another session are not found. Getters return null on any
 * thrown error, and savers catch and print every Throwable, so cache faults never reach callers.
 */
package com.lantavo.en.latam.ktx.util

import android.os.Parcelable
import app.ext.toJsonString
import com.lantavo.en.latam.ktx.entity.DiningDetailsEntity
import com.lantavo.en.latam.ktx.entity.DiningRedemptionEntity
import com.lantavo.en.latam.ktx.entity.ExploreListingEntity
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity
import com.lantavo.en.latam.ktx.entity.RuleOfUseCacheEntity
import com.lantavo.intlapp.manager.CacheManager
import java.io.Serializable
import json.JsonUtils

object DiningCache {

    /**
     * 餐厅详情
     */
    private fun redemptionDiningKey(code: String?) =
        String.format("redemption_dining_%s_%s_%s", code ?: "", getStoredSessionId(), cachedAccessToken)

    /**
     * Reads the entry directly as a DiningRedemptionEntity object, unlike the explore and detail
     * getters, which parse a stored JSON string.
     */
    fun getDiningRedemption(code: String?): DiningRedemptionEntity? =
        runCatching {
            CacheManager.getObject(
                redemptionDiningKey(code),
                DiningRedemptionEntity::class.java
            )
        }.getOrNull()

    /**
     * Keeps only the set-meal and discount lists from the details; a null details object still
     * stores an entity with both lists null.
     */
    fun saveDiningRedemption(code: String?, diningDetails: DiningDetailsEntity?) {
        try {
            CacheManager.put(
                redemptionDiningKey(code),
                DiningRedemptionEntity(diningDetails?.setMealList, diningDetails?.productsDiscountList)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * For code "A1" this gives "explore_listing_A1_" followed by the session id and token,
     * separated by underscores.
     */
    private fun exploreListingKey(code: String?) =
        String.format("explore_listing_%s_%s_%s", code ?: "", getStoredSessionId(), cachedAccessToken)

    fun getExploreListing(code: String?): ExploreListingEntity? =
        runCatching {
            JsonUtils.parseObject(CacheManager.getString(exploreListingKey(code)), ExploreListingEntity::class.java)
        }.getOrNull()

    /**
     * Stored as a JSON string, so getExploreListing must parse it back with JsonUtils.
     */
    fun saveExploreListing(code: String?, listEntity: ExploreListingEntity?) {
        try {
            CacheManager.put(exploreListingKey(code), listEntity.toJsonString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 使用规则
     */
    private fun ruleOfUseKey(code: String?) =
        String.format("%s_%s_ruleOfUse_%s", getStoredSessionId(), cachedAccessToken, code ?: "")

    /**
     * This key puts the session id and token before the code, the reverse of the other keys'
     * order.
     */
    fun getRuleOfUse(code: String?): RuleOfUseCacheEntity? =
        runCatching { CacheManager.getObject(ruleOfUseKey(code), RuleOfUseCacheEntity::class.java) }.getOrNull()

    /**
     * Only the price note and rules of use are kept from the lounge details.
     */
    fun saveRuleOfUse(code: String?, entity: LoungeNetworkDetailsEntity?) {
        try {
            CacheManager.put(
                ruleOfUseKey(code),
                RuleOfUseCacheEntity(entity?.mtpPriceNote, entity?.rulesOfUse)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 详情页
     */
    private fun loungeDetailsKey(code: String?, keyPrefix: String? = null) =
        String.format((keyPrefix ?: "") + "%s_product_%s_details", getStoredSessionId(), code ?: "")

    /**
     * Detail keys omit the access token; for code "P7" the key is the session id followed by
     * "_product_P7_details".
     */
    fun <T : Parcelable> getProductDetails(code: String?, tClass: Class<T>): T? =
        runCatching { JsonUtils.parseObject(CacheManager.getString(loungeDetailsKey(code)), tClass) }.getOrNull()

    fun <T> saveProductDetails(code: String?, t: T) {
        try {
            CacheManager.put(loungeDetailsKey(code), t.toJsonString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same scheme with "lounge" prepended, so lounge entries never collide with plain
     * product details.
     */
    fun <T : Parcelable> getLoungeEntity(code: String?, tClass: Class<T>): T? =
        runCatching { JsonUtils.parseObject(CacheManager.getString(loungeDetailsKey(code, "lounge")), tClass) }.getOrNull()

    fun <T> saveLoungeEntity(code: String?, t: T) {
        try {
            CacheManager.put(loungeDetailsKey(code, "lounge"), t.toJsonString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Shares the unprefixed key with getProductDetails, so both pairs read and write one entry for
     * a given code and session.
     */
    fun <T : Serializable> getSerializableEntity(code: String?, tClass: Class<T>): T? =
        try {
            JsonUtils.parseObject(CacheManager.getString(loungeDetailsKey(code)), tClass)
        } catch (e: Throwable) {
            null
        }

    fun <T : Serializable> saveSerializableEntity(code: String?, t: T) {
        try {
            CacheManager.put(loungeDetailsKey(code), JsonUtils.toJson(t))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
