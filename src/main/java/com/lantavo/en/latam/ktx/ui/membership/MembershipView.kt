/*
 * Contract the membership screen implements. A switch result arrives as a membership paired with
 * an Int, and an Ingenico token response comes paired with a membership that may be null.
 */
package com.lantavo.en.latam.ktx.ui.membership

import com.lantavo.en.latam.ktx.vo.MembershipVO
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.IngenicoTokenRespEntity
import com.example.dpnetword.entity.BaseResponseEntity
import kotlin.Pair

interface MembershipView {

    fun showMembership(membership: MembershipVO?)

    fun showEmpty()

    fun showDragonCards(cards: List<DragonCardEntity>?)

    fun onRefresh()

    fun hideLoading()

    fun showSwitchedMembership(membership: MembershipVO)

    fun onMembershipSwitched(switchedInfo: Pair<MembershipVO, Int>)

    fun showSwitchSuccess()

    fun onIngenicoTokenLoaded(result: Pair<BaseResponseEntity<IngenicoTokenRespEntity>, MembershipVO?>)
}
