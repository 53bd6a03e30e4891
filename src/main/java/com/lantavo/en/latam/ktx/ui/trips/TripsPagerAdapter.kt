/*
 * Supplies TabPagerAdapter with one page per tab: titles and count come from the tabs list, and
 * each page is a TripListingFragment for that tab's status and the filter type selected when the
 * page is created.
 */
package com.lantavo.en.latam.ktx.ui.trips

import androidx.fragment.app.Fragment
import pager.TabPagerAdapter
import app.vo.TitleStatus

class TripsPagerAdapter(private val tabs: List<TitleStatus>, private val fragment: MyTripsFragmentV2) :
    TabPagerAdapter.Provider {

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }

    override fun createFragment(position: Int): Fragment {
        return TripListingFragment.newInstance(
            tabs[position].status,
            fragment.viewModel.selectedFilter.value?.type
        )
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
