/*
 * Collects an email address for a password reset, checks it locally, and passes a
 * verification-code request to OTPCodeActivity.startOtpFlow. The activity watches its own email
 * field: each edit enables the submit button only when the text is not empty, and clears any error
 * shown. A key and time returned through onOtpResult are kept in fields and copied into the next
 * request, so a later submit carries what the previous flow produced. The screen finishes when a
 * login-success or reset-password-success event arrives.
 */
package com.lantavo.en.latam.activity.user

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.profile.OTPCodeActivity
import com.lantavo.en.latam.entity.Constants
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.RegionManager
import helper.ViewUtils
import com.lantavo.intlapp.utils.InputValidator
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.utils.DeviceUtils
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.intlapp.dpviews.utils.EditTextUtils
import app.locale.LanguageManager
import trace.ClickTrace
import guard.ClickGuard
import event.EventMessage

class ResetPasswordActivity : BaseLatamActivity(), TextWatcher {

    private var submitButton: TextView? = null
    private var emailInput: EditText? = null
    private var emailErrorView: TextView? = null

    /**
     * Both start unset, as null and -1, and are sent that way on the first submit; onOtpResult
     * overwrites them.
     */
    private var verificationKey: String? = null
    private var timeMillis: Long = -1

    private var clickGuard: ClickGuard? = null

    override fun providesDialog(): MyProgressDialog {
        return MyProgressDialog.newInstance(this)
    }

    /**
     * When isOtpResult reports true, the method returns without touching the fields; otherwise it
     * reads the key and time from data, which may be null.
     */
    private fun onOtpResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (OTPCodeActivity.isOtpResult(requestCode, resultCode, data)) {
            return
        }
        verificationKey = OTPCodeActivity.getKeyFromIntent(data)
        timeMillis = OTPCodeActivity.getTimeFromIntent(data)
    }

    override fun getTitleBarLayoutId(): Int {
        return R.layout.layout_mfa_title
    }

    /**
     * Runs after every edit. For example, clearing the field disables the button and typing one
     * character enables it again. The error line is hidden, and the field background is reset with
     * the flag true, the opposite of the false used when validation fails.
     */
    override fun afterTextChanged(editable: Editable?) {
        submitButton?.let { button ->
            val email = EditTextUtils.getText(emailInput)
            button.isEnabled = email != null && email.isNotEmpty()
        }
        emailErrorView?.visibility = View.GONE
        ViewUtils.setEditBackground(emailInput, R.drawable.corner_et_reset_pwd_gray, R.drawable.corner_et_reset_pwd_red, true)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun getLayoutId(): Int {
        return R.layout.activity_reset_password_v2
    }

    override fun onClick(view: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/user/ResetPasswordActivity",
            "onClick",
            arrayOf<Any?>(view),
        )
        // Skip the click when the guard rejects it
        if (clickGuard!!.shouldSkip(trace)) {
            return
        }
        super.onClick(view)

        // The checks run in order, emptiness first and format second. Each failure shows its
        // localized message, marks the field and returns before any request is built.
        if (view?.id == R.id.btn_positive) {
            val email = EditTextUtils.getText(emailInput)
            if (TextUtils.isEmpty(email)) {
                emailErrorView?.visibility = View.VISIBLE
                ViewUtils.setEditBackground(emailInput, R.drawable.corner_et_reset_pwd_gray, R.drawable.corner_et_reset_pwd_red, false)
                emailErrorView?.text = LanguageManager.getString("ForgetPassword_Email_empty")
                return
            }

            if (!InputValidator.isValidEmail(email)) {
                emailErrorView?.visibility = View.VISIBLE
                ViewUtils.setEditBackground(emailInput, R.drawable.corner_et_reset_pwd_gray, R.drawable.corner_et_reset_pwd_red, false)
                emailErrorView?.text = LanguageManager.getString("ForgetPassword_Email_inValidEmail")
                return
            }

            emailErrorView?.visibility = View.GONE
            // Send email verification code
            val request = MfaCodeParamReq().apply {
                this.email = email
                this.authType = Constants.EMAIL_AUTH_TYPE
                this.deviceId = DeviceUtils.getDeviceId()
                this.region = RegionManager.getRegionCode2()
                this.key = verificationKey
                this.timeMillis = this@ResetPasswordActivity.timeMillis
                this.checkScene = 4
                this.sendScene = 4
            }
            OTPCodeActivity.startOtpFlow(
                this,
                1,
                request,
                { requestCode, resultCode, data -> onOtpResult(requestCode, resultCode, data) },
                object : MfaUtil.MfaSendCodeCallback {
                    override fun onKeyReceived(key: String?) {}

                    // Uses the response note when a response exists and its note is not empty.
                    // Otherwise it falls back to the error entity's message, which is null when
                    // errorEntity is null.
                    override fun handleError(
                        errorEntity: ErrorEntity?,
                        result: BaseResponseEntity<*>?,
                    ): Boolean {
                        emailErrorView?.visibility = View.VISIBLE
                        emailErrorView?.text = if (result != null && !TextUtils.isEmpty(result.note)) {
                            result.note
                        } else {
                            errorEntity?.errMsg
                        }
                        return false
                    }
                },
            )
        }
    }

    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        // Either tag closes this screen; any other event only reaches the base handler.
        if (event?.tag == "msg_login_success" || event?.tag == "msg_reset_pwd_success") {
            finish()
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun setupTitleBar() {
        super.setupTitleBar()
        titleBar()
            .setTitleContent(R.id.layout_title_content)
            .build()
    }

    override fun initView() {
        // Install title style
        MfaUtil.installTitleStyle(this)

        emailInput = findViewById(R.id.et_reset_email)
        // The watcher is registered before submitButton is bound, and afterTextChanged allows for
        // that through its null-safe let.
        emailInput?.addTextChangedListener(this)
        submitButton = bindClick(R.id.btn_positive, true) as TextView?
        emailErrorView = findViewById(R.id.tv_email_error)
    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }
}
