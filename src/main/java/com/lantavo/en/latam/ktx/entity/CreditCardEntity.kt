/*
 * Carries three nullable card strings, the last defaulting to null, as a Parcelable.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditCardEntity(
    var f6: String?,
    var l4: String?,
    var dpCode: String? = null
) : Parcelable
