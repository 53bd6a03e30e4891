package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentDetailsEntity(
    var list: ArrayList<LabelValueEntity>? = null,
    var currencyLabel: String? = null,
    var currencySymbol: String? = null,
    var totalPrice: String? = null,
    var currency: String? = null
) : Parcelable

