/*
 * Handles the session-control response requested by FullStoryTracker.startSessionIfPrivacyAllows.
 * Only a true payload goes further: allowTracking.isOne restarts FS, then the user is identified
 * either from a FullStoryEntity cached earlier by fetchFullStoryInfo or by fetching one now
 * through FullStoryInfoCallback. The cached path also logs an activate_membership or
 * create_account event and then removes the cache so that event fires once. Whatever the payload,
 * the start flag is cleared at the end, so another session check needs a new
 * updateSessionState(true).
 */
package com.lantavo.en.latam.ktx.util

import app.ext.isOne
import app.ext.toMutableArrayList
import logging.Logger
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.ktx.entity.FullStoryEntity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.PrivacySettingsEntity
import com.lantavo.intlapp.manager.CacheManager
import com.example.dpnetword.entity.BaseResponseEntity

internal class PrivacyCheckCallback(
    private val privacySettings: PrivacySettingsEntity,
    private val cardEntries: List<DragonCardEntity>?,
    private val defaultCard: DragonCardEntity?
) : LacHttpCallback2<BaseResponseEntity<Boolean>>(
    VACApp.getApp(),
    false
) {

    override fun onSuccess(result: BaseResponseEntity<Boolean>?) {
        if (result?.payload == true) {
            // session change
            if (privacySettings.allowTracking.isOne) {
                // Identification below runs whether or not this restart happens.
                FullStoryTracker.restartSession()
            }
            // identify
            val cachedFullStory =
                CacheManager.get("full_story_info",
                    FullStoryEntity::class.java)
            if (cachedFullStory != null) {
                FullStoryTracker.identifyLogin(
                    dragonCardList = cardEntries.toMutableArrayList(),
                    fullStoryInfo = cachedFullStory, defaultDragonCard = defaultCard
                )
                // isActivationCode must be exactly true; null or false both select create_account.
                val event = if (cachedFullStory.isActivationCode == true) {
                    "activate_membership"
                } else {
                    "create_account"
                }
                val properties = HashMap<String, Any?>().apply {
                    put("accountType", cachedFullStory.accountType ?: "")
                    put("membership_page",
                        cachedFullStory.membershipType ?: "")
                    put("agentID", cachedFullStory.agentID ?: "")
                }
                FullStoryTracker.logEvent(eventName = event, properties = properties)
                CacheManager.remove("full_story_info")
            } else {
                // This path logs only the "login" event from identifyLogin, with no activation or
                // creation event.
                FullStoryTracker.fetchFullStoryInfo(
                    listener = FullStoryInfoCallback(
                        dragonCardList = cardEntries, defaultDragonCard = defaultCard
                    )
                )
            }
        } else {
            Logger.log("本次不开启FullStory")
        }
        FullStoryTracker.saveStartSessionFlag(false)
    }

}
