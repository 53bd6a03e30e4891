/*
 * Shows whether the user's mobile and email are verified, lets them start verification for either
 * one, and lets them switch MFA on or off. initData and onRetry call loadAuthentication, which
 * posts to the userContact endpoint, stores the payload in authEntity and redraws the views from
 * it. The verify buttons open MfaCodeActivity with a request built from authEntity plus the mfaKey
 * and timeMillis that MfaResultListener keeps from earlier attempts. The trigger row posts the new
 * MFA state and flips the switch locally when the post succeeds. authEntity is saved across
 * instance-state restores.
 */
package com.lantavo.en.latam.activity.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import app.api.ApiEndpoints
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.UserAuthenticationEntity
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.utils.DeviceUtils
import com.lantavo.intlapp.utils.ActivityResultHelper
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.language.LocaleHelper
import com.example.dpnetword.entity.BaseResponseEntity
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import popup.TipPopup
import app.ext.getColorCompat

class MfaActivity : BaseLatamActivity() {
    private var triggerGroup: Group? = null
    private var promptView: TextView? = null
    private var mobileView: TextView? = null
    private var mobileTitleView: TextView? = null
    private var emailView: TextView? = null
    private var emailTitleView: TextView? = null
    private var mfaSwitch: SwitchCompat? = null
    private var tipPopup: TipPopup? = null
    private var authEntity: UserAuthenticationEntity? = null
    /**
     * Stays null until a failed MfaCodeActivity result sets it, and is then sent with every later
     * verification request.
     */
    private var mfaKey: String? = null
    private var clickTracer: ClickGuard? = null
    /**
     * Starts at -1 and is passed as-is in buildMfaRequest until a MfaCodeActivity result replaces
     * it.
     */
    private var timeMillis: Long = -1

    /**
     * The activity reference is nullable, so each write and reload is skipped when no activity is
     * held. A passing result reloads the whole contact state. Any other result keeps the returned
     * key and time for the next request.
     */
    class MfaResultListener(private val activity: MfaActivity?) : ActivityResultHelper.ActivityResultCallback {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (MfaCodeActivity.isCallbackOk(requestCode, resultCode, data)) {
                activity?.loadAuthentication()
            } else {
                activity?.mfaKey = MfaCodeActivity.getResultKey(data)
                activity?.timeMillis = MfaCodeActivity.getResultTime(data)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mfa
    }

    override fun initView() {
        MfaUtil.installTitleStyle(this, null, MfaUtil.buildUserSettingHelpText())
        triggerGroup = findViewById(R.id.gp_trigger)
        promptView = findViewById(R.id.tv_mfa_prompt)
        mfaSwitch = findViewById(R.id.btn_switch)
        mobileTitleView = findViewById(R.id.tv_mobile_title)
        mobileView = findViewById(R.id.tv_mobile)
        if (mobileView != null) {
            LocaleHelper.applyTextDirection(mobileView!!, false)
        }
        emailView = findViewById(R.id.tv_email)
        if (emailView != null) {
            LocaleHelper.applyTextDirection(emailView!!, false)
        }
        emailTitleView = findViewById(R.id.tv_email_title)
        // All three targets go to onClick, which tells them apart by view id.
        registerClick(R.id.btn_mobile_verify, true)
        registerClick(R.id.btn_email_verify, true)
        registerClick(R.id.cl_trigger, true)
    }

    override fun initData() {
        super.initData()
        loadAuthentication()
    }

    override fun initStatusBar() {
        super.initStatusBar()
        getStatusBarHelper().titleBar(R.id.layout_title).init()
    }

    override fun isLoadMasterEnabled(): Boolean {
        return true
    }

    override fun onRetry(v: View?) {
        super.onRetry(v);
        loadAuthentication()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            authEntity = savedInstanceState.getParcelable("userAuthenticationEntity")
        }
    }

