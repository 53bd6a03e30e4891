package com.lantavo.en.latam.ktx.ui.membership

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterState
import app.ext.replaceContents
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.repository.AccountRepository
import com.lantavo.en.latam.ktx.util.getColorCompat
import com.lantavo.en.latam.ktx.vo.MembershipVO
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import itembinding.ItemHolder
import javax.inject.Inject

/**
 * The list of all the member's memberships (one per card). Picking another membership first
 * checks its card with the payment provider ([MembershipView.onIngenicoTokenLoaded]); the screen
 * then confirms the switch with [switchMembership]. The actions below the list add a membership
 * or remove one.
 */
class AllMembershipsViewModel @Inject constructor(
    private val repository: AccountRepository
) : AppViewModel() {

    private var membershipView: MembershipView? = null

    private val memberships = ObservableArrayList<Any>()

    /**
     * The action buttons show once there is at least one membership.
     */
    private val actionVisible = MutableLiveData<Boolean>()

    private val actionListener = object : MembershipActionListener {
        override fun onSelected(membership: MembershipVO) {
            if (!membership.isSelected) {
                membershipView?.showMembership(membership)
            }
        }

        override fun onRemoved(membership: MembershipVO) {
            // The server first says whether the card may be removed: then the removal is
            // confirmed; otherwise the member is told it cannot be (it has bookings).
            observeResource(repository.delinkMembership(membership.dragonCard.id)) { result ->
                if (result.status == Status.LOADING) return@observeResource
                if (result.status == Status.SUCCESS) {
                    membershipView?.showSwitchedMembership(membership)
                } else {
                    membershipView?.onRefresh()
                }
            }
        }
    }

    private val callback = object : MembershipCallback {
        override fun onPrimary() {
            membershipView?.showEmpty()
        }

        override fun onSecondary() {
            membershipView?.onRefresh()
        }

        override fun onCancel() {
            membershipView?.hideLoading()
        }
    }

    private val itemHolder = ItemHolder<Any>()
        .map(MembershipVO::class.java) { itemBinding: AdapterState, _: Int, _: MembershipVO ->
            itemBinding.binding
                .setLayout(21, R.layout.item_membership)
                .setVariable(16, actionListener)
        }

    private val listDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = (12 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    fun bindView(view: MembershipView) {
        membershipView = view
    }

    /**
     * Shows the given cards as memberships; with none, the screen is told there is nothing to
     * show.
     */
    fun initCards(cards: List<DragonCardEntity>?) {
        val list = cards.orEmpty().map { toMembership(it) }
        memberships.replaceContents(ArrayList<Any>(list))
        actionVisible.value = list.isNotEmpty()
        if (list.isEmpty()) {
            membershipView?.showEmpty()
        }
    }

    /**
     * Checks the picked membership's card with the payment provider before it may be switched to.
     */
    fun displayMembership(membership: MembershipVO?) {
        membership ?: return
        showDialog()
        observeResource(repository.getIngenicoToken(membership.dragonCard.id)) { result ->
            result.data?.let { membershipView?.onIngenicoTokenLoaded(Pair(it, membership)) }
        }
    }

    /**
     * Marks the membership as the selected one and reports its position.
     */
    fun switchMembership(membership: MembershipVO) {
        observeResource(repository.getObjectResult(membership.dragonCard.dragonCode)) { result ->
            if (result.status != Status.SUCCESS) return@observeResource
            memberships.filterIsInstance<MembershipVO>().forEach { it.setSelected(it === membership) }
            membershipView?.onMembershipSwitched(Pair(membership, memberships.indexOf(membership)))
        }
    }

    /**
     * Shows the cards again with the given membership marked as selected.
     */
    fun selectMembership(cards: List<DragonCardEntity>?, membership: MembershipVO?) {
        initCards(cards)
        memberships.filterIsInstance<MembershipVO>().forEach {
            it.setSelected(it.dragonCard.id == membership?.dragonCard?.id)
        }
        membershipView?.showSwitchSuccess()
    }

    /**
     * Loads the card list again and shows it.
     */
    fun refresh() {
        observeResource(repository.getDragonCardList(false)) { result ->
            result.data?.list?.let {
                initCards(it)
                membershipView?.showDragonCards(it)
            }
        }
    }

    private fun toMembership(card: DragonCardEntity) = MembershipVO(
        card,
        card.creditCardNo,
        card.validDateCompat,
        getColorCompat(if (card.isBankCardExpired) R.color.color_cc2222 else R.color.color_c5cdd3)
    )

    fun getActionVisible() = actionVisible

    fun getCallback() = callback

    fun getItemHolder() = itemHolder

    fun getListDecoration() = listDecoration

    fun getMemberships() = memberships
}
