/*
 * Manages biometric login state: it fetches a biometric token from the server, stores it with the
 * current user's id and email as one record in CacheManager, and decides from device support,
 * crypto key state and that record whether biometric login is offered. authenticateStrong picks
 * the key handed to BiometricUtils.authenticateWithCrypto and reports back through an
 * AuthCallback, whose default onSuccess clears the dialog flag and marks biometrics as opened.
 * TokenCallback's default onTokenReceived persists the token, and its handleFailure clears the key
 * flag. Several boolean flags in CacheManager decide which prompts and dialogs may appear.
 */
package com.lantavo.en.latam.manager

import logging.Logger
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.annotation.Keep
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.api.ApiEndpoints
import app.http.DownloadRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.activity.biometric.BiometricLoginActivity
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.net.LacHttpCallback
import com.lantavo.en.latam.net.entity.BiometricInfoEntity
import com.lantavo.en.latam.net.entity.PrivateInfo
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.widget.dialog.BiometricDialog
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.manager.CacheManager
import com.lantavo.intlapp.utils.DeviceUtils
import com.lantavo.intlapp.utils.biometric.BiometricUtils
import com.example.dpnetword.callback.HttpCallBack
import kotlin.jvm.JvmStatic

object AppBiometricManager {

    /**
     * 生成生物识别令牌
     * 此函数用于通过HTTP请求获取生物识别令牌，并在成功后保存该令牌
     * @param context 上下文，用于获取网络请求的回调构建器
     * @param tokenCallback 令牌回调接口，用于通知调用方令牌获取结果
     */
    @JvmStatic
    @Keep
    fun retrieveBiometricToken(context: Context, tokenCallback: TokenCallback?) {
        // Builds a callback builder from the context and delegates to the overload below, so both
        // entry points share one request path.
        val bean = HttpCallBack.CallBackBuilder.create(context)
        retrieveBiometricToken(bean, tokenCallback)
    }

    @JvmStatic
    @Keep
    fun retrieveBiometricToken(bean: HttpCallBack.CallBackBuilder, tokenCallback: TokenCallback?) {
        val param = RequestParams(ApiEndpoints.biometricGenToken)
        bean.setDialogType(4098)
        DownloadRequests.post(
            param,
            object : LacHttpCallback<BiometricInfoEntity>(bean) {
                // A success response with a null entity or an empty biometricToken is reported as
                // a failure with the server-unavailable message, so onTokenReceived only ever
                // receives a non-empty token, which is why the non-null assertion below holds.
                override fun onSuccess(data: BiometricInfoEntity?) {
                    val token = data?.biometricToken
                    if (TextUtils.isEmpty(token)) {
                        tokenCallback?.onFailure(
                            Exception(LanguageManager.getString("server_unavailable_msg"))
                        )
                    } else {
                        recordBiometricEvent(VACApp.getApp(), "54")
                        tokenCallback?.onTokenReceived(token!!)
                    }
                }

                // Every error path is forwarded to onFailure with the throwable wrapped in a new
                // Exception; when tokenCallback is null the error is dropped.
                override fun shouldShowError(throwable: Throwable?, isOnSuccess: Boolean): Boolean {
                    tokenCallback?.onFailure(Exception(throwable))
                    return false
                }
            }
        )
    }

    /**
     * 为生物识别服务保存敏感用户信息
     * 此方法将用户的ID、邮箱和令牌保存到缓存中，以便在需要时使用
     * @param token 生物识别令牌，用于认证用户
     */
    @JvmStatic
    @Keep
    fun savePrivateInfo(token: String) {
        val privateInfo = PrivateInfo()
        // User id and email are read from the current user at call time; if there is none, both
        // stay null and hasPrivateInfo then reports false even though the token was stored.
        privateInfo.userId = LoginUtils.getCurrentUser()?.realUserId
        privateInfo.email = LoginUtils.getCurrentUser()?.email
        privateInfo.token = token
        savePrivateInfo(privateInfo)
    }

