package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A local benefit of a membership card, with its equities; sort orders the benefits. */
@Parcelize
data class LocalBenefitEntity(
    var title: String? = null,
    var desc: String? = null,
    var productType: String? = null,
    var sort: Int = 0,
    var equityList: List<EquityEntity>? = null
) : Parcelable
