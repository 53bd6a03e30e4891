package com.lantavo.en.latam.ktx.ui.explore

import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterActivity

/**
 * Click handler of the reset action of the empty result prompt: clears every filter selection and
 * loads the listings again.
 */
class EmptyResultClick(private val viewModel: ExploreViewModelV2) : ExploreViewModelV2.ClickListener {
    override fun onClick() {
        viewModel.applyFilters(ExploreFilterActivity.resetFilterSelections(viewModel.getFilterList().toList()))
    }
}
