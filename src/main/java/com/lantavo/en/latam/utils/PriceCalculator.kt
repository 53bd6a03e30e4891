package com.lantavo.en.latam.utils

import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.net.entity.BasicPriceCalculationEntity
import data.DataCenter

/**
 * The basic price of a booking, asked of the server with the request settings of a
 * DataCenter.RegionRepository (context, loading dialog, cache); see AirportPriceUtils.fetchBasicPrice.
 */
object PriceCalculator {

    interface OnCalculateListener {
        /** Told a failure; returns whether it was handled. */
        fun onError(basicEntity: BaseResponseEntity<BasicPriceCalculationEntity>): Boolean

        /** Told the request entity with its totalPrice filled in. */
        fun onCalculated(basicPriceCalculationEntity: BasicPriceCalculationEntity)
    }

    @JvmStatic
    fun calculate(
        paramsBean: DataCenter.RegionRepository,
        request: BasicPriceCalculationEntity,
        listener: OnCalculateListener
    ) {
        val builder = HttpCallBack.CallBackBuilder.create(paramsBean.context)
            .setShowDialog(paramsBean.isShowDialog)
            .setCache(paramsBean.isUseCache)
        AirportPriceUtils.fetchBasicPrice(builder, request, object : AirportPriceUtils.BasicPriceListener {
            override fun onBasicError(basicEntity: BaseResponseEntity<BasicPriceCalculationEntity>): Boolean =
                listener.onError(basicEntity)

            override fun onBasicSuccess(basicPriceCalculationEntity: BasicPriceCalculationEntity) {
                listener.onCalculated(basicPriceCalculationEntity)
            }
        })
    }
}
