package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.Parcelize

/**
 * One card offer in the offers list: its id (which opens its details), name, merchant and picture.
 */
@Parcelize
data class VisaOfferEntity(
    var id: String? = null,
    var name: String? = null,
    var venueName: String? = null,
    var imageUrl: String? = null,
) : MultiItemEntity, Parcelable {
    override fun getItemType(): Int = TYPE_OFFER

    companion object {
        const val TYPE_OFFER = 1
    }
}
