package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The choices the offers list can be narrowed by: locations and sort orders, as shown text.
 */
@Parcelize
data class VisaOfferFilterEntity(
    var location: List<String>? = null,
    var sort: List<String>? = null,
) : Parcelable
