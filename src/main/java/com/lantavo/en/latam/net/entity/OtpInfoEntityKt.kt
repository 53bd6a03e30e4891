package com.lantavo.en.latam.net.entity

/**
 * The login pre-check answer: whether a verification code is needed, where it goes, and the
 * tokens for the code step.
 */
class OtpInfoEntityKt {
    var key: String? = null
    var userId: String? = null
    var authType: Int = 0
    var email: String? = null
    var phone: String? = null
    var callPrefix: String? = null
    var checkInfo: String? = null
    var isNeedOpt: Boolean = false
    var isNewDevice: String? = null
    var needChangePassword: Boolean = false
    var loginOtpToken: String? = null
    var userContactToken: String? = null
}
