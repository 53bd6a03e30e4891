/*
 * Collects a membership code and an activation code, checks their lengths locally, then posts both
 * with the register token to the dragon card activation check endpoint. The companion starters
 * store the card, contact and country details as Intent extras. onSuccess reads those extras back
 * to choose and fill the next screen. The activity is the TextWatcher for both inputs: any edit
 * clears both error rows and enables submit once both fields hold text. Server error codes are
 * mapped back onto the matching field's error row or onto a close dialog. The view fields stay
 * null until initViews binds them, and every use goes through safe calls.
 */
package com.lantavo.en.latam.activity.register

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.api.ApiEndpoints
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2
import com.lantavo.en.latam.entity.UserInfo
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.ui.dialog.LacDialogClose
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.utils.IntentHelper
import com.example.dpnetword.entity.BaseResponseEntity
import app.ext.getParcelableExtraCompat
import guard.ClickGuard
import helper.ViewUtils
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import trace.ClickTrace

/**
 * Implements TextWatcher itself so that a single afterTextChanged handles edits in either input
 * field.
 */
class DragonCodeActivationActivity : BaseLatamActivity(), TextWatcher {

    /**
     * Membership code field; onClick strips spaces from its text before measuring the length and
     * before sending it.
     */
    private var dragonCodeInput: EditText? = null

    private var activeCodeInput: EditText? = null

    private var submitButton: Button? = null

    /**
     * Error row under the membership field, shown or hidden only through showErrorState.
     */
    private var memberNoError: TextView? = null

    private var activationCodeError: TextView? = null

    companion object {

        /**
         * Each argument is stored under a fixed string key in one Bundle, and IntentHelper then
         * opens this activity with it. The keys must stay identical to the getStringExtra and
         * getParcelableExtra reads in onClick and initViews. Null arguments are stored as they
         * are, so those reads return null for them.
         */
        @JvmStatic
        fun startWithUserInfo(
            context: Context?,
            encryptCustomerInput: String?,
            vcesToken: String?,
            cardholderName: String?,
            email: String?,
            cardNumber: String?,
            expiryDate: String?,
            cvv: String?,
            registerToken: String?,
            bindUserInfo: UserInfo?,
            phonePrefix: String?,
            country: CountryDTO?
        ) {
            Bundle().apply {
                putString("encrypt_customer_input", encryptCustomerInput)
                putString("vces_token", vcesToken)
                putString("cardholder_name", cardholderName)
                putString("card_number", cardNumber)
                putString("expiry_date", expiryDate)
                putString("cvv", cvv)
                putString("email", email)
                putString("register_token", registerToken)
                putString("phone_prefix", phonePrefix)
                putParcelable("bind_user_info", bindUserInfo)
                putParcelable("country", country)
                IntentHelper.openActivityWithBundle(
                    context,
                    DragonCodeActivationActivity::class.java, this
                )
            }
        }

        /**
         * Delegates with bind_user_info set to null, so onSuccess never takes the password update
         * route for this launch and, when logged out, initViews shows the step title.
         */
        @JvmStatic
        fun startWithoutUserInfo(
            context: Context?,
            encryptCustomerInput: String?,
            vcesToken: String?,
            cardholderName: String?,
            email: String?,
            cardNumber: String?,
            expiryDate: String?,
            cvv: String?,
            registerToken: String?,
            phonePrefix: String?,
            country: CountryDTO?
        ) {
            startWithUserInfo(
                context,
                encryptCustomerInput,
                vcesToken,
                cardholderName,
                email,
                cardNumber,
                expiryDate,
                cvv,
                registerToken,
                null,
                phonePrefix,
                country
            )
        }
    }

    override fun providesDialog(): MyProgressDialog = MyProgressDialog.newInstance(this)

    override fun getLayoutId(): Int = R.layout.activity_dragon_code_activation

