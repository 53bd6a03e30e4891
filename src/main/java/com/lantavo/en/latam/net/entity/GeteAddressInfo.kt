package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An address picked for a limousine ride. type is 838 for a Google place (with coordinates and
 * placeId) and 839 for a manually entered address.
 */
@Parcelize
class GeteAddressInfo @JvmOverloads constructor(
    var type: Int,
    var address: String?,
    var longitude: String?,
    var latitude: String?,
    var placeId: String?,
    var district: String? = null,
) : Parcelable
