/*
 * Membership tab fragment. It binds MembershipViewModel to itself through MembershipDataView, and
 * the view model's callbacks become navigation to the update-card, guides, usage and card list
 * screens. Data is reloaded on every onResume and on refresh(). Event bus messages also feed in:
 * card list events go to the view model, connectivity changes refresh notifications, and a tab
 * switch can scroll the page to the top.
 */
package com.lantavo.en.latam.ktx.ui.membership

import android.os.Bundle
import android.view.View
import app.databinding.MembershipBinding2
import app.ext.toMutableArrayList
import app.ext.setLtrText
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.card.UpdateCardActivity
import com.lantavo.en.latam.activity.profile.UsageActivity
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity
import com.lantavo.en.latam.ktx.ui.VACArchFragment
import com.lantavo.en.latam.net.entity.ConsumedRecordEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.MainEquity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.widget.AppMessageView
import com.lantavo.intlapp.utils.IntentHelper
import event.EventMessage

class MembershipFragment : VACArchFragment<MembershipBinding2, MembershipViewModel>(), MembershipDataView {

    override fun getLayoutResId() = R.layout.fragment_membership

    override fun isBottomNavVisible() = true

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        viewModel.bindView(this)
        viewBinding.messageView.bindLifecycle(viewLifecycleOwner)
        // When the message view asks to be hidden, it is set to GONE rather than INVISIBLE, so it
        // gives up its space.
        viewBinding.messageView.viewToHideNotificationCallback = Runnable {
            viewBinding.messageView.visibility = View.GONE
        }
        // These four text views are forced to left-to-right layout.
        viewBinding.descriptionText.setLtrText()
        viewBinding.titleText.setLtrText()
        viewBinding.summaryText.setLtrText()
        viewBinding.entitlementTitle.setLtrText()
        // Reading a notification makes the view model fetch notifications again.
        viewBinding.messageView.setReadNotificationCallback(object : AppMessageView.ReadNotificationCallback {
            override fun onReadNotification(notification: Notification) {
                viewModel.fetchNotification()
            }
        })
    }

    override fun refresh() {
        // Calls the base onRefreshRequested hook, not super.refresh, before reloading through the
        // view model.
        super.onRefreshRequested()
        viewModel.refresh()
    }

    override fun hideContent() {
        CreditCardFillInSuccessActivity.putIssueExtras(activity, "issue_visacard")
        IntentHelper.openActivity(context, UpdateCardActivity::class.java)
    }

    override fun showMainEquity(mainEquity: MainEquity?) {
        if (mainEquity != null) {
            // Guides open only for a non-null main equity whose supportLounge is false. Null or
            // true does nothing.
            if (!mainEquity.supportLounge) {
                IntentHelper.openActivity(context, MembershipGuidesActivity::class.java)
            }
        }
    }

    override fun showUsages() {
        UsageActivity.start(context, true)
    }

    override fun showCardList(cardList: List<DragonCardEntity>?) {
        // Both card callbacks open the same AllMembershipsActivity with a copy of the list.
        AllMembershipsActivity.launch(context, cardList.toMutableArrayList())
    }

    override fun showExpiredCards(cardList: List<DragonCardEntity>?) {
        AllMembershipsActivity.launch(context, cardList.toMutableArrayList())
    }

    override fun showConsumedRecord(record: ConsumedRecordEntity?) {
        // The record itself is ignored; this simply opens the usage screen.
        showUsages()
    }

    override fun showEmptyState() {
    }

    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        if (event == null) return
        // Events that are null or have no name are ignored.
        val name = event.name ?: return

        when (name) {
            "msg_switch_next_tab" -> {
                // Only code "605" scrolls to the top.
                if (event.code == "605") {
                    viewBinding.scrollView.fullScroll(View.FOCUS_UP)
                }
            }
            "msg_meesage_time_updated" -> {
                viewBinding.messageView.onMessageEvent(event)
                return
            }
            "msg_internet_connected", "internet_disconnected" -> {
                viewModel.refreshNotification()
                return
            }
            "msg_card_list_refreshed",
            "msg_card_list_loaded" -> {
                (event.data as List<DragonCardEntity>?)?.let {
                    viewModel.onCardsLoaded(it)
                }
                return
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means the tab refreshes after returning from any screen it
        // opened.
        viewModel.refresh()
    }

    companion object {
    }

}
