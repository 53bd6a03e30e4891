/*
 * Shows trips in three ViewPager2 tabs, upcoming, past and cancelled, built from buildTabs, whose
 * order fixes each tab's index. The pager adapter is made once, on the first onResume, and linked
 * to the tab layout there; initViews sets up custom tab headers and starts loading trips. A filter
 * chosen in the dialog opened by onFiltersLoaded is stored in the view model, where
 * TripsPagerAdapter reads it when creating pages, and is broadcast as "filter_applied". Bus events
 * can switch the tab by status or reload the trips.
 */
package com.lantavo.en.latam.ktx.ui.trips

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import com.lantavo.en.latam.ktx.ui.VACArchFragment
import com.lantavo.en.latam.ktx.ui.dialog.trips.OnTripsFilterItemApplyListener
import com.lantavo.en.latam.ktx.ui.dialog.trips.TripsFilterDialogFragment
import com.lantavo.en.latam.ktx.vo.TripsStatus
import app.databinding.MyTripsBinding3
import event.EventMessage
import bus.MessageBus
import app.ext.lookupString
import app.ext.setStartMargin
import app.ext.dpToPx
import pager.TabPagerAdapter
import app.vo.FilterType
import app.vo.TitleStatus

class MyTripsFragmentV2 : VACArchFragment<MyTripsBinding3, MyTripsViewModel>(), MyTripsView {

    private var adapter: TabPagerAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_trips_v2
    }

    override fun isTabbed(): Boolean {
        return true
    }

    override fun onRefresh() {
        super.onRefresh()
        statusBar().statusBarDarkFont(false).init()
    }

    override fun onFilterSelected(filterType: FilterType?) {
        // Stored before posting so that pages created afterwards pick up the new filter through
        // TripsPagerAdapter.
        viewModel.setSelectedFilter(filterType)
        MessageBus.post("filter_applied", filterType)
    }

    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        when (event?.key) {
            "msg_view_trips" -> {
                // Tabs are rebuilt just to find an index: event data equal to
                // TripsStatus.PAST.value gives 1, and the pager jumps there without animation; no
                // match returns -1 and leaves the page as it is.
                val index = buildTabs().indexOfFirst { it.status == event.data }
                if (index != -1) {
                    binding.viewPager.setCurrentItem(index, false)
                }
            }

            "607" -> {
                viewModel.loadTrips()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check keeps later resumes from replacing the adapter and its pages.
        if (adapter == null) {
            val tabs = buildTabs()
            adapter = TabPagerAdapter(this, TripsPagerAdapter(tabs, this)).also {
                binding.viewPager.adapter = it
            }
            binding.tabLayout.setViewPager2(binding.viewPager)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        viewModel.initialize(this)
        binding.tabLayout.apply {
            setCustomTabView { parent, position, _ ->
                layoutInflater.inflate(R.layout.view_my_trips_tab, parent, false).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        setStartMargin(
                            parent.context,
                            if (position == 0) {
                                0
                            } else {
                                15.dpToPx()
                            }
                        )
                    }.also {
                        layoutParams = it
                    }.also {
                        selectTab(this, position)
                    }
                }
            }
            addOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    getTabAt(position)?.run {
                        // selectTab only rewrites the header title, so this refreshes the text of
                        // the newly selected tab.
                        selectTab(this, position)
                    }
                }
            })
        }
        viewModel.loadTrips()
    }

    override fun onFiltersLoaded(selected: FilterType?, filterEntities: List<TripsFilterEntity>) {
        TripsFilterDialogFragment.newInstance(selected?.type, filterEntities)
            .setOnTripsFilterItemApplyListener(object : OnTripsFilterItemApplyListener {
                override fun onFilterApplied(filterType: FilterType?) {
                    onFilterSelected(filterType)
                }
            })
            .show(childFragmentManager, TripsFilterDialogFragment::class.simpleName)
    }

    private fun selectTab(tabView: View, position: Int) {
        // A header without a tab_name view is left unchanged; position must be 0 to 2 to index the
        // three tabs.
        tabView.findViewById<TextView>(R.id.tab_name)?.apply {
            text = buildTabs()[position].title
        }
    }

    private fun buildTabs(): List<TitleStatus> {
        // A missing string gives an empty title.
        return arrayListOf(
            TitleStatus(lookupString("upcoming") ?: "", TripsStatus.UPCOMING.value),
            TitleStatus(lookupString("past") ?: "", TripsStatus.PAST.value),
            TitleStatus(lookupString("cancelled") ?: "", TripsStatus.CANCELLED.value),
        )
    }
}
