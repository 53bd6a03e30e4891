/*
 * Holds the details of one lounge as read from JSON by fastjson2 through its annotated
 * constructor, and as Parcelable so the whole object can be passed between Android components.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import com.lantavo.en.latam.net.entity.ImageInfo
import com.lantavo.en.latam.net.entity.PriceTypeEntity
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every primary-constructor property, so ImageInfo, PriceTypeEntity,
 * BusinessTimeEntity and RuleOfUseEntity must be types it can parcel. Only id, currentTimeMillis,
 * booking_begin, booking_end and maxPassengersCount (0) and isFavorite, bookable and cancelAble
 * (false) have defaults. Kotlin callers must pass every other property, even if only as null. All
 * properties are var, so they can be changed after parsing.
 */
@Parcelize
data class LoungeNetworkDetailsEntity @com.alibaba.fastjson2.annotation.JSONCreator constructor(
    var id: Long = 0,
    var name: String?,
    var code: String?,
    var imgUrl: String?,
    var businesshours: String?,
    var terminal: String?,
    var inspection: String?,
    var boardinggate: String?,
    var location: String?,
    var region: String?,
    var type: String?,
    var remark: String?,
    var cityName: String?,
    var rule: String?,
    var applyItems: String?,
    var imagesList: List<ImageInfo>?,
    var overview: String?,
    var isFavorite: Boolean? = false,
    var allowWriteOff: Boolean?,
    var bookable: Boolean? = false,
    var unitPrice: String?,
    var timeZone: String?,
    var currentTimeMillis: Long = 0,
    var disableTime: String?,
    var cancelAble: Boolean? = false,
    var childrenNote: String?,
    var serviceHr: String?,
    var booking_begin: Int = 0,
    var booking_end: Int = 0,
    var additionalWord: String?,
    var bookingWord: String?,
    var descList: List<String>?,
    var mpvTitle: String?,
    var mpvContent: String?,
    var mpvSubContent: String?,
    var maxPassengersCount: Int = 0,
    var mtpNote: String?,
    var mtpPriceNote: String?,
    var iataCode: String?,
    var airportName: String?,
    var departureType: String?,
    var tags: String?,
    var prebookTips: List<String>?,
    var businessHoursVO: BusinessTimeEntity?,
    var rulesOfUse: List<RuleOfUseEntity>?,
    var additionalFee: String?,
    var mtpPriceTypes: MutableList<PriceTypeEntity>?
) : Parcelable
