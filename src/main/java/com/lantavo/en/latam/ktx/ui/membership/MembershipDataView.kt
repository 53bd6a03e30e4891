/*
 * Display contract for a membership data screen; the card lists, main equity and consumed record
 * it receives may be null.
 */
package com.lantavo.en.latam.ktx.ui.membership

import com.lantavo.en.latam.net.entity.ConsumedRecordEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.MainEquity

interface MembershipDataView {

    fun showEmptyState()

    fun refresh()

    fun hideContent()

    fun showUsages()

    fun showMainEquity(mainEquity: MainEquity?)

    fun showCardList(cards: List<DragonCardEntity>?)

    fun showExpiredCards(expiredCards: List<DragonCardEntity>?)

    fun showConsumedRecord(recordEntity: ConsumedRecordEntity?)
}
