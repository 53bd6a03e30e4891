/*
 * Collects a registrant's first and last name, mobile number and email, checks them locally,
 * confirms them in a dialog, then sends the names and email to a server check before moving on to
 * MFA. initViews makes this activity the text watcher of every input, so each edit reruns
 * isFormValid to enable Continue and clears the focused field's error. Tapping Continue runs
 * stricter name and email checks, and the dialog's action code 407 leads to submitRegistration. On
 * success, form values and the extras written by start are combined into a RegisterUserInfoEntity,
 * the MFA status is requested and the flow continues in SignUpOTPCodeActivity.
 */
package com.lantavo.en.latam.activity.register

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import app.http.HttpRequests
import app.http.RequestParams

import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.entity.Constants
import com.lantavo.en.latam.ktx.util.AppUtil
import com.lantavo.en.latam.ktx.util.addCapitalizeWatcher
import fonts.FontUtils.getDefaultTypeface
import com.lantavo.en.latam.manager.RegisterPageLauncher
import com.lantavo.en.latam.manager.StatisticsManager
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.RegisterUserInfoEntity
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.en.latam.utils.UIHelper
import helper.ViewUtils
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.widget.ContactView
import com.lantavo.en.latam.widget.dialog.UserDetailsPromptDialog
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.DeviceUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.entity.BaseResponseEntity

import text.TextViewUtils

import kotlin.jvm.JvmStatic

import app.ext.getColorRes
import app.ext.getParcelableExtraCompat
import app.ext.lookupString
import app.ext.withDividerSpan

import app.api.ApiEndpoints

import app.locale.LanguageManager

/**
 * The activity is its own TextWatcher. One afterTextChanged serves both name fields, the email
 * field and the contact view, so it cannot tell which field changed and relies on focus instead.
 */
class UserDetailsActivity : BaseLatamActivity(), TextWatcher {
    /**
     * Its enabled state is set from isFormValid, both in afterTextChanged and when the privacy or
     * terms box is toggled.
     */
    private var continueButton: Button? = null
    private var contactView: ContactView? = null
    private var firstNameInput: EditText? = null
    private var lastNameInput: EditText? = null
    private var emailInput: EditText? = null
    private var emailErrorText: TextView? = null
    private var scrollView: NestedScrollView? = null
    private var firstNameErrorText: TextView? = null
    private var lastNameErrorText: TextView? = null
    /**
     * Both this and tcsCheck are assigned in setupPromptLinks from the result of
     * applyClickToggleSelected. If a view is missing the field stays null, isFormValid treats that
     * as unchecked, and Continue can then never be enabled.
     */
    private var privacyCheck: View? = null
    private var tcsCheck: View? = null

    override fun getLayoutResId(): Int = R.layout.activity_user_details
    override fun isWindowSecure() = true
    override fun providesDialog() = MyProgressDialog(this)

    /**
     * Anchors the status bar helper to the title content layout and asks for dark status bar
     * icons.
     */
    override fun setupTitleBar() {
        super.setupTitleBar()
        getStatusBarHelper().titleBar(R.id.layout_title_content).statusBarDarkFont(true).init()
    }

