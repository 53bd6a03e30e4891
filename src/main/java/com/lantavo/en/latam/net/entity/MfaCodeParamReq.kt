package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A verification-code request and the state of its screen: how the code is sent (authType: 1
 * email, 2 phone), to whom, for which scene, and when the last code was sent.
 */
@Parcelize
class MfaCodeParamReq(
    var key: String? = null,
    var authType: Int = 0,
    var email: String? = null,
    var phone: String? = null,
    var callPrefix: String? = null,
    var region: String? = null,
    var deviceId: String? = null,
    var userId: String? = null,
    var password: String? = null,
    var authCode: String? = null,
    var biometricToken: String? = null,
    var checkInfo: String? = null,
    var sendScene: Int = 0,
    var checkScene: Int = 0,
    @set:JvmName("setIsNewDevice")
    var isNewDevice: String? = null,
    var needChangePassword: Boolean? = false,
    var loginOtpToken: String? = null,
    var userContactToken: String? = null,
    var timeMillis: Long = -1,
    var startNewCountDown: Boolean? = false,
) : Parcelable {
    /** The login screen's name for isNewDevice, which the code screen reads. */
    var newDevice: String?
        get() = isNewDevice
        set(value) {
            isNewDevice = value
        }
}
