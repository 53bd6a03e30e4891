/*
 * Draws the home screen and acts as the HomeView for HomeViewModel. Its callbacks either open
 * other screens or update the banner, logo and message widgets. initViews binds vm first, then
 * configures the banner, benefit grid and message view. It creates bannerAdapter, which showBanner
 * and onResume reuse later. Clicks and MessageBus events are passed back to vm as refreshes.
 * Benefit handlers receive the airport currently held in vm.airport.
 */
package com.lantavo.en.latam.ktx.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import event.EventMessage
import bus.MessageBus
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
import com.lantavo.intlapp.dpviews.DpTextView
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener
import com.lantavo.intlapp.utils.IntentHelper
import com.youth.banner.Banner
import app.databinding.HomeBinding
import app.ext.toMutableArrayList
import app.ext.dpToPx
import app.ext.loadImageWithOptions
import helper.ViewUtils
import app.vo.TripVo

class HomeFragment : VACArchFragment<HomeBinding, HomeViewModel>(), HomeView {
    override fun getLayoutId(): Int = R.layout.fragment_home_new

    /**
     * Created in initViews. Before that it is null, so the ?. calls in showBanner and onResume do
     * nothing.
     */
    private var bannerAdapter: BannerAdapter2? = null

    companion object {
        fun create(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Called before any widget setup, so the view model is bound before the loads and
        // refreshes that follow.
        vm.observe(this)
        binding.apply {
            banner.apply {
                // Pages scroll in 500 ms and advance every 5000 ms. showBanner can later replace
                // the loop time with the server interval.
                setScrollTime(500)
                setLoopTime(5000)
                addBannerLifecycleObserver(viewLifecycleOwner)
                setIntercept(false)

                // Same padding that showBanner uses when there are two or more slides.
                ViewUtils.setPagePadding(viewPager2, 16.dpToPx(), 27.dpToPx(), 16.dpToPx())

                // Starts with no data and shares the banner's ViewPager2. Items arrive later
                // through showBanner via banner.setDatas.
                bannerAdapter = BannerAdapter2(null, viewPager2)
                setAdapter(bannerAdapter)
                setOnBannerListener { data, position ->
                    onBannerItemClick(this, this@HomeFragment, data, position)
                }
            }

            nameText.setOnTouchListener(
                DrawableTouchListener(nameText, DrawableTouchCallback(this@HomeFragment))
            )

            // The grid is backed by vm.homeItems, so the view model's item list drives what the
            // grid shows.
            recyclerView.setupBenefitGrid(vm.homeItems)

            appMessageView.apply {
                bindLifecycle(viewLifecycleOwner)
                // When the message view asks to hide, the whole view is set to GONE rather than
                // emptied.
                viewToHideNotificationCallback = Runnable { hideMessage(this@HomeFragment) }
            }
            entitlementView.equityDescArrowVisible = true
            searchAirportView.apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_location_gold, 0, 0, 0)
                setTextColor(ContextCompat.getColor(context, R.color.color_667077))
            }

        }

        vm.loadDragonImage()