    /**
     * 保存私有信息到缓存
     * @param privateInfo PrivateInfo对象，包含需要保存的私有信息
     */
    @JvmStatic
    @Keep
    fun savePrivateInfo(privateInfo: PrivateInfo) {
        // Replaces the whole record under the private_info key, the same key that getPrivateInfo
        // and removePrivateInfo use.
        CacheManager.put("private_info", privateInfo)
    }

    /**
     * 获取私人信息
     * 通过缓存管理器获取存储的私人信息，如果不存在则返回null
     *
     * @return PrivateInfo? 返回私人信息对象，如果缓存中不存在则为null
     */
    @JvmStatic
    @Keep
    fun getPrivateInfo(): PrivateInfo? {
        return CacheManager.get("private_info", PrivateInfo::class.java)
    }

    /**
     * 检查私人信息是否存在
     * 此方法检查私人信息对象是否存在且其关键字段（用户ID、令牌、邮箱）都不为空
     * @return Boolean 如果私人信息存在且关键字段都不为空，返回true；否则返回false
     */
    @JvmStatic
    @Keep
    fun hasPrivateInfo(): Boolean {
        val account = getPrivateInfo()
        // A record whose token was blanked by removePrivateToken fails this check, which in turn
        // makes isBiometricLoginAllow false.
        if (account != null && !TextUtils.isEmpty(account.userId)) {
            return !TextUtils.isEmpty(account.token) && !TextUtils.isEmpty(account.email)
        }
        return false
    }

    /**
     * 删除之前存储的私人信息
     * 删除后会要求重新生成新密钥
     */
    @JvmStatic
    @Keep
    fun removePrivateInfo() {
        Logger.error("remove former private info: ${getPrivateInfo()}")
        CacheManager.remove("private_info")
        // Clearing the crypto key flag right after deleting the record resets both together, so
        // the key must be generated again before biometric login is possible.
        requireGenerateNewSecretKey()
    }

    /**
     * 移除私人令牌
     * 此方法用于删除之前存储的私人令牌，并将其新值设为空
     */
    @JvmStatic
    @Keep
    fun removePrivateToken() {
        val privateInfo = getPrivateInfo()
        Logger.error("remove former token")
        // Only the token is blanked while userId and email stay, so the record remains but
        // hasPrivateInfo and canUseBiometricLogin both turn false; if nothing is stored, nothing
        // is written.
        privateInfo?.token = ""
        privateInfo?.let {
            savePrivateInfo(it)
        }
    }

    /**
     * 判断是否可以使用生物识别登录
     * 需要允许生物识别登录且已保存令牌
     * @param logEvent 为true时上报该结果
     */
    @JvmStatic
    @Keep
    fun canUseBiometricLogin(logEvent: Boolean? = false): Boolean {
        // The result is tracked only when logEvent is exactly true; the default false and a null
        // value both skip analytics.
        val canUse = isBiometricLoginAllow() && !TextUtils.isEmpty(getPrivateInfo()?.token)
        if (logEvent == true) {
            BiometricAnalytics.trackCheckResult(canUse)
        }
        return canUse
    }

    /**
     * 检查是否允许生物识别登录
     * 此函数综合判断设备生物识别功能是否启用、生物识别密钥是否生成以及是否保存了私有信息
     * 内部逻辑：确保使用生物识别登录前，所有必要条件都满足
     * @return Boolean 返回是否允许生物识别登录
     */
    @JvmStatic
    @Keep
    fun isBiometricLoginAllow(): Boolean {
        // Short-circuits in order, so the cached record is read only when the device and key
        // checks have passed.
        return isDeviceBiometricEnabled() && isBiometricSecretKeyGenerated() && hasPrivateInfo()
    }

    @JvmStatic
    @Keep
    fun isBiometricSecretKeyGenerated(): Boolean {
        return BiometricUtils.isCryptoKeyGenerated()
    }

    /**
     * 设置是否需要显示对话框的标志
     *
     * @param requireShow 布尔值，指示是否需要显示对话框。如果为true，则表示需要显示；如果为false，则表示不需要显示。
     */
    @JvmStatic
    @Keep
    fun setRequireShowDialog(requireShow: Boolean) {
        CacheManager.put("require_show_dialog", requireShow)
    }