    fun loadAuthentication() {
        // The loading view stays up until onSuccess or shouldHandleError changes it.
        loadMaster?.showLoading()
        HttpRequests.post(
            RequestParams(ApiEndpoints.userContact),
            object : LacHttpCallback2<BaseResponseEntity<UserAuthenticationEntity>>(this, false) {
                override fun onSuccess(result: BaseResponseEntity<UserAuthenticationEntity>?) {
                    // If the response or its payload is null, the elvis branch shows the error
                    // view and authEntity keeps its old value.
                    result?.payload?.let {
                        authEntity = it
                        refreshVerifyViews()
                        loadMaster?.showContent()
                    } ?: loadMaster?.showError()
                }

                override fun shouldHandleError(
                    entity: ErrorEntity?,
                    result: BaseResponseEntity<UserAuthenticationEntity>?
                ): Boolean {
                    // Shows the error view first and then returns whatever the base callback
                    // decides.
                    loadMaster?.showError()
                    return super.shouldHandleError(entity, result)
                }
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is written only when authEntity is non-null, so onCreate reads it back only in
        // that case.
        authEntity?.let { outState.putParcelable("userAuthenticationEntity", authEntity) }
    }

    override fun onDestroy() {
        super.onDestroy();
        tipPopup?.dismiss()
    }

    override fun onClick(v: View?) {
        // The guard is created on the first click. When shouldBlock returns true, the click is
        // dropped before super.onClick and the id dispatch.
        if (clickTracer == null) clickTracer = ClickGuard()
        if (clickTracer!!.shouldBlock(
                ClickTrace.create(
                    "com/lantavo/en/latam/activity/profile/MfaActivity", "onClick",
                    arrayOf<Any?>(v)
                )
            )
        ) return
        super.onClick(v)
        when (v?.id) {
            R.id.btn_mobile_verify -> {
                // authType 2 asks for mobile verification and 1 for email, and both use the
                // current authEntity contact details.
                MfaCodeActivity.requestWithCallback(this, buildMfaRequest(2), MfaResultListener(this))
            }
            R.id.btn_email_verify -> {
                MfaCodeActivity.requestWithCallback(this, buildMfaRequest(1), MfaResultListener(this))
            }
            R.id.cl_trigger -> {
                // requests the opposite of the current switch state
                val mfaState: Int = if (mfaSwitch?.isChecked == true) 0 else 1
                MfaUtil.postMfaState(mfaState, object : LacHttpCallback2<BaseResponseEntity<*>>(this) {
                    override fun onSuccess(result: BaseResponseEntity<*>?) {
                        // The switch is flipped locally instead of being reloaded from the server,
                        // so it only changes after a successful post.
                        mfaSwitch?.isChecked = !(mfaSwitch?.isChecked == true)
                        showSwitchTip(mfaSwitch?.isChecked == true)
                    }
                })
            }
        }
    }

    private fun refreshVerifyViews() {
        // checkInt: 1 = email verified, 2 = mobile verified, 3 = both verified
        val mobileVerified = authEntity?.checkInt == 3 || authEntity?.checkInt == 2
        val emailVerified = authEntity?.checkInt == 3 || authEntity?.checkInt == 1
        // The MFA toggle row is shown only when both channels are verified. Otherwise the prompt
        // takes its place.
        if (mobileVerified && emailVerified) {
            triggerGroup?.visibility = View.VISIBLE
            promptView?.visibility = View.GONE
        } else {
            triggerGroup?.visibility = View.GONE
            promptView?.visibility = View.VISIBLE
        }
        // Only mfa == 1 checks the switch. Any other value, or a null authEntity, leaves it
        // unchecked.
        mfaSwitch?.isChecked = authEntity?.mfa == 1
        findViewById<View>(R.id.iv_mobile_tick)?.visibility = if (mobileVerified) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_mobile_verify)?.visibility = if (mobileVerified) View.GONE else View.VISIBLE
        findViewById<View>(R.id.iv_email_tick)?.visibility = if (emailVerified) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_email_verify)?.visibility = if (emailVerified) View.GONE else View.VISIBLE
        updateVerifiedViews(mobileVerified, emailVerified)
    }

    private fun updateVerifiedViews(mobileVerified: Boolean, emailVerified: Boolean) {
        mobileTitleView?.let { view ->
            view.text = LanguageManager.getString(if (mobileVerified) "verified_mobile" else "unverified_mobile")
            view.setTextColor(getColorCompat(if (mobileVerified) R.color.color_378523 else R.color.color_cc2222))
        }
        mobileView?.let { view ->
            view.text = LacUtils.formatPhoneNumber(authEntity?.callPrefix ?: "", authEntity?.phone ?: "", true)
        }
        emailTitleView?.let { view ->
            view.text = LanguageManager.getString(if (emailVerified) "verified_email" else "unverified_email")
            view.setTextColor(getColorCompat(if (emailVerified) R.color.color_378523 else R.color.color_cc2222))
        }
        emailView?.let { view ->
            view.text = LacUtils.maskEmail(authEntity?.email ?: "")
        }
    }

    private fun showSwitchTip(isOn: Boolean) {
        // The popup is created once and reused on later toggles. onDestroy dismisses it.
        if (tipPopup == null) tipPopup = TipPopup(activity, -2, -2)
        tipPopup!!.show(
            findViewById(R.id.layout_title),
            LanguageManager.getString(if (isOn) "on" else "Off"),
            titleLocation,
            if (isOn) R.drawable.bg_full_163049_br3 else R.drawable.bg_full_949494_br3,
            3000
        )
    }

    /**
     * Gives the on-screen x and y of cl_title_text through getLocationOnScreen, or null when that
     * view is not in the layout. It is recomputed each time it is read.
     */
    private val titleLocation: IntArray?
        get() {
            if (findViewById<View?>(R.id.cl_title_text) != null) {
                val intArray = intArrayOf(0, 0)
                findViewById<View>(R.id.cl_title_text)!!.getLocationOnScreen(intArray)
                return intArray
            }
            return null
        }

    private fun buildMfaRequest(authType: Int): MfaCodeParamReq {
        val req = MfaCodeParamReq()
        req.phone = authEntity?.phone
        req.callPrefix = authEntity?.callPrefix
        req.email = authEntity?.email
        req.authType = authType
        req.deviceId = DeviceUtils.getDeviceId()
        req.region = RegionManager.getRegionCode2()
        // Together with timeMillis, this carries the result of the previous MfaCodeActivity
        // attempt, or null and -1 if there was none.
        req.key = mfaKey
        req.timeMillis = timeMillis
        return req
    }
}
