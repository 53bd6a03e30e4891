package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One passenger of an airport service order. older is the passenger type: "1" adult, "3" child,
 * "2" infant. Only the lead passenger carries phone and email.
 */
@Parcelize
data class PassengerVoEntity(
    var firstName: String? = null,
    var lastName: String? = null,
    var phonePrefix: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var older: String? = null,
) : Parcelable
