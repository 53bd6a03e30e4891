package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Fast track details: where it is, its product type, and what the details screen shows. */
@Parcelize
data class FastTrackDetailsEntity(
    var airportName: String? = null,
    var terminal: String? = null,
    var dpType: String? = null,
    var code: String? = null,
    var type: String? = null,
    var isFavorite: Boolean? = null,
    var showOpen: Boolean? = null,
    var priceDisplay: String? = null,
    var childCharges: String? = null,
    var prebook: Int? = null,
    var bookingHr: String? = null,
    var cancelHr: String? = null,
    var businesshours: String? = null,
    var location: String? = null,
    var fairUsageRules: String? = null,
    var rule: String? = null,
    var howItWorksList: List<String>? = null,
    var topImageUrl: String? = null,
    var howItWorksImageUrl: String? = null
) : Parcelable
