/*
 * Shows fetched order info, or reacts when no order is found.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity

interface OrderView {
    fun showOrderInfo(orderInfoEntity: FTOrderInfoEntity?)
    fun onOrderNotFound()
}
