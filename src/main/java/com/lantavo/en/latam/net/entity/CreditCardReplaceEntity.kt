package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditCardReplaceEntity(
    var data: DataBean? = null,
    var errorCode: String? = null
) : Parcelable {

    @Parcelize
    data class DataBean(
        var dragoncodeLast4: String? = null,
        var visaCardLast4: String? = null
    ) : Parcelable
}

