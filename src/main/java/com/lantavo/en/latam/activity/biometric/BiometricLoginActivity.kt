/*
 * Drives a login screen that signs the user in with a stored biometric token, and offers password
 * login, account creation, region selection and offline membership as fallbacks. A biometric tap
 * runs authenticateBiometric, then loginWithBiometricToken, then TokenLoginCallback. That callback
 * either sends the user to OTP verification or calls realLogin, which hands the still-open
 * progress dialog to LoginActivityV2.loadLanguageAndNavigate. The regions cache is filled in
 * initData, loaded on demand when the region selector is tapped, and kept across instance-state
 * saves. otpToken and timeMillis carry values from one OTP result into the next OTP request. The
 * network listener must be registered in onCreate and removed in onDestroy.
 */
package com.lantavo.en.latam.activity.biometric

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.profile.OTPCodeActivity
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2
import com.lantavo.en.latam.activity.user.LoginActivityV2
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.manager.AppBiometricManager
import com.lantavo.en.latam.manager.RegionManager
import com.lantavo.en.latam.manager.RegisterPageLauncher
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LoginParamsReq
import com.lantavo.en.latam.net.entity.LoginUserInfoEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.OtpInfoEntityKt
import com.lantavo.en.latam.net.entity.PrivateInfo
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.en.latam.utils.RegionUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.DeviceUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.network.NetworkUtils
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import guard.ClickGuard
import helper.ViewUtils
import app.locale.LanguageManager
import trace.ClickTrace

/**
 * Biometric Login Activity
 */
class BiometricLoginActivity : BaseLatamActivity() {
    /**
     * The guard lives in the companion, so all instances share one; it is created on the first tap
     * in the realLogin error dialog.
     */
    companion object {
        // Shared guard against repeated clicks on the dialog shown when the real login fails
        private var realLoginDialogGuard: ClickGuard? = null
    }

    /**
     * Key taken from the OTP screen's result; it stays null until a result arrives and is sent as
     * paramReq.key on the next OTP request.
     */
    private var otpToken: String? = null
    /**
     * Time taken from the same OTP result; it stays -1 until then and is sent together with
     * otpToken.
     */
    private var timeMillis: Long = -1L
    /**
     * Cached region list, filled by initData, RegionCallback or restored instance state; while it
     * is null or empty, tapping the selector loads it again.
     */
    private var regions: ArrayList<RegionEntity>? = null
    /**
     * Set in initViews; it also serves as the anchor for the region popup.
     */
    private var tvSelectRegion: TextView? = null
    private var clickGuard: ClickGuard? = null

    /**
     * Popup view reported by displayRegionsV2; a back press or a touch outside it hides it.
     */
    private var offlineMembershipPanel: View? = null
    private var offlineMembershipView: View? = null

    // Network state listener
    private val networkListener = object : NetworkUtils.NetworkListener {
        // This hides the icon without consulting getOfflineVisibility.
        override fun onNetworkAvailable(networkType: NetworkUtils.NetworkType) {
            // Network available, hide offline membership icon
            offlineMembershipView?.isVisible = false
        }

        // Unlike onNetworkAvailable, this recomputes visibility through OfflineMembershipUtils.
        override fun onNetworkLost() {
            // Network lost, update offline membership icon visibility
            updateOfflineMembershipVisibility()
        }
    }

    /**
     * Check if the intent is for card verification.
     */
    fun isCardVerificationRoute(activity: FragmentActivity): Boolean {
        // The literal is on the left of ==, so a missing "route" extra compares as false instead
        // of throwing.
        return "navigate_to_card_verification" == activity.intent.getStringExtra("route")
    }

    override fun getLayoutId(): Int = R.layout.activity_biometric_login

