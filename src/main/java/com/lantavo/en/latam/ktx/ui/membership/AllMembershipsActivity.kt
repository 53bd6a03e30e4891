/*
 * Shows the user's membership cards and lets them switch to another one. The cards arrive in the
 * "cardList" intent extra. The activity implements MembershipView and passes itself to
 * AllMembershipsViewModel through bindView, so the view model can call the overrides below. A
 * switch first goes through onIngenicoTokenLoaded, which may stop at a verify-card or update-card
 * dialog. If not, it asks the view model to switch, and onMembershipSwitched then reloads the
 * default airport and leaves the screen. A refreshed card list is written back into the intent and
 * posted on MessageBus.
 */
package com.lantavo.en.latam.ktx.ui.membership

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.AllMembershipsBinding
import app.ext.getParcelableArrayListCompat
import app.ext.toMutableArrayList
import app.locale.LanguageManager
import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.MembershipActivity
import com.lantavo.en.latam.activity.card.UpdateCardActivity
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2
import com.lantavo.en.latam.activity.user.CreditCardFillInActivity
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment
import com.lantavo.en.latam.ktx.ui.dialog.region.ChangeRegionDialogFragment
import com.lantavo.en.latam.ktx.vo.MembershipVO
import com.lantavo.en.latam.manager.AirportManager
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.IngenicoTokenRespEntity
import com.lantavo.en.latam.utils.DragonCardHelper
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.utils.IntentHelper
import com.example.dpnetword.entity.BaseResponseEntity
import bus.MessageBus

