/*
 * View model for the lounge bottom sheet. It loads the membership card list into the base card
 * state and turns a guarded click into a callback on its view. A click posts to a private
 * LiveData, which reaches the view only after initialize has observed it.
 */
package com.lantavo.en.latam.ktx.ui.dialog.lounge

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.ktx.repository.DragonCardRepository
import com.lantavo.en.latam.ktx.ui.membership.MembershipCardViewModel
import com.lantavo.en.latam.ktx.util.getSelectedCard
import com.lantavo.en.latam.net.entity.DragonCardListEntity
import javax.inject.Inject

class LoungeQRViewModel @Inject constructor(
        private val loungeQRRepo: DragonCardRepository
) : MembershipCardViewModel() {

    companion object {
        /**
         * Created on the first click and shared by every instance of this view model.
         */
        private var clickGuard: ClickGuard? = null
    }

    private val showBookingsLiveData = MutableLiveData<Boolean>()
    val onViewMembershipClickListener = View.OnClickListener { view ->
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // the click guard may swallow this click
        if (clickGuard!!.shouldBlock(ClickTrace.of("com/lantavo/en/latam/ktx/ui/dialog/lounge/LoungeQRViewModel",
                        "onViewMembershipClickListener\$lambda\$2", arrayOf<Any?>(view)))) {
            return@OnClickListener
        }
        showBookingsLiveData.postValue(true)
    }

    fun initialize(loungeQRView: LoungeQRView) {
        // A view that is not a LifecycleOwner gets no observer, so its clicks never reach
        // openBookings.
        if (loungeQRView !is LifecycleOwner) return
        showBookingsLiveData.observe(loungeQRView, Observer { loungeQRView.openBookings() })
    }

    fun loadCards() {
        // The selected card from the list goes to the base class. A null entity or list leaves the
        // card unchanged.
        observeResource(loungeQRRepo.loadDragonCards()) { d ->
            (d.data as DragonCardListEntity?)?.list?.let { cardList ->
                updateCard(cardList.getSelectedCard())
            }
        }
    }

}