    override fun onBackPressed() {
        // While the region panel is visible, the first back press only hides it and consumes the
        // event.
        if (offlineMembershipPanel != null && offlineMembershipPanel?.isVisible == true) {
            offlineMembershipPanel?.isVisible = false
            return
        }
        // handleLaunchIntent gets the launch intent before super.onBackPressed closes this screen.
        LoginActivityV2.handleLaunchIntent(this, intent)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        // Created on the first click; ClickTrace names this handler and the clicked view so the
        // guard can decide whether to drop the click.
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/activity/biometric/BiometricLoginActivity",
            "onClick",
            arrayOf<Any?>(v)
        )
        // A blocked click returns before the when; ids not listed below do nothing.
        if (clickGuard!!.isBlocked(trace)) return
        when (v.id) {
            R.id.btn_back -> onBackPressed()

            R.id.iv_biometric, R.id.btn_biometric_login -> {
                authenticateBiometric()
            }

            R.id.btn_login -> {
                goToLoginAreaRouter()
            }

            R.id.tv_create_account -> {
                LoginActivityV2.openWalkThroughScreen(this)
            }

            R.id.tv_view_offline_membership -> {
                OfflineMembershipUtils.openOfflineMembership(this)
            }

            R.id.tv_select_region -> {
                // With no cached regions, a non-dismissible progress dialog is shown, and
                // RegionCallback dismisses it on success or failure.
                if (CollectionUtils2.isEmptyCollection(regions)) {
                    val dialog = MyProgressDialog.create(this)
                    dialog.setDismissible(false)
                    dialog.show()
                    RegionManager.loadRegions(RegionCallback(dialog, this))
                } else {
                    showRegionPicker(regions!!)
                }
            }
        }
    }

    /**
     * Authenticate user with strong biometrics.
     */
    private fun authenticateBiometric() {
        // The start event is tracked before the prompt opens, so a cancelled prompt still counts
        // as started.
        BiometricAnalytics.trackVerificationStarted()
        AppBiometricManager.authenticateStrong(
            this,
            object : AppBiometricManager.AuthCallback(this) {
                // Instead of showing a toast, this reopens biometric login through
                // LoginActivityV2, passing on this screen's "from" extra.
                override fun showErrorToast(errorCode: Int, errorMsg: CharSequence) {
                    LoginActivityV2.openBiometricLogin(this@BiometricLoginActivity, intent.getStringExtra("from"))
                }

                override fun onFailed() {
                    super.onFailed()
                    // 999 is recorded as the result after the base handling runs.
                    BiometricAnalytics.trackVerificationResult(999)
                }

                override fun onSuccess(result: BiometricPrompt.AuthenticationResult) {
                    // The base handling runs first; only then is success tracked and the token
                    // login started.
                    super.onSuccess(result)
                    BiometricAnalytics.trackVerificationResult()
                    loginWithBiometricToken()
                }

                override fun onError(errorCode: Int, errorMsg: CharSequence) {
                    super.onError(errorCode, errorMsg)
                    // Error code 139 gets the data-changed dialog; any other code is only tracked,
                    // with its code and message.
                    if (errorCode == 139) {
                        BiometricAnalytics.trackBiometricDataChanged()
                        // Biometric data changed, show prompt dialog
                        val dialogFragment = DialogCommon.newInstance()
                            .setCancelable2(false)
                            .setLayoutId(R.layout.dialog_latam_common)
                            .setViewCreateListener(object : LacViewCreateListener() {
                                // Fills the title and content, sets two bold spans inside the
                                // prompt text, and leaves only the positive button styled.
                                override fun onViewCreated(mWindow: Window?, dialogView: View, tvTitle: TextView?, tvContent: TextView?, tvNegative: Button?, tvPositive: Button?, llMain: ConstraintLayout?) {
                                    tvTitle?.text = LanguageManager.getString("biometric_details_update")
                                    tvContent?.text = SpanUtils.buildClickableText(
                                        this@BiometricLoginActivity,
                                        LanguageManager.getString("dev_biometric_details_changed_prompt"),
                                        SpanUtils.SpanConfig.create().setText(LanguageManager.getString("dev_biometric_details_changed_prompt1")).setColorRes(R.color.color_4a5561).setStyle(Typeface.BOLD),
                                        SpanUtils.SpanConfig.create().setText(LanguageManager.getString("dev_biometric_details_changed_prompt2")).setColorRes(R.color.color_4a5561).setStyle(Typeface.BOLD)
                                    )
                                    applyOnlyPositiveButtonStyle(tvNegative, tvPositive, dialogView)
                                }
                            }).setOnActionListener({ dialog, confirm ->
                                dialog.dismiss()
                                // Go to the login page when 407 is returned
                                if (confirm == 407) {
                                    // The new LoginActivityV2 receives this screen's "from" extra,
                                    // and finish() takes this screen off the back stack.
                                    val intent = Intent(this@BiometricLoginActivity, LoginActivityV2::class.java)
                                    intent.putExtra("from", this@BiometricLoginActivity.intent.getStringExtra("from"))
                                    startActivity(intent)
                                    finish()
                                }
                            })
                        // The class's simple name is used as the fragment tag.
                        dialogFragment.show(supportFragmentManager, DialogCommon::class.simpleName)
                    } else {
                        BiometricAnalytics.trackVerificationResult(errorCode, errorMsg)
                    }
                }
            },
        )
    }

    /**
     * Perform login with biometric token.
     */
    private fun loginWithBiometricToken() {
        // Without stored private info there is no token to send, so the user goes to password
        // login instead.
        if (AppBiometricManager.hasPrivateInfo()) {
            val info = AppBiometricManager.getPrivateInfo()
            val dialog = MyProgressDialog.create(this)
            dialog.setDismissible(false)
            // The dialog cannot be dismissed by the user; TokenLoginCallback or realLogin's
            // callbacks close it.
            dialog.show()
            // The builder's own dialog is turned off because this method shows and owns the
            // progress dialog.
            val builder = HttpCallBack.CallBackBuilder.create(this).setShowDialog(false)
            val loginParamsReq = LoginParamsReq()
            loginParamsReq.biometricToken = info?.token
            loginParamsReq.userId = info?.userId
            // userId and the biometric token both come from the stored info; if info is null, both
            // are sent as null.
            loginParamsReq.loginCheckType = "1"
            LoginUtils.login(builder, loginParamsReq, TokenLoginCallback(dialog, this, info))
        } else {
            goToLoginAreaRouter()
        }
    }

    /**
     * Real login.
     */
    private fun realLogin(info: PrivateInfo?, dialog: MyProgressDialog, loginOtpToken: String?) {
        // Second login step, called by TokenLoginCallback when no OTP is needed; it sends the
        // userId, the token and the loginOtpToken from the first step.
        LoginUtils.loginWithUserId(
            info?.userId,
            info?.token,
            loginOtpToken,
            HttpCallBack.CallBackBuilder.create(this).setShowDialog(false),
            object : LoginUtils.LoginCallback() {
                override fun onError(loginUserInfoEntity: BaseResponseEntity<*>?, note: String?) {
                    super.onError(loginUserInfoEntity, note)
                    // On error the dialog is dismissed, and the close dialog shows the note from
                    // the server response.
                    dialog.dismiss()
                    val config = CloseDialogConfig.Builder()
                        .content(loginUserInfoEntity?.note)
                    UIHelper.showCloseDialog(config, { view ->
                        if (realLoginDialogGuard == null) {
                            realLoginDialogGuard = ClickGuard()
                        }
                        val trace = ClickTrace.create(
                            "com/lantavo/en/latam/activity/biometric/BiometricLoginActivity\$realLogin\$1",
                            "onFailed\$lambda\$1",
                            arrayOf<Any?>(view)
                        )
                        // A blocked tap leaves the dialog action undone; otherwise the stored
                        // token is removed and password login opens with the same "from" extra.
                        if (realLoginDialogGuard!!.isBlocked(trace)) return@showCloseDialog
                        AppBiometricManager.removePrivateToken()
                        val bundle = Bundle()
                        bundle.putString("from", this@BiometricLoginActivity.intent.getStringExtra("from"))
                        IntentHelper.openActivityWithBundle(this@BiometricLoginActivity, LoginActivityV2::class.java, bundle)
                        finish()
                    }, supportFragmentManager, DialogCommon::class.simpleName)
                }

                override fun onException(e: Exception?) {
                    // On exception only a network error dialog is shown; the stored token is kept.
                    dialog.dismiss()
                    showNetErrorDialog()
                }

                override fun onSuccess(user: LoginUserInfoEntity?) {
                    // On success the dialog is not dismissed here; it is handed to
                    // loadLanguageAndNavigate together with the user.
                    LoginActivityV2.loadLanguageAndNavigate(this@BiometricLoginActivity, dialog, user?.user)
                }
            },
        )
    }

    /** Handles the region list result */
    class RegionCallback(val dialog: MyProgressDialog, val activity: BiometricLoginActivity) : RegionManager.CountryListCallback {
        /**
         * This is a nested class, not an inner one, so it receives the activity explicitly; as a
         * nested class it may still write the private regions field.
         */
        override fun onSuccess(regionList: List<RegionEntity>, countryList: List<CountryDTO>) {
            dialog.dismiss()
            // An empty list counts as a server error, leaves the cache unset, and does not open
            // the picker.
            if (regionList.isEmpty()) {
                UIHelper.showServerErrorDialog(activity.supportFragmentManager)
            } else {
                // The cache is replaced with a new list before the picker opens, so the next tap
                // skips the load.
                activity.regions = ArrayList()
                activity.regions!!.addAll(regionList)
                activity.showRegionPicker(activity.regions!!)
            }
        }

        /**
         * On failure the cache is left unchanged, so the next tap tries again.
         */
        override fun onFailure() {
            dialog.dismiss()
            UIHelper.showNetworkAwareErrorDialog(activity.supportFragmentManager)
        }
    }

    private fun showRegionPicker(region: List<RegionEntity>) {
        // The listener stores the created panel so that onBackPressed and dispatchTouchEvent can
        // hide it.
        LoginActivityV2.displayRegionsV2(tvSelectRegion, this, region, object : LoginActivityV2.Companion.PopupCreateListener {
            override fun onPopupCreated(offlineMembershipPanel: View?) {
                this@BiometricLoginActivity.offlineMembershipPanel = offlineMembershipPanel
            }
        })
    }

    /**
     * Go to login area router page (LoginActivityV2).
     */
    private fun goToLoginAreaRouter() {
        // This screen is not finished, so pressing back from LoginActivityV2 returns here.
        BiometricAnalytics.trackManualPasswordLogin()
        val intent = Intent(this, LoginActivityV2::class.java)
        intent.putExtra("from", "area_router_login")
        startActivity(intent)
    }

    /**
     * Handles the result of the first token login; it receives the progress dialog, the activity
     * and the stored info.
     */
    class TokenLoginCallback(val dialog: MyProgressDialog, val activity: BiometricLoginActivity, val info: PrivateInfo?) : LoginUtils.OtpCallback {
        companion object {
            // Shared guard against repeated clicks on the error dialog
            private var errorDialogGuard: ClickGuard? = null
        }

        override fun onOtpReceived(otpInfo: OtpInfoEntityKt, rsaPublicKey: String?) {
            BiometricAnalytics.trackLoginCompleted(true)
            // When a password change or OTP is needed, the dialog is dismissed and an MFA request
            // is built from the response; otherwise realLogin runs with the dialog still showing.
            if (otpInfo.needChangePassword || otpInfo.isNeedOpt) {
                dialog?.dismiss()
                val paramReq = MfaCodeParamReq()
                paramReq.phone = otpInfo.phone
                paramReq.callPrefix = otpInfo.callPrefix
                paramReq.authType = otpInfo.authType
                paramReq.deviceId = DeviceUtils.getDeviceId()
                paramReq.region = RegionUtils.getRegionCode()
                paramReq.userId = otpInfo.userId
                paramReq.biometricToken = info?.token
                paramReq.isNewDevice = otpInfo.isNewDevice
                paramReq.needChangePassword = otpInfo.needChangePassword
                paramReq.email = otpInfo.email
                paramReq.checkInfo = otpInfo.checkInfo
                paramReq.userContactToken = otpInfo.userContactToken
                // The send and check scenes are both fixed to 2 for this flow.
                paramReq.sendScene = 2
                paramReq.checkScene = 2
                // The first request sends null and -1; later requests send the values saved from
                // the previous OTP result.
                paramReq.key = activity.otpToken
                paramReq.timeMillis = activity.timeMillis
                // The result callback writes the key and time from the returned intent back into
                // the activity fields read above.
                LoginActivityV2.requestOtpVerification(activity, dialog, otpInfo, paramReq) { requestCode, resultCode, data ->
                    if (!OTPCodeActivity.isOtpResult(requestCode, resultCode, data)) {
                        activity.otpToken = OTPCodeActivity.getKeyFromIntent(data)
                        activity.timeMillis = OTPCodeActivity.getTimeFromIntent(data)
                    }
                }
            } else {
                // this.dialog is the progress dialog shown in loginWithBiometricToken, still
                // showing at this point.
                activity.realLogin(info, this.dialog, otpInfo.loginOtpToken)
            }
        }

        override fun onError(sErrorEntity: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean {
            // The dialog is always dismissed, but the close dialog appears only when errMsg is
            // non-empty; a null entity shows nothing.
            dialog.dismiss()
            if (!sErrorEntity?.errMsg.isNullOrEmpty()) {
                val config = CloseDialogConfig.Builder()
                    .content(sErrorEntity?.errMsg)
                UIHelper.showCloseDialog(config, { view ->
                    if (errorDialogGuard == null) {
                        errorDialogGuard = ClickGuard()
                    }
                    val trace = ClickTrace.create(
                        "com/lantavo/en/latam/activity/biometric/BiometricLoginActivity\$login\$2",
                        "onError\$lambda\$3",
                        arrayOf<Any?>(view)
                    )
                    // If the tap is not blocked, it removes the stored token and swaps this screen
                    // for password login, keeping the "from" extra.
                    if (errorDialogGuard!!.isBlocked(trace)) return@showCloseDialog
                    AppBiometricManager.removePrivateToken()
                    val bundle = Bundle()
                    bundle.putString("from", activity.intent.getStringExtra("from"))
                    IntentHelper.openActivityWithBundle(activity, LoginActivityV2::class.java, bundle)
                    activity.finish()
                }, activity.supportFragmentManager, DialogCommon::class.simpleName)
            }
            // Track login failed
            val biometricLoginUsed = true
            // The failure is tracked whether or not a dialog was shown, with the error code and
            // message, either of which may be null.
            BiometricAnalytics.trackLoginFailed(
                biometricLoginUsed,
                sErrorEntity?.errCode,
                sErrorEntity?.errMsg,
            )
            return false
        }
    }

    override fun initViews() {
        // The second argument is true for every registration here; the cast keeps the region
        // selector for later text updates.
        findViewAndSetClick(R.id.btn_login, true)
        findViewAndSetClick(R.id.iv_biometric, true)
        findViewAndSetClick(R.id.btn_biometric_login, true)
        tvSelectRegion = findViewAndSetClick(R.id.tv_select_region, true) as TextView?

        UIHelper.findRegionSelector(this)

        // Display the saved region on the current page
        val region = RegionUtils.loadRegion(true)
        // With no saved region, the selector keeps its layout text.
        region?.let {
            tvSelectRegion?.text = it.regionStr
        }

        // Offline membership view
        offlineMembershipView = findViewById(R.id.view_offline_membership)

        // Initialize offline membership icon visibility
        updateOfflineMembershipVisibility()

        // Setup Create account text with styling
        val createAccountText = findViewAndSetClick(R.id.tv_create_account, true) as TextView?
        createAccountText?.text = SpanUtils.buildSpanned(
            LanguageManager.getString("dev_new_user"),
            SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("sign_up"))
                .setColorRes(R.color.white)
                .setStyle(Typeface.BOLD)
                .setTextSize(16),
        )

        // Setup T&C text with styling
        val tvTC = findViewById<TextView>(R.id.tv_tc)
        // dev_login_terms is the full text, and dev_login_terms1 is the clickable part styled
        // inside it.
        val dev_login_terms = LanguageManager.getString("dev_login_terms")
        val dev_login_terms1 = LanguageManager.getString("dev_login_terms1")
        SpanUtils.setClickableText(
            tvTC,
            dev_login_terms,
            SpanUtils.SpanConfig.create()
                .setText(dev_login_terms1)
                .setColorRes(R.color.color_ba9252)
                .setTextSize(14)
                .setClickSpan(
                    object : ColorClickableSpan(true) {
                        // A tap on the terms span opens the register page with the
                        // "termsAndConditions" key.
                        override fun onClick(widget: View) {
                            RegisterPageLauncher.openRegisterPage(
                                this@BiometricLoginActivity,
                                "termsAndConditions"
                            )
                        }
                    },
                ),
        )
    }

    override fun initData() {
        super.initData()
        // Regions load in the current language, and the cache is replaced on success; on failure
        // the cache is left empty, so a selector tap loads it again.
        RegionManager.loadRegionsInCurrentLanguage(true, object : RegionManager.CountryListCallback {
            override fun onSuccess(regionList: List<RegionEntity>, countryList: List<CountryDTO>) {
                this@BiometricLoginActivity.regions = ArrayList()
                this@BiometricLoginActivity.regions?.addAll(regionList)
            }

            override fun onFailure() {
                // processing fail, do nothing
            }
        }, this)
        // When the launch intent asks for card verification, that screen starts with the intent's
        // "email" extra while this one stays underneath.
        if (isCardVerificationRoute(this)) {
            CardVerificationActivityV2.startWithEmail(this, intent.getStringExtra("email"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the cached list lets a selector tap after recreation skip the load.
        savedInstanceState?.let {
            regions = it.getParcelableArrayList("regions")
        }
        // Register network listener
        NetworkUtils.registerListener(networkListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remove network listener
        NetworkUtils.unregisterListener(networkListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the cached list, which may be null, so onCreate can restore it.
        outState.putParcelableArrayList("regions", regions)
    }

    override fun isBackEnabled() = true

    override fun providesDialog(): MyProgressDialog? = MyProgressDialog.create(this)

    /**
     * Update offline membership icon visibility.
     */
    private fun updateOfflineMembershipVisibility() {
        // Visibility comes from OfflineMembershipUtils.getOfflineVisibility and is also recomputed
        // when the network is lost.
        offlineMembershipView?.visibility = OfflineMembershipUtils.getOfflineVisibility(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw screen coordinates are used so that the panel bounds can be compared regardless of
        // which view receives the event.
        val rawX = ev.getRawX().toInt()
        val rawY = ev.getRawY().toInt()
        // A touch outside a visible panel hides it and returns true, so the views underneath never
        // get that event; if the panel is null, the let block is skipped.
        if (!ViewUtils.isTouchInside(offlineMembershipPanel, rawX.toFloat(), rawY.toFloat())) {
            offlineMembershipPanel?.let { view ->
                if (view.isVisible) {
                    view.isVisible = false
                    return true
                }
            }
        }
        // Touches inside the panel, or while it is hidden, go through normal dispatch.
        return super.dispatchTouchEvent(ev)
    }
}