class AllMembershipsActivity : VACArchActivity<AllMembershipsBinding, AllMembershipsViewModel>(),
    MembershipView {

    override fun getLayoutResId(): Int = R.layout.activity_all_memberships

    /**
     * This is a getter, so it reads the intent extras again on every access. After showDragonCards
     * calls putExtra, later reads return the refreshed list. It returns null when the extra is
     * absent.
     */
    private val cardList: ArrayList<DragonCardEntity>? get() =
        intent.extras?.getParcelableArrayListCompat("cardList", DragonCardEntity::class.java)

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)

        viewModel.bindView(this)
        // Seeds the view model with the list from the launch intent, which may be null.
        viewModel.initCards(cardList)
    }

    override fun shouldEnableBack() = true

    /**
     * Refresh here reloads nothing. It opens RemoveMembershipDialogFragment built by
     * newInstanceWithBookings(false).
     */
    override fun onRefresh() {
        RemoveMembershipDialogFragment
            .newInstanceWithBookings(false)
            .show(supportFragmentManager, RemoveMembershipDialogFragment::class.simpleName)
    }

    override fun showMembership(membership: MembershipVO?) {
        viewModel.displayMembership(membership)
    }

    /**
     * With no membership to show, the user is sent straight to adding a new card.
     */
    override fun showEmpty() {
        CardVerificationActivityV2.startAddNewCard(this)
    }

    override fun showDragonCards(cards: List<DragonCardEntity>?) {
        // Replaces the launch extra so that the cardList getter, and finishWithMembership through
        // it, see the new list rather than the one the screen was opened with.
        intent.putExtra("cardList", cards.toMutableArrayList())

        // MembershipFragment listens for this message name and passes the list to its own view
        // model.
        MessageBus.postWithData("msg_card_list_refreshed", cards)
    }

    override fun showSwitchedMembership(membershipVO: MembershipVO) {
        RemoveMembershipDialogFragment
            .newInstance(membershipVO)
            .setOnRemoveMembershipListener(object : RemoveMembershipDialogFragment.OnRemoveMembershipListener {
                override fun onConfirmed() {
                    // The callback ignores all three arguments and only reloads the cards once
                    // MembershipRemovedActivity reports back.
                    MembershipRemovedActivity.start(this@AllMembershipsActivity) { _, _, _ ->
                        refreshCards()
                    }
                }
            })
            .show(supportFragmentManager, RemoveMembershipDialogFragment::class.simpleName)
    }

    override fun showSwitchSuccess() {
        ChangeRegionDialogFragment.newInstance().show(supportFragmentManager, ChangeRegionDialogFragment::class.simpleName)
    }

    override fun hideLoading() {
        providesDialog().dismiss()
    }

    override fun onMembershipSwitched(switchedInfo: Pair<MembershipVO, Int>) {
        MessageBus.post("finish_verification")

        // switchedInfo.second is passed to DragonCardHelper.updateSelectedCard unchanged.
        DragonCardHelper.updateSelectedCard(switchedInfo.second)
        // Leaving waits for the default airport lookup. The callback ignores the returned entity,
        // so a null airport still finishes with the switched membership.
        AirportManager.getDefaultAirportWithClear(VACApp.getApp(), true, object : AirportManager.DefaultAirportListener {
            override fun onResult(entity: AirportEntity?) {
                finishWithMembership(switchedInfo.first)
            }
        })
    }

    /**
     * Records the selection against the current card list and prepares app data. If the launcher
     * set require_result, it returns RESULT_OK with an empty bundle. Otherwise it posts
     * msg_only_finish_main and starts MainActivity with the boot flag false. Loading is dismissed
     * in both branches.
     */
    private fun finishWithMembership(membership: MembershipVO?) {
        viewModel.selectMembership(cardList, membership)
        MembershipActivity.prepareAppData(this)

        if (intent.getBooleanExtra("require_result", false)) {
            dismissLoading()
            IntentHelper.finishOk(this, Bundle())
        } else {
            MessageBus.post("msg_only_finish_main")
            dismissLoading()
            MainActivity.startWithBootFlag(this, false)
        }
    }

    private fun refreshCards() {
        viewModel.refresh()
    }

    override fun onIngenicoTokenLoaded(pair: Pair<BaseResponseEntity<IngenicoTokenRespEntity>, MembershipVO?>) {
        // Without a payload, loading is dismissed and the switch is dropped.
        val tokenEntity = pair.first?.payload ?: let {
            dismissLoading()
            return
        }
        // The !! requires a non-null membership whenever a payload exists; a null one throws
        // NullPointerException.
        val membership = pair.second!!
        // The dialogs apply only when isMigrate is false and ingenicoType is non-empty. "0" opens
        // the verify dialog and "1" the update dialog, and both stop the switch. Any other value,
        // for example "2", or isMigrate true, falls through to the switch below.
        if (!tokenEntity.isMigrate && !TextUtils.isEmpty(tokenEntity.ingenicoType)) {
            if (tokenEntity.ingenicoType == "0") { //Verify card
                showVerifyCardDialog(membership.dragonCard.dragonCode)
                dismissLoading()
                return
            } else if (tokenEntity.ingenicoType == "1") { //Update card
                showUpdateCardDialog(membership.dragonCard.dragonCode)
                dismissLoading()
                return
            }
        }
        val loginInfo = LoginUtils.getCurrentUser()
        // The token's vcesCheckResult is copied onto the current user and saved before the switch
        // starts.
        loginInfo.vcesCheckResult = tokenEntity.vcesCheckResult
        LoginUtils.saveUser(loginInfo, false)

        viewModel.switchMembership(membership)

    }

    private fun showUpdateCardDialog(dragonCode: String) {
        DialogCommon.newInstance()
            .setLayoutId(R.layout.dialog_latam_common)
            .setViewCreateListener(object : LacViewCreateListener() {
                override fun onViewCreated(
                    window: Window?,
                    rootView: View,
                    tvTitle: TextView?,
                    tvContent: TextView?,
                    btnNegative: Button?,
                    btnPositive: Button?,
                    contentParentView: ConstraintLayout?
                ) {
                    tvTitle?.text = LanguageManager.getString("updateCard_alert_title")
                    btnPositive?.text = LanguageManager.getString("update_card")
                    tvContent?.text = LanguageManager.getString("updateCard_alert_ontent")
                }
            })
            .setOnActionListener { dialogFragment, resultCode ->
                dialogFragment.dismiss()
                // Every action dismisses the dialog, but only resultCode 407 goes on. It tags the
                // issue extras, then opens UpdateCardActivity with the card's dragon_code.
                if (resultCode == 407) {
                    CreditCardFillInSuccessActivity.putIssueExtras(this@AllMembershipsActivity, "issue_changecard_updatecard")
                    val bundle = Bundle()
                    bundle.putString("dragon_code", dragonCode)
                    IntentHelper.openActivityWithBundle(this@AllMembershipsActivity, UpdateCardActivity::class.java, bundle)
                }
            }.show(supportFragmentManager, DialogCommon::class.java.simpleName)
    }

    private fun showVerifyCardDialog(dragonCode: String) {
        DialogCommon.newInstance()
            .setLayoutId(R.layout.dialog_latam_common)
            .setViewCreateListener(object : LacViewCreateListener() {
                override fun onViewCreated(
                    window: Window?,
                    rootView: View,
                    tvTitle: TextView?,
                    tvContent: TextView?,
                    btnNegative: Button?,
                    btnPositive: Button?,
                    contentParentView: ConstraintLayout?
                ) {
                    // This dialog hides its title, unlike the update dialog, which sets one.
                    tvTitle?.visibility = View.GONE
                    btnPositive?.text = LanguageManager.getString("change_membership_verify_card")
                    tvContent?.text = LanguageManager.getString("change_membership_verify_card_reason")
                }
            })
            .setOnActionListener { dialogFragment, resultCode ->
                dialogFragment.dismiss()
                if (resultCode == 407) {
                    CreditCardFillInSuccessActivity.putIssueExtras(this@AllMembershipsActivity, "ISSUE_CHANGECARD")
                    // logout_flag is read from this activity's own intent and defaults to false.
                    CreditCardFillInActivity.launchWithDragonCode(this@AllMembershipsActivity, dragonCode, intent.getBooleanExtra("logout_flag", false))
                }
            }.show(supportFragmentManager, DialogCommon::class.java.simpleName)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?, list: ArrayList<DragonCardEntity>?) {
            val intent = Intent(context, AllMembershipsActivity::class.java)
                .putExtra("cardList", list.toMutableArrayList())
            context?.startActivity(intent)
        }
    }

}
