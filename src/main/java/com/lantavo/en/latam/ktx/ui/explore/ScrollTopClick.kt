package com.lantavo.en.latam.ktx.ui.explore

/**
 * Click handler of the "scroll to top" item at the end of the explore list: asks the view to
 * scroll to the first position.
 */
class ScrollTopClick(private val viewModel: ExploreViewModelV2) : ExploreViewModelV2.ClickListener {
    override fun onClick() {
        viewModel.scrollPositionLiveData.postValue(0)
    }
}
