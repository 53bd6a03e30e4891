package com.lantavo.en.latam.ktx.ui.explore

import com.lantavo.en.latam.ktx.vo.ExploreBannerVo
import com.lantavo.en.latam.net.entity.BenefitsEntity

/**
 * Click handler of a benefit banner in the explore list. The banner item binds an ExploreBannerVo,
 * which is handed on to the view model; any other entity is reported as null.
 */
class BannerClick(private val viewModel: ExploreViewModelV2) : ExploreViewModelV2.BenefitClickListener {
    override fun onClick(benefitsEntity: BenefitsEntity?) {
        viewModel.bannerLiveData.postValue(benefitsEntity as? ExploreBannerVo)
    }
}
