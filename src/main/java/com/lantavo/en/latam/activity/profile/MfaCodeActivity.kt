/*
 * Runs a screen where the user enters a six-digit multi-factor code sent to their email or phone,
 * and returns the outcome to the screen that opened it. The companion asks MfaUtil to send a code
 * first and opens the activity with request code 111 in two cases: a key comes back, or a
 * rate-limit error arrives while a key already exists. The code is entered by typing into
 * CodeView, or filled from an SMS the user approves through the SmsRetriever consent flow. A full
 * code is checked, and updateCodeState switches the UI among error (0), success (1) and neutral
 * (other values). One main-looper handler and one CountDownTimer drive the delayed focus, the
 * resend countdown and the delayed finish, and onDestroy cancels them.
 */
package com.lantavo.en.latam.activity.profile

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
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.entity.Constants
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.MfaKeyEntity
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.dpviews.CodeView
import com.lantavo.intlapp.utils.ActivityResultHelper
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import app.locale.LanguageManager
import logging.Logger
import popup.TipPopup
import trace.ClickTrace

class MfaCodeActivity : BaseLatamActivity(), CodeView.OnCodeChangedListener {

    /**
     * 错误提示
     */
    private var errorView: TextView? = null

    /**
     * 验证成功的勾号
     */
    private var tickView: View? = null

    /**
     * 验证码输入框
     */
    private var codeView: CodeView? = null

    /**
     * 验证码发送目标提示
     */
    private var promptView: TextView? = null

    /**
     * 重新发送验证码提示框
     */
    private var resendView: TextView? = null

    /**
     * Read from the launching intent's extra under the same name launch writes; null if the
     * activity was started without it, in which case every paramReq?. access is skipped.
     */
    val paramReq: MfaCodeParamReq?
        get() {
            val bundle = intent
            return bundle.getParcelableExtra<MfaCodeParamReq>("mfa_code_param_req")
        }

    /**
     * 用于延迟执行的任务
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Screen coordinates of the title container, or null when the view is absent; passed to the
     * tip popup to position it.
     */
    private val titleLocation: IntArray? get() {
        val intArray = if (findViewById<View>(R.id.cl_title_text) != null) {
            val location = IntArray(2)
            findViewById<View>(R.id.cl_title_text)!!.getLocationOnScreen(location)
            location
        } else {
            null
        }
        return intArray
    }

    private var tipPopup: TipPopup? = null

    /**
     * At most one resend timer runs at a time, because every path that starts or replaces it
     * cancels the previous one first.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Created lazily on the first click and reused, so fast-click detection spans all later
     * clicks.
     */
    private var clickFilter: ClickGuard? = null

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private val smsReceiver = SmsReceiver()

