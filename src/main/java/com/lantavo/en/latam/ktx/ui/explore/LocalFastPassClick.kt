package com.lantavo.en.latam.ktx.ui.explore

import app.vo.BannerPromptVo

/**
 * Click handler of the local fast pass prompt in the explore list.
 */
class LocalFastPassClick(private val viewModel: ExploreViewModelV2) : LocalFastPassCallback {
    override fun onLocalFastPass(localFassPassVo: BannerPromptVo?) {
        viewModel.localFastPassLiveData.postValue(localFassPassVo)
    }
}
