/*
 * Declares what the explore screen must be able to display: a progress state, the banner,
 * benefits, terminals, product types, filters, the filter state, fast-track data, a local
 * fast-pass prompt and a product, plus scrolling to a position. Almost every parameter is
 * nullable, so each implementation has to cope with a missing value.
 */
package com.lantavo.en.latam.ktx.ui.explore

import app.vo.BannerPromptVo
import app.vo.FastTrackVO
import app.vo.FilterState
import app.vo.ProductTypeVo
import app.vo.ProductVo
import com.lantavo.en.latam.ktx.entity.FilterEntityKt
import com.lantavo.en.latam.ktx.vo.ExploreBannerVo
import com.lantavo.en.latam.net.entity.BenefitsEntity

interface ExploreView {

    fun showProgress()

    fun hideProgress()

    /**
     * 刷新顶部banner
     */
    fun showBanner(exploreBannerVo: ExploreBannerVo?)

    /**
     * 服务支持列表展示
     */
    fun showBenefits(benefitsEntity: BenefitsEntity?)

    fun showTerminals(terminals: List<String>?, currentTerminal: String?)

    fun showProductTypes(
        list: List<ProductTypeVo>?,
        productTypeToSwitch: String?,
        listChanged: Boolean
    )

    /**
     * Differs from showTerminals only by the extra userClickToRetrieve flag.
     */
    fun showTerminalsForRetrieve(
        terminals: List<String>?,
        currentTerminal: String?,
        userClickToRetrieve: Boolean,
    )

    fun scrollToPosition(position: Int)

    fun showFilters(filters: List<FilterEntityKt>?)

    /**
     * 展示筛选结果
     */
    fun showFilterVo(exploreFilterVo: FilterState)

    /**
     * 展示产品详情
     */
    fun showFastTrackDetail(fastTrackVO: FastTrackVO?)

    /**
     * 展示机场服务
     */
    fun showFastTrack(fastTrackVO: FastTrackVO?)

    /**
     * 展示本地快速通道POP
     */
    fun showLocalFastPass(localFassPassVo: BannerPromptVo?)

    fun showProduct(productVO: ProductVo?)
}
