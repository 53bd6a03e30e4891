package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One choosable value of a filter section: the value sent to the backend, the label shown for it
 * (null when the backend gave none) and whether the user selected it.
 */
@Parcelize
data class TagEntityKt(
    var value: String,
    var name: String?,
    var selected: Boolean = false,
) : Parcelable