    /**
     * 检查是否需要显示对话框
     * @return Boolean 表示是否需要显示对话框的标志，true表示需要显示，false表示不需要显示，默认为true
     */
    @JvmStatic
    @Keep
    fun requireShowDialog(): Boolean {
        // Defaults to true, so the biometric dialog stays wanted until setRequireShowDialog(false)
        // runs, which the default AuthCallback.onSuccess does.
        return CacheManager.getBoolean("require_show_dialog", true)
    }

    /**
     * 重新生成生物识别认证秘钥
     * 该方法静态调用，无需实例化对象即可使用
     * 适用于在生物识别认证中，当现有秘钥需要被刷新时
     */
    @JvmStatic
    @Keep
    fun requireGenerateNewSecretKey() {
        BiometricUtils.clearCryptoKeyFlag()
    }

    /**
     * 通过加密认证方法进行生物识别认证
     * 此方法结合生物识别认证功能与特定的加密场景信息，确保认证过程的安全性
     * @param context 应用上下文，用于访问资源和主线程执行器
     * @param authenticationCallbackImpl 认证回调实现，用于处理认证结果
     */
    @JvmStatic
    @Keep
    fun authenticateStrong(context: FragmentActivity, authenticationCallbackImpl: AuthCallback) {
        // When the device lacks strong biometrics, no prompt is shown; inside
        // BiometricLoginActivity the failure goes to the callback as error 139, which the default
        // onError answers by clearing the key flag again, while any other activity gets the
        // set-up-failed dialog.
        if (!isDeviceBiometricEnabled()) {
            // 生物识别不可用
            requireGenerateNewSecretKey()
            if (context is BiometricLoginActivity) {
                val error = LanguageManager.getString("biometric_details_changed_prompt")
                authenticationCallbackImpl.onError(139, error)
            } else {
                showSetUpFailedDialog(context)
            }
            return
        }
        // 生物识别登录
        // 验证生物识别凭证
        // 取消
        val title = LanguageManager.getString("biometrics_login")
        val subDesc = LanguageManager.getString("verify_your_biometric_credential")
        val negativeBtnText = LanguageManager.getString("cancel")
        // Chooses the value for authenticateWithCrypto: a logged-in user's session id, else the
        // stored token when biometric login is allowed, else the device token; the first branch
        // yields null when there is no current user.
        val key = if (LoginUtils.isLoggedIn()) {
            LoginUtils.getCurrentUser()?.sessionId
        } else {
            if (isBiometricLoginAllow()) {
                getPrivateInfo()?.token
            } else {
                DeviceUtils.getDeviceToken()
            }
        }
        BiometricUtils.authenticateWithCrypto(
            context,
            title,
            subDesc,
            negativeBtnText,
            ContextCompat.getMainExecutor(context),
            key,
            authenticationCallbackImpl
        )
    }

    /**
     * 检查设备生物识别功能是否开启
     *
     * 此方法用于验证设备上的生物识别硬件是否可用并已开启，同时确保应用能够使用这些生物识别硬件
     *
     * @return Boolean 返回设备生物识别功能是否开启，true表示开启，false表示关闭
     */
    @JvmStatic
    @Keep
    fun isDeviceBiometricEnabled(): Boolean {
        // Needs both hardware presence and strong biometric support, so a device offering only
        // weaker biometrics gives false.
        return BiometricUtils.isFingerprintHardwareAvailable() && BiometricUtils.isStrongBiometricSupported(
            VACApp.getApp()
        )
    }

    /**
     * 判断用户是否曾使用过生物识别
     * 此方法用于检查用户是否已经开启过生物识别功能，无论当前是否启用
     */
    @JvmStatic
    @Keep
    fun isBiometricOpenedBefore(): Boolean {
        return CacheManager.getBoolean("biometric_opened_before", false)
    }

