/*
 * Carries an offer's QR code, its image, number, tips and card, and @Parcelize lets it be passed
 * through Android bundles.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import com.lantavo.en.latam.net.entity.DragonCardEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfferDetailsEntity(
    var qrCode: String?,
    var qrCodeImg: String?,
    var number: String?,
    var tips: String?,
    var dragonCard: DragonCardEntity?
) : Parcelable
