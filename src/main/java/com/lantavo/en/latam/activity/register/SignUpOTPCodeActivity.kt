/*
 * Runs the sign-up step where the user enters a six-digit code sent by SMS or email. The
 * companion's launchMfaFlow first requests a code and then opens this screen, passing the request,
 * country, registration info and any error code through the intent. Once the screen is open, a
 * complete entry is checked with the server; success shows a tick and, one second later, moves on
 * to UpdatePasswordActivity. Resending or switching between phone and email changes the request
 * read from the intent and restarts a 60-second countdown. The SMS User Consent API can fill the
 * code automatically when a matching SMS arrives.
 */
package com.lantavo.en.latam.activity.register

import android.app.Dialog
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
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.api.ApiEndpoints
import app.ext.getParcelableExtraCompat
import app.locale.LanguageManager
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity
import com.lantavo.en.latam.entity.Constants
import com.lantavo.en.latam.ktx.util.NetworkBusyHandler
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.MfaKeyEntity
import com.lantavo.en.latam.net.entity.RegisterUserInfoEntity
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.intlapp.dpviews.CodeView
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.SpanUtils.SpanConfig
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import trace.ClickTrace
import popup.TipPopup
import guard.ClickGuard
import event.EventMessage
import java.util.regex.Pattern

/**
 * 注册验证码验证
 */
class SignUpOTPCodeActivity : BaseLatamActivity(), CodeView.OnCodeChangedListener {