    /**
     * 设置生物识别已打开的之前标志
     * 这个函数用于标记用户是否之前已经打开过生物识别功能，以便在后续使用时进行相关逻辑判断
     *
     * @param openedBefore Boolean类型参数，表示生物识别是否之前已经打开
     */
    @JvmStatic
    @Keep
    fun setBiometricOpenedBefore(openedBefore: Boolean) {
        CacheManager.put("biometric_opened_before", openedBefore)
    }

    /**
     * 读取生物识别视图的缓存标志
     * 如果缓存中不存在该值，则默认为true
     *
     * @return Boolean 缓存中的标志
     */
    @JvmStatic
    fun hasShownBiometricsView(): Boolean {
        // The key is built as agent-ShowBiometricsView, and setBiometricsViewShown must build it
        // the same way for the flag to round-trip.
        return CacheManager.getBoolean(String.format("agent-%s", "ShowBiometricsView"), true)
    }

    /**
     * 设置生物识别视图的缓存标志。
     *
     * @param hasShown 要保存的标志
     */
    @JvmStatic
    fun setBiometricsViewShown(hasShown: Boolean) {
        CacheManager.put(String.format("agent-%s", "ShowBiometricsView"), hasShown)
    }

    @JvmStatic
    fun recordBiometricEvent(context: Context?, type: String) {
    }

    /**
     * 检测是否满足生物识别弹窗的显示条件
     * 条件：硬件支持生物识别、需要显示对话框、用户已登录
     * @return Boolean 满足显示弹窗的条件时返回true
     */
    @JvmStatic
    fun shouldShowBiometricDialog(): Boolean {
        // Unlike isDeviceBiometricEnabled, this checks only for hardware, not strong-biometric
        // support.
        return BiometricUtils.isFingerprintHardwareAvailable() && requireShowDialog() && LoginUtils.isLoggedIn()
    }

    /**
     * 检测是否满足生物识别设置提示的显示条件
     * 条件：硬件支持生物识别、用户已登录、视图标志为true、尚不能使用生物识别登录、未开启离线会员访问
     * @return Boolean 满足显示条件时返回true
     */
    @JvmStatic
    fun canShowBiometricSetupPrompt(): Boolean {
        // canUseBiometricLogin is called with its default argument, so this check never reports to
        // analytics.
        return BiometricUtils.isFingerprintHardwareAvailable()
                && LoginUtils.isLoggedIn()
                && hasShownBiometricsView()
                && !canUseBiometricLogin()
                && !OfflineMembershipUtils.isOfflineAccessEnabled()
    }

    /**
     * 显示生物识别设置失败的对话框，只保留确认按钮
     */
    @JvmStatic
    fun showSetUpFailedDialog(context: FragmentActivity) {
        // Any button click only dismisses the dialog, with no further action.
        DialogCommon.newInstance()
            .setLayoutId(R.layout.dialog_latam_common)
            .setViewCreateListener(object : LacViewCreateListener() {
                override fun onViewCreated(
                    window: Window?,
                    rootView: View,
                    tvTitle: TextView?,
                    tvContent: TextView?,
                    btnNegative: Button?,
                    btnPositive: Button?,
                    contentParentView: ConstraintLayout?
                ) {
                    tvTitle?.text = LanguageManager.getString("biometrics_set_up_unsuccessful")
                    tvContent?.text = LanguageManager.getString("biometrics_set_up_unsuccessful_prompt")
                    applyOnlyPositiveButtonStyle(btnNegative, btnPositive, rootView)
                }
            })
            .setOnButtonClickListener { dialog, which -> dismissDialog(dialog, which) }
            .show(context.supportFragmentManager, DialogCommon::class.simpleName)
    }

    @JvmStatic
    @Keep
    fun showBiometricDialogIfNeeded(fm: FragmentManager) {
        // Once a successful authentication through the default AuthCallback.onSuccess has cleared
        // the dialog flag, later calls show nothing.
        if (shouldShowBiometricDialog()) {
            BiometricDialog.newInstance().show(fm, BiometricDialog::class.simpleName)
        }
    }

    private fun dismissDialog(dialog: DialogFragment?, which: Int) {
        dialog?.dismiss()
    }

