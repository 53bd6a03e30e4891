/*
 * Holds one spa's details as nullable, mutable values and is Parcelable, so the whole object can
 * be written to and restored from an Android Parcel, such as through a Bundle or Intent.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import com.lantavo.en.latam.net.entity.Notification
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, so every property type,
 * including the image list and reminder, must itself be writable to a Parcel.
 */
@Parcelize
data class SpaDetailsEntity(
    var airportName: String?,
    var bookingHr: String?,
    var businesshours: String?,
    var cancelHr: String?,
    var childCharges: String?,
    var code: String?,
    var locationguide: String?,
    var name: String?,
    var note: String?,
    var prebookHr: String?,
    var price: String?,
    var rule: String?,
    var terminal: String?,
    var type: String?,
    var topImageUrl: String?,
    var howItWorksImageUrl: String?,
    var priceDisplayType: String?,
    var extraCharge: String?,
    var preBook: Int?,
    var supportCancel: Boolean?,
    var currencySymbol: String?,
    var showOpen: Boolean?,
    var spaNote: String?,
    var remark: String?,
    var productsImageList: MutableList<ProductsImageEntity>?,
    var isFavorite: Boolean?,
    var redeemAble: Boolean?,
    var reminder: Notification?,
    var sname: String?,
    var fairUsageRules: String?
) : Parcelable
