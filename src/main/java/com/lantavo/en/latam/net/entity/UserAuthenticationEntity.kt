package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The account's two-step verification settings: the contacts codes go to, which of them are
 * verified (checkInt: 1 email, 2 mobile, 3 both) and whether two-step verification is on (mfa 1).
 */
@Parcelize
data class UserAuthenticationEntity(
    var callPrefix: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var checkInt: Int? = null,
    var mfa: Int? = null,
) : Parcelable
