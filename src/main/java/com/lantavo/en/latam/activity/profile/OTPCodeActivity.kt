/*
 * Runs the screen where the user enters a six-digit one-time code for login, forgot-password or
 * edit-mobile flows, chosen by the "style" intent extra. The companion's startOtpFlow asks MfaUtil
 * to send a code, and once a key arrives startOtpActivity opens this screen with a MfaCodeParamReq
 * extra that the getters here read back from the intent. A finished code goes from onCodeChanged
 * to submitCode and then handleCodeResult, which either logs in first (login style) or shows a
 * tick and, one second later, lets navigateNext choose the next screen. A shared main-thread
 * handler, a single resend countdown and an SMS consent receiver are all released in onDestroy.
 */
package com.lantavo.en.latam.activity.profile

import logging.Logger
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity
import com.lantavo.en.latam.activity.user.LoginActivityV2
import com.lantavo.en.latam.entity.Constants
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LoginUserInfoEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.MfaKeyEntity
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.MfaUtil.MfaCheckCodeCallback
import com.lantavo.en.latam.utils.MfaUtil.MfaSendCodeCallback
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.dpviews.CodeView
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kotlin.jvm.JvmStatic
import popup.TipPopup
import guard.ClickGuard
import event.EventMessage
import app.locale.LanguageManager
import helper.ViewUtils
import java.util.regex.Pattern

class OTPCodeActivity : BaseLatamActivity(), CodeView.OnCodeChangedListener {
    /**
     * Shared by scheduleCodeClear and onCodeSent. Each of them removes every pending callback
     * before posting, so only the latest delayed action survives. onDestroy clears it again.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var promptView: TextView? = null
    private var resendView: TextView? = null
    private var codeView: CodeView? = null
    private var tickView: View? = null
    private var toggleGroup: Group? = null
    private var codeErrorView: TextView? = null
    /**
     * Created on the first showCodeSentMessage and reused after that. It is dismissed in
     * onDestroy.
     */
    private var codeSentPopup: TipPopup? = null
    private var toggleView: TextView? = null
    /**
     * At most one countdown runs at a time, because startResendCountDown and setupResendLink both
     * cancel the previous timer before replacing it or dropping it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created on the first click and kept for the life of the activity.
     */
    private var clickGuard: ClickGuard? = null

    /**
     * Finds the first six-digit number in the SMS message and fills it into the code view.
     */
    private fun extractCodeFromSms(message: String) {
        // The pattern matches every run of digits, so any run that is not exactly six digits is
        // logged and skipped. For example, "ref 12345678, code 654321" skips the eight-digit run
        // and fills 654321. If no run has six digits, the code view is left unchanged.
        val matcher = DIGITS_PATTERN.matcher(message)
        while (matcher.find()) {
            val code = matcher.group()
            if (code.length != 6) {
                Logger.error("not satisfy code, length: ${code.length}")
                continue
            }
            Logger.error("find code")
            codeView?.setText(code)
            break
        }
    }

    /**
     * Shows a progress dialog that cannot be dismissed, writes the typed code into authCode on the
     * intent's param, and sends it. The final argument is false only for the forgot-password style
     * (value 1).
     */
    private fun submitCode(code: String?) {
        val progressDialog = MyProgressDialog.create(this)
        progressDialog.setDismissible(false)
        progressDialog.show()
        MfaUtil.checkMfaCodeRequest(
            HttpCallBack.CallBackBuilder.create(this).setShowDialog(false), null, mfaCodeParam?.apply {
                this.authCode = code
            },
            object : MfaCheckCodeCallback {
                override fun onErrorHandled() {
                    super.onErrorHandled()
                    progressDialog.dismiss()
                }

                // An invalid or expired code marks the input red through handleCodeResult(0) and
                // returns false. Any other error code returns true. The dialog is dismissed in
                // both cases.
                override fun handleError(error: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
                    progressDialog.dismiss()
                    if ( arrayOf(
                            "opt.code.error",//invalid code
                            "opt.code.overTime",// code expires
                        ).contains(result?.errorCode)
                    ) {
                        handleCodeResult(0)
                        return false
                    }
                    return true
                }

                // On success the dialog is passed on while still showing. handleCodeResult then
                // either gives it to login or dismisses it in onCodeSent.
                override fun onKeyReceived(data: MfaKeyEntity?) {
                    handleCodeResult(1, data?.key, progressDialog, data?.loginOtpToken)
                }
            },
            style != 1
        )
    }

