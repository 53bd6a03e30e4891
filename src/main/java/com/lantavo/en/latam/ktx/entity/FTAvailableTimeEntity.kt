/*
 * Carries one date's availability status and its Time slots, parcelable between Android
 * components.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FTAvailableTimeEntity(
    var date: String?,
    var status: Boolean?,
    var times: List<Time?>?
) : Parcelable
