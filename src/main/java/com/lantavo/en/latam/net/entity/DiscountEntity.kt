package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A redeemed discount: the codes to show and the card it was redeemed with. */
@Parcelize
data class DiscountEntity(var data: DataBean? = null) : Parcelable {

    @Parcelize
    data class DataBean(
        var number: String? = null,
        var barCode: String? = null,
        var barCodeImg: String? = null,
        var qrCode: String? = null,
        var qrCodeImg: String? = null,
        var tips: String? = null,
        var dragonCard: DragonCardEntity? = null
    ) : Parcelable
}
