/*
 * Runs the membership removal request and reports its progress to a RemoveMembershipView through
 * one integer LiveData. removeMembership posts loading at once. A successful result refreshes the
 * cached card and the card list before posting removed, and any other final result posts error.
 * observe must first be called with a view that is a LifecycleOwner.
 */
package com.lantavo.en.latam.ktx.ui.dialog.membership

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lantavo.en.latam.ktx.repository.AccountRepository
import com.lantavo.en.latam.ktx.vo.MembershipVO
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.paperutil.MembershipCardCache
import com.lantavo.en.latam.utils.DragonCardHelper
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.example.dpnetword.entity.BaseResponseEntity
import app.ext.nonLoadingResource
import app.state.LoadingParams
import javax.inject.Inject

class RemoveMembershipViewModel @Inject constructor(
        private val membershipRepo: AccountRepository
) : AppViewModel() {

    companion object

    // 1: loading, 2: error, 3: removed
    private val removeStatus = MutableLiveData<Int>()

    fun observe(removeMembershipView: RemoveMembershipView) {
        if (removeMembershipView !is LifecycleOwner) return
        // Values other than 1, 2 or 3 are ignored.
        removeStatus.observe(removeMembershipView, Observer {
            when (it) {
                1 -> removeMembershipView.onRemoveLoading()
                2 -> removeMembershipView.onRemoveError()
                3 -> removeMembershipView.onMembershipRemoved()
            }
        })
    }

    fun removeMembership(membershipVO: MembershipVO) {
        removeStatus.postValue(1) // loading
        observeResourceWithParams(membershipRepo.getDragonCard(membershipVO.dragonCard.id),
                LoadingParams()) { d ->
            d.nonLoadingResource()?.let {
                val isRemoved = it.status == Status.SUCCESS
                // refresh the cached card
                if (isRemoved) {
                    // The cache is cleared first, so if the response has no payload it stays empty
                    // rather than holding the old card.
                    MembershipCardCache.clearCachedCard()
                    (it.data as BaseResponseEntity<DragonCardEntity>?)?.payload?.let { card ->
                        MembershipCardCache.setMembershipCard(card)
                    }
                    DragonCardHelper.refreshCardList()
                }
                // postValue lets this run off the main thread, and observers receive the value on
                // the main thread.
                removeStatus.postValue(if (isRemoved) 3 else 2)
            }
        }
    }

}
