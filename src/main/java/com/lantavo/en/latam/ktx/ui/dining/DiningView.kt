/*
 * Screen callbacks for dining details: a redeem tap, a favourite add or remove, and showing an
 * offer.
 */
package com.lantavo.en.latam.ktx.ui.dining

import com.lantavo.en.latam.ktx.entity.DiningOfferEntity

interface DiningView  {

    fun onRedeemClicked()

    fun onFavouriteChanged(isAdd: Boolean)

    /**
     * 展示弹窗
     */
    fun showOfferDialog(offerEntity: DiningOfferEntity?)

}
