/*
 * Shows the account screen as a recycler list whose rows come from AccountViewModel, and turns the
 * row events that the view model posts into navigation. initView connects the fragment to the view
 * model, which then delivers each clicked row's integer type to handleEvent. onResume rebuilds the
 * list from the current user. A boot-up refresh message re-checks the rewards row while the
 * fragment is resumed.
 */
package com.lantavo.en.latam.ktx.ui.account

import android.os.Bundle
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.order.MyOrderHistoryActivity
import com.lantavo.en.latam.activity.profile.AboutActivity
import com.lantavo.en.latam.activity.profile.EditProfileActivity
import com.lantavo.en.latam.activity.profile.FaqsLauncher
import com.lantavo.en.latam.activity.profile.FavoriteActivity
import com.lantavo.en.latam.activity.profile.MyRewardsActivity
import com.lantavo.en.latam.activity.profile.NotificationsActivity
import com.lantavo.en.latam.activity.profile.UsageActivity
import com.lantavo.en.latam.activity.user.SecurityActivity
import com.lantavo.en.latam.ktx.ui.VACArchFragment
import com.lantavo.en.latam.ktx.ui.contact.ContactActivityKt
import com.lantavo.en.latam.ktx.ui.language.LanguageSettingsActivity
import com.lantavo.en.latam.ktx.ui.privacy.PrivacyActivity
import com.lantavo.en.latam.ktx.util.AppUtil
import com.lantavo.en.latam.manager.RegisterPageLauncher
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.AccountBinding3 as AccountBinding
import event.EventMessage
import helper.initRecycler

class AccountFragment : VACArchFragment<AccountBinding, AccountViewModel>(), AccountView {

    /**
     * Each number is the type of an AccountFunctionVo row, or 1 for the header click, as assigned
     * in AccountViewModel. A type added there needs a case here, or it falls into the empty else
     * branch.
     */
    override fun handleEvent(event: Int) {
        when (event) {
            1 -> IntentHelper.openActivity(context, EditProfileActivity::class.java)
            2 -> IntentHelper.openActivity(context, MyRewardsActivity::class.java)
            3 -> IntentHelper.openActivity(context, NotificationsActivity::class.java)
            4 -> IntentHelper.openActivity(context, FavoriteActivity::class.java)
            5 -> IntentHelper.openActivity(context, MyOrderHistoryActivity::class.java)
            6 -> IntentHelper.openActivity(context, UsageActivity::class.java)
            7 -> IntentHelper.openActivity(context, SecurityActivity::class.java)
            // Unlike the other branches, this one uses requireContext, so it throws if the
            // fragment is detached when the event arrives.
            8 -> FaqsLauncher.start(requireContext())
            9 -> IntentHelper.openActivity(context, PrivacyActivity::class.java)
            10 -> IntentHelper.openActivity(context, LanguageSettingsActivity::class.java)
            11 -> ContactActivityKt.openContactPage(context)
            12 -> IntentHelper.openActivity(context, AboutActivity::class.java)
            13 -> RegisterPageLauncher.openRegisterPage(context, "termsAndConditions")
            // The logout dialog is shown only when a context is available, and it is hosted on the
            // child fragment manager.
            14 -> context?.let { AppUtil.showLogoutDialog(it, childFragmentManager) }
            else -> {}
        }
    }

    override fun getLayoutId() = R.layout.fragment_account

    override fun needsEventBus() = true

    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        // Only the boot-up refresh message acts here, and only while the fragment is resumed. When
        // it is not resumed, the next onResume rebuilds the whole list anyway.
        if ("msg_boot_up_refresh" == event?.msg && isResumed) {
            viewModel.refreshRewards()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshData()
        AnalyticsTracker.trackPage(AccountFragment::class.java.simpleName, "Profile page")
    }

    override fun onRetry() {
        getPageStateHelper().setLoading(false).show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // With no item animator, replacing the list contents redraws rows without change
        // animations.
        getBinding().recyclerView.itemAnimator = null
        getBinding().recyclerView.initRecycler()
        // The fragment is a LifecycleOwner, so this registers the observer that forwards clicks to
        // handleEvent.
        viewModel.bindAccountView(this)
    }
}