        // Reading any notification reloads the list from vm, so the unread state shown comes from
        // the server again.
        binding.appMessageView.setReadNotificationCallback(object : AppMessageView.ReadNotificationCallback {
            override fun onReadNotification(notification: Notification) {
                vm.loadNotifications()
            }
        })
    }

    override fun isHomePage(): Boolean = true

    override fun onBenefitSelected(benefit: BenefitsEntity?) {
        // The type is rewritten on the entity itself, so the object passed in stays changed after
        // this call. A null benefit still reaches handleBenefit.
        if (benefit != null && "local-aa2k-fastpass" == benefit.type) {
            benefit.type = "aep_fastpass_service_native"
        }
        benefit.handleBenefit(context, vm.airport.value)
    }

    private fun hideMessage(fragment: HomeFragment) {
        fragment.binding.appMessageView.visibility = View.GONE
    }

    private fun onBannerItemClick(
        banner: Banner<*, *>,
        fragment: HomeFragment,
        data: Any?,
        position: Int
    ) {
        // Only offer items build an action. Clicks on any other data type are ignored.
        if (data is IndexEntity.DataBeanX.OffersBean) {
            val action = fragment.vm.buildBannerAction(data)
            UIHelper.handleActionInfo(banner.context, action)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        statusBar().statusBarDarkFont(false).init()
    }

    override fun pickAirport() {
        openAirportSearch { requestCode: Int, resultCode: Int, data: Intent? ->
            onAirportChangeResult(requestCode, resultCode, data)
        }
    }

    private fun onAirportChangeResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode and resultCode are ignored. Any result whose intent yields an airport is
        // broadcast as "home_change_airport".
        data.getAirport()?.let { airport -> MessageBus.post("home_change_airport", airport) }
    }

    override fun openFavorites() {
        IntentHelper.openActivity(context, FavoriteActivity::class.java)
    }

    override fun openNotifications() {
        IntentHelper.openActivity(context, NotificationsActivity::class.java)
    }

    override fun openFavoriteProduct(p1: FavoriteEntity?) {
        p1?.let { favorite ->
            val ctx = context ?: return
            val product = ProductEntity()
            product.code = favorite.code
            // Falls back to 0 when the favorite id is not a number
            product.id = runCatching { favorite.id.toLong() }.getOrDefault(0L)
            product.productType = favorite.type.toServiceProductType()
            ctx.openProductDetails(product)
        }
    }

    /**
     * Both membership overloads copy the list into a mutable array list and open the same
     * AllMembershipsActivity.
     */
    override fun openMemberships(memberships: MutableList<out DragonCardEntity>?) {
        memberships.toMutableArrayList().apply {
            AllMembershipsActivity.launch(context, this)
        }
    }

    override fun openMembershipList(p1: List<DragonCardEntity>?) {
        p1.toMutableArrayList().apply {
            AllMembershipsActivity.launch(context, this)
        }
    }

    override fun openLoungeList() {
        (context as? MainActivity)?.selectTabWithExtras(
            "604",
            ExploreFragmentV2.newArguments("lounge")
        )
    }

    override fun openLoungeDetails(p1: ProductEntity?) {
        p1?.let { product ->
            LoungeDetailsActivityKt.start(context, product.code)
        }
    }

    override fun onEventMainThread(bus: EventMessage?) {
        super.onEventMainThread(bus)
        // Keys not listed here are ignored. Each branch casts bus.data to the type that its key is
        // expected to carry.
        when (bus?.key) {
            "msg_card_list_refreshed" -> {
                (bus.data as List<DragonCardEntity>?)?.let { cards -> vm.onCardsChanged(cards) }
            }

            "msg_user_info_updated" -> {
                vm.updateUnreadNotifications()
            }

            "msg_meesage_time_updated" -> {
                binding.appMessageView.onMessageEvent(bus)
            }

            "msg_boot_up_refresh" -> {
                vm.bootUpRefresh()
            }

            "msg_access_location_success", "explore_change_airport" -> {
                (bus.data as AirportEntity?)?.let {
                    // Runs only when the event carries an airport. It scrolls back to the top
                    // first, and isExplore is true only for "explore_change_airport".
                    binding.scrollView.scrollTo(0, 0)
                    vm.refreshHome(isBackground = false, isExplore = "explore_change_airport" == bus.key)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        vm.refreshOnResume()

        // Rebinds the current banner pages each time the screen comes back.
        bannerAdapter?.notifyDataSetChanged()
    }

    override fun openTrips() {
        MainActivity.startWithTab(context, "607")
        // The trip status is posted sticky right after the request to start the tab, so it stays
        // available for a subscriber that registers afterwards.
        MessageBus.postSticky("msg_view_trips", TripsStatus.UPCOMING.value)
    }

    override fun showAlert(order: TripVo?) {
        context.openTripDetails(order)
    }

    override fun openOtherBenefit(p1: OtherBenefitEntity?) {
        p1?.let { benefit -> benefit.handleOtherBenefit(context, vm.airport.value) }
    }

    override fun onBenefitClick(benefit: BenefitsEntity?) {
        when (benefit?.type) {
            "limousine", "transport" -> {
                // Limousine and transport open Explore filtered by the benefit's type. All other
                // types, including null, go through handleBenefit.
                openExplore(context, benefit.type)
            }

            else -> {
                benefit.handleBenefit(context, vm.airport.value)
            }
        }
        // Logged after either branch, so every click is tracked, including one with a null
        // benefit.
        with(FullStoryTracker) { benefit.logExploreBenefit() }
    }

    override fun showTopLogo(logo: DragonImageEntity?) {
        val image = logo?.topLogo
        // A null logo or topLogo becomes an empty path, and logo_home_new is used as both
        // placeholder and error image.
        binding.footerIcon.loadImageWithOptions(
            context, image ?: "",
            R.drawable.logo_home_new, R.drawable.logo_home_new
        )
    }

    /**
     * The equity value is not used. The call only switches MainActivity to tab "605".
     */
    override fun showEquity(equity: MainEquity?) {
        (context as? MainActivity)?.switchTab("605")
    }

    override fun launchBiometricSetup() {
        val args = Bundle().apply {
            putString("from", "homeBiometricSetupClick")
        }
        // Uses request code 111. The result codes and data are ignored, and home always reloads
        // when the biometric screen returns.
        IntentHelper.startFragmentForResultWithBundle(
            this,
            AllowBiometricsActivity::class.java,
            args,
            111
        ) { _: Int, _: Int, data: Intent? ->
            vm.reloadHome()
        }
    }

    override fun showBanner(p1: HomeBannerVo?) {
        val bannerList = p1?.list.toMutableArrayList()

        val bannerRoot = binding.headerLayout
        // The header stays visible while loading or when there are items. A null p1 counts as not
        // loading, so with an empty list the header is hidden.
        bannerRoot.visibility = if (p1?.loading == true || bannerList.isNotEmpty()) View.VISIBLE else View.GONE

        val skeleton = binding.group
        skeleton.visibility = if (p1?.loading == true) View.VISIBLE else View.GONE

        val banner = binding.banner
        banner.visibility = if (bannerList.isEmpty()) View.GONE else View.VISIBLE

        // Skips the rebuild when the adapter already holds an equal list. If the adapter is null,
        // the comparison is against null, so the data is still set.
        if (bannerAdapter?.currentItems() != bannerList) {
            banner.setDatas(bannerList)
            // The middle padding value is 27dp for two or more slides and 16dp for zero or one. A
            // single banner therefore gets 16dp on all three sides.
            var ofset = 27.dpToPx()
            if (bannerList.size <= 1) {
                ofset = 16.dpToPx()
            }
            ViewUtils.setPagePadding(banner.viewPager2, 16.dpToPx(), ofset, 16.dpToPx())
            ViewUtils.updatePager(banner.viewPager2)
            // Stops the banner from looping while the fragment is not resumed.
            if (!isResumed) {
                banner.stop()
            }
            // The server's polling interval wins, and 5000 ms is used when it is missing, the same
            // value as in initViews.
            banner.setLoopTime(p1?.bannerPollingInterval ?: 5000L)
            bannerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Routes touches on the name text's compound drawable to DrawableTouchCallback.
     */
    class DrawableTouchListener(
        textView: DpTextView,
        listener: DrawableTouchCallback
    ) : OnCompoundDrawableTouchListener(textView, 195, listener)

    class DrawableTouchCallback(
        private val fragment: HomeFragment
    ) : OnCompoundDrawableTouchListener.DrawableClickListener {
        override fun onDrawableClick(orientation: Int) {
            // Tapping the drawable reloads home with the flag set to true.
            fragment.vm.reloadHome(true)
        }
    }

}
