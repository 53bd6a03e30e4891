package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One equity of a membership: its title, its point count and its description. */
@Parcelize
data class EquityEntity(
    var id: String? = null,
    var title: String? = null,
    var pointNum: Int = 0,
    var desc: String? = null,
    var titleBold: Boolean = false
) : Parcelable
