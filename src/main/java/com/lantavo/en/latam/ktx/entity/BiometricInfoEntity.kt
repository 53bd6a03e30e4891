package com.lantavo.en.latam.ktx.entity

import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.utils.LoginUtils

/**
 * 描述: 生物识别相关数据实体类
 */
data class BiometricInfoEntity(
    var biometricOpenedBefore: Boolean? = AppBiometricManager.isBiometricOpenedBefore(),
    var systemSetting: Boolean? =  AppBiometricManager.isDeviceBiometricEnabled(), //系统是否打开
    var canEvaluatePolicy: Boolean? =   AppBiometricManager.isBiometricSecretKeyGenerated(), // 能否使用生物识别登录
    var userSettings: Boolean? = AppBiometricManager.isBiometricLoginAllow(),//用户是否设置
    var userToken: Boolean? = !AppBiometricManager.getPrivateInfo()?.token.isNullOrEmpty(),
    var biometricType: String? = "biometrics",//生物识别类型
    var lastLoginUserId: String? =  LoginUtils.getRealUserId2() ?: LoginUtils.getUserId2(),
    var result: String? = null,
    var reason: String? = null,
    var fromPage: String? = null,
    var biometricAvailable: Boolean? = null,
    var errorCode: String? = null,
    var errorMessage: String? = null,
    var loginResult: String? = null,
    var isPreviousBiometric: Boolean? = LoginUtils.isBiometricLoginBefore(),
    var isNewUser: Boolean? = null,
    // 生物识别是否启用
    var biometricEnabled: Boolean? = AppBiometricManager.isBiometricLoginAllow()
)
