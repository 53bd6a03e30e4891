/*
 * Carries one row of nullable title, description, logo and label strings.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Rows(
    var title: String?,
    var description: String?,
    var logo: String?,
    var label: String?
) : Parcelable
