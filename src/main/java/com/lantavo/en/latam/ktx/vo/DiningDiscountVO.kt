/*
 * Holds nullable dining discount fields; Parcelize generates the Parcelable code so it can go in a
 * Bundle.
 */
package com.lantavo.en.latam.ktx.vo

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DiningDiscountVO(
    val couponLogo: String?,
    val name: String?,
    val clazz: String?,
    val discount: String?,
    val dragonCode: String?,
    val cardholder: String?
) : Parcelable
