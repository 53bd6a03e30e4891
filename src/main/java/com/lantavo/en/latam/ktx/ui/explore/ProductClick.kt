package com.lantavo.en.latam.ktx.ui.explore

import app.vo.ProductVo

/**
 * Click handler bound into each product item of the explore list; it hands the clicked product to
 * the view model, whose observer opens the product.
 */
class ProductClick(private val viewModel: ExploreViewModelV2) : ProductVoCallback {
    override fun onProductVo(productVO: ProductVo?) {
        viewModel.productLiveData.postValue(productVO)
    }
}
