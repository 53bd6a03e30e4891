/*
 * Pairs nullable set-meal and discount lists in one Parcelable holder that can travel in Android
 * bundles.
 */
package com.lantavo.en.latam.ktx.entity

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class DiningRedemptionEntity(
    var setMealList: List<SetMealEntity>?, var discountList: List<ProductDiscountEntity>?
) : Parcelable
