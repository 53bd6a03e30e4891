package com.lantavo.en.latam.ktx.ui.explore

import app.vo.ProductTypeVo

/**
 * Click handler of a product type item in the explore list: reported as a click on the benefit the
 * type stands for, like a click on a benefit.
 */
class ProductTypeClick(private val viewModel: ExploreViewModelV2) : ProductTypeCallback {
    override fun onProductType(productTypeVO: ProductTypeVo?) {
        viewModel.benefitLiveData.postValue(productTypeVO?.benefitsEntity)
    }
}
