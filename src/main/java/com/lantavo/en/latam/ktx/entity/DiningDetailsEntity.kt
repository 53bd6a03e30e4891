/*
 * Holds one dining product's details: text fields, flags, price and booking values, image,
 * set-meal and discount lists, and a reminder. It implements Parcelable so it can travel between
 * Android components. Every property is nullable and mutable.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import com.lantavo.en.latam.net.entity.Notification
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so each nested type here, including the
 * reminder, must itself be parcelable. Otherwise the build fails.
 */
@Parcelize
data class DiningDetailsEntity(
    var airportName: String?,
    var bookingHr: String?,
    var businessHours: String?,
    var cancelHr: String?,
    var childCharges: String?,
    var code: String?,
    var locationGuide: String?,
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
    var productsImageList: List<ProductsImageEntity>?,
    var isFavorite: Boolean?,
    var clazz: String?,
    var setMealList: List<SetMealEntity>?,
    var productsDiscountList: List<ProductDiscountEntity>?,
    var redeemAble: Boolean?,
    var reminder: Notification?,
    var issetmeal: Int?,
    var trafficsite: TrafficSiteEntity?,
    var fairUsageRules: String?,
    var optionalTypeList: List<String>?
) : Parcelable