    /**
     * Records the register event, then builds the header, inputs and prompts. setupPromptLinks
     * runs before continueButton is assigned. This does no harm, because the toggle listeners read
     * continueButton only when they are clicked.
     */
    override fun initViews() {
        // 记录注册事件
        val e = AnalyticsTracker.getCurrentInfo()
        // getCurrentInfo may return null. The safe call then skips setSuccess, and the possibly
        // null info is still passed to trackEvent.
        e?.setSuccess(true)
        AnalyticsTracker.trackEvent(
            "register_event", e, true
        )

        val step2Code = LanguageManager.getString("dev_num_of_num")
        // A non-empty dragon_code extra picks the numbers fed to the format string: 3 and 5 when
        // it is present, 2 and 4 when it is not. start omits the extra when the code is empty, and
        // TextUtils.isEmpty treats null and "" alike, so both cases give 2 and 4.
        val titleText = if (!TextUtils.isEmpty(intent.getStringExtra("dragon_code"))) {
            LanguageManager.formatString(step2Code, 3, 5)
        } else {
            LanguageManager.formatString(step2Code, 2, 4)
        }
        // The formatted title and the help text from buildRegisterFillHelpText are both applied by
        // MfaUtil.
        MfaUtil.installTitleStyle(this, titleText, MfaUtil.buildRegisterFillHelpText())
        setupPromptLinks()
        continueButton =
            findViewAndSetClick(R.id.btn_continue, true) as Button?
        contactView = findViewById<ContactView?>(R.id.view_contact)?.apply {
            textWatcher = this@UserDetailsActivity
        }
        findViewById<TextView?>(R.id.register_first_name_tv)?.setText(
            SpanUtils.buildSpanned(
                LanguageManager.getString("dev_rigster_fisrtname*"), SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("as_shown_on_passport"))
                    .setStyle(Typeface.NORMAL)
                    .setColorRes(R.color.color_1a2f44)
            )
        )
        findViewById<TextView?>(R.id.register_last_name_tv)?.setText(
            SpanUtils.buildSpanned(
                LanguageManager.getString("dev_rigster_lastname*"), SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("as_shown_on_passport"))
                    .setStyle(Typeface.NORMAL)
                    .setColorRes(R.color.color_1a2f44)
            )
        )
        // Each name field feeds afterTextChanged and also gets the capitalizing watcher. The email
        // field below gets only the former.
        firstNameInput = findViewById<EditText?>(R.id.et_register_first_name)?.apply {
            addTextChangedListener(this@UserDetailsActivity)
            addCapitalizeWatcher()
        }
        lastNameInput = findViewById<EditText?>(R.id.et_register_last_name)?.apply {
            addTextChangedListener(this@UserDetailsActivity)
            addCapitalizeWatcher()
        }
        emailErrorText = findViewById<TextView?>(R.id.tv_email_err)
        emailInput = findViewById<EditText?>(R.id.et_register_email)?.apply {
            addTextChangedListener(this@UserDetailsActivity)
        }
        setupPasswordVisibility(firstNameInput, lastNameInput)
        setupEyeIcons(firstNameInput, lastNameInput, emailInput)
        scrollView = findViewById(R.id.scroll_view) // 初始化 ScrollView
        // phone_prefix prefills the contact view's country code and passes a null mobile, so the
        // user types the number.
        intent.getStringExtra("phone_prefix")?.let {
            contactView?.setCountryCodeAndMobile(it, null)
        }
        findViewById<View?>(R.id.gp_marketing)?.run {
            // The marketing group is visible only when the country extra exists and its region
            // equals "pegasus". A missing extra yields null, which hides it.
            visibility = if (getCountryFromIntent()?.region == "pegasus") {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        firstNameErrorText = findViewById<TextView?>(R.id.first_name_err)
        lastNameErrorText = findViewById<TextView?>(R.id.last_name_err)
        findViewById<TextView?>(R.id.tv_select_prompt)?.let {
            it.text = SpanUtils.buildSpanned(
                lookupString("dev_select_optional"),
                SpanUtils.SpanConfig.create()
                    .setText(lookupString("dev_select_optional1"))
                    .setColorRes(R.color.color_4d5761)
                    .setTypeface(getDefaultTypeface())
                    .setTextSize(14)
            )
        }
        // The tracking and marketing toggles flip their selected state on click but do not rerun
        // isFormValid, because only iv_tcs and iv_privacy do that. Their state is read only in
        // onSuccess, when RegisterUserInfoEntity is built.
        findViewById<ImageView?>(R.id.iv_tracking)?.apply { applyClickToggleSelected(this) }
        findViewById<TextView?>(R.id.tv_tracking_prompt)?.let {
            val source = LanguageManager.getString("dev_register_allow_tracking_prompt")
            val color = ContextCompat.getColor(this, R.color.color_4d5761)
            // The bold part of the tracking prompt becomes a clickable span that opens the
            // register page under "registerTip". The marketing prompt below does the same with
            // "registerVisaTip".
            val config = SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("dev_register_allow_tracking_prompt1"))
                .setColorRes(R.color.color_4d5761)
                .setStyle(Typeface.BOLD)
                .setTextSize(14)
                .setClickSpan(object : ColorClickableSpan(color, false) {
                    override fun onClick(widget: View) {
                        RegisterPageLauncher.openRegisterPage(it.context, "registerTip")
                    }
                })
            SpanUtils.setClickableText(it, source, config)
        }
        findViewById<ImageView?>(R.id.iv_marketing)?.apply { applyClickToggleSelected(this) }
        findViewById<TextView?>(R.id.tv_marketing_prompt)?.let {
            val source = LanguageManager.getString("dev_register_marketing_prompt")
            val color = ContextCompat.getColor(this, R.color.color_4d5761)
            val config = SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("dev_register_marketing_prompt1"))
                .setColorRes(R.color.color_4d5761)
                .setStyle(Typeface.BOLD)
                .setTextSize(14)
                .setClickSpan(object : ColorClickableSpan(color, false) {
                    override fun onClick(widget: View) {
                        RegisterPageLauncher.openRegisterPage(it.context, "registerVisaTip")
                    }
                })
            SpanUtils.setClickableText(it, source, config)
        }
    }

    /**
     * Only the Continue button is handled here, and every other click goes to the base class
     * alone.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_continue -> {
                // All three checks run even after one fails, so every invalid field shows its
                // error at once. isValid only records whether anything failed.
                var isValid = true

                // 验证名字
                val firstName = TextViewUtils.getTrimText(firstNameInput)
                // This check is stricter than isFormValid, which only requires non-empty text.
                // Continue can therefore be enabled while a name still fails here.
                if (!AppUtil.isValidName(firstName)) {
                    setFirstNameError(LanguageManager.getString("use_latin_characters_prompt"))
                    isValid = false
                }

                // 验证姓氏
                val lastName = TextViewUtils.getTrimText(lastNameInput)
                if (!AppUtil.isValidName(lastName)) {
                    setLastNameError(LanguageManager.getString("use_latin_characters_prompt"))
                    isValid = false
                }

                // 验证邮箱
                val email = TextViewUtils.getTrimText(emailInput)
                // A false result from matchesAccountNumber shows the enter_valid_email message
                // under the field and marks the input invalid.
                val accountPattern = LacUtils.matchesAccountNumber(email)
                if (!accountPattern) {
                    emailErrorText?.text = LanguageManager.getString("enter_valid_email")
                    emailErrorText?.visibility = View.VISIBLE
                    ViewUtils.setValidState(emailInput, false)
                    isValid = false
                }
                // The mobile number is not checked again here, because isFormValid already
                // required isMobileValid before the button could be enabled.
                if (isValid) {
                    // 所有输入都有效，清除错误状态
                    ViewUtils.setValidState(firstNameInput, true)
                    ViewUtils.setValidState(lastNameInput, true)
                    firstNameErrorText?.visibility = View.GONE
                    lastNameErrorText?.visibility = View.GONE
                    emailErrorText?.visibility = View.GONE

                    // 显示提示弹窗
                    val prompt = contactView?.fullMobile
                    UserDetailsPromptDialog.create(prompt, TextViewUtils.getTrimText(emailInput))
                        .setOnActionListener { _, resultCode ->
                            if (resultCode == 407) {
                                submitRegistration()
                            }
                        }
                        .show(supportFragmentManager, UserDetailsPromptDialog::class.simpleName)
                }
            }
        }
    }

    /**
     * handleServerFailure also calls this with the server's note, so the text may be null.
     */
    private fun setFirstNameError(textRes: String?) {
        firstNameErrorText?.visibility = View.VISIBLE
        firstNameErrorText?.text = textRes
        ViewUtils.setValidState(firstNameInput, false)
    }

    private fun setLastNameError(textRes: String?) {
        lastNameErrorText?.visibility = View.VISIBLE
        lastNameErrorText?.text = textRes
        ViewUtils.setValidState(lastNameInput, false)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Runs after edits to any watched input. It recomputes the button state first, then clears the
     * error of whichever field holds focus.
     */
    override fun afterTextChanged(p0: Editable?) {
        // 检查整个表单是否有效，启用/禁用 Continue 按钮
        continueButton?.isEnabled =
            isFormValid()
        // 根据当前获得焦点的视图清除相应错误信息
        when {
            // Only the first focused field is cleared, checked in the order email, first name,
            // last name. An email edit also resets the contact view's valid state.
            emailInput?.hasFocus() == true -> {
                emailErrorText?.visibility = View.GONE
                contactView?.setValidState(true)
                ViewUtils.setValidState(emailInput, true)
            }

            firstNameInput?.hasFocus() == true -> {
                firstNameErrorText?.visibility = View.GONE
                ViewUtils.setValidState(firstNameInput, true)
            }

            lastNameInput?.hasFocus() == true -> {
                lastNameErrorText?.visibility = View.GONE
                ViewUtils.setValidState(lastNameInput, true)
            }
        }
    }

    /**
     * The two boxes are checked first, then mobile validity and non-empty trimmed text. For
     * example, with both boxes ticked, a valid mobile and the names "Ana" and "Ruiz", an email of
     * "  " still gives false, because trimming leaves it empty.
     */
    private fun isFormValid(): Boolean {
        if (privacyCheck?.isSelected != true) {
            return false
        }
        if (tcsCheck?.isSelected != true) {
            return false
        }
        return contactView?.isMobileValid == true &&
                !TextUtils.isEmpty(TextViewUtils.getTrimText(firstNameInput)) &&
                !TextUtils.isEmpty(TextViewUtils.getTrimText(lastNameInput)) &&
                !TextUtils.isEmpty(TextViewUtils.getTrimText(emailInput))
    }

    private fun setupPasswordVisibility(vararg editTexts: TextView?) {
        editTexts.forEach {
            TextViewUtils.setPasswordMaskToggle(
                it,
                HideReturnsTransformationMethod.getInstance(),
                intArrayOf(R.drawable.icon_eye_off_gray, R.drawable.icon_eye_on_gray),
                195
            )
        }
    }

    private fun setupEyeIcons(vararg editTexts: TextView?) {
        editTexts.forEach {
            TextViewUtils.setEyeIconToggle(
                it,
                195,
                intArrayOf(R.drawable.icon_eye_off_gray, R.drawable.icon_eye_on_gray)
            )
        }
    }

    /**
     * apply returns the view itself, or null when v is null, which lets setupPromptLinks keep the
     * reference. Each click inverts isSelected, and only the iv_tcs and iv_privacy ids then rerun
     * isFormValid.
     */
    private fun applyClickToggleSelected(v: View?) = v?.apply {
        setOnClickListener { view ->
            view.isSelected = !view.isSelected
            if (intArrayOf(R.id.iv_tcs, R.id.iv_privacy).contains(view.id)) {
                continueButton?.isEnabled = isFormValid()
            }
        }
    }

    /**
     * Registers the privacy and terms toggles and stores them in privacyCheck and tcsCheck. The
     * ?.let leaves a field null when its view is absent. The rest builds the clickable policy
     * texts and the two divider-styled footer prompts.
     */
    private fun setupPromptLinks() {
        // 底部协议相关链接
        applyClickToggleSelected(findViewById<View?>(R.id.iv_privacy))?.let { privacyCheck = it }
        applyClickToggleSelected(findViewById<View?>(R.id.iv_tcs))?.let { tcsCheck = it }
        findViewById<TextView?>(R.id.tv_privacy_prompt)?.let {
            val source = lookupString("dev_register_agree_policies")
            val color1 = R.color.color_4d5761.getColorRes()
            // Two span configs are given here and three for the terms prompt below. Each config's
            // text gets its own bold click span that opens a register page by its key.
            SpanUtils.setClickableText(
                it,
                source,
                SpanUtils.SpanConfig.create()
                    .setText(lookupString("dev_register_agree_terms1"))
                    .setStyle(Typeface.BOLD)
                    .setClickSpan(object : ColorClickableSpan(color1, true) {
                        override fun onClick(widget: View) {
                            RegisterPageLauncher.openRegisterPage(it.context, "registerTip")
                        }
                    }),
                SpanUtils.SpanConfig.create()
                    .setText(lookupString("dev_register_agree_terms2"))
                    .setStyle(Typeface.BOLD)
                    .setClickSpan(object : ColorClickableSpan(color1, true) {
                        override fun onClick(widget: View) {
                            RegisterPageLauncher.openRegisterPage(
                                it.context, "registerVisaTip"
                            )
                        }
                    })
            )
        }
        findViewById<TextView?>(R.id.tv_tcs_prompt)?.let {
            val source = lookupString("dev_register_agree_tcs")
            val color1 = R.color.color_4d5761.getColorRes()
            SpanUtils.setClickableText(
                it,
                source,
                SpanUtils.SpanConfig.create()
                    .setText(lookupString("dev_register_agree_terms3"))
                    .setStyle(Typeface.BOLD)
                    .setClickSpan(object : ColorClickableSpan(color1, true) {
                        override fun onClick(widget: View) {
                            RegisterPageLauncher.openRegisterPage(it.context, "termsAndConditions")
                        }
                    }),
                SpanUtils.SpanConfig.create()
                    .setText(lookupString("dev_register_agree_terms4"))
                    .setStyle(Typeface.BOLD)
                    .setClickSpan(object : ColorClickableSpan(color1, true) {
                        override fun onClick(widget: View) {
                            RegisterPageLauncher.openRegisterPage(it.context, "regInfo")
                        }
                    }),
                SpanUtils.SpanConfig.create()
                    .setText(lookupString("dev_register_agree_terms5"))
                    .setStyle(Typeface.BOLD)
                    .setClickSpan(object : ColorClickableSpan(color1, true) {
                        override fun onClick(widget: View) {
                            RegisterPageLauncher.openRegisterPage(it.context, "termsOfUse")
                        }
                    }),
            )
        }
        findViewById<TextView?>(R.id.tv_prompt1)?.let {
            val prompt = lookupString("register_filldetail_bottom_promt1")
            it.text = prompt.withDividerSpan(20, 20)
        }
        findViewById<TextView?>(R.id.tv_prompt2)?.let {
            val overAge = lookupString("over_age_prompt")
            it.text = overAge.withDividerSpan(20, 20)
        }
    }

    /**
     * Sends only the three trimmed values, while phone and card data are carried later in
     * RegisterUserInfoEntity. The progress dialog is local and the user cannot dismiss it. Error
     * paths end it through shouldHandleError, and on success it is handed to launchMfaFlow.
     */
    private fun submitRegistration() {
        val params = RequestParams(ApiEndpoints.vcesInfoCheckV2).apply {
            putJsonParam("firstName", TextViewUtils.getTrimText(firstNameInput))
            putJsonParam("lastName", TextViewUtils.getTrimText(lastNameInput))
            putJsonParam("email", TextViewUtils.getTrimText(emailInput))
        }
        // Adds the registration scene source to the same params before posting.
        StatisticsManager.putSceneSource(params, StatisticsManager.Action.REG, true)
        val progressDialog = MyProgressDialog(this)
        progressDialog.setDismissible(false)
        progressDialog.show()
        HttpRequests.postJson(params,
            object : LacHttpCallback2<BaseResponseEntity<*>?>(this@UserDetailsActivity, false) {
                // This empty override means the callback shows no toast. Failures reach the user
                // through showErrorMessage and the field error texts instead.
                override fun showToast(note: String?, needLogin: Boolean) {
                }

                override fun showErrorMessage(errorEntity: ErrorEntity?) {
                    // msgType is set to 1 on the entity before the base class handles it.
                    errorEntity?.msgType = 1
                    super.showErrorMessage(errorEntity)
                }

                override fun shouldHandleError(
                    errorEntity: ErrorEntity?, result: BaseResponseEntity<*>?
                ): Boolean {
                    // Dismisses the progress dialog on every error path, before the base class
                    // makes its decision.
                    progressDialog.dismiss()
                    return super.shouldHandleError(errorEntity, result)
                }

                override fun handleServerFailure(
                    result: BaseResponseEntity<*>?, note: String?
                ) {
                    super.handleServerFailure(result, note)
                    // UIHelper gets the first chance to handle the response. Only when it returns
                    // false is the note mapped to a field.
                    if (!UIHelper.handleApiErrorWithMessage(
                            this@UserDetailsActivity, result, false
                        )
                    ) {
                        // noteType selects the field: "firstName" and "lastName" go to their own
                        // error texts. Anything else lands under the email field, including a null
                        // result, whose toString() yields "null".
                        when (result?.getNoteType().toString()) {
                            "firstName" -> {
                                setFirstNameError(note)
                            }

                            "lastName" -> {
                                setLastNameError(note)
                            }

                            else -> {
                                emailErrorText?.text = note
                                emailErrorText?.visibility = View.VISIBLE
                                ViewUtils.setValidState(emailInput, false)
                            }
                        }
                    }
                }

                override fun onSuccess(t: BaseResponseEntity<*>?) {
                    // The argument order must match the constructor. The two nulls sit between the
                    // last name and the country code, and the final two booleans are the tracking
                    // and marketing toggle states. The values come partly from extras written by
                    // start and partly from the current inputs.
                    val info = RegisterUserInfoEntity(
                        intent.getStringExtra("encrypt_customer_input"),
                        intent.getStringExtra("vces_token"),
                        TextViewUtils.getTrimText(firstNameInput),
                        TextViewUtils.getTrimText(lastNameInput),
                        null,
                        null,
                        contactView?.countryCode,
                        contactView?.mobile,
                        TextViewUtils.getTrimText(emailInput),
                        intent.getStringExtra("dragon_code"),
                        intent.getStringExtra("cardholder_name"),
                        intent.getStringExtra("card_number"),
                        intent.getStringExtra("expiry_date"),
                        intent.getStringExtra("cvv"),
                        intent.getStringExtra("register_token"),
                        findViewById<View?>(R.id.iv_tracking)?.isSelected == true,
                        findViewById<View?>(R.id.iv_marketing)?.isSelected == true
                    )
                    // run makes the request the receiver, so the nested callback can update it
                    // through this@run.
                    MfaCodeParamReq().run {
                        phone = contactView?.mobile
                        callPrefix = contactView?.countryCode
                        // authType starts as PHONE_AUTH_TYPE but is replaced by the server's
                        // answer before the next screen opens.
                        authType = Constants.PHONE_AUTH_TYPE
                        deviceId = DeviceUtils.getDeviceId()
                        region = RegionManager.getRegionCode2()
                        email = TextViewUtils.getTrimText(emailInput)
                        MfaUtil.requestMfaStatus(this@UserDetailsActivity,
                            object :
                                LacHttpCallback2<BaseResponseEntity<Int>>(
                                    this@UserDetailsActivity, false
                                ) {
                                override fun onSuccess(result: BaseResponseEntity<Int>?) {
                                    // A null result or a null payload falls back to 2.
                                    this@run.authType = result?.payload ?: 2
                                    // The progress dialog is not dismissed on this path. It is
                                    // passed on together with the request, the info and the
                                    // country from the extras.
                                    SignUpOTPCodeActivity.launchMfaFlow(
                                        this@UserDetailsActivity,
                                        this@run,
                                        info,
                                        progressDialog,
                                        getCountryFromIntent()
                                    )
                                }

                                override fun shouldHandleError(
                                    errorEntity: ErrorEntity?, result: BaseResponseEntity<Int>?
                                ): Boolean {
                                    // Errors from the MFA status call also end the progress
                                    // dialog, which is still showing from the first request.
                                    progressDialog.dismiss()
                                    return super.shouldHandleError(errorEntity, result)
                                }
                            })
                    }
                }
            })
    }

    /**
     * Returns null when start was given no country. initViews and launchMfaFlow both receive that
     * null as it is.
     */
    private fun getCountryFromIntent(): CountryDTO? =
        intent.getParcelableExtraCompat("country", CountryDTO::class.java)

    companion object {
        // Writes each argument into a bundle under the keys this activity reads back. dragon_code
        // is omitted when empty, so a blank code and a missing code look the same to initViews and
        // to onSuccess.
        @JvmStatic
        fun start(
            context: Context?,
            encryptCustomerInput: String?,
            vcesToken: String?,
            dragonCode: String?,
            cardholderName: String?,
            email: String?,
            cardNumber: String?,
            expiryDate: String?,
            cvv: String?,
            registerToken: String?,
            phonePrefix: String?,
            country: CountryDTO?
        ) {
            val bundle = Bundle()
            bundle.putString("encrypt_customer_input", encryptCustomerInput)
            bundle.putString("vces_token", vcesToken)
            if (!TextUtils.isEmpty(dragonCode)) {
                bundle.putString("dragon_code", dragonCode)
            }
            bundle.putString("cardholder_name", cardholderName)
            bundle.putString("card_number", cardNumber)
            bundle.putString("expiry_date", expiryDate)
            bundle.putString("cvv", cvv)
            bundle.putString("email", email)
            bundle.putString("register_token", registerToken)
            bundle.putString("phone_prefix", phonePrefix)
            bundle.putParcelable("country", country)
            IntentHelper.openActivityWithBundle(context, UserDetailsActivity::class.java, bundle)
        }
    }
}
