/*
 * Adds a sceneSource value to outgoing requests, derived from the action in progress and from
 * region, country, XP and registration state kept in this object's fields, which every caller
 * shares. Callers set that state with setRegionAndCountry, setXpUser and setAfterRegistration,
 * then call one of the put methods. resolveSceneSource reloads the region and resets flags for
 * most actions before mapping the action to a code string. When no code applies, the request is
 * left without the parameter.
 */
package com.lantavo.en.latam.manager

import app.http.RequestParams
import com.lantavo.en.latam.net.entity.LoginParamsReq
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.RegionManager
import kotlin.jvm.JvmStatic

object StatisticsManager {

    enum class Action {
        REG,
        LOGIN_EMAIL,
        LOGIN_DPID,
        LOGIN_BIOMETRIC,
        OTP_LOGIN,
        OTP_PROFILE,
        OTP_MFA,
        OTP_FORGOT,
        ADD_CARD
    }

    private var regionCode: String? = null
    /**
     * Set only through setRegionAndCountry; REG and ADD_CARD produce no code while it is null.
     */
    private var countryCode: String? = null
    /**
     * Stays as set until setAfterRegistration changes it; it switches email login to the
     * registration-style codes and keeps isXp from being reset for that action.
     */
    private var afterRegistration: Boolean = false
    private var isXp: Boolean = false
    private var sceneFlag: Boolean = false

    @JvmStatic
    fun putSceneSource(param: RequestParams, action: Action?, json: Boolean) {
        // A null scene leaves the request without sceneSource; json picks a JSON body field over a
        // plain parameter.
        val scene: String? = resolveSceneSource(action)
        if (scene != null) {
            if (json) {
                param.putJsonParam("sceneSource", scene)
            } else {
                param.putParam("sceneSource", scene)
            }
        }
    }

    @JvmStatic
    fun putLoginSceneSource(param: RequestParams, entity: LoginParamsReq, json: Boolean) {
        // A non-empty biometricToken wins over the user name; otherwise a name containing @ means
        // email login and anything else, including a null name, means DPID login. Example: empty
        // token and userName a@b give LOGIN_EMAIL.
        val action: Action =
            if (!entity.biometricToken.isNullOrEmpty()) {
                Action.LOGIN_BIOMETRIC
            } else if (entity.userName != null && entity.userName!!.contains("@")) {
                Action.LOGIN_EMAIL
            } else {
                Action.LOGIN_DPID
            }
        putSceneSource(param, action, json)
    }

    @JvmStatic
    fun putMfaSceneSource(param: RequestParams, entity: MfaCodeParamReq?, json: Boolean) {
        // A null entity or an unknown sendScene gives a null action, so nothing is added, though
        // resolveSceneSource still reloads the region and resets the flags.
        val action = when (entity?.sendScene) {
            2 -> Action.OTP_LOGIN
            1 -> Action.OTP_PROFILE
            4 -> Action.OTP_FORGOT
            0 -> Action.OTP_MFA
            else -> null
        }
        putSceneSource(param, action, json)
    }

    private fun resolveSceneSource(action: Action?): String? {
        // For every action except REG and ADD_CARD, including null, regionCode is reloaded and
        // sceneFlag is reset. isXp is reset too, except for an email login after registration.
        // countryCode is left as it was.
        if (action != Action.REG && action != Action.ADD_CARD) {
            // loadRegion may return null, which clears regionCode.
            val region = RegionManager.loadRegion(true)
            regionCode = region?.regionCode
            if (action != Action.LOGIN_EMAIL || !afterRegistration) isXp = false
            sceneFlag = false
        }
        return when (action) {
            // REG needs a logged-out user and ADD_CARD a logged-in one, and both need region and
            // country, since they skip the reload above and rely on values from
            // setRegionAndCountry.
            Action.REG -> if (!LoginUtils.isLoggedIn() && regionCode != null && countryCode != null) getRegSceneCode() else null
            Action.LOGIN_EMAIL -> getEmailLoginSceneCode()
            Action.LOGIN_DPID -> getDpidLoginSceneCode()
            Action.LOGIN_BIOMETRIC -> getBiometricLoginSceneCode()
            Action.OTP_LOGIN -> getOtpLoginSceneCode()
            Action.OTP_PROFILE -> getOtpProfileSceneCode()
            Action.OTP_MFA -> getOtpMfaSceneCode()
            Action.OTP_FORGOT -> getOtpForgotSceneCode()
            Action.ADD_CARD -> if (LoginUtils.isLoggedIn() && regionCode != null && countryCode != null) getLoggedInSceneCode() else null
            null -> null
        }
    }

