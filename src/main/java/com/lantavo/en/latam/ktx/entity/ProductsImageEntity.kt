/*
 * Wraps a single nullable image URL in a Parcelable for passing between components.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductsImageEntity(
    var url: String?,
) : Parcelable {
}
