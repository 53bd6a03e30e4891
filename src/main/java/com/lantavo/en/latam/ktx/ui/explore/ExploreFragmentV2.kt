/*
 * Runs the explore screen: a horizontal strip of product-type tabs (recLvExplore) sits above a
 * vertical product list (lvExplore), and each one follows the other. Selecting a tab makes the
 * view model mark it, moves the strip and scrolls the list to that benefit's section. Scrolling
 * the list by hand reads the type of the first visible item and marks the matching tab. The view
 * model drives the screen through the ExploreView callbacks below. Strip scrolls are posted
 * through schedulePostScroll, which keeps only the latest posted scroll in pendingScroll. A
 * product type can also be requested through the host activity's "explore_product_type" intent
 * extra.
 */
package com.lantavo.en.latam.ktx.ui.explore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.airportservice.fastpass.FastPassActivity
import com.lantavo.en.latam.activity.airportservice.parking.AirportParkingActivity
import com.lantavo.en.latam.activity.common.ProductListActivity
import com.lantavo.en.latam.ktx.entity.FilterEntityKt
import com.lantavo.en.latam.ktx.ui.VACArchFragment
import com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalDialogFragment
import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterActivity
import com.lantavo.en.latam.ktx.ui.fasttrack.FTNetworkDetailsActivity
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.getAirport
import com.lantavo.en.latam.ktx.util.openAirportSearch
import com.lantavo.en.latam.ktx.util.handleBenefit
import com.lantavo.en.latam.ktx.util.openFastTrackDetails
import com.lantavo.en.latam.ktx.util.openProductDetails
import com.lantavo.en.latam.ktx.vo.ExploreBannerVo
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.intlapp.dpviews.AppBarStateChangedListener
import com.lantavo.intlapp.dpviews.observablescrollview.ObservableScrollCallbacks
import com.lantavo.intlapp.dpviews.observablescrollview.ScrollState
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ExploreBinding
import app.ext.isLastIndex
import app.ext.toMutableArrayList
import app.ext.dpToPx
import app.vo.BannerPromptVo
import app.vo.BlankVO
import app.vo.EmptyPayload
import app.vo.FastTrackVO
import app.vo.FilterState
import app.vo.ProductTypeVo
import app.vo.ProductVo
import helper.ViewUtils
import event.EventMessage
import bus.MessageBus

/**
 * The view model calls back through ExploreView. As a BaseQuickAdapter listener, a clicked adapter
 * position is used directly as a tab index.
 */
