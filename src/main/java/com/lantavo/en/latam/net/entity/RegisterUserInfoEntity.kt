package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a new user entered while signing up, carried from screen to screen up to the
 * registration call. mima is the chosen password.
 */
@Parcelize
class RegisterUserInfoEntity @JvmOverloads constructor(
    var stripeToken: String?,
    var vcesToken: String?,
    var firstName: String?,
    var lastName: String?,
    var birthday: String?,
    var countryId: String?,
    var phoneEx: String?,
    var phone: String?,
    var email: String?,
    var dragonCode: String?,
    var cardholderName: String? = null,
    var cardNumber: String? = null,
    var expiryDate: String? = null,
    var cvv: String? = null,
    var registerToken: String? = null,
    var allowTracking: Boolean = false,
    var allowMarketing: Boolean = false,
    var mima: String? = null,
    var userRegisterToken: String? = null,
) : Parcelable
