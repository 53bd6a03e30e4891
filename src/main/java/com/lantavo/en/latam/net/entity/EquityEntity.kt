package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One equity row of a membership: its point count (shown beside the title; none for a plain
 * title row), title, icon, description, and whether the title is bold.
 */
@Parcelize
data class EquityEntity(
    var pointNum: String? = null,
    var title: String? = null,
    var icon: Int = 0,
    var desc: String? = null,
    var titleBold: Boolean = false
) : Parcelable
