package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One fast pass station; isSelected is the user's choice on screen.
 */
@Parcelize
data class FastTrackTerminalEntity(
    var networkCode: String? = null,
    var stationName: String? = null,
    var iataCode: String? = null,
    var terminal: String? = null,
    var depTypeDesc: String? = null,
    var businessHour: String? = null,
    var isSelected: Boolean = false,
) : Parcelable {
    /** The terminal, as the old booking screen's field and its choice list show an item by its text. */
    override fun toString(): String = terminal.orEmpty()
}
