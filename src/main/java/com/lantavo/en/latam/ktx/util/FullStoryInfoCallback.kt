/*
 * Adapts the fetchFullStoryInfo result into FullStoryTracker.identifyLogin, pairing the fetched
 * info with the card list and default card captured when this listener was built; identifyLogin
 * then identifies the user and logs the "login" event.
 */
package com.lantavo.en.latam.ktx.util

import app.ext.toMutableArrayList
import com.lantavo.en.latam.ktx.entity.FullStoryEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity

internal class FullStoryInfoCallback(
    private val dragonCardList: List<DragonCardEntity>?,
    private val defaultDragonCard: DragonCardEntity?
) : FullStoryTracker.FullStoryInfoListener {

    override fun onFullStoryInfo(fullStoryEntity: FullStoryEntity?) {
        FullStoryTracker.identifyLogin(
            dragonCardList = dragonCardList.toMutableArrayList(),
            fullStoryInfo = fullStoryEntity, defaultDragonCard = defaultDragonCard
        )
    }
}
