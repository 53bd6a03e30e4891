/*
 * Parcelable holder for a dining coupon's logo, name and QR prompt text.
 */
package com.lantavo.en.latam.ktx.vo

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DiningQRVO(
    val couponLogo: String?,
    val name: String?,
    val qrPrompt: CharSequence?
) : Parcelable