    /**
     * The click guard runs first: when shouldBlock reports a click to drop, the method returns
     * before super.onClick, validation or any request.
     */
    override fun onClick(v: View?) {
        if (clickFilter == null) clickFilter = ClickGuard()
        if (clickFilter!!.shouldBlock(
                ClickTrace.of(
                    "com/lantavo/en/latam/activity/register/DragonCodeActivationActivity",
                    "onClick",
                    arrayOf<Any?>(v)
                )
            )
        ) {
            return
        }
        super.onClick(v)

        when (v?.id) {
            R.id.btn_positive -> {
                // Removing spaces lets grouped input such as '1234 5678 9012 3456' (19 characters)
                // count as 16; a null text stays null and is treated as length 0 below.
                val dragonCode = ViewUtils.getText(dragonCodeInput)?.replace(" ", "")
                val activeCode = ViewUtils.getText(activeCodeInput)

                // Both checks below run even when the first fails, so both error rows can appear
                // at once.
                var validate = true
                // Only a lower bound is enforced: for example 15 characters shows the prompt,
                // while 16 or more passes.
                if ((dragonCode?.length ?: 0) < 16) {
                    validate = false
                    showErrorState(
                        LanguageManager.getString("enter_16_digit_membership_prompt"),
                        memberNoError,
                        dragonCodeInput
                    )
                }
                // For example '123' shows the 4 digit prompt and '1234' passes; the activation
                // code is used as typed, without removing spaces.
                if ((activeCode?.length ?: 0) < 4) {
                    validate = false
                    showErrorState(
                        LanguageManager.getString("enter_4_digit_code_prompt"),
                        activationCodeError,
                        activeCodeInput
                    )
                }
                if (validate) {
                    // Read once and captured by the callback, so onSuccess forwards the same token
                    // that was sent as cardInfoToken.
                    val registerToken = intent.getStringExtra("register_token")

                    // Sends the space-free membership code, so the server sees the same value
                    // later passed to the next screen.
                    val params = RequestParams(ApiEndpoints.dragonCardActivationCheck).apply {
                        putParam("dragoncode", dragonCode)
                        putParam("activeCode", activeCode)
                        putParam("cardInfoToken", registerToken)
                    }

                    // The callback gets this activity as its context; onSuccess routes onward and
                    // shouldHandleError maps known error codes onto the form.
                    HttpRequests.post(params, object :
                        LacHttpCallback2<BaseResponseEntity<*>?>(this@DragonCodeActivationActivity) {

                        // Created on the first dialog click and kept separate from the activity's
                        // own clickFilter.
                        private var dialogClickFilter: ClickGuard? = null

                        // The dialog button only traces the click.
                        private fun onDialogClick(view: View?) {
                            if (dialogClickFilter == null) dialogClickFilter = ClickGuard()
                            dialogClickFilter!!.shouldBlock(
                                ClickTrace.of(
                                    "com/lantavo/en/latam/activity/register/DragonCodeActivationActivity\$onClick\$2",
                                    "triggerHandleException\$lambda\$2",
                                    arrayOf<Any?>(view)
                                )
                            )
                        }

                        override fun onSuccess(entity: BaseResponseEntity<*>?) {
                            // The order of the routes matters. A bound UserInfo always goes to
                            // UpdatePasswordActivity, even when logged in. Only without it does
                            // login state choose between binding the card with the codes and the
                            // user details form.
                            val userInfo = intent.getParcelableExtra<UserInfo>("bind_user_info")
                            if (userInfo != null) {
                                UpdatePasswordActivity.start(
                                    this@DragonCodeActivationActivity,
                                    userInfo,
                                    registerToken,
                                    dragonCode
                                )
                            } else if (LoginUtils.isLoggedIn()) {
                                CardVerificationActivityV2.bindCardWithCode(
                                    this@DragonCodeActivationActivity,
                                    registerToken,
                                    dragonCode,
                                    activeCode,
                                    null
                                )
                            } else {
                                // This route reuses dragonCode without spaces,
                                // and the other values come from the extras set in
                                // startWithUserInfo.
                                UserDetailsActivity.start(
                                    this@DragonCodeActivationActivity,
                                    intent.getStringExtra("encrypt_customer_input"),
                                    intent.getStringExtra("vces_token"),
                                    dragonCode,
                                    intent.getStringExtra("cardholder_name"),
                                    intent.getStringExtra("email"),
                                    intent.getStringExtra("card_number"),
                                    intent.getStringExtra("expiry_date"),
                                    intent.getStringExtra("cvv"),
                                    intent.getStringExtra("register_token"),
                                    intent.getStringExtra("phone_prefix"),
                                    intent.getParcelableExtraCompat("country", CountryDTO::class.java)
                                )
                            }
                        }

                        // The three recognised error codes show their own feedback and return
                        // false. Any other code, including a null entity, returns whatever the
                        // superclass decides.
                        override fun shouldHandleError(
                            error: ErrorEntity?,
                            entity: BaseResponseEntity<*>?
                        ): Boolean {
                            when (entity?.errorCode) {
                                "dragon_code_err", "membership_err" -> {
                                    // If errMsg is null or empty, the showErrorState call below
                                    // hides the row and resets the border to gray, replacing this
                                    // red background.
                                    dragonCodeInput?.setBackgroundResource(R.drawable.bg_empty_red_r8_1dp)
                                    showErrorState(
                                        error?.errMsg,
                                        memberNoError,
                                        dragonCodeInput
                                    )
                                    return false
                                }

                                "activation_code_err" -> {
                                    activeCodeInput?.setBackgroundResource(R.drawable.bg_empty_red_r8_1dp)
                                    showErrorState(
                                        error?.errMsg,
                                        activationCodeError,
                                        activeCodeInput
                                    )
                                    return false
                                }

                                "too_many_attempts_error" -> {
                                    // Shows a close dialog titled with the too_many_attempts
                                    // string and the server message; neither field's error state
                                    // changes.
                                    UIHelper.showCloseDialog(
                                        CloseDialogConfig.Builder()
                                            .title(LanguageManager.getString("too_many_attempts"))
                                            .content(error?.errMsg)
                                            .titleBold(true),
                                        { view -> onDialogClick(view) },
                                        supportFragmentManager,
                                        LacDialogClose::class.simpleName
                                    )
                                    return false
                                }
                            }
                            return super.shouldHandleError(error, entity)
                        }
                    })
                }
            }
        }
    }

