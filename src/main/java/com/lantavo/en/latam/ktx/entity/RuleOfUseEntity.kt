/*
 * Groups a nullable list of Rows under one type string.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RuleOfUseEntity(var type: String?, var rows: List<Rows>?) : Parcelable