    companion object {
        // Matches each maximal run of digits; extractCodeFromSms keeps the first run of exactly
        // six.
        private val digitPattern = Pattern.compile("\\d+")

        @JvmStatic
        fun getResultKey(data: Intent?): String? {
            return data?.getStringExtra("key")
        }

        @JvmStatic
        fun getResultTime(data: Intent?): Long {
            return data?.getLongExtra("time", -1L) ?: -1L
        }

        // Only request code 111 from launch with RESULT_OK counts; data is not inspected, and a
        // back press returns RESULT_CANCELED, so it yields false even though it carries key and
        // time.
        @JvmStatic
        fun isCallbackOk(requestCode: Int, resultCode: Int, data: Intent?) =
            requestCode == 111 && resultCode == Activity.RESULT_OK

        // Sends the code before the screen exists, so a failed send with no previous key never
        // opens the activity; showFrequentNoteAndIgnoreCountDown only matters on the rate-limit
        // path.
        @JvmStatic
        fun requestWithCallback(
            context: FragmentActivity,
            mfaCodeParamReq: MfaCodeParamReq?,
            requestCallBack: ActivityResultHelper.ActivityResultCallback,
            showFrequentNoteAndIgnoreCountDown: Boolean = false
        ) {
            MfaUtil.sendMfaCode(
                context,
                mfaCodeParamReq,
                object : MfaUtil.MfaSendCodeCallback {
                    override fun handleError(errorEntity: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
                        val retryAfterError = "retry.after.1.min" == result?.errorCode
                        if (retryAfterError) {
                            // Without an earlier key there is nothing to verify against, so
                            // MfaUtil handles the error and no screen opens. With a key, the
                            // screen opens on the old key with startNewCountDown false, so the
                            // countdown resumes from the stored timeMillis.
                            if (mfaCodeParamReq?.key.isNullOrEmpty()) {
                                MfaUtil.handleRetryAfterError(context, result)
                            } else {
                                mfaCodeParamReq?.startNewCountDown = false
                                launch(
                                    context,
                                    mfaCodeParamReq,
                                    requestCallBack,
                                    if (showFrequentNoteAndIgnoreCountDown) LanguageManager.getString("resend_code_1_minute") else null
                                )
                            }
                            // Both handled cases return false; any other error that is not a lock
                            // falls through to the interface's default handling.
                            return false
                        }
                        val lockedError = MfaUtil.showLockedErrorDialog(context, result, 3)
                        if (lockedError) {
                            return false
                        }
                        return super.handleError(errorEntity, result)
                    }

                    // A fresh key stamps the send time and requests a full countdown before
                    // opening the screen.
                    override fun onKeyReceived(key: String?) {
                        mfaCodeParamReq?.key = key
                        mfaCodeParamReq?.timeMillis = System.currentTimeMillis()
                        mfaCodeParamReq?.startNewCountDown = true
                        launch(context, mfaCodeParamReq, requestCallBack)
                    }

                    override fun shouldInterceptError(errorEntity: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
                        return false
                    }
                }
            )
        }

        // Packs the request and the optional note under the extra names that paramReq and initView
        // read back.
        private fun launch(
            context: FragmentActivity,
            mfaCodeParamReq: MfaCodeParamReq?,
            requestCallBack: ActivityResultHelper.ActivityResultCallback,
            note: String? = null
        ) {
            val bundle = Bundle()
            bundle.putParcelable("mfa_code_param_req", mfaCodeParamReq)
            bundle.putString("note", note)
            IntentHelper.startActivityForResultWithBundle(
                context,
                MfaCodeActivity::class.java,
                bundle,
                111,
                requestCallBack
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mfa_code
    }

    /**
     * Request code 2 is the consent intent started by SmsReceiver; once the user approves, the
     * result carries the whole SMS text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val sms = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            if (null != sms) {
                extractCodeFromSms(sms)
            }
        }
    }

    /**
     * setPromptText needs paramReq from the intent. The presence of a note decides both the
     * countdown and the delayed focus, so a rate-limited relaunch shows its alert without grabbing
     * focus.
     */
    override fun initView() {
        MfaUtil.installTitleStyle(this, "", MfaUtil.buildUserSettingHelpText(true))
        promptView = findViewById(R.id.tv_mfa_prompt)
        setPromptText()
        codeView = findViewById<CodeView>(R.id.code_view)?.apply {
            setOnTextChangedListener(this@MfaCodeActivity)
        }
        errorView = findViewById(R.id.tv_code_err)
        tickView = findViewById(R.id.iv_tick)
        val note = intent.getStringExtra("note")
        resendView = findViewById<TextView>(R.id.tv_resend)?.apply {
            // With a note, start is false and the resend link shows immediately instead of a
            // countdown.
            startResendCountdown(this, note.isNullOrEmpty())
            setOnClickListener(this@MfaCodeActivity)
        }
        if (note.isNullOrEmpty()) {
            scheduleReset()
        } else {
            UIHelper.showAlert(this, note)
        }
        // The callback receives the visible keyboard height; 0 means hidden, which clears
        // CodeView's focus.
        KeyboardUtils.registerSoftInputChangedListener(this) { visibleHeight ->
            onKeyboardVisibilityChanged(visibleHeight)
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        statusBar().titleBar(R.id.layout_title).init()
    }

    /**
     * Returns RESULT_CANCELED with the current key and send time (-1 if unknown), so the caller
     * can read them through getResultKey and getResultTime.
     */
    override fun onBackPressed() {
        val bundle = Bundle()
        bundle.putString("key", paramReq?.key)
        bundle.putLong("time", paramReq?.timeMillis ?: -1L)
        IntentHelper.finishWithResult(this, Activity.RESULT_CANCELED, bundle)
    }

    /**
     * Clicks are debounced by ClickGuard, so a rapid double tap on resend cannot send two
     * requests.
     */
    override fun onClick(v: View?) {
        if (null == clickFilter) {
            clickFilter = ClickGuard()
        }
        if (true == clickFilter?.isFastClick(ClickTrace.of("com/lantavo/en/latam/activity/profile/MfaCodeActivity", "onClick", arrayOf(v)))) {
            return
        }
        when (v?.id) {
            R.id.btn_back -> onBackPressed()
            R.id.tv_resend -> requestNewCode()
            else -> {}
        }
    }

    /**
     * Removing all handler callbacks drops a pending focus reset or the delayed finish after
     * success.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.unregisterSoftInputChangedListener(this)
        tipPopup?.hide()
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(smsReceiver)
    }

    /**
     * 验证码发生变化时的回调
     */
    override fun onCodeChanged(fill: Boolean, text: String?) {
        updateCodeState(2)
        if (fill) {
            codeView?.finishInput()
            submitAuthCode(text)
        }
    }

    /**
     * A null sender means the consent listener accepts a message from any number. The receiver
     * only gets broadcasts from holders of SmsRetriever.SEND_PERMISSION, and API 33+ requires the
     * explicit export flag.
     */
    override fun initData() {
        super.initData()
        SmsRetriever.getClient(this).startSmsUserConsent(null)
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    /**
     * Stores the code on paramReq so MfaUtil sends it with the existing key.
     */
    private fun submitAuthCode(code: String?) {
        paramReq?.authCode = code
        MfaUtil.checkMfaCode(this, paramReq, object : MfaUtil.MfaCheckCodeCallback {
            override fun handleError(errorEntity: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
                // Wrong or expired codes turn the boxes red and return false; any other error
                // returns true.
                val error = arrayOf("opt.code.error", "opt.code.overTime").contains(result?.errorCode)
                if (error) {
                    updateCodeState(0)
                    return false
                }
                return true
            }

            override fun onKeyReceived(mfaKeyEntity: MfaKeyEntity?) {
                updateCodeState(1)
            }

            override fun onErrorHandled() {
                super.onErrorHandled()
            }
        })
    }

    /**
     * Cancelling the timer first stops a late tick from overwriting the resend link. It is called
     * on timer finish, on success and when a note is shown.
     */
    private fun showResendPrompt(textView: TextView?) {
        countDownTimer?.cancel()
        textView?.text = SpanUtils.buildSpanned(
            LanguageManager.getString("dev_no_code"),
            SpanUtils.SpanConfig.create().setText(LanguageManager.getString("resend")).setColorRes(R.color.color_1f3448).setStyle(Typeface.BOLD)
        )
    }

    /**
     * @param start 是否需要开启倒计时
     */
    private fun startResendCountdown(textView: TextView?, start: Boolean) {
        countDownTimer?.cancel()
        if (start) {
            var interval = 60000L
            val startNewCountDown = paramReq?.startNewCountDown ?: false
            if (!startNewCountDown) {
                // Example: a code sent 20000 ms ago gives interval 60000 - 20000 = 40000. A
                // missing time of -1 makes the difference exceed 60000, so the full minute is
                // used.
                val lastTimeMillis = System.currentTimeMillis() - (paramReq?.timeMillis ?: -1L)
                // in milliseconds
                if (lastTimeMillis > 0 && lastTimeMillis < 60000L) {
                    interval -= lastTimeMillis
                }
            }
            countDownTimer = ResendCountDownTimer(interval, textView, this)
            countDownTimer?.start()
        } else {
            showResendPrompt(textView)
        }
    }

    /**
     * The popup is built once and reused on each resend; it appears over the title bar for 3000
     * ms.
     */
    private fun showSentTipPopup() {
        if (tipPopup == null) {
            tipPopup = TipPopup(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        tipPopup?.show(findViewById(R.id.layout_title), LanguageManager.getString("code_sent"), titleLocation, R.drawable.bg_full_163049_br3, 3000)
    }

    /**
     * Example: for "ref 12345678 code 654321" the 8-digit run is skipped and 654321 fills
     * CodeView; if no six-digit run exists, nothing is filled.
     */
    private fun extractCodeFromSms(message: String) {
        val matcher = digitPattern.matcher(message)
        while (matcher.find()) {
            val temp = matcher.group()
            if (temp.length == 6) {
                Logger.e("find code: $temp")
                codeView?.setText(temp)
                break
            } else {
                Logger.e("not satisfy code: $temp")
            }
        }
    }

    /**
     * The parameter is the visible keyboard height, not a flag.
     */
    private fun onKeyboardVisibilityChanged(isVisible: Int) {
        if (isVisible == 0) {
            codeView?.clearFocusState()
        }
    }

    /**
     * Status 0 shows the red border and error text. Status 1 shows the tick, stops the countdown
     * and finishes after 1 s. Other values reset to neutral.
     */
    private fun updateCodeState(status: Int) {
        val selectorCodeItem = if (status == 0) R.drawable.bg_transparent_s1_cc2222_r6 else R.drawable.selector_code_item
        codeView?.setItemBackground(selectorCodeItem)
        errorView?.visibility = if (status == 0) View.VISIBLE else View.GONE
        if (status == 1) {
            showResendPrompt(resendView)
            tickView?.visibility = View.VISIBLE
            // Clearing first drops a pending focus reset so only the finish runs.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ navigateAfterDelay() }, 1000)
        } else {
            tickView?.visibility = View.GONE
        }
    }

    private fun resetCodeView() {
        codeView?.requestInput()
    }

    /**
     * Clears every pending handler task, not just earlier resets, before requesting input 500 ms
     * later.
     */
    fun scheduleReset() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ resetCodeView() }, 500)
    }

    /**
     * Email auth shows the masked address; otherwise prefix and phone are formatted. A null
     * paramReq passes null into the format.
     */
    private fun setPromptText() {
        val promptStr = paramReq?.let {
            if (it.authType == Constants.EMAIL_AUTH_TYPE) {
                LacUtils.maskEmail(it.email ?: "")
            } else {
                LacUtils.formatPhoneNumber(it.callPrefix ?: "", it.phone ?: "", true).toString()
            }
        }
        promptView?.text = LanguageManager.formatString(LanguageManager.getString("dev_mfa_verify_6_digit_code"), promptStr)
    }

    /**
     * Re-sends using the current paramReq; a rate-limit error is handled by MfaUtil and returns
     * false, others return true.
     */
    private fun requestNewCode() {
        MfaUtil.sendMfaCode(this, paramReq, object : MfaUtil.MfaSendCodeCallback {
            override fun handleError(errorEntity: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
                return !MfaUtil.handleRetryAfterError(this@MfaCodeActivity, result)
            }

            // Mirrors the companion's key handling, then re-arms SMS consent, empties CodeView,
            // clears error state and restarts a full countdown.
            override fun onKeyReceived(key: String?) {
                paramReq?.key = key
                paramReq?.timeMillis = System.currentTimeMillis()
                paramReq?.startNewCountDown = true
                showSentTipPopup()
                SmsRetriever.getClient(this@MfaCodeActivity).startSmsUserConsent(null)
                codeView?.clearText()
                // 重置输入框的状态
                updateCodeState(2)
                codeView?.requestInput()
                startResendCountdown(resendView, true)
            }
        })
    }

    /**
     * Finishes with an empty bundle, so on success getResultKey yields null and getResultTime -1.
     */
    private fun navigateAfterDelay() {
        IntentHelper.finishOk(this, Bundle())
    }

    /**
     * Ticks once per second and shows whole seconds remaining, truncated: 59999 ms reads as 59.
     */
    private class ResendCountDownTimer(millis: Long, private val view: TextView?, private val activity: MfaCodeActivity) : CountDownTimer(millis, 1000) {
        override fun onFinish() {
            activity.showResendPrompt(view)
        }

        override fun onTick(millisUntilFinished: Long) {
            val retrySeconds: Long = millisUntilFinished / 1000
            view?.text = SpanUtils.buildSpanned(
                LanguageManager.getString("dev_sent_per_minute"),
                SpanUtils.SpanConfig.create().setText(LanguageManager.formatString(LanguageManager.getString("dev_seconds"), retrySeconds)).setColorRes(R.color.color_1f3448).setStyle(Typeface.BOLD)
            )
        }
    }

    @Suppress("deprecation")
    private inner class SmsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)?.let {
                    try {
                        ActivityCompat.startActivityForResult(this@MfaCodeActivity, it, 2, Bundle())
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }
    }
}
