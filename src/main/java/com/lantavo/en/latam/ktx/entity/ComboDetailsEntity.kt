package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One item of a combo package. */
@Parcelize
class ComboDetailsEntity(
    var groupCode: String? = null,
    var group: String? = null,
    var availableNumCode: String? = null,
    var number: Int? = null,
    var name: String? = null,
) : Parcelable
