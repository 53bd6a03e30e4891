/*
 * Bundles an offer's display text, QR code values, type fields, coupon link and optional card
 * response into one Parcelable.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import com.lantavo.en.latam.net.entity.DragonCardEntity
import kotlinx.parcelize.Parcelize

/**
 * No field has a default, so callers supply all eleven nullable values.
 */
@Parcelize
data class DiningOfferEntity(
    var name: String?,
    var clazz: String?,
    var qrCode: String?,
    var qrCodeImg: String?,
    var dpidDesc: String?,
    var type: String?,
    var modeType: String?,
    var noteDesc: String?,
    var icoupon: Boolean?,
    var icouponUrl: String?,
    var cardItemResp: DragonCardEntity?
) : Parcelable
