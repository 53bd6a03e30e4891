package com.lantavo.en.latam.net.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The row the offers list shows instead of offers while they load (state 1) or after the load
 * failed (state 2).
 */
class VisaOfferLoadingEntity : MultiItemEntity {
    var state: Int = 1

    override fun getItemType(): Int = TYPE_LOADING

    companion object {
        const val TYPE_LOADING = 2
    }
}
