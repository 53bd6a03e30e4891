package com.lantavo.en.latam.ktx.ui.explore

import app.vo.ProductTypeVo

/**
 * Click handler of a product type item in the explore list's tab strip: the tab's index goes to
 * the view's scrollToPosition, which selects the tab and scrolls the list to its benefits.
 */
class ProductTypeClick(private val viewModel: ExploreViewModelV2) : ProductTypeCallback {
    override fun onProductType(productTypeVO: ProductTypeVo?) {
        viewModel.scrollPositionLiveData.postValue(viewModel.getTabItems().indexOf(productTypeVO))
    }
}
