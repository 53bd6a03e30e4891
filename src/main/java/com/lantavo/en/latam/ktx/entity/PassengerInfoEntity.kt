/*
 * Holds a passenger's first and last name, and toString builds one display string from them.
 */
package com.lantavo.en.latam.ktx.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import util.TextJoiner

@Parcelize
data class PassengerInfoEntity(var firstName: String?, var lastName: String?) : Parcelable {
    override fun toString(): String {
        // Null name parts are passed to TextJoiner as empty strings.
        return TextJoiner.joinWithSeparator(firstName ?: "", lastName ?: "", " ")
    }
}
