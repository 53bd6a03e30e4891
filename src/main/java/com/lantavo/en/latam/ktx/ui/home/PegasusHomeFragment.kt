/*
 * Home screen fragment that passes itself to viewModel.observe and implements HomeView. setupViews
 * configures the banner carousel, benefit grid, message view and touch listeners, then asks the
 * view model for the top image. onResume refreshes home data each time, and event-bus messages
 * trigger full refreshes, card updates, airport changes or notification updates. bannerAdapter is
 * the state shared by setup, showBanner and onResume. The navigation methods start activities,
 * switch MainActivity tabs or post events.
 */
package com.lantavo.en.latam.ktx.ui.home

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.databinding.HomeFragmentBinding3
import app.ext.toMutableArrayList
import app.ext.dpToPx
import app.ext.loadImageWithOptions
import app.vo.TripVo
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.profile.FavoriteActivity
import com.lantavo.en.latam.activity.profile.NotificationsActivity
import com.lantavo.en.latam.adapter.BannerAdapter2
import com.lantavo.en.latam.ktx.entity.OtherBenefitEntity
import com.lantavo.en.latam.ktx.ui.VACArchFragment
import com.lantavo.en.latam.ktx.ui.explore.ExploreFragmentV2
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt
import com.lantavo.en.latam.ktx.ui.membership.AllMembershipsActivity
import com.lantavo.en.latam.ktx.ui.preferences.AllowBiometricsActivity
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.getAirport
import com.lantavo.en.latam.ktx.util.handleBenefit
import com.lantavo.en.latam.ktx.util.handleOtherBenefit
import com.lantavo.en.latam.ktx.util.toServiceProductType
import com.lantavo.en.latam.ktx.util.openAirportSearch
import com.lantavo.en.latam.ktx.util.openExplore
import com.lantavo.en.latam.ktx.util.openProductDetails
import com.lantavo.en.latam.ktx.util.openTripDetails
import com.lantavo.en.latam.ktx.util.setupBenefitGrid
import com.lantavo.en.latam.ktx.vo.HomeBannerVo
import com.lantavo.en.latam.ktx.vo.TripsStatus
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.DragonImageEntity
import com.lantavo.en.latam.net.entity.FavoriteEntity
import com.lantavo.en.latam.net.entity.IndexEntity
import com.lantavo.en.latam.net.entity.MainEquity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.net.entity.ProductEntity
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.widget.AppMessageView
import com.lantavo.intlapp.utils.IntentHelper
import logging.Logger
import helper.ViewUtils
import event.EventMessage
import events.post
import events.postEvent

class PegasusHomeFragment : VACArchFragment<HomeFragmentBinding3, HomeViewModel>(), HomeView {

