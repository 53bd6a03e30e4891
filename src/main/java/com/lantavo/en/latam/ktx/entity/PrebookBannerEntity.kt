package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The pre-booking banner and the details page it opens. */
@Parcelize
data class PrebookBannerEntity(
    var topImage: String? = null,
    var content: String? = null,
    var buttonContent: String? = null,
    var detailTitle: String? = null,
    var detailSubTitle: String? = null,
    var openContent: String? = null
) : Parcelable