    /**
     * Label that names the phone number or email the code was sent to; refreshLabels sets its
     * text.
     */
    private var promptView: TextView? = null
    private var codeView: CodeView? = null
    private var errorView: TextView? = null
    private var tickView: View? = null
    private var resendView: TextView? = null
    private var toggleGroup: Group? = null
    private var toggleView: TextView? = null
    private var tipPopup: TipPopup? = null
    /**
     * Only one countdown exists at a time: startResendTimer and setupResendLink both cancel it
     * before they replace the resend text.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Shared by scheduleCodeClear and updateStatus. Each clears all pending callbacks before
     * posting, so at most one of the delayed keyboard opening or the delayed navigation is
     * waiting.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created on the first click and then reused, so it can compare each click with the ones
     * before it.
     */
    private var clickFilter: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_up_otp_code
    }

    override fun initData() {
        super.initData()
        // A null sender sets no sender filter, so any incoming SMS can set off the consent prompt.
        SmsRetriever.getClient(this).startSmsUserConsent(null)
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The consent broadcast comes from Google Play services, guarded by SEND_PERMISSION
            registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            // The same registration without the exported flag for API levels below 33. The
            // receiver is unregistered in onDestroy.
            registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        getImmersionBar().titleBar(R.id.layout_title_content).statusBarDarkFont(false).init()
    }

    override fun initView() {
        val userInfo = intent.getParcelableExtra<RegisterUserInfoEntity>("register_user_info")
        // The step label gets 4 and 5 when the registration info has a non-empty dragonCode, and 3
        // and 4 otherwise.
        MfaUtil.installTitleStyle(
            this,
            if (!TextUtils.isEmpty(userInfo?.dragonCode))
                LanguageManager.formatString(LanguageManager.getString("dev_num_of_num"), 4, 5)
            else
                LanguageManager.formatString(LanguageManager.getString("dev_num_of_num"), 3, 4),
            MfaUtil.buildRegisterHelpText()
        )
        promptView = findViewById(R.id.tv_mfa_prompt)
        (findView(R.id.tv_later, true) as TextView?)?.let { view ->
            val country = intent.getParcelableExtraCompat(
                "country",
                CountryDTO::class.java
            )
            // The "later" option is hidden only when the country passed in has the region
            // "pegasus".
            view.visibility = if (country?.region == "pegasus") View.GONE else View.VISIBLE
        }
        codeView = findViewById<CodeView?>(R.id.code_view)?.apply {
            setOnTextChangedListener(this@SignUpOTPCodeActivity)
        }
        errorView = findViewById(R.id.tv_code_err)
        tickView = findViewById(R.id.iv_tick)
        // Reads the "error_code" extra. If it is the retry-after or a lock code, the message is
        // shown here and true is returned.
        val handledError = handleErrorCode(this, null, true)
        val resendLink = findViewById<TextView>(R.id.tv_resend).also { textView ->
            textView?.let { startResendTimer(it, !handledError) }
        }
        // Passed to updateStatus and requestOtp later, so they can swap the countdown for the
        // resend link.
        resendView = resendLink
        toggleGroup = findViewById<Group?>(R.id.gp_toggle)?.apply { visibility = View.VISIBLE }
        toggleView = findView(R.id.tv_toggle, true) as TextView?
        refreshLabels()
        if (!handledError) {
            // The keyboard opens automatically only when no blocking error was found on entry.
            scheduleCodeClear()
        }
        // Removes focus from the code input when the listener reports 0.
        KeyboardUtils.registerSoftInputChangedListener(this) { visibility -> clearCodeIfHidden(visibility) }
    }

    fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        if (clickFilter == null) {
            clickFilter = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/activity/register/SignUpOTPCodeActivity",
            "onClick",
            arrayOf<Any?>(v)
        )
        // Ignore repeated clicks
        if (clickFilter!!.isFastClick(trace)) {
            // A click that ClickGuard treats as too soon after the last one is dropped before any
            // action runs.
            return
        }
        when (v?.id) {
            R.id.btn_back -> onBackPressed()
            // Sends a new code over the other channel. requestOtp switches authType before
            // sending.
            R.id.tv_toggle -> requestOtp(true)
            R.id.tv_later -> goToUpdatePassword()
        }
    }

    override fun onCodeChanged(fill: Boolean, text: String?) {
        // Any edit resets the error or success look to neutral. A later failed check marks the
        // input again.
        updateStatus(2, null)
        if (fill) {
            codeView?.hideKeyboard()
            // Runs only when every digit is entered. The keyboard is hidden first so the result
            // stays visible.
            submitCode(text)
        }
    }

    /**
     * Sets authCode on the request from the intent and posts it to the register check endpoint.
     */
    private fun submitCode(code: String?) = MfaUtil.checkMfaCodeWithUrl(
        this,
        ApiEndpoints.otpCheckRegisterAuthCodeV2,
        requestParam?.apply { authCode = code },
        object : MfaUtil.MfaCheckCodeCallback {
            override fun onKeyReceived(entity: MfaKeyEntity?) {
                // The register token from the response is passed on. updateStatus(1, ...)
                // navigates after one second.
                updateStatus(1, entity?.userRegisterToken)
            }

            override fun handleError(
                errorEntity: ErrorEntity?,
                entity: BaseResponseEntity<*>?
            ): Boolean {
                // Only a wrong or expired code turns the input red, and these two cases return
                // false. Any other error code returns true and leaves the view unchanged.
                if (arrayOf(
                        "opt.code.error",
                        "opt.code.overTime"
                    ).contains(entity?.errorCode)
                ) {
                    updateStatus(0, null)
                    return false
                }
                return true
            }

            override fun onErrorHandled() {
                super.onErrorHandled()
            }
        }
    )

    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Consent prompts apply only to SMS_RETRIEVED_ACTION broadcasts with a SUCCESS status.
            // Other statuses are ignored.
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                if (status.statusCode == CommonStatusCodes.SUCCESS) {
                    val messageIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    if (messageIntent != null) {
                        try {
                            // Request code 2 is the one onActivityResult checks for when the user
                            // allows the message to be read. If no activity can handle the consent
                            // intent, nothing happens.
                            ActivityCompat.startActivityForResult(this@SignUpOTPCodeActivity, messageIntent, 2, Bundle())
                        } catch (ignored: ActivityNotFoundException) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Each access reads the "mfa_code_param_req" extra from the activity's intent again.
     */
    private val requestParam: MfaCodeParamReq?
        get() = getRequestFromIntent(this)

    private fun getTitleLocation(): IntArray? {
        var location: IntArray? = null
        // Returns null when the title view is not in the layout. Otherwise returns its on-screen x
        // and y, which are used to place the tip popup.
        if (findViewById<View?>(R.id.cl_title_text) != null) {
            location = IntArray(2)
            findViewById<View>(R.id.cl_title_text)!!.getLocationOnScreen(location)
        }
        return location
    }

    override fun isWindowSecure(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Only a granted consent with request code 2 hands the SMS text on for parsing.
            data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { autoFillCode(it) }
        }
    }

    /**
     * Scans runs of digits and fills the first run that is exactly six long. For "code 123456
     * valid 10 min", the runs are 123456 and 10, so 123456 is filled. A seven-digit run is
     * skipped, and nothing is filled if no run matches.
     */
    private fun autoFillCode(code: String) {
        val matcher = digitsPattern.matcher(code)
        while (matcher.find()) {
            val digitValue = matcher.group()
            if (digitValue.length == 6) {
                codeView?.setText(digitValue)
                break
            }
        }
    }

    private fun clearCodeIfHidden(visibility: Int) {
        if (visibility == 0) {
            codeView?.clearInputFocus()
        }
    }

    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        // Another part of the app reporting a finished login closes this screen.
        if ("msg_login_success" == event?.getMessage()) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.fixSoftInputLeaks(this)
        tipPopup?.dismiss()
        // Stops the countdown and all pending handler work, so the delayed navigation or keyboard
        // call cannot run after the activity is destroyed.
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(smsReceiver)
    }

    override fun onBackPressed() {
        // Returns RESULT_CANCELED with the current key and send time. The time is -1 when no
        // request is present.
        val result = Bundle().apply {
            putString("key", requestParam?.key)
            putLong("time", requestParam?.timeMillis ?: -1L)
        }
        IntentHelper.finishWithResult(this, RESULT_CANCELED, result)
    }

    /**
     * Stores the token on the registration info read from the intent, then opens the password
     * step.
     */
    private fun onTokenReceived(token: String?) {
        val userInfo = intent.getParcelableExtra<RegisterUserInfoEntity>("register_user_info")
        userInfo?.userRegisterToken = token
        goToUpdatePassword()
    }

    /**
     * The status values are 0 = wrong code (red item border and error text), 1 = accepted, and 2 =
     * neutral.
     */
    private fun updateStatus(status: Int, token: String?) {
        codeView?.setItemBackground(
            if (status == 0) R.drawable.bg_transparent_s1_cc2222_r6 else R.drawable.selector_code_item
        )
        errorView?.visibility = if (status == 0) View.VISIBLE else View.GONE
        if (status == 1) {
            // On success, the countdown is cancelled and replaced by the resend link, and the tick
            // is shown.
            setupResendLink(resendView)
            tickView?.visibility = View.VISIBLE
            // Removing earlier callbacks drops any pending keyboard opening. The one-second delay
            // keeps the tick visible before navigating.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ onTokenReceived(token) }, 1000L)
        } else {
            tickView?.visibility = View.GONE
        }
    }

    private fun goToUpdatePassword() {
        val userInfo = intent.getParcelableExtra<RegisterUserInfoEntity>("register_user_info")
        UpdatePasswordActivity.start(this, userInfo)
        finish()
    }

    fun scheduleCodeClear() {
        handler.removeCallbacksAndMessages(null)
        // Opens the keyboard after 500 ms, with any earlier pending callback cancelled.
        handler.postDelayed({ clearCode() }, 500L)
    }

    private fun clearCode() {
        codeView?.showKeyboard()
    }

    private fun refreshLabels() {
        // Stays empty when the intent has no request, so the prompt is formatted with an empty
        // identifier.
        var identifier: String? = ""
        requestParam?.let { param ->
            findViewById<TextView?>(R.id.tv_mfa)?.text =
                LanguageManager.getString(if (param.authType == Constants.PHONE_AUTH_TYPE) "verify_mobile" else "verify_email")
            identifier = if (param.authType == Constants.PHONE_AUTH_TYPE) {
                // For phone, the call prefix and number are formatted together. For email, the
                // masked address is used.
                LacUtils.formatPhoneNumber(
                    param.callPrefix ?: "",
                    param.phone ?: "",
                    true
                ).toString()
            } else {
                LacUtils.maskEmail(param.email ?: "")
            }
        }
        // The toggle always offers the channel not in use: a phone request shows the email icon
        // and "send_code_to_email", and the reverse for email.
        val drawableRes = if (requestParam?.authType == Constants.PHONE_AUTH_TYPE) R.drawable.icon_otp_email else R.drawable.icon_otp_mobile
        val buttonText = LanguageManager.getString(if (requestParam?.authType == Constants.PHONE_AUTH_TYPE) "send_code_to_email" else "send_code_to_mobile")
        toggleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
        toggleView?.text = buttonText
        promptView?.text = LanguageManager.formatString(
            LanguageManager.getString("dev_register_verify_6_digit_code"), identifier
        )
    }

    private fun requestOtp(switchType: Boolean) {
        if (switchType) {
            // Switches authType on the request before sending, so the new code goes to the other
            // channel.
            requestParam?.apply { authType = if (authType == Constants.PHONE_AUTH_TYPE) Constants.EMAIL_AUTH_TYPE else Constants.PHONE_AUTH_TYPE }
        }
        MfaUtil.sendMfaCodeWithUrl(
            this,
            ApiEndpoints.otpSendRegisterAuthCodeV2,
            requestParam,
            object : MfaUtil.MfaSendCodeCallback {
                // A successful send stores the new key and time and forces a full 60-second
                // countdown. It then relabels for the possibly changed channel, re-arms SMS
                // consent, clears the entered digits and reopens the keyboard.
                override fun onKeyReceived(key: String?) {
                    requestParam?.key = key
                    requestParam?.timeMillis = System.currentTimeMillis()
                    requestParam?.startNewCountDown = true
                    refreshLabels()
                    showSentTip()
                    SmsRetriever.getClient(this@SignUpOTPCodeActivity).startSmsUserConsent(null)
                    codeView?.reset()
                    updateStatus(2, null)
                    codeView?.showKeyboard()
                    startResendTimer(resendView, true)
                }

                override fun shouldInterceptError(
                    errorEntity: ErrorEntity?,
                    entity: BaseResponseEntity<*>?
                ): Boolean {
                    return super.shouldInterceptError(errorEntity, entity)
                }

                override fun handleError(
                    errorEntity: ErrorEntity?,
                    entity: BaseResponseEntity<*>?
                ): Boolean {
                    if (switchType) {
                        // The same swap a second time restores the channel that was in use before
                        // the failed switch.
                        requestParam?.apply { authType = if (authType == Constants.PHONE_AUTH_TYPE) Constants.EMAIL_AUTH_TYPE else Constants.PHONE_AUTH_TYPE }
                    }
                    // When the network-busy handler takes the error, its retry calls requestOtp
                    // again with the same switch flag, and false is returned.
                    if (NetworkBusyHandler.handleNetworkBusy(this@SignUpOTPCodeActivity, entity, object : NetworkBusyHandler.NetworkBusyListener {
                        override fun onRetry() {
                            requestOtp(switchType)
                        }
                    })) {
                        return false
                    }
                    // Returns false when handleRetryAfterError handles the error, and true
                    // otherwise.
                    return !MfaUtil.handleRetryAfterError(this@SignUpOTPCodeActivity, entity)
                }
            }
        )
    }

    private fun showSentTip() {
        if (tipPopup == null) {
            // The popup is created once and reused for later sends.
            tipPopup = TipPopup(activity, -2, -2)
        }
        tipPopup?.show(
            findViewById<View?>(R.id.layout_title_content),
            LanguageManager.getString("code_sent"),
            getTitleLocation(),
            R.drawable.bg_full_163049_br3,
            3000L
        )
    }

    private fun startResendTimer(textView: TextView?, startNow: Boolean) {
        countDownTimer?.cancel()
        if (startNow) {
            val param = requestParam
            // Continue the remaining time of a code sent less than a minute ago
            val interval = System.currentTimeMillis() - (param?.timeMillis ?: -1L)
            // A full 60000 ms is used when a new countdown was requested, when the interval is
            // 60000 ms or more, or when the interval is zero or less. A missing send time (-1)
            // makes the interval larger than 60000 ms, so it also gets the full minute.
            val duration = if ((param?.startNewCountDown == true) || interval <= 0 || interval >= 60000) 60000L else 60000L - interval
            countDownTimer = object : CountDownTimer(duration, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Shows the remaining whole seconds: millisUntilFinished is divided by 1000
                    // with the remainder dropped.
                    textView?.text =
                        SpanUtils.buildSpanned(
                            LanguageManager.getString("dev_sent_per_minute"),
                            SpanConfig.create()
                                .setText(
                                    LanguageManager.formatString(
                                        LanguageManager.getString("dev_seconds"),
                                        millisUntilFinished / 1000L
                                    )
                                )
                                .setColorRes(R.color.color_1f3448)
                                .setStyle(Typeface.BOLD)
                        )
                }

                override fun onFinish() {
                    // When the countdown ends, the text becomes the resend link.
                    setupResendLink(textView)
                }
            }
            countDownTimer?.start()
        } else {
            // With no countdown, the resend link is shown right away, for example when a retry or
            // lock error was found on entry.
            setupResendLink(textView)
        }
    }

    private fun setupResendLink(textView: TextView?) {
        countDownTimer?.cancel()
        textView?.let {
            SpanUtils.setClickableText(
                textView,
                LanguageManager.getString("dev_no_code"),
                SpanConfig.create().setText(LanguageManager.getString("resend")).setColorRes(R.color.color_1f3448).setClickSpan(object : ColorClickableSpan(false) {
                    override fun onClick(widget: View) {
                        // Resending keeps the current channel, so false is passed.
                        requestOtp(false)
                    }
                }).setStyle(Typeface.BOLD)
            )
        }
    }

    companion object {
        /**
         * Matches each run of one or more digits in the SMS text.
         */
        private val digitsPattern: Pattern = Pattern.compile("\\d+")

        @JvmStatic
        fun launchMfaFlow(
            context: FragmentActivity,
            mfaCodeParamReq: MfaCodeParamReq?,
            registerUserInfoEntity: RegisterUserInfoEntity?,
            dialog: Dialog?,
            countryDTO: CountryDTO?
        ) {
            // Requests the first code before this screen exists. The screen opens only after a key
            // is received, or when a recognised blocking error needs to be shown there.
            MfaUtil.sendMfaCodeWithUrl(
                context,
                ApiEndpoints.otpSendRegisterAuthCodeV2,
                mfaCodeParamReq,
                object : MfaUtil.MfaSendCodeCallback {
                    override fun onKeyReceived(key: String?) {
                        mfaCodeParamReq?.key = key
                        startMfaActivity(context, mfaCodeParamReq, registerUserInfoEntity, countryDTO)
                    }

                    override fun shouldInterceptError(
                        errorEntity: ErrorEntity?,
                        entity: BaseResponseEntity<*>?
                    ): Boolean {
                        // Returning false here always leaves interception to the handleError
                        // below.
                        return false
                    }

                    override fun handleError(
                        errorEntity: ErrorEntity?,
                        entity: BaseResponseEntity<*>?
                    ): Boolean {
                        // A retry-after or lock code still opens the screen, passing the code
                        // through. Its message is not shown here, because initView shows it.
                        if (handleErrorCode(context, entity?.errorCode, false)) {
                            startMfaActivity(context, mfaCodeParamReq, registerUserInfoEntity, countryDTO, entity?.errorCode)
                            return false
                        }
                        if (NetworkBusyHandler.handleNetworkBusy(
                                context,
                                entity,
                                object : NetworkBusyHandler.NetworkBusyListener {
                                    override fun onRetry() {
                                        // A retry repeats the whole flow, including the send and
                                        // the dialog argument.
                                        launchMfaFlow(context, mfaCodeParamReq, registerUserInfoEntity, dialog, countryDTO)
                                    }
                                })
                        ) {
                            return false
                        }
                        // Any other error goes to the callback's default handling.
                        return super.handleError(errorEntity, entity)
                    }
                }, dialog
            )
        }

        fun startMfaActivity(
            context: FragmentActivity,
            mfaCodeParamReq: MfaCodeParamReq?,
            userInfoEntity: RegisterUserInfoEntity?,
            countryDTO: CountryDTO?,
            errCode: String? = null
        ) {
            // These keys are the ones this class reads back: "mfa_code_param_req", "country",
            // "register_user_info" and "error_code".
            val bundle = Bundle().apply {
                putParcelable("mfa_code_param_req", mfaCodeParamReq)
                putParcelable("country", countryDTO)
                putParcelable("register_user_info", userInfoEntity)
                putString("error_code", errCode)
            }
            IntentHelper.openActivityWithBundle(context, SignUpOTPCodeActivity::class.java, bundle)
        }

        fun handleErrorCode(
            context: FragmentActivity,
            errCode: String?,
            showMessage: Boolean
        ): Boolean {
            var actualCode = errCode
            // A null or empty code falls back to the "error_code" extra of the given activity's
            // intent.
            if (actualCode == null || actualCode.isEmpty()) {
                actualCode = context.intent.getStringExtra("error_code")
            }
            // True for "retry.after.1.min" or any code in MfaUtil.lockErrorCodes, whether or not a
            // message is shown. All other codes return false.
            if ("retry.after.1.min" == actualCode || MfaUtil.lockErrorCodes.contains(actualCode)) {
                if (showMessage) {
                    val response: BaseResponseEntity<Any> = BaseResponseEntity()
                    response.errorCode = actualCode
                    // The retry-after handler gets the first chance. The locked dialog appears
                    // only when it returns false.
                    if (!MfaUtil.handleRetryAfterError(context, response)) {
                        MfaUtil.showLockedErrorDialog(
                            context,
                            BaseResponseEntity<Any>().apply { errorCode = actualCode },
                            1
                        )
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun getRequestFromIntent(activity: FragmentActivity): MfaCodeParamReq? {
            return activity.intent.getParcelableExtra<MfaCodeParamReq>("mfa_code_param_req")
        }
    }
}