    /**
     * Created on the first click and kept for the activity's lifetime, so every later click is
     * checked by the same guard.
     */
    private var clickFilter: ClickGuard? = null

    /**
     * Sets a field's error look in one place. A non-empty message shows the row with that text and
     * gives the field a red border. A null or empty message hides the row and restores the gray
     * border. It returns whether the error was shown; the callers here ignore the result.
     */
    private fun showErrorState(error: String?, view: TextView?, et: EditText?): Boolean {
        val isError = !TextUtils.isEmpty(error)
        if (isError) {
            view?.visibility = View.VISIBLE
            view?.text = error
            et?.setBackgroundResource(R.drawable.bg_empty_red_r8_1dp)
        } else {
            view?.visibility = View.GONE
            et?.setBackgroundResource(R.drawable.corner_et_reset_pwd_gray)
        }
        return isError
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Because both inputs share this watcher, an edit in either field clears both error rows. The
     * button is enabled as soon as both fields are non-empty, for example '1' and '2'. The 16 and
     * 4 length checks are left to onClick.
     */
    override fun afterTextChanged(s: Editable?) {
        showErrorState("", memberNoError, dragonCodeInput)
        showErrorState("", activationCodeError, activeCodeInput)
        submitButton?.isEnabled =
            !TextUtils.isEmpty(ViewUtils.getText(dragonCodeInput)) && !TextUtils.isEmpty(ViewUtils.getText(activeCodeInput))
    }

    /**
     * Runs the base setup first, then fits the title layout below the status bar and uses light
     * status bar icons.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        getImmersionBar()
            .titleBar(R.id.layout_title_content)
            .statusBarDarkFont(false).init()
    }

    override fun initViews() {
        AnalyticsTracker.track(
            "register_event",
            AnalyticsTracker.getAnalyticsInfo()?.apply { setSuccess(true) },
            true
        )
        // The '2 of 5' step title only appears when the user is logged out and no bound UserInfo
        // was passed; otherwise an empty title is installed.
        val installTitle = if (LoginUtils.isLoggedIn() ||
            intent.getParcelableExtra<UserInfo>("bind_user_info") != null
        ) {
            ""
        } else {
            LanguageManager.formatString(
                LanguageManager.getString("dev_num_of_num"),
                2,
                5
            )
        }
        MfaUtil.installTitleStyle(
            this,
            installTitle, MfaUtil.buildDpidActivationHelpText()
        )

        dragonCodeInput = findViewById<EditText?>(R.id.et_dragonCode)
        activeCodeInput = findViewById<EditText?>(R.id.et_register_active_code)
        // Registers the submit button with this activity's onClick; its enabled state is then
        // driven by afterTextChanged.
        submitButton = findViewAndSetClick(R.id.btn_positive, true) as Button?
        memberNoError = findViewById(R.id.tv_member_no_error)
        activationCodeError = findViewById(R.id.tv_activation_code_error)

        // Both fields report to the same watcher, which is why afterTextChanged resets both error
        // rows together.
        dragonCodeInput?.addTextChangedListener(this)
        activeCodeInput?.addTextChangedListener(this)
        // onClick strips spaces from this field, so any grouping spaces added while typing never
        // reach the length check or the request.
        LacUtils.addSpaceGroupingWatcher(dragonCodeInput)
    }
}