class ExploreFragmentV2 : VACArchFragment<ExploreBinding, ExploreViewModelV2>(), ExploreView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the last runnable posted by schedulePostScroll so the next call can cancel it first.
     * The initial value is only ever passed to removeCallbacks, before anything has been posted.
     */
    private var pendingScroll: Runnable = Runnable { smoothScrollToLastItem() }
    /**
     * Stays true until onResume has asked for permissions once. A "msg_located_flag" event with
     * bit 4 set clears it earlier, which skips the request.
     */
    private var pendingActivityFlag = true
    /**
     * Last scroll direction reported by the list. Several paths reset it to null after moving the
     * list from code, and onScrolled does not sync the tabs until a direction is reported again.
     */
    private var scrollState: ScrollState? = null

    private val scrollCallbacks = object : ObservableScrollCallbacks {
        override fun onScrollDirectionChanged(scrollState: ScrollState?) {
            this@ExploreFragmentV2.scrollState = scrollState
        }

        override fun onDownMotionEvent() {
            // do nothing
        }

        // Syncs the selected tab with the list only after a direction has been reported.
        // detectVisibleProduct also limits how often this runs.
        override fun onScrolled(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
            if (scrollState != null) {
                detectVisibleProduct()
            }
        }
    }


    /**
     * Copies each app bar state change into appBarState. scrollToBenefit compares that value with
     * 1 to choose its scroll offset.
     */
    class AppBarOffsetCallback(private val fragment: ExploreFragmentV2) : AppBarStateChangedListener.StateChangeListener {
        override fun onStateChanged(appBarLayout: AppBarLayout?, state: Int, verticalOffset: Int) {
            fragment.appBarState = state
        }

    }

    class AppBarOffsetListener constructor(offsetChangeCallback: AppBarOffsetCallback?) : AppBarStateChangedListener(offsetChangeCallback)

    /**
     * Stays -1 until the app bar reports its first state.
     */
    private var appBarState: Int? = -1

    /**
     * An empty filter list triggers a terminal fetch with mode 2, unless the user asked for it by
     * clicking. A non-empty list opens the filter screen, and its result goes to
     * handleFilterResult.
     */
    override fun showFilterVo(exploreFilterVo: FilterState) {
        if (exploreFilterVo.filterList.isNullOrEmpty()) {
            if (!exploreFilterVo.userClickToRetrieved)
                viewModel.fetchTerminals(true, 2)
        } else {
            ExploreFilterActivity.startForFilters(this, exploreFilterVo.filterList) { requestCode, resultCode, data ->
                handleFilterResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The order matters. The first terminal is chosen and the filters are applied before
     * loadListings(2). refreshProducts then re-applies the current tab to the new list.
     */
    override fun showFilters(filters: List<FilterEntityKt>?) {
        viewModel.selectFirstTerminal()
        filters?.let {
            viewModel.updateFilters(it)
        }
        viewModel.loadListings(2)
        refreshProducts()
    }

    override fun showProduct(productVO: ProductVo?) {
        context.openProductDetails(productVO)
        with(FullStoryTracker) { productVO.logLoungeDetailClick(viewModel.getAirportLiveData().value) }
    }

    override fun showFastTrack(fastTrackVO: FastTrackVO?) {
        FTNetworkDetailsActivity.start(context, fastTrackVO?.code, fastTrackVO?.childCharges)
    }

    /**
     * With no terminals yet, a fetch is started with mode 1. With terminals, a dialog opens.
     * Picking a terminal writes it to the live data, reloads listings and re-applies the selected
     * tab.
     */
    override fun showTerminals(terminals: List<String>?, currentTerminal: String?) {
        if (terminals.isNullOrEmpty()) {
            viewModel.fetchTerminals(true, 1)
        } else {
            TerminalDialogFragment.newInstance(terminals.toMutableArrayList(), currentTerminal).apply {
                setOnTerminalSelectListener(object : TerminalDialogFragment.OnTerminalSelectListener {
                    override fun onTerminalSelected(terminal: String?) {
                        this@ExploreFragmentV2.viewModel.getTerminalLiveData().value = (terminal)
                        this@ExploreFragmentV2.viewModel.loadListings(2)
                        refreshProducts()
                    }
                })
            }.show(childFragmentManager, TerminalDialogFragment::class.simpleName)
        }
    }

    /**
     * The terminal icon is always restyled. The dialog opens only when the user asked and
     * terminals exist.
     */
    override fun showTerminalsForRetrieve(terminals: List<String>?, currentTerminal: String?, userClickToRetrieve: Boolean) {
        binding.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_terminals_yellow, 0, R.drawable.icon_arrow_down_gray, 0)
        if (userClickToRetrieve && !terminals.isNullOrEmpty()) {
            showTerminals(terminals, currentTerminal)
        }
    }

    /**
     * The strip jumps to the selected tab without animation. If productTypeToSwitch matches no
     * tab, target is null and scrollToBenefit returns at once. Otherwise the list is only
     * re-aligned when it changed and the selected tab is not the first one. Exceptions from that
     * path are swallowed.
     */
    override fun showProductTypes(list: List<ProductTypeVo>?, productTypeToSwitch: String?, listChanged: Boolean) {
        scrollState = null
        val selectedTabIndex = viewModel.indexOfSelectedTab()
        binding.recLvExplore.scrollToPosition(selectedTabIndex)
        if (productTypeToSwitch != null) {
            val target = list?.firstOrNull { it.benefitsEntity?.type == productTypeToSwitch }
            selectBenefit(target?.benefitsEntity, true)
        } else {
            runCatching {
                if (listChanged && selectedTabIndex != 0) {
                    selectBenefit(viewModel.getSelectedTab()?.benefitsEntity, false)
                }
            }
        }
    }

    /**
     * If a tab other than the first is selected, tab 0 is selected, which also scrolls the list.
     * Otherwise the list just returns to the top.
     */
    override fun hideProgress() {
        runCatching {
            if (viewModel.indexOfSelectedTab() != 0) {
                selectProductPosition(0)
            } else {
                binding.lvExplore.scrollToPosition(0)
            }
        }
    }

    /**
     * Opens the airport search here. The chosen airport comes back through handleAirportResult.
     */
    override fun showProgress() {
        openAirportSearch { requestCode, resultCode, data ->
            handleAirportResult(requestCode, resultCode, data)
        }
    }

    override fun onDataRefresh() {
        getPageStateHelper().setLoading(false).show()
    }

    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        when (event?.name) {
            "home_change_airport", "msg_access_location_success" -> {
                // Both event names carry an airport. Only "home_change_airport" counts as a user
                // choice, and only that case also expands the app bar without animation.
                val airport = event.payload as AirportEntity?
                if (airport != null) {
                    val fromUser = "home_change_airport" == event.name
                    viewModel.switchAirport(airport, null, fromUser)
                    if (fromUser) {
                        binding.appBarLayout.setExpanded(true, false)
                    }
                }
            }
            "msg_located_flag" -> {
                (event.payload as? Int)?.let {
                    // The bit test decides whether the permission prompt is still needed. For
                    // example, payload 5 gives 5 and 4 = 4, so the flag clears. Payload 3 gives 0,
                    // so the flag stays set.
                    if ((it and 4) != 0) {
                        pendingActivityFlag = false
                    }
                }
            }
            "604" -> {
                // The extra is cleared only when the view model says it handled the type, so a
                // pending type is not applied twice.
                if (viewModel.refreshForProductType(readProductType(context))) {
                    clearProductTypeExtra(context)
                    scrollState = null
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        selectProductPosition(position)
    }

    override fun onResume() {
        super.onResume()
        scrollState = null
        updateHeaderStyle()
        // The extra is kept when selectProductType returns false, which happens when no tab is
        // selected yet. A later resume or a "604" event can then apply it.
        val cardType = readProductType(context)
        if (cardType != null) {
            if (selectProductType(cardType)) {
                clearProductTypeExtra(context)
            }
        }

        // Asks for permissions at most once per fragment instance. Both callbacks ignore the
        // result.
        if (pendingActivityFlag && context is MainActivity) {
            (context as MainActivity).requestPermissions(this, object :
                PermissionHelper.PermissionCallback {
                override fun onPermissionGranted(grantedList: List<String>?) {
                }

                override fun onPermissionDenied(deniedList: List<String>?) {

                }

            })
            pendingActivityFlag = false
        }
        trackExploreView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_explore_v2
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        // Reloads using loadListings' default argument, not the mode 2 used elsewhere.
        viewModel.loadListings()
    }

    override fun scrollToPosition(position: Int) {
        // A position of -1 means there is nothing to select.
        if (position == -1) {
            return
        }
        // The first tab already selected (a one-type airport's only tab) selects nothing new, so
        // "back to top" only returns the list to the top.
        if (position == 0 && viewModel.indexOfSelectedTab() == 0) binding.lvExplore.scrollToPosition(0)
        else selectProductPosition(position, true)
    }

    /**
     * @param position 索引
     */
    private fun selectProductPosition(position: Int, fromUser: Boolean = true, quickMode: Boolean = false) {
        // selectTab returns the previously selected index. When that equals position, nothing
        // moves and no tracking is logged. quickMode makes the strip jump instead of animating.
        val lastIndex = viewModel.selectTab(position, fromUser)
        if (lastIndex != position) {
            scrollToProductItem(position, lastIndex, !quickMode)
            // Clearing scrollState makes onScrolled skip detectVisibleProduct until a direction is
            // reported again. Without this, the list's own scroll could reselect a different tab.
            scrollState = null
            // 我们忽略rv自动滚动时候的联动逻辑
            binding.lvExplore.removeScrollCallbacks(scrollCallbacks)
            val currentTab = viewModel.getTabItemOrNull(position)
            scrollToBenefit(currentTab?.benefitsEntity)
            trackExploreView()
            binding.lvExplore.addScrollCallbacks(scrollCallbacks)
        }
    }

    /**
     * Setup order matters. The listeners are attached before viewModel.initialize, so the first
     * callbacks find a ready list and strip.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        val productType = binding.recLvExplore

        productType.layoutManager = object : LinearLayoutManager(productType.context, LinearLayoutManager.HORIZONTAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
                object : LinearSmoothScroller(productType.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Sets the strip's smooth-scroll pace in milliseconds per pixel. At 480
                        // dpi this is 60 / 480 = 0.125 ms, so 1000 px takes about 125 ms.
                        return 60f / displayMetrics.densityDpi
                    }
                }.also {
                    it.targetPosition = position
                    startSmoothScroll(it)
                }
            }
        }
        ViewUtils.setupRecyclerView(productType)
        // With no item animator, a tab change does not animate tabs inside the strip.
        productType.itemAnimator = null
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(AppBarOffsetCallback(this)))
        val product = binding.lvExplore
        viewModel.setupRecyclerPool(product)
        product.addScrollCallbacks(scrollCallbacks)
        product.addOnScrollListener(scrollStateListener)
        viewModel.initialize(this)
    }

    /**
     * Runs only when the list comes to rest. If the last direction was UP and the list cannot
     * scroll further down, a BlankVO or EmptyPayload as the last visible item selects the last
     * tab. That tab might never reach the first visible position, so detectVisibleProduct would
     * not select it.
     */
    private val scrollStateListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            runCatching {
                // Resetting the throttle timestamp lets the next scroll event run
                // detectVisibleProduct at once.
                lastRefreshTime = 0
                if (scrollState == ScrollState.UP) {
                    if (!binding.lvExplore.canScrollVertically(1)) {
                        // 检测设置为最后一个类型
                        val linearLayoutManager = binding.lvExplore.layoutManager as LinearLayoutManager?
                        val lastVisiblePosition = linearLayoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
                        if (lastVisiblePosition != RecyclerView.NO_POSITION) {
                            when (viewModel.getListItems().getOrNull(lastVisiblePosition)) {
                                is BlankVO, is EmptyPayload -> {
                                    // With an empty tab list this index is -1. The lookup then
                                    // throws, and runCatching swallows the exception.
                                    val lastTabIndex = viewModel.getTabItems().size.minus(1)
                                    val selected = viewModel.getTabItems()[lastTabIndex].isSelected
                                    if (!selected) {
                                        // Marks the tabs directly, so this selection does not go
                                        // through viewModel.selectTab.
                                        viewModel.getTabItems().forEachIndexed { index, tabEntity ->
                                            tabEntity.setSelected(index == lastTabIndex)
                                        }
                                        pendingScroll = binding.recLvExplore.schedulePostScroll(lastTabIndex, pendingScroll)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun smoothScrollToLastItem() {
        binding.recLvExplore.smoothScrollToPosition(viewModel.getTabItems().size - 1)
    }

    /**
     * Jumps to the tab for type only when tabs are loaded, the type exists and it is not already
     * selected. The return value only says whether a tab is selected, so the caller may clear the
     * extra even if the type was missing.
     */
    private fun selectProductType(type: String): Boolean {
        val selectedTabIndex = viewModel.indexOfSelectedTab()
        val target = viewModel.indexOfBenefitType(type)
        if (selectedTabIndex != RecyclerView.NO_POSITION && selectedTabIndex != target && target != RecyclerView.NO_POSITION) {
            selectProductPosition(target, true, true)
        }
        return selectedTabIndex != RecyclerView.NO_POSITION
    }

    /**
     * Marks every tab whose type matches, not just the one at currentPosition. It then scrolls the
     * strip toward currentPosition, using changedPosition as the previous index.
     */
    private fun markSelectedProduct(desireProductType: String, currentPosition: Int, changedPosition: Int) {
        viewModel.getTabItems().forEach {
            it.setSelected(it.benefitsEntity?.type == desireProductType)
        }
        scrollToProductItem(currentPosition, changedPosition, true)
    }

    /**
     * Only moves the strip when the target tab is laid out but partly outside the strip's bounds.
     * Then it aims two tabs ahead in the direction of travel, so the neighbours also show. The
     * default lastPosition is -1, which equals NO_POSITION, so then the scroll aims at the tab
     * itself.
     */
    private fun scrollToProductItem(currentPosition: Int, lastPosition: Int = -1, smoothScroll: Boolean = true) {
        val linearLayoutManager = binding.recLvExplore.layoutManager as LinearLayoutManager?
        var elegant = linearLayoutManager?.findViewByPosition(currentPosition)?.let {
            val itemViewTop = it.top
            val itemViewBottom = it.bottom
            val recyclerViewTop = binding.recLvExplore.top
            val recyclerViewBottom = binding.recLvExplore.bottom

            val itemViewLeft = it.left
            val itemViewRight = it.right
            val recyclerViewLeft = binding.recLvExplore.left
            val recyclerViewRight = binding.recLvExplore.right
            if (itemViewTop < recyclerViewTop || itemViewBottom > recyclerViewBottom ||
                    itemViewLeft < recyclerViewLeft || itemViewRight > recyclerViewRight) {
                val scroll = when {
                    lastPosition < currentPosition -> {
                        // A forward move aims two tabs past the index, capped at the last tab. For
                        // 10 tabs, moving to 3 targets 5 and moving to 8 targets 9.
                        val index = currentPosition.plus(2)
                        index.coerceAtMost(viewModel.getTabItems().size - 1)
                    }
                    else -> currentPosition.minus(2).coerceAtLeast(0)
                }
                val snap = if (lastPosition != RecyclerView.NO_POSITION) scroll else currentPosition
                if (smoothScroll) {
                    pendingScroll = binding.recLvExplore.schedulePostScroll(snap, pendingScroll)
                } else {
                    binding.recLvExplore.scrollToPosition(snap)
                }
                return@let
            }
        } == null

        // elegant is true only when the tab's view is not laid out, since the let block otherwise
        // yields Unit. In that case only the first or last tab is scrolled to directly.
        if (elegant && (currentPosition == 0 || currentPosition.isLastIndex(viewModel.getTabItems()))) {
            if (smoothScroll)
                pendingScroll = binding.recLvExplore.schedulePostScroll(currentPosition, pendingScroll)
            else binding.recLvExplore.scrollToPosition(currentPosition)
        }
    }

    /**
     * Time of the last detectVisibleProduct run, used as a 25 ms throttle.
     */
    private var lastRefreshTime = 0L

    private fun detectVisibleProduct() {
        // Events within 25 ms of the last run are dropped. Dropped calls do not move the
        // timestamp, so events at 0, 10 and 30 ms run at 0 and 30.
        if (System.currentTimeMillis() - lastRefreshTime < 25L) {
            return
        }
        runCatching {
            // 计算检测到的项目
            val linearLayoutManager = binding.lvExplore.layoutManager as LinearLayoutManager?
            val firstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
            // Reads the product type of the first visible list item. The tab changes only when
            // that type is non-empty, differs from the selected tab's type and has a tab.
            viewModel.getItemType(firstVisibleItemPosition)?.run {
                if (isNotEmpty()) {
                    val previousSelectedTabIndex = viewModel.indexOfSelectedTab()
                    val previousSelectedType = viewModel.getTabItem(previousSelectedTabIndex)?.benefitsEntity?.type
                    if (previousSelectedType != this) {
                        val desireProductTab = viewModel.indexOfBenefitType(this)
                        if (desireProductTab != RecyclerView.NO_POSITION) {
                            markSelectedProduct(this, desireProductTab, previousSelectedTabIndex)
                        }
                    }
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
        lastRefreshTime = System.currentTimeMillis()
    }

    private fun changeAirport(airport: AirportEntity) {
        // The airport is switched locally first, then broadcast to other listeners as
        // "explore_change_airport".
        viewModel.switchAirport(airport)
        MessageBus.post("explore_change_airport", airport)
    }

    override fun showBanner(exploreBannerVo: ExploreBannerVo?) {
        // Each known banner subtype opens its own screen and logs an analytics event. Any other
        // subtype, or a null banner, does nothing.
        when (exploreBannerVo?.subType) {
            "98" -> {
                IntentHelper.openActivityWithBundle(context, ProductListActivity::class.java, Bundle().run {
                    putString("product_code", "2")
                    putString("airportName", viewModel.getAirportLiveData().value?.name)
                    putBoolean("special_service_bookable", true)
                    putString("airport_id", viewModel.getAirportLiveData().value?.id?.toString())
                    this
                })
                AnalyticsTracker.trackEvent("argentina_dining_banner")
            }
            "97" -> {
                FastPassActivity.startFromAirport(context, viewModel.getAirportLiveData().value)
                AnalyticsTracker.trackEvent("argentina_fast_pass_banner")
            }
            "100" -> {
                AirportParkingActivity.loadParkingList(context, viewModel.getAirportLiveData().value)
                AnalyticsTracker.trackEvent("argentina_parking_banner")
            }
        }
    }

    private fun updateHeaderStyle() {
        // The isKsa check picks the header background and the trailing arrow. The takeIf receiver
        // is the fragment and is never null, so the arrow shows exactly when isKsa is true.
        viewModel.refreshNoNetwork()
        binding.exploreRoot.also {
            if (!OfflineMembershipUtils.isKsa()) {
                it.setBackgroundResource(R.drawable.layer_bg_163049_full_white_tr24)
            } else {
                it.setBackgroundColor(Color.WHITE)
            }
        }
        binding.TVPage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_airplane_dark_yellow, 0,
                takeIf { OfflineMembershipUtils.isKsa() }?.run { R.drawable.icon_arrow_down_gray } ?: 0, 0)
    }

    override fun showBenefits(benefitsEntity: BenefitsEntity?) {
        // "local" benefits only switch tabs. Other types go to handleBenefit, a null entity
        // included.
        when (benefitsEntity?.type) {
            "local" -> {
                selectProductType(benefitsEntity.type)
            }
            else -> {
                when {
                    "local-aa2k-fastpass" == benefitsEntity?.type -> {
                        // Renames the type on the passed entity itself, so the caller's object
                        // changes. showLocalFastPass relies on this rename.
                        benefitsEntity?.type = "aep_fastpass_service_native"
                    }
                    "fastPass" == benefitsEntity?.type -> {
                        benefitsEntity?.type = "FastTrack"
                    }
                }
                benefitsEntity.handleBenefit(context, viewModel.getAirportLiveData().value)
            }
        }
    }

    override fun showFastTrackDetail(fastTrackVO: FastTrackVO?) {
        context?.openFastTrackDetails(fastTrackVO?.code)
    }

    override fun shouldLoadOnCreate(): Boolean {
        return true
    }

    /**
     * Both the write and the reads use the "explore_product_type" key. The readers look in the
     * host activity's intent, not in fragment arguments.
     */
    companion object {

        fun clearProductTypeExtra(context: Context?) {
            if (context is Activity) context.intent.removeExtra("explore_product_type")
        }

        @JvmStatic
        fun newArguments(productType: String?): Bundle {
            val args = Bundle()
            args.putString("explore_product_type", productType)
            return args
        }

        fun readProductType(context: Context?): String? {
            return if (context is Activity) context.intent.getStringExtra("explore_product_type") else null
        }
    }

    private fun trackExploreView() {
        // The filters event is logged only while no terminal is selected. The selected tab's
        // benefit is always logged with the current airport.
        if (viewModel.isTerminalUnselected()) {
            FullStoryTracker.logEvent("Explore - Filters")
        }
        with(FullStoryTracker) { viewModel.getSelectedTab()?.benefitsEntity.logBenefitExplore(viewModel.getAirportLiveData().value) }
    }

    /**
     * The banner content is not used. A fixed benefit is built and then renamed and dispatched by
     * showBenefits.
     */
    override fun showLocalFastPass(localFassPassVo: BannerPromptVo?) {
        val benefit = BenefitsEntity().also {
            it.type = "local-aa2k-fastpass"
            it.actionType = "native"
        }
        showBenefits(benefit)
    }

    /**
     * Cancels the previously posted scroll and posts a smooth scroll to the given position.
     */
    private fun RecyclerView.schedulePostScroll(smoothScrollToPosition: Int, preRunnable: Runnable?): Runnable {
        // Cancels the previous post before posting, so quick taps do not stack strip scrolls.
        // Callers must store the returned runnable in pendingScroll, or the next call cannot
        // cancel it. Errors inside the scroll are swallowed.
        preRunnable.takeIf { it != null }?.also {
            removeCallbacks(it)
        }
        return Runnable {
            runCatching {
                this@schedulePostScroll.smoothScrollToPosition(smoothScrollToPosition)
            }
        }.also {
            post(it)
        }
    }

    private fun selectBenefit(benefit: BenefitsEntity?, considerMetrics: Boolean) {
        scrollToBenefit(benefit)
        // Only callers that pass considerMetrics log the explore view.
        if (considerMetrics) {
            trackExploreView()
        }
    }

    private fun refreshProducts() {
        // Re-applies the current tab as a non-user selection. It only scrolls when selectTab
        // reports a different previous index.
        selectProductPosition(viewModel.indexOfSelectedTab(), false)
    }

    private fun scrollToBenefit(benefit: BenefitsEntity?) {
        if (benefit == null) {
            return
        }
        // A benefit that is not in the list is ignored. The scroll is posted so it runs after any
        // pending layout.
        val indexOfBenefit = viewModel.indexOfBenefit(benefit)
        if (indexOfBenefit != RecyclerView.NO_POSITION) {
            runCatching {
                binding.lvExplore.apply {
                    post {
                        if (appBarState == 1 && indexOfBenefit == 0) {
                            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(indexOfBenefit, 0)
                        } else {
                            // A non-zero index is offset by the negated top margin, so a 12 px
                            // margin gives -12. Index 0 lands at offset 0.
                            val paddingTop = indexOfBenefit.takeIf { it != 0 }?.run {
                                val layoutParams = binding.lvExplore.layoutParams as ViewGroup.MarginLayoutParams
                                -layoutParams.topMargin
                            } ?: (-8.dpToPx()).takeIf { appBarState == 1 } ?: 0
                            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(indexOfBenefit, paddingTop)
                        }
                    }
                }
            }
        }
    }

    private fun handleAirportResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without an airport in the result data, nothing changes.
        data.getAirport()?.run {
            changeAirport(this)
        }
    }

    private fun handleFilterResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null parse result leaves the filters unchanged. Otherwise the filters are applied and
        // the current tab is re-applied.
        ExploreFilterActivity.parseFilterResult(requestCode, resultCode, data)?.also {
            viewModel.applyFilters(it)
            refreshProducts()
        }
    }
}