    /**
     * Status 0 means the code was rejected and 1 means it was accepted. Any other value (2 is used
     * while typing and after a resend) only resets the error styling and hides the tick.
     * loginOtpToken is stored on every call, so the default-argument calls set it to null.
     */
    private fun handleCodeResult(
        status: Int,
        key: String? = null,
        dialog: MyProgressDialog? = null,
        loginOtpToken: String? = null
    ) {
        fun onCodeSent() {
            dialog?.dismiss()
            this@OTPCodeActivity.onCodeSent(key)
        }
        mfaCodeParam?.loginOtpToken = loginOtpToken
        // A rejected code gets the red-bordered item background; every other status restores the
        // normal selector.
        codeView?.setItemBackground(if (status == 0) R.drawable.bg_transparent_s1_cc2222_r6 else R.drawable.selector_code_item)
        codeErrorView?.visibility = if (status == 0) View.VISIBLE else View.GONE
        if (status == 1) {
            // the case of entering login from the login page.
            if (style == Style_Login && mfaCodeParam?.needChangePassword == false) {
                login(
                    this, mfaCodeParam, dialog,
                    NavigateAfterLoginInterceptor(dialog, this, key)
                )
            } else {
                onCodeSent()
            }
        } else {
            // Covers both rejection and the neutral status, so the tick is hidden whenever the
            // code is not accepted.
            dialog?.dismiss()
            tickView?.visibility = View.GONE
        }
    }

    /**
     * Replaces LoginActivityV2's default navigation for a login started from this screen. It
     * dismisses the dialog, passes the login's cards and airport to onCodeSent, and returns true.
     */
    private class NavigateAfterLoginInterceptor(
        private val dialog: MyProgressDialog?,
        private val activity: OTPCodeActivity,
        private val key: String?,
    ) : LoginActivityV2.Companion.MainNavigationInterceptor {
        override fun intercept(context: Activity, cards: List<DragonCardEntity>?, airport: AirportEntity?): Boolean {
            dialog?.dismiss()
            activity.onCodeSent(key, cards, airport)
            return true
        }
    }

