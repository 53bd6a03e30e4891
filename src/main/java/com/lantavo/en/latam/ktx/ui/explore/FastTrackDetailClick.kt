package com.lantavo.en.latam.ktx.ui.explore

import app.vo.FastTrackVO

/**
 * Click handler of the details action of a fast-track item: reported as a fast-track detail click.
 */
class FastTrackDetailClick(private val viewModel: ExploreViewModelV2) : FastTrackCallback {
    override fun onFastTrack(fastTrackVO: FastTrackVO?) {
        viewModel.fastTrackLiveData.postValue(fastTrackVO)
    }
}
