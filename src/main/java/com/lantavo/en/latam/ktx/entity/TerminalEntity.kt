/*
 * Parcelable terminal string paired with a selection flag that is false unless passed.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TerminalEntity(
    var terminal: String?,
    var selected: Boolean = false,
) : Parcelable
