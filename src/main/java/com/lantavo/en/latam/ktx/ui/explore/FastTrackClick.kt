package com.lantavo.en.latam.ktx.ui.explore

import app.vo.FastTrackVO

/**
 * Click handler of a fast-track item in the explore list: reported as a fast-track click.
 */
class FastTrackClick(private val viewModel: ExploreViewModelV2) : FastTrackNonNullCallback {
    override fun onFastTrackSelected(fastTrackVO: FastTrackVO) {
        viewModel.ftLiveData.postValue(fastTrackVO)
    }
}