    /**
     * Null until setupViews creates the adapter, so later uses go through safe calls; showBanner
     * compares its data with incoming offers.
     */
    private var bannerAdapter: BannerAdapter2? = null

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        viewModel.observe(this)
        binding.banner.apply {
            // Default loop is 5000 ms; showBanner replaces it with the banner polling interval
            // when one is provided.
            setScrollTime(500)
            setLoopTime(5000L)
            addBannerLifecycleObserver(viewLifecycleOwner)
            setIntercept(false)
            // The middle value is 27dp here; showBanner recomputes it as 16dp when there is at
            // most one offer.
            ViewUtils.setPagePadding(viewPager2, 16.dpToPx(), 27.dpToPx(), 16.dpToPx())
            // Created without data; the apply block keeps the reference so showBanner and onResume
            // can reach it.
            setAdapter(BannerAdapter2(null, viewPager2).apply {
                bannerAdapter = this
            })
            // Only offer items lead to an action; taps on any other data type are ignored.
            setOnBannerListener { data, _ ->
                if (data is IndexEntity.DataBeanX.OffersBean) {
                    UIHelper.handleActionInfo(context, viewModel.buildBannerAction(data))
                }
            }
        }
        binding.entitlementSubtitle.run {
            // Tapping the subtitle's compound drawable reloads home data through
            // DrawableTouchCallback.
            setOnTouchListener(DrawableTouchListener(this, DrawableTouchCallback(this@PegasusHomeFragment)))
        }
        binding.entitlementList.setupBenefitGrid(viewModel.homeItems)
        binding.appMessageView.run {
            bindLifecycle(viewLifecycleOwner)
            // Runnable the message view can call to hide itself.
            viewToHideNotificationCallback = Runnable { binding.appMessageView.isVisible = false }
        }
        binding.availableEntitlementView.equityDescArrowVisible = true
        binding.searchAirportView.run {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_location_gold, 0, 0, 0)
            setTextColor(ContextCompat.getColor(context, R.color.color_667077))
        }

        viewModel.loadDragonImage()

        // After a notification is read, the notification list is loaded again.
        binding.appMessageView.setReadNotificationCallback(object : AppMessageView.ReadNotificationCallback {
            override fun onReadNotification(notification: Notification) {
                viewModel.loadNotifications()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pegasus_home
    }

    override fun onDataRefresh() {
        super.onDataRefresh()
        // After the base refresh, the loading indicator is turned off and the page is shown.
        getPageStateHelper().setLoading(false).show()

    }

    override fun isSwipeRefreshEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so home data and banner pages are refreshed each
        // time.
        viewModel.refreshHome()
        bannerAdapter?.notifyDataChanged()
    }

    override fun onEventMainThread(msg: EventMessage?) {
        super.onEventMainThread(msg)
        // orEmpty lets a null message or key fall through every branch without a crash.
        when (msg?.key.orEmpty()) {
            "msg_boot_up_refresh" -> viewModel.refreshAll()
            "msg_card_list_refreshed" -> {
                (msg?.data as List<DragonCardEntity>?)?.let {
                    // Only a non-null card list reaches the view model.
                    viewModel.onCardsChanged(it)
                }
            }

            "explore_change_airport", "msg_access_location_success" -> {
                (msg?.data as AirportEntity?)?.let {
                    // Scrolls back to the top before reloading, so content for the new airport is
                    // seen from its start.
                    binding.contentScrollView.scrollTo(0, 0)
                    // The second argument is true only for an explore airport change and false
                    // after location access succeeds.
                    viewModel.refreshHome(false, "explore_change_airport" == msg?.key)
                }
            }
            "msg_user_info_updated" -> viewModel.updateUnreadNotifications()
            "msg_meesage_time_updated" -> {
                msg?.let { binding.appMessageView.onMessageEvent(it) }
            }
        }
    }

    override fun showTopLogo(data: DragonImageEntity?) {
        // A missing topLogo becomes an empty URL, and logo_home_new is passed for both fallback
        // drawable slots.
        binding.appMessageIcon.loadImageWithOptions(
            context, data?.topLogo.orEmpty(), R.drawable.logo_home_new, R.drawable.logo_home_new
        )
    }

    /**
     * Ignores data and switches to tab "605"; nothing happens if the context is not a
     * MainActivity.
     */
    override fun showEquity(data: MainEquity?) {
        (context as? MainActivity)?.switchTab("605")
    }

    override fun showBanner(data: HomeBannerVo?) {
        // offers is non-null here, since isNotEmpty is called on it directly.
        val offers = data?.list.toMutableArrayList()
        // Stays visible while loading even with no offers; when loading is false and there are 0
        // offers, both this container and the banner are hidden.
        binding.airportContainer.isVisible = data?.loading == true || offers.isNotEmpty()
        binding.group.isVisible = data?.loading == true
        binding.banner.isVisible = offers.isNotEmpty()
        // Equal offers skip the rebinding below, so identical data does not reset pages, padding
        // or loop time.
        if (bannerAdapter?.datas == offers) {
            return
        }
        binding.banner.apply {
            setDatas(offers)
            // For example, 3 offers keep the 27dp middle value and 1 offer uses 16dp.
            ViewUtils.setPagePadding(viewPager2, 16.dpToPx(), if (offers.size > 1) 27.dpToPx() else 16.dpToPx(), 16.dpToPx())
            ViewUtils.disableOverScroll(viewPager2)
            // Autoplay is stopped when the fragment is not resumed.
            if (!isResumed) {
                Logger.log("非Resumed,停止")
                stop()
            }
            // A null interval falls back to 5000 ms.
            setLoopTime(data?.bannerPollingInterval ?: 5000L)
            bannerAdapter?.notifyDataChanged()
        }
    }

    override fun showAlert(data: TripVo?) {
        context.openTripDetails(data)
    }

    override fun onBenefitClick(data: BenefitsEntity?) {
        // Limousine and transport benefits open explore by their type; any other type, including
        // null data, goes to handleBenefit.
        when (data?.type) {
            "limousine", "transport" -> openExplore(context, data.type)
            else -> data.handleBenefit(context, viewModel.airport.value)
        }
        // Logged after handling, whichever branch ran.
        with(FullStoryTracker) { data.logExploreBenefit() }
    }

    override fun onBenefitSelected(data: BenefitsEntity?) {
        // This type is rewritten before handling, so handleBenefit sees
        // "aep_fastpass_service_native" instead.
        if ("local-aa2k-fastpass" == data?.type) {
            data?.type = "aep_fastpass_service_native"
        }
        data.handleBenefit(context, viewModel.airport.value)
    }

    override fun openOtherBenefit(data: OtherBenefitEntity?) {
        data?.let {
            it.handleOtherBenefit(context, viewModel.airport.value)
        }
    }

    override fun openLoungeList() {
        (context as? MainActivity)?.selectTabWithExtras("604", ExploreFragmentV2.newArguments("lounge"))
    }

    override fun openFavoriteProduct(data: FavoriteEntity?) {
        data?.let { favorite ->
            context?.let {
                it.openProductDetails(
                    ProductEntity().also {
                        it.code = favorite.code
                        // A non-numeric id falls back to 0, for example "abc" gives 0L.
                        it.id = runCatching {
                            favorite.id.toLong()
                        }.getOrDefault(0L)
                        it.productType = favorite.type.toServiceProductType()
                    }
                )
            }
        }
    }

    override fun pickAirport() {
        // The chosen airport is broadcast as "home_change_airport"; a null result or airport posts
        // nothing.
        openAirportSearch { _, _, data ->
            data?.getAirport()?.let {
                "home_change_airport".post(it)
            }
        }
    }

    override fun openLoungeDetails(data: ProductEntity?) {
        data?.let {
            LoungeDetailsActivityKt.start(context, it.code)
        }
    }

    override fun launchBiometricSetup() {
        // The launch is tagged from=homeBiometricSetupClick with request code 111, and the result
        // callback ignores its arguments.
        IntentHelper.startFragmentForResultWithBundle(
            this@PegasusHomeFragment, AllowBiometricsActivity::class.java,
            Bundle().apply { putString("from", "homeBiometricSetupClick") }, 111
        ) { _, _, _ ->
            //设置完生物信息，刷新首页
            viewModel.reload()
        }
    }

    override fun openMemberships(data: MutableList<out DragonCardEntity>?) {
        // Converts the possibly null list into a mutable array list before launching.
        AllMembershipsActivity.launch(context, data.toMutableArrayList())
    }

    override fun openMembershipList(data: List<DragonCardEntity>?) {
        AllMembershipsActivity.launch(context, data.toMutableArrayList())
    }

    override fun openNotifications() {
        IntentHelper.openActivity(context, NotificationsActivity::class.java)
    }

    override fun openFavorites() {
        IntentHelper.openActivity(context, FavoriteActivity::class.java)
    }

    override fun openTrips() {
        // Switches to tab "607", then posts msg_view_trips with the upcoming status value.
        MainActivity.startWithTab(context, "607")
        "msg_view_trips".postEvent(TripsStatus.UPCOMING.value)
    }

    companion object {
        fun newInstance(): PegasusHomeFragment {
            // The arguments bundle is left empty.
            val args = Bundle()

            val fragment = PegasusHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