    /**
     * Stops any running countdown and turns the view into the "no code" text with a bold,
     * clickable resend span. The span requests a new code on the current channel.
     */
    private fun setupResendLink(textView: TextView?) {
        countDownTimer?.cancel()
        textView?.let {
            SpanUtils.setClickableText(
                it,
                LanguageManager.getString("dev_no_code"),
                SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("resend"))
                    .setColorRes(R.color.color_1f3448)
                    .setClickSpan(object : ColorClickableSpan(false) {
                        override fun onClick(widget: View) {
                            requestNewCode(false)
                        }
                    })
                    .setStyle(Typeface.BOLD)
            )
        }
    }

    /**
     * The destination shown is a formatted phone number with its call prefix for phone auth,
     * otherwise a masked email. It is an empty string when the param is null.
     */
    private fun refreshPromptText() {
        val userId = mfaCodeParam?.let {
            if (it.authType == Constants.PHONE_AUTH_TYPE) {
                LacUtils.formatPhoneNumber(
                    it.callPrefix ?: "",
                    it.phone ?: "", true
                ).toString()
            } else {
                LacUtils.maskEmail(it.email ?: "")
            }
        } ?: ""
        // The toggle always offers the other channel, so a phone-auth screen shows the email icon
        // and label, and the reverse.
        val isPhoneAuth = mfaCodeParam?.authType == Constants.PHONE_AUTH_TYPE
        val iconRes = if (isPhoneAuth) R.drawable.icon_otp_email else R.drawable.icon_otp_mobile
        val toggleLabel = LanguageManager.getString(if (isPhoneAuth) "send_code_to_email" else "send_code_to_mobile")
        toggleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        toggleView?.text = toggleLabel
        // The edit-mobile prompt and the new-device or check-info prompt use "%@\n%@" to put a
        // bold heading above the destination line. Forgot-password uses a plain formatted string.
        // The default prompt bolds only the destination.
        when (style) {
            Style_EditPhoneNumber -> {
                promptView?.text = let {
                    val first = LanguageManager.getString("verify_new_mobile")
                    val second = LanguageManager.getString("edit_account_mobilee_6_digit")
                    SpanUtils.buildSpanned(
                        "%@\n%@",
                        SpanUtils.SpanConfig.create().setText(first)
                            .setStyle(Typeface.BOLD)
                            .setColorRes(R.color.color_1f3448),
                        SpanUtils.SpanConfig.create().setText(
                            LanguageManager.formatString(
                                second,
                                userId
                            )
                        )
                            .setColorRes(R.color.color_1f3448)
                    )
                }
            }

            Style_ForgotPassword -> {
                promptView?.text = LanguageManager.formatString(
                    LanguageManager.getString("dev_a_reset_password"),
                    userId
                )
            }

            else -> {
                promptView?.text = if (isNewDevice || isCheckInfo) {
                    // When both flags are true, the new-device heading is used.
                    val first = LanguageManager.getString(if (isNewDevice) "looks_like_new_device" else "vail_code_for_your_security")
                    val second = LanguageManager.getString("dev_6_digit_code")
                    SpanUtils.buildSpanned(
                        "%@\n%@",
                        SpanUtils.SpanConfig.create().setText(first)
                            .setStyle(Typeface.BOLD)
                            .setColorRes(R.color.color_1f3448),
                        SpanUtils.SpanConfig.create().setText(LanguageManager.formatString(second, userId))
                            .setColorRes(R.color.color_1f3448)
                    )
                } else {
                    SpanUtils.buildSpanned(
                        LanguageManager.getString("dev_6_digit_code"),
                        SpanUtils.SpanConfig.create().setText(userId).setStyle(Typeface.BOLD)
                            .setColorRes(R.color.color_1f3448)
                    )
                }
            }
        }
    }

    /**
     * Called with false by the resend link and with true by the channel toggle.
     */
    private fun requestNewCode(useAlternate: Boolean) {
        // switches between email and mobile when the alternate channel is requested
        fun changeEmail() {
            if (useAlternate) {
                mfaCodeParam?.apply {
                    authType = if (mfaCodeParam?.authType == Constants.PHONE_AUTH_TYPE) Constants.EMAIL_AUTH_TYPE else Constants.PHONE_AUTH_TYPE
                }
            }
        }

        // The channel flips before the send, so the request goes to the new channel. handleError
        // calls changeEmail again, which flips it back, so a failed toggle leaves the channel as
        // it was.
        changeEmail()

        MfaUtil.sendMfaCode(this, mfaCodeParam, object : MfaSendCodeCallback {
            // Stores the new key and send time, and sets startNewCountDown so that
            // startResendCountDown uses the full 60 seconds. The prompt is refreshed because the
            // channel may have changed.
            override fun onKeyReceived(key: String?) {
                mfaCodeParam?.key = key
                mfaCodeParam?.timeMillis = System.currentTimeMillis()
                mfaCodeParam?.startNewCountDown = true
                refreshPromptText()
                showCodeSentMessage()
                // ask the user to share the incoming code SMS
                SmsRetriever.getClient(this@OTPCodeActivity).startSmsUserConsent(null)
                codeView?.disableInput()
                // Clears any red error state left by an earlier wrong code before input is enabled
                // again.
                handleCodeResult(2)
                codeView?.enableInput()
                startResendCountDown(resendView, true)
            }
            override fun handleError(error: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
                changeEmail()
                // Returns the negation of MfaUtil.handleRetryAfterError's result.
                return !MfaUtil.handleRetryAfterError(this@OTPCodeActivity, result)
            }
        })
    }

    /**
     * Clears the typed code whenever the keyboard listener reports 0.
     */
    private fun onKeyboardVisibilityChanged(visible: Int) {
        if (visible == 0) {
            codeView?.clearCode()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_otp_code

    override fun isBackEnabled(): Boolean = true

    /**
     * Logged-in users get the base title bar; everyone else gets the MFA title layout.
     */
    override fun getTitleBarLayoutId(): Int {
        return if (LoginUtils.isLoggedIn()) {
            super.getTitleBarLayoutId()
        } else {
            R.layout.layout_mfa_title
        }
    }

    /**
     * Read from the intent on each access. When the extra is absent it falls back to the login
     * style.
     */
    val style get(): Int = intent.getIntExtra("style", Style_Login)

    /**
     * Read from the intent through getParamFromActivity on each access. It is null when the extra
     * is missing, and every use of it here goes through a safe call.
     */
    private val mfaCodeParam get() = getParamFromActivity(this)

    /**
     * True only when the string field equals "0"; a null param gives false.
     */
    private val isNewDevice get() = mfaCodeParam?.isNewDevice == "0"

    /**
     * Same rule as isNewDevice, applied to checkInfo.
     */
    private val isCheckInfo get() = mfaCodeParam?.checkInfo == "0"

    companion object {
        /**
         * Regex pattern that extracts OTP digits from SMS message body.
         */
        private val DIGITS_PATTERN = Pattern.compile("\\d+")
        private const val Style_Login = 2
        private const val Style_EditPhoneNumber = 3
        private const val Style_ForgotPassword = 1
        /**
         * Request code for this screen's own result. The SMS consent screen uses 2 instead, in
         * smsReceiver and in onActivityResult.
         */
        const val REQUEST_CODE = 111

        @JvmStatic
        fun getParamFromActivity(activity: FragmentActivity): MfaCodeParamReq? {
            return activity.intent.getParcelableExtra("mfa_code_param_req")
        }

        @JvmStatic
        fun getKeyFromIntent(intent: Intent?): String? {
            return intent?.getStringExtra("key")
        }

        /**
         * Reads the send time that onBackPressed puts into the cancelled result. Returns -1 when
         * the intent or the extra is missing.
         */
        @JvmStatic
        fun getTimeFromIntent(intent: Intent?): Long {
            return intent?.getLongExtra("time", -1L) ?: -1L
        }

        /**
         * Dismisses the progress dialog before the message is shown, so the message is not covered
         * by it.
         */
        private fun showError(
            activity: FragmentActivity,
            onReq: MfaCodeParamReq?,
            dialog: MyProgressDialog?,
            message: String?
        ) {
            fun dismiss() {
                dialog?.dismiss()
            }

            dismiss()
            UIHelper.showMessage(activity, message)
        }

        /**
         * Shows the dialog as non-dismissible and logs in. On success the dialog and the
         * interceptor are handed to loadLanguageAndNavigate. On failure the dialog is dismissed
         * and the error is shown.
         */
        fun login(
            context: FragmentActivity,
            onReq: MfaCodeParamReq?,
            dialog: MyProgressDialog?,
            interceptor: LoginActivityV2.Companion.MainNavigationInterceptor?
        ) {
            dialog?.show()
            dialog?.setDismissible(false)
            // log in with the biometric token when both user id and token are present
            val isAutoLogin = !TextUtils.isEmpty(onReq?.userId) && !TextUtils.isEmpty(onReq?.biometricToken)
            // A biometric login sends the user id and biometric token with a null password.
            // Otherwise the email and password are sent with no token. In both cases the
            // loginOtpToken stored by handleCodeResult is sent too.
            LoginUtils.loginByIdentity(
                HttpCallBack.CallBackBuilder.create(context)
                    .setShowDialog(false),
                if (isAutoLogin) onReq?.userId else onReq?.email,
                if (isAutoLogin) null else onReq?.password,
                if (isAutoLogin) onReq?.biometricToken else null,
                onReq?.loginOtpToken,
                object : LoginUtils.LoginCallback() {
                    override fun onException(exception: Exception?) {
                        // A null exception message becomes an empty string.
                        val message = exception?.message ?: ""
                        showError(context, onReq, dialog, message)
                    }

                    override fun onError(requestEntity: BaseResponseEntity<*>?, error: String?) {
                        super.onError(requestEntity, error)
                        showError(context, onReq, dialog, error)
                    }

                    override fun onSuccess(userInfoEntity: LoginUserInfoEntity?) {
                        LoginActivityV2.loadLanguageAndNavigate(context, dialog, userInfoEntity?.user, interceptor)
                    }
                },
            )
        }

        /**
         * Start a new Activity to enter otp code for login ,etc
         *
         * @param context        Activity
         * @param mfaParam   request param
         * @param requestCallBack request callback
         * @param note message shown on the page instead of starting the resend countdown
         */
        fun startOtpActivity(
            context: FragmentActivity,
            style: Int,
            mfaParam: MfaCodeParamReq?,
            requestCallBack: PermissionHelper.ActivityResultCallback,
            note: String? = null
        ) {
            // These keys are the ones read back by getParamFromActivity, style and initViews.
            val bundle = Bundle()
            bundle.putParcelable("mfa_code_param_req", mfaParam)
            bundle.putInt("style", style)
            bundle.putString("note", note)
            IntentHelper.startActivityForResultWithBundle(
                context,
                OTPCodeActivity::class.java,
                bundle,
                REQUEST_CODE,
                requestCallBack::onActivityResult
            )
        }

        @JvmStatic
        fun startOtpFlow(
            context: FragmentActivity,
            style: Int,
            mfaParam: MfaCodeParamReq?,
            requestCallBack: PermissionHelper.ActivityResultCallback,
            callback: MfaSendCodeCallback? = null,
            toCodeInOneMin: Boolean = true,
            showFrequentNoteAndIgnoreCountDown: Boolean = false,
        ) {
            // The screen opens only after a key arrives. The param is stamped with the key, the
            // send time and startNewCountDown so that the screen starts a full 60-second
            // countdown.
            MfaUtil.sendMfaCode(context, mfaParam, object : MfaSendCodeCallback {
                override fun onKeyReceived(key: String?) {
                    mfaParam?.apply {
                        this.key = key
                        this.timeMillis = System.currentTimeMillis()
                        this.startNewCountDown = true
                    }
                    callback?.onKeyReceived(key)
                    startOtpActivity(context, style, mfaParam, requestCallBack)
                }

                override fun handleError(error: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
                    if ("retry.after.1.min" == result?.errorCode) { // code sent just now
                        // If an earlier key exists and toCodeInOneMin is true, the screen opens
                        // with startNewCountDown false, so the countdown resumes from the earlier
                        // timeMillis. When showFrequentNoteAndIgnoreCountDown is set, a note is
                        // passed, which makes initViews show it as an alert and skip the
                        // countdown.
                        if (mfaParam?.key?.isNotEmpty() == true
                            && toCodeInOneMin
                        ) {
                            mfaParam?.startNewCountDown = false
                            startOtpActivity(
                                context, style, mfaParam, requestCallBack,
                                if (showFrequentNoteAndIgnoreCountDown) {
                                    LanguageManager.getString("resend_code_1_minute")
                                } else {
                                    null
                                }
                            )
                            return false
                        }
                        // Without an earlier key, or when toCodeInOneMin is false, MfaUtil handles
                        // the retry error and the screen is not opened.
                        MfaUtil.handleRetryAfterError(context, result)
                        return false
                    } else {
                        // Other errors go to the caller's callback when one is given, and
                        // otherwise to the default handling.
                        return callback?.handleError(error, result)
                            ?: super.handleError(error, result)
                    }
                }
            }, style != Style_ForgotPassword)
        }

        @JvmStatic
        fun isOtpResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // True for an OK result with this screen's request code. The data argument is not
            // examined.
            return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK
        }
    }

    /**
     * On a successful SMS_RETRIEVED broadcast, it launches the consent intent with request code 2,
     * and onActivityResult reads the message from that result. If no activity can handle the
     * consent intent, the exception is caught and nothing happens.
     */
    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                if (status.statusCode == CommonStatusCodes.SUCCESS) {
                    val messageIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    messageIntent?.apply {
                        try {
                            ActivityCompat.startActivityForResult(
                                this@OTPCodeActivity,
                                this,
                                2,
                                Bundle()
                            )
                        } catch (_: ActivityNotFoundException) {
                        }
                    }
                }

            }
        }
    }

    override fun registerSmsReceiver() {
        super.registerSmsReceiver()
        // A null sender accepts a message from any number. requestNewCode calls this again after
        // every resend. onDestroy unregisters the receiver registered below.
        SmsRetriever.getClient(this).startSmsUserConsent(null)
        // Setup SMS retriever
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the export flag can be passed; RECEIVER_EXPORTED lets the platform
            // services app deliver to it, and SEND_PERMISSION limits senders to holders of that
            // permission.
            registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            // Below API 33 the same permission-restricted registration is used, without the export
            // flag.
            registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the SMS consent screen
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // A result without a message text is ignored.
            data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let {
                extractCodeFromSms(it)
            }
        }
    }

    override fun setupTitleBar() {
        super.setupTitleBar()
        titleBar.setTitleLayout(R.id.layout_title_content)
            .setShowLine(false)
            .build()
    }

    /**
     * Screen coordinates of the title text, or null if that view is missing. showCodeSentMessage
     * uses them as the popup offset.
     */
    private fun getTitleLocation(): IntArray? {
        return findViewById<View?>(R.id.cl_title_text)?.let {
            IntArray(2).apply { it.getLocationOnScreen(this) }
        }
    }

    /**
     * Shows the "code_sent" tip anchored to the title content for 3000 ms, reusing a single popup.
     */
    private fun showCodeSentMessage() {
        codeSentPopup
            ?: TipPopup(this@OTPCodeActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    codeSentPopup = this
                }
        val codeSentOffset = getTitleLocation()
        codeSentPopup?.show(
            findViewById(R.id.layout_title_content),
            LanguageManager.getString("code_sent"),
            codeSentOffset,
            R.drawable.bg_full_163049_br3,
            3000L
        )
    }

    override fun initViews() {
        // In the default branch, check-info takes precedence over new-device when choosing the
        // help text.
        MfaUtil.installTitleStyle(this,  null, when(style) {
            Style_ForgotPassword -> MfaUtil.buildCodeHelpText(true)
            Style_EditPhoneNumber -> MfaUtil.buildEditPhoneHelpText( true)
            else -> {
                when {
                    isCheckInfo -> MfaUtil.buildNoVerifyHelpText()
                    isNewDevice -> MfaUtil.buildNewDeviceHelpText()
                    else -> MfaUtil.buildCodeHelpText(true)
                }
            }
        })
        promptView = findViewById(R.id.tv_mfa_prompt)
        codeView = findViewById<CodeView?>(R.id.code_view)?.also {
            it.setOnTextChangedListener(this)
        }

        codeErrorView = findViewById(R.id.tv_code_err)
        tickView = findViewById(R.id.iv_tick)
        // New-device screens move the tick down by 15 dp.
        if (isNewDevice) (tickView?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
            topMargin = ViewUtils.dpToPx(this@OTPCodeActivity, 15F)
        }

        // With no note, the countdown starts and input is re-enabled after 500 ms. With a note,
        // the resend link shows at once and the note appears as an alert.
        val note = intent.getStringExtra("note")
        resendView = findViewById<TextView?>(R.id.tv_resend)?.apply {
            startResendCountDown(this, note.isNullOrEmpty())
        }

        if (note.isNullOrEmpty()) {
            scheduleCodeClear()
        } else {
            UIHelper.showAlert(this, note)
        }

        // The channel toggle appears only for the login style.
        toggleGroup = findViewById<Group?>(R.id.gp_toggle)?.apply {
            visibility = if (style == Style_Login) View.VISIBLE else View.GONE
        }
        toggleView = findView<TextView>(R.id.tv_toggle, true)

        refreshPromptText()
        // Unregistered in onDestroy.
        KeyboardUtils.registerListener(this) { position: Int ->
            onKeyboardVisibilityChanged(position)
        }
    }

    /**
     * Ticks every second and shows whole seconds left, using integer division: 42,999 ms shows 42.
     * When it finishes, the resend link replaces the text.
     */
    private inner class ResendCountDownTimer(millisInFuture: Long, private val view: TextView?) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            view?.text = SpanUtils.buildSpanned(
                LanguageManager.getString("dev_sent_per_minute"),
                SpanUtils.SpanConfig.create()
                    .setText(
                        LanguageManager.formatString(
                            LanguageManager.getString("dev_seconds"),
                            millisUntilFinished / 1000
                        )
                    )
                    .setColorRes(R.color.color_1f3448)
                    .setStyle(Typeface.BOLD)
            )
        }

        override fun onFinish() {
            setupResendLink(view)
        }
    }

    private fun startResendCountDown(textView: TextView?, startCountDown: Boolean) {
        countDownTimer?.cancel()
        if (startCountDown) {
            // check if code has been sent just now.
            val param = mfaCodeParam
            // With no param or no timeMillis, the -1 fallback makes diffTime equal the current
            // time plus one, so the full minute is used.
            val diffTime = System.currentTimeMillis() - (param?.timeMillis ?: -1L)
            // a code sent less than a minute ago keeps its remaining wait, unless a new countdown is requested
            val countDownTime = if (param?.startNewCountDown != true && diffTime > 0 && diffTime < 60000L) {
                // Example: a code sent 20,000 ms ago with startNewCountDown false leaves 40,000
                // ms. A send time in the future gives a negative diff, which also falls back to
                // the full 60,000 ms.
                60000L - diffTime
            } else {
                60000L
            }
            Logger.debug(
                "current:%s,sendTime:%s,diff:%s",
                System.currentTimeMillis(), param?.timeMillis ?: -1L, diffTime
            )
            ResendCountDownTimer(countDownTime, textView).also {
                countDownTimer = it
            }.start()
        } else {
            // Without a countdown the resend link is available at once.
            setupResendLink(textView)
        }
    }

    private fun restartCodeInput() {
        codeView?.enableInput()
    }

    // Re-enable the code input after a short delay.
    fun scheduleCodeClear() {
        // Because the handler is shared, this also cancels a navigation posted by onCodeSent.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ restartCodeInput() }, 500)
    }

    /**
     * ClickGuard checks the ClickTrace and can drop the click. Back returns a cancelled result,
     * and the toggle requests a code on the other channel.
     */
    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of("com/lantavo/en/latam/activity/profile/OTPCodeActivity", "onClick", arrayOf<Any?>(v))
        if (clickGuard!!.shouldIntercept(trace)) {
            return
        }
        if (v?.id == R.id.btn_back) {
            onBackPressed()
        } else if (v?.id == R.id.tv_toggle) {
            requestNewCode(true)
        }
    }

    override fun onCodeChanged(completed: Boolean, text: String?) {
        // Every change resets the error state and hides the tick. A completed code locks input
        // before it is submitted, so it cannot be edited while the check runs.
        handleCodeResult(2)
        Logger.debug("onTextChanged:%s", completed)

        if (completed) {
            codeView?.lockInput()
            submitCode(text)
        }
    }

    /**
     * Releases everything this screen registered or scheduled, including any navigateNext still
     * waiting on the handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.unregisterListener(this)
        codeSentPopup?.dismiss()
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(smsReceiver)
    }

    /**
     * Finishes with RESULT_CANCELED and the current key and send time, which getKeyFromIntent and
     * getTimeFromIntent read back. The time is -1 when there is no param.
     */
    override fun onBackPressed() {
        val bundle = Bundle()
        bundle.putString("key", mfaCodeParam?.key)
        bundle.putLong("time", mfaCodeParam?.timeMillis ?: -1L)
        IntentHelper.finishWithResult(this, Activity.RESULT_CANCELED, bundle)
    }

    /**
     * Called when a message is received.
     *
     * @param event the posted event
     */
    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        // Closes this screen when a login or password-reset success event arrives.
        if (event?.key == "msg_login_success" || event?.key == "msg_reset_pwd_success") {
            finish()
        }
    }

    /**
     * Turns the resend area back into the link, shows the tick, and navigates one second later. A
     * later onCodeSent or scheduleCodeClear within that second replaces or cancels the pending
     * navigation.
     */
    private fun onCodeSent(key: String?, cards: List<DragonCardEntity>? = null, airport: AirportEntity? = null) {
        setupResendLink(resendView)
        tickView?.visibility = View.VISIBLE
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ navigateNext(key, cards, airport) }, 1000)
    }

    private fun navigateNext(key: String?, cards: List<DragonCardEntity>?, airport: AirportEntity?) {
        // Forgot-password opens UpdatePasswordActivity with the verified key, and edit-mobile
        // finishes with RESULT_OK. Login opens the password update when needChangePassword is
        // true, and otherwise goes to landing with the cards and airport from login.
        when(style) {
            Style_ForgotPassword -> {
                UpdatePasswordActivity.updatePassword(this, mfaCodeParam, key, true)
            }
            Style_EditPhoneNumber -> {
                IntentHelper.finishOk(this, Bundle())
            }
            Style_Login -> {
                val needChangePassword = mfaCodeParam?.needChangePassword ?: false
                if (needChangePassword) {
                    UpdatePasswordActivity.updatePassword(this, mfaCodeParam, key)
                } else {
                    LoginActivityV2.navigateToLanding(this, cards, airport)
                }
            }
        }
        // Runs for every style after that style's action, including any style not listed above.
        finish()
    }
}
