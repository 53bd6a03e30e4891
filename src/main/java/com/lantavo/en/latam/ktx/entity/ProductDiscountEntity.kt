/*
 * Holds one product discount record as nullable strings; @Parcelize generates the Parcelable code
 * so it can be put in a Bundle or Intent.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductDiscountEntity(
    var id: String?,
    var startDate: String?,
    var discount: String?,
    var discountCoverage: String?,
    var note: String?,
    var pid: String?,
    var pcode: String?,
    var type: String?,
    var status: String?,
    var offercode: String?,
    var modeType: String?,
) : Parcelable {

}