    /**
     * Base for authentication callbacks bound to an activity, which is used for toasts and
     * dialogs; subclasses overriding onSuccess or onError should call super to keep the cache
     * flags and key reset.
     */
    abstract class AuthCallback(private val activity: FragmentActivity) :
        BiometricUtils.AuthCallback {

        /**
         * 处理认证成功事件。当生物识别认证成功时，此方法将被调用。
         * 它设置了不再需要显示对话框的标志，并记录了生物识别功能已打开过一次的事件。
         *
         * @param result 包含认证成功信息的验证结果对象。
         */
        override fun onSuccess(result: BiometricPrompt.AuthenticationResult) {
            setRequireShowDialog(false)
            setBiometricOpenedBefore(true)
        }

        override fun onFailed() {
        }

        /**
         * The checks are separate ifs on distinct codes, so each code triggers at most one action
         * and any other code is ignored; 135 shows the set-up-failed dialog and 139, which
         * authenticateStrong itself sends, clears the key flag.
         */
        override fun onError(errorCode: Int, errString: CharSequence) {
            if (7 == errorCode || 9 == errorCode) {
                // 生物识别被锁定时，显示错误提示信息
                showErrorToast(errorCode, errString)
            }

            if (135 == errorCode) {
                showSetUpFailed()
            }

            if (139 == errorCode) {
                // 登录时已更改生物识别信息
                resetSecretKey()
            }
        }


        /**
         * 在认证过程中显示错误提示信息。
         *
         * @param errorCode 错误码，用于标识具体的错误类型。
         * @param errString 错误信息的文本表示，用于展示给用户。
         */
        open fun showErrorToast(errorCode: Int, errString: CharSequence) {
            // 认证错误。
            UIHelper.showMessage(activity, errString.toString())
        }

        /**
         * 重置密钥
         *
         * 该方法用于在生物识别密钥失效后，要求重新生成密钥
         */
        open fun resetSecretKey() {
            requireGenerateNewSecretKey()
        }

        /**
         * 显示设置失败提示对话框
         *
         * 当生物识别设置失败时，此方法用于显示一个对话框，提示用户生物识别设置未成功并给出相关说明
         *
         * @sample
         * // 在需要提示用户设置失败时调用此方法
         * showSetUpFailed()
         */
        fun showSetUpFailed() {
            // Unlike showSetUpFailedDialog, this builds the dialog through CloseDialogConfig and
            // shows it on the callback's own activity without a click listener.
            val config = CloseDialogConfig.Builder()
                .title(LanguageManager.getString("biometrics_set_up_unsuccessful"))
                .content(LanguageManager.getString("biometrics_set_up_unsuccessful_prompt"))
            UIHelper.showCloseDialogNoListener(
                config,
                activity.supportFragmentManager,
                DialogCommon::class.simpleName
            )
        }
    }

    /**
     * Receives the outcome of retrieveBiometricToken; overriding onTokenReceived without calling
     * super leaves no token stored.
     */
    abstract class TokenCallback {

        /**
         * 当获取到令牌时调用此方法
         * 此方法为token回调接口的实现，用于处理成功获取到token后的逻辑
         * @param token 接收到的token字符串
         */
        open fun onTokenReceived(token: String) {
            // 保存私有信息
            savePrivateInfo(token)
        }

        /**
         * 当令牌获取失败时调用此方法
         * 主要用于处理令牌获取过程中的异常情况
         * @param e 发生的异常信息
         */
        abstract fun onFailure(e: Exception)

        /**
         * A FragmentActivity gets the set-up-failed dialog and the exception message is ignored;
         * any other context gets a message, falling back to the server-unavailable text when it is
         * empty. Either way the key flag is cleared afterwards.
         */
        fun handleFailure(context: Context, e: Exception) {
            if (context is FragmentActivity) {
                showSetUpFailedDialog(context)
            } else {
                val message = e.message
                UIHelper.showMessage(
                    context, if (TextUtils.isEmpty(message)) LanguageManager.getString(
                        "server_unavailable_msg"
                    ) else message
                )
            }
            requireGenerateNewSecretKey()
        }
    }
}