    @JvmStatic
    fun setAfterRegistration(afterReg: Boolean) {
        this.afterRegistration = afterReg
    }

    /**
     * Sets the region and country code and resets the XP and scene flags
     */
    @JvmStatic
    fun setRegionAndCountry(region: String?, country: String?) {
        this.regionCode = region
        // Most actions reload regionCode, so the region set here lasts only until the next call
        // with an action other than REG or ADD_CARD.
        this.countryCode = country
        isXp = false
        sceneFlag = false
    }

    @JvmStatic
    fun setXpUser(isXp: Boolean) {
        // setRegionAndCountry resets isXp, so this must be called after it for the flag to count.
        this.isXp = isXp
    }

    /**
     * get reg scene code
     */
    private fun getRegSceneCode(): String {
        // Order matters: country 860 beats region pegasus, which beats the XP flag. Example:
        // country 860, region pegasus and XP true give 2.
        return when {
            countryCode == "860" -> "2"
            regionCode == "pegasus" -> "1"
            isXp -> "4"
            else -> "3"
        }
    }

    /**
     * get login with email scene code
     */
    private fun getEmailLoginSceneCode(): String {
        // After registration the registration order applies, with XP mapped to 7 and the default
        // to 6; otherwise only the region decides, e.g. a region other than pegasus gives 8.
        if (afterRegistration) {
            return when {
                countryCode == "860" -> "2"
                regionCode == "pegasus" -> "1"
                isXp -> "7"
                else -> "6"
            }
        }
        return when {
            regionCode == "pegasus" -> "3"
            else -> "8"
        }
    }

    /**
     * get login with dpid scene code
     */
    private fun getDpidLoginSceneCode(): String {
        // The remaining login and OTP codes depend only on whether regionCode is pegasus; the same
        // string can stand for different scenes across methods, e.g. 4 for both DPID login and OTP
        // forgot.
        return when {
            regionCode == "pegasus" -> "4"
            else -> "9"
        }
    }

    /**
     * get login with biometric scene code
     */
    private fun getBiometricLoginSceneCode(): String {
        return when {
            regionCode == "pegasus" -> "5"
            else -> "10"
        }
    }

    /**
     * get otp login scene code
     */
    private fun getOtpLoginSceneCode(): String {
        return when {
            regionCode == "pegasus" -> "1"
            else -> "5"
        }
    }


    /**
     * get otp profile scene code
     */
    private fun getOtpProfileSceneCode(): String {
        return when {
            regionCode == "pegasus" -> "2"
            else -> "6"
        }
    }


    /**
     * get otp mfa scene code
     */
    private fun getOtpMfaSceneCode(): String {
        return when {
            regionCode == "pegasus" -> "3"
            else -> "7"
        }
    }


    /**
     * get otp forgot scene code
     */
    private fun getOtpForgotSceneCode(): String {
        return when {
            regionCode == "pegasus" -> "4"
            else -> "8"
        }
    }

    /**
     * get logged in user scene code
     */
    private fun getLoggedInSceneCode(): String {
        // Checked in the order country, region, sceneFlag, XP; for ADD_CARD regionCode is not
        // reloaded, so these values come straight from the setters.
        return when {
            countryCode == "860" -> "2"
            regionCode == "pegasus" -> "1"
            sceneFlag -> "4"
            isXp -> "5"
            else -> "3"
        }
    }
}
