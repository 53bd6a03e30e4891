/*
 * Runs a card verification form in which the user completes a partly shown card number and enters
 * expiry and CVV, then sends the entries through a chain of asynchronous calls. Text watchers
 * format the number and expiry while typing, check lengths and dates, and call refreshSubmitButton
 * so the next button follows whether every field has text. A tap on next runs canSubmit and then
 * submitPayment, which hands the card to WorldlineSDK, then to VisaVcesRequests for a token and a
 * card registration, through an optional 3DS page, and finally to submitCardInfo, which posts the
 * result and on success opens MainActivity and finishes. Failures along the chain pass through
 * handleError into CardScanResultCallback.onPaymentError, which decides how to show them. One
 * CardLoadingDialog held in loadingDialog is shared by every step and is closed by the final
 * request or by handleError.
 */
package com.lantavo.en.latam.ktx.ui.creditcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.ApiEndpoints
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.common.WebViewActivityKt.LAUNCHER
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2
import com.lantavo.en.latam.fragment.creditCard.CreditCardScanFragment.PaymentCallback
import com.lantavo.en.latam.fragment.creditCard.CreditCardScanFragmentV2.FormatTextWatcher
import com.lantavo.en.latam.ktx.entity.CreditCardEntity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.ui.country.SearchCountryActivity
import com.lantavo.en.latam.ktx.util.NetworkBusyHandler
import com.lantavo.en.latam.manager.RegionManager
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.CardInfoTokenEntity
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.CreditCardReplaceEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.IngenicoResultEntity
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.en.latam.utils.FormViewHelper
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.utils.VisaVcesRequests
import com.lantavo.en.latam.utils.WorldlineSDK
import com.lantavo.en.latam.widget.TextLengthWatcher
import com.lantavo.en.latam.widget.dialog.CardLoadingDialog
import com.lantavo.en.latam.ui.dialog.LacDialogClose
import com.lantavo.intlapp.dpviews.DpEditText
import com.lantavo.intlapp.dpviews.DpTextView
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.SimpleTextWatcher
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.StringUtils
import com.example.dpnetword.entity.BaseResponseEntity
import com.worldline.connect.sdk.client.android.model.paymentproduct.PaymentProduct
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest
import app.databinding.VerifyCardBinding
import app.dialog.DialogUtils
import app.ext.getParcelableExtraCompat
import app.ext.wrapText
import helper.ViewUtils
import app.http.HttpRequests
import app.http.RequestParams
import java.util.Calendar
import json.JsonUtils
import app.locale.LanguageManager

/**
 * Gets its view binding and view model through VACArchActivity and implements VerifyCardView,
 * whose showCountries and showNoCountries are the two ways the country picker is reached.
 */
class VerifyCardActivity : VACArchActivity<VerifyCardBinding, VerifyCardViewModel>(), VerifyCardView {

    /**
     * Created on the first submitPayment and reused on retries; the nested callbacks read it back
     * through activity.loadingDialog, so every step dismisses this same dialog.
     */
    private var loadingDialog: CardLoadingDialog? = null
    /**
     * Kept so canSubmit can call validate() on the same watcher instances attached in initViews;
     * while null, canSubmit gets null instead of true and refuses submission.
     */
    private var cvvWatcher: TextLengthWatcher? = null
    private var cardNumberWatcher: TextLengthWatcher? = null

    /**
     * Builds a new MyProgressDialog on every call; the lock only serialises callers and caches
     * nothing.
     */
    @Synchronized
    override fun providesDialog(): MyProgressDialog {
        return MyProgressDialog.newInstance(this)
    }

    /**
     * 统一处理错误提示和对话框关闭逻辑。
     */
    private fun handleError(
        progressDialog: CardLoadingDialog?,
        errorEntity: ErrorEntity,
        defaultMsg: String?,
        type: Int,
        responseEntity: BaseResponseEntity<*>?,
        onCardTokensCallback: PaymentCallback?
    ) {
        // A message already on the entity wins; defaultMsg only fills an empty one, so a server
        // message is never replaced.
        if (TextUtils.isEmpty(errorEntity.errMsg)) {
            errorEntity.setErrMsg(defaultMsg)
        }

        // Dismissed before forwarding, so the loading view is gone whichever branch onPaymentError
        // takes; with a null callback nothing further happens after dismissal.
        DialogUtils.dismissFragment(progressDialog)
        if (onCardTokensCallback != null) {
            onCardTokensCallback.onPaymentError(errorEntity, type, responseEntity)
        }
    }

    /**
     * 根据输入控件是否为空，动态启用或禁用提交按钮。
     */
    private fun refreshSubmitButton() {
        val c01 = binding.nextButton
        val text = binding.cardNumberInput.text
        val text1 = binding.expiryInput.text
        val text2 = binding.cvvInput.text
        val text3 = binding.hintText8.text
        // Enables nextButton only when all four views hold at least one character. This checks
        // presence only, so a two-character expiry still enables it and real validation waits for
        // canSubmit on tap.
        c01.setEnabled(text != null && text.length != 0 && text1 != null && !text1.isEmpty() && text2 != null && !text2.isEmpty() && text3 != null && !text3.isEmpty())
    }

    private val cvv: String
        /**
         * 读取 CVV 输入并去除空白字符。
         */
        get() {
            return ViewUtils.getTrimText(binding.cvvInput)
        }

    /**
     * Both watchers are validated on every call, even after an earlier check fails, so each field
     * shows its own error state at once.
     */
    private fun canSubmit(): Boolean {
        val b1 = cardNumberWatcher?.validate()
        var i1 = false
        // The expiry is checked for presence only while its error hint is hidden; while
        // ExpiryValidator keeps hintText7 visible, i1 stays false and the form cannot be
        // submitted.
        if (binding.hintText7.visibility != View.VISIBLE) {
            i1 = FormViewHelper.validateRequired(
                binding.expiryInput,
                binding.hintText7,
                binding.expiryInput
            )
        }
        val b2 = cvvWatcher?.validate()
        // A null watcher gives null rather than true, so submission is refused until initViews has
        // attached both; hintText8 must also hold text.
        return b1 == true && i1 && b2 == true && !binding.hintText8.text.isNullOrEmpty()
    }

    private fun submitPayment() {
        // Created lazily so a retry through retrySubmitAfterLogin reuses the dialog instead of
        // stacking a second one.
        if (loadingDialog == null) {
            loadingDialog = CardLoadingDialog.create()
        }

        // One result callback serves every step of this attempt, so each success or failure ends
        // in the same onPaymentSuccess or onPaymentError.
        val resultCallback = CardScanResultCallback(this)
        // cardNumber joins the three card views and expiryDate drops the slash, so for 08/31 the
        // SDK receives 0831; the string after the username is passed as a fixed tag.
        WorldlineSDK.initialize(
            this,
            loadingDialog!!,
            this.cardNumber,
            expiryDate,
            cvv,
            LoginUtils.getCurrentUser()?.username,
            "vces_verify_card",
            object : WorldlineSDK.PaymentCallback {
                override fun onSuccess(
                    preparedPaymentRequest: EncryptedPaymentRequest,
                    productCodeEntity: PaymentProduct
                ) {
                    // Splits the raw input on the slash instead of using expiryDate, so 08/31
                    // gives month 8 and year 31; the year goes on as typed, without the 2000 that
                    // ExpiryValidator adds.
                    val expiry =
                        ViewUtils.getTrimText(binding.expiryInput).split("/".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Asks for the token with the country code and channel currently selected in
                    // the view model; VcesTokenCallback continues with the encrypted request and
                    // the shared result callback.
                    VisaVcesRequests.fetchVcesCountryUrl(
                        this@VerifyCardActivity,
                        cardNumber,
                        expiry[0].toInt(),
                        expiry[1].toInt(),
                        false,
                        viewModel.getSelectedCountryCode(),
                        viewModel.getSelectedChannel(),
                        VcesTokenCallback(this@VerifyCardActivity, preparedPaymentRequest, resultCallback)
                    )
                }

                override fun onError(
                    cardReadException: WorldlineSDK.CardException,
                    errorEntity: ErrorEntity,
                    responseEntity: BaseResponseEntity<*>?
                ) {
                    // SDK failures fall back to the exception message only when the entity has
                    // none, and go out as type 274, which onPaymentError shows as a plain alert
                    // when a message exists.
                    this@VerifyCardActivity.handleError(
                        this@VerifyCardActivity.loadingDialog,
                        errorEntity,
                        cardReadException.message,
                        274,
                        responseEntity,
                        resultCallback
                    )
                }
            })
    }

    /**
     * Opens the country search; its result is forwarded unchanged to viewModel.onActivityResult.
     */
    override fun showCountries(countries: List<CountryDTO>) {
        SearchCountryActivity.startCountrySearch(
            this,
            countries
        ) { requestCode: Int, resultCode: Int, data: Intent? ->
            viewModel.onActivityResult(requestCode, resultCode, data)
            Unit
        }
    }

    override fun showNoCountries() {
        // The dialog cannot be dismissed by the user while regions load; RegionLoadCallback
        // dismisses it in both outcomes and opens the picker only on success.
        val progressDialog = MyProgressDialog.newInstance(this)
        progressDialog.setDismissible(false)
        progressDialog.show()

        viewModel.loadRegions(RegionLoadCallback(progressDialog, this))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_verify_card
    }

    /**
     * Reports true to the base class for this screen, which shows card number, expiry and CVV.
     */
    override fun isWindowSecure(): Boolean {
        return true
    }

    override fun setupHeader() {
        super.setupHeader()
        // titleBar is bound to R.id.header after the base header setup has run.
        statusBar().titleBar(R.id.header).init()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        System.nanoTime()
        // The view model is initialised with this activity before any listener below is attached.
        viewModel.initialize(this)

        // 卡号输入框未获得焦点时，点击该区域收起键盘。
        binding.progressContainer.apply {
            // Focus is read once here, so the listener is only registered when the number field is
            // unfocused at setup; later focus changes neither add nor remove it.
            if (!binding.cardNumberInput.hasFocus()) {
                setOnClickListener { v ->
                    if (sClickGuard == null) sClickGuard = ClickGuard()
                    if (!sClickGuard!!.shouldBlock(
                            ClickTrace.create(
                                "com/lantavo/en/latam/ktx/ui/creditcard/VerifyCardActivity",
                                "initView\$lambda\$1\$lambda\$0",
                                arrayOf<Any?>(v)
                            )
                        )
                    ) {
                        KeyboardUtils.hideKeyboard(binding.cardNumberInput)
                    }
                }
            }
        }

        // The card passed to start may be missing; each use below then falls back to an empty
        // string.
        val intent = getIntent()
        val cardEntity = intent.getParcelableExtraCompat(
            KEY_CARD_INFO,
            CreditCardEntity::class.java
        )

        // Shows f6 with its spaces removed and passed through wrapText with 4 and a space;
        // cardNumber strips the spaces again when joining.
        binding.cardNumberLabel.text = (cardEntity?.f6 ?: "").replace(" ", "").wrapText(
            4,
            " "
        )
        // Shows l4 without spaces; this text is the tail that cardNumber appends after the typed
        // digits.
        binding.expiryLabel.text = (cardEntity?.l4 ?: "").replace(" ", "")
        // Tapping this label's compound drawable, given 195, toggles masking of cardNumberInput
        // and swaps the label's end icon to match: eye-on while the number is shown, eye-off while
        // it is hidden.
        binding.expiryLabel.setOnTouchListener(
            OnCompoundDrawableTouchListener(
                binding.expiryLabel,
                195
            ) { _: Int ->
                if (binding.cardNumberInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    // 切换为显示
                    binding.cardNumberInput.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance()
                    )
                    binding.expiryLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.icon_eye_on_gray,
                        0
                    )
                } else {
                    // 切换为隐藏
                    binding.cardNumberInput.setTransformationMethod(
                        PasswordTransformationMethod.getInstance()
                    )
                    binding.expiryLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.icon_eye_off_gray,
                        0
                    )
                }
            })

        // The formatter is added before CardNumberWatcher, and watchers run in the order added, so
        // each edit is reformatted before the length check and button refresh.
        binding.cardNumberInput.addTextChangedListener(CardNumberFormatter(binding.cardNumberInput, this))
        // Stored in cardNumberWatcher for canSubmit; the too-short message comes from
        // CardNumberErrorStyle.
        binding.cardNumberInput.addTextChangedListener(
            CardNumberWatcher(
                binding.cardNumberInput,
                this,
                binding.hintText2,
                binding.cardNumberLayout,
                CardNumberErrorStyle()
            ).also { cardNumberWatcher = it }
        )

        val bulletLayout = binding.formContainer
        // Three localised prompts are rendered as terms lines in formContainer through
        // FormViewHelper.addTermsViews.
        val items: MutableList<String?> = ArrayList<String?>()
        items.add(LanguageManager.getString("register_bottom_promt1"))
        items.add(LanguageManager.getString("register_bottom_promt2"))
        items.add(LanguageManager.getString("clicking_save_to_agree_tc_prompt"))
        FormViewHelper.addTermsViews(
            bulletLayout.getContext(),
            bulletLayout,
            items, false
        )

        // 设置有效期输入框的眼睛按钮
        val eyeIcons = intArrayOf(R.drawable.icon_eye_off_gray, R.drawable.icon_eye_on_gray)
        // The expiry and CVV fields get the same off/on icon pair, in that order, with 195 as the
        // drawable argument.
        ViewUtils.setupEyeToggle(binding.expiryInput, 195, eyeIcons)
        val expiryInput = binding.expiryInput

        // ExpiryFormatter is added first so the slash is in place before ExpiryValidator parses
        // the text.
        expiryInput.addTextChangedListener(ExpiryFormatter(expiryInput))
        expiryInput.addTextChangedListener(ExpiryValidator(expiryInput, this))


        ViewUtils.setupEyeToggle(binding.cvvInput, 195, eyeIcons)
        // Stored in cvvWatcher for canSubmit; CvvErrorStyle supplies the message when the CVV is
        // too short.
        binding.cvvInput.addTextChangedListener(
            CvvWatcher(binding.cvvInput, this, binding.hintText5, CvvErrorStyle()).also { cvvWatcher = it }
        )

        // Refreshes the button whenever hintText8 changes, since its emptiness is one of the four
        // conditions in refreshSubmitButton.
        binding.hintText8.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(charSequence: Editable?) {
                refreshSubmitButton()
            }
        })
        binding.submitButton.setOnClickListener { v ->
            if (sClickGuard == null) sClickGuard = ClickGuard()
            if (sClickGuard!!.shouldBlock(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/creditcard/VerifyCardActivity",
                        "initView\$lambda\$10",
                        arrayOf<Any?>(v)
                    )
                )
            ) {
                return@setOnClickListener
            }
            // This button leaves the verification flow and opens the add-new-card screen of
            // CardVerificationActivityV2.
            CardVerificationActivityV2.startAddNewCard(this)
        }

        binding.nextButton.setOnClickListener { v ->
            if (sClickGuard == null) sClickGuard = ClickGuard()
            if (sClickGuard!!.shouldBlock(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/creditcard/VerifyCardActivity",
                        "initView\$lambda\$11",
                        arrayOf<Any?>(v)
                    )
                )
            ) {
                return@setOnClickListener
            }
            // canSubmit also paints the field errors, and the payment chain starts only when every
            // check passes.
            if (canSubmit()) {
                submitPayment()
            }
        }
        // The no-argument loadRegions runs once after setup; the form taking a callback is used by
        // showNoCountries.
        viewModel.loadRegions()
    }

    /**
     * 3DS 结果通知接口的回调，取出卡信息 Token。
     */
    class CardInfoTokenCallback(
        activity: VerifyCardActivity,
        private val onCardTokensCallback: PaymentCallback?,
        private val request: EncryptedPaymentRequest,
        private val vcesToken: String,
        private val progressDialog: CardLoadingDialog?
    ) : LacHttpCallback2<BaseResponseEntity<CardInfoTokenEntity?>?>(
        activity, false
    ) {
        /**
         * Kept from the constructor so shouldHandleError can reach the activity's private
         * handleError.
         */
        private val activity: VerifyCardActivity

        init {
            this.activity = activity
        }

        /**
         * With no callback the token is dropped; otherwise the token from the response data, which
         * is null when the body or data is absent, goes on with the encrypted request and the VCES
         * token.
         */
        override fun onSuccess(body: BaseResponseEntity<CardInfoTokenEntity?>?) {
            if (onCardTokensCallback != null) {
                val result = body?.getData()
                val token = result?.cardInfoToken
                onCardTokensCallback.onPaymentSuccess(
                    request,
                    vcesToken,
                    token
                )
            }
        }

        override fun shouldHandleError(
            errorEntity: ErrorEntity,
            response: BaseResponseEntity<CardInfoTokenEntity?>?
        ): Boolean {
            // Errors from the 3DS notify request are routed like other card-check failures,
            // defaulting to the details-entered message with type 274; the base class still
            // decides the return value.
            activity.handleError(
                progressDialog,
                errorEntity,
                LanguageManager.getString("check_details_entered_correctly"),
                274,
                response,
                onCardTokensCallback
            )

            return super.shouldHandleError(errorEntity, response)
        }
    }

    /**
     * 提交 Visa token 与加密后的卡信息。
     */
    private fun submitCardInfo(
        ingenicoToken: String?,
        vcesToken: String?,
        cardInfoToken: String?,
        progressDialog: CardLoadingDialog?
    ) {
        // The encrypted fields travel as encryptCustomerInput and the VCES token as visaToken.
        val requestParams = RequestParams(ApiEndpoints.vcesIngenicoMigrateV2)
        requestParams.putParam("visaToken", vcesToken)
        requestParams.putParam("encryptCustomerInput", ingenicoToken)

        // The card extra is read again from the intent; dragoncode is sent only when the card has
        // a non-empty dpCode.
        val intent = getIntent()
        val creditCardEntity = intent.getParcelableExtraCompat(
            KEY_CARD_INFO,
            CreditCardEntity::class.java
        )

        if (creditCardEntity != null) {
            if (!TextUtils.isEmpty(creditCardEntity.dpCode)) {
                requestParams.putParam("dragoncode", creditCardEntity.dpCode)
            }
        }
        // WorldlineSDK adds its device parameters, with false as the last argument, after the card
        // fields.
        WorldlineSDK.addDeviceParams(this, requestParams, false)

        HttpRequests.post(
            requestParams,
            object : LacHttpCallback2<CreditCardReplaceEntity?>(this, false) {
                override fun onSuccess(t: CreditCardReplaceEntity?) {
                    // The loading dialog from submitPayment ends here; MainActivity is started
                    // with the string 605 as its tab and this screen finishes, so back does not
                    // return to the form.
                    DialogUtils.dismissFragment(progressDialog)

                    MainActivity.startWithTab(
                        this@VerifyCardActivity,
                        "605"
                    )
                    this@VerifyCardActivity.finish()
                }

                override fun shouldHandleError(
                    entity: ErrorEntity,
                    result: CreditCardReplaceEntity?
                ): Boolean {
                    // Every error branch dismisses the dialog first; the checks then run in order,
                    // each handled case returns false, and true is returned only when none
                    // matched.
                    DialogUtils.dismissFragment(progressDialog)
                    // A busy or session response may offer a retry that restarts submitPayment
                    // from the beginning.
                    if (checkSessionExpired(result)) {
                        return false
                    }

                    // UIHelper gets the first pass over card errors with visa_validation_err
                    // passed as the code to ignore; that code is then answered here with the
                    // card_number_not_vaild alert.
                    if (UIHelper.handleVisaCardErrorIgnoring(
                            this@VerifyCardActivity, result,
                            "visa_validation_err"
                        )
                    ) {
                        return false
                    }

                    if ("visa_validation_err" == result?.errorCode) {
                        UIHelper.showAlert(
                            this@VerifyCardActivity,
                            LanguageManager.getString("card_number_not_vaild")
                        )
                        return false
                    }
                    return true
                }
            }
        )
    }

    /**
     * 交由统一的响应处理逻辑判断；需要重试时重新发起提交流程。
     */
    private fun checkSessionExpired(responseEntity: BaseResponseEntity<*>?): Boolean {
        // Delegates to NetworkBusyHandler; when this returns true the caller stops its own
        // handling, and a retry from the listener re-enters the flow through
        // retrySubmitAfterLogin.
        return NetworkBusyHandler.handleNetworkBusy(this, responseEntity, object : NetworkBusyHandler.NetworkBusyListener {
            override fun onRetry() {
            retrySubmitAfterLogin()
            }
        })
    }

    /**
     * 重新发起当前提交流程。
     */
    private fun retrySubmitAfterLogin() {
        // Restarts from encryption rather than resending the last request, reading the current
        // field values and reusing the existing loadingDialog.
        submitPayment()
    }

    /**
     * 需要 3DS 时打开验证页面，否则直接回调卡信息 Token。
     */
    private fun proceedWithThreeDs(
        progressDialog: CardLoadingDialog?,
        sdkRequest: EncryptedPaymentRequest,
        vcesToken: String,
        result: IngenicoResultEntity,
        onCardTokensCallback: PaymentCallback?
    ) {
        // When needThreeDS is set, threeDSUrl opens through LAUNCHER and the dialog stays up until
        // onThreeDsResult; otherwise the cardInfoToken from registration goes straight to
        // onPaymentSuccess.
        if (result.needThreeDS) {
            LAUNCHER.launchForActivity(
                this,
                result.threeDSUrl
            ) { requestCode: Int, resultCode: Int, data: Intent? ->
                onThreeDsResult(
                    progressDialog,
                    this,
                    onCardTokensCallback,
                    sdkRequest,
                    vcesToken,
                    requestCode,
                    resultCode,
                    data
                )
            }
        } else {
            if (onCardTokensCallback != null) {
                onCardTokensCallback.onPaymentSuccess(sdkRequest, vcesToken, result.cardInfoToken)
            }
        }
    }

    /**
     * 处理 3DS 页面返回的结果。
     */
    private fun onThreeDsResult(
        progressDialog: CardLoadingDialog?,
        activity: VerifyCardActivity,
        onCardTokensCallback: PaymentCallback?,
        cardTokens: EncryptedPaymentRequest,
        vcesToken: String,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // 取出 3DS 页面返回的 paymentId，再请求卡信息 Token。
        val paymentId = LAUNCHER.getPaymentId(requestCode, resultCode, data)

        // An empty or missing paymentId ends the flow by dismissing the dialog without any
        // message.
        if (!TextUtils.isEmpty(paymentId)) {
            val params = RequestParams(ApiEndpoints.vcesIngenico3DSNotify)
            params.putParam("paymentId", paymentId)

            // CardInfoTokenCallback handles the notify response and carries the encrypted request
            // and VCES token on to onPaymentSuccess.
            HttpRequests.post(
                params,
                CardInfoTokenCallback(
                    activity,
                    onCardTokensCallback,
                    cardTokens,
                    vcesToken,
                    progressDialog
                )
            )
        } else {
            DialogUtils.dismissFragment(progressDialog)
        }
    }

    // 处理验卡流程的最终结果与错误提示。
    class CardScanResultCallback(private val activity: VerifyCardActivity) :
        PaymentCallback {
        override fun onPaymentError(
            error: ErrorEntity,
            type: Int,
            responseEntity: BaseResponseEntity<*>?
        ) {
            // Handlers run in a fixed order and the first that takes the error ends it: session or
            // busy handling, error code 20005, region errors, then the fallback display below.
            if (activity.checkSessionExpired(responseEntity)) {
                return
            }

            if (UIHelper.handleErrorCode20005(activity, error)) {
                return
            }

            if (UIHelper.handleRegionError(activity, error)) {
                return
            }

            // Type 275 is passed only by VcesTokenCallback.onError and shows the message in a
            // start-aligned close dialog; other types show an alert, and an empty message shows
            // nothing.
            if (type == 275) {
                UIHelper.showCloseDialogNoListener(
                    CloseDialogConfig.Builder()
                        .content(error.getErrMsg())
                        .contentGravity(Gravity.START),
                    activity.supportFragmentManager,
                    LacDialogClose::class.java.getSimpleName()
                )
            } else if (!TextUtils.isEmpty(error.getErrMsg())) {
                UIHelper.showAlert(activity, error.getErrMsg())
            }
        }

        override fun onPaymentSuccess(
            request: EncryptedPaymentRequest,
            vcesToken: String,
            result: String
        ) {
            // Passes the encrypted fields, VCES token and card token on with the shared
            // loadingDialog, which submitCardInfo dismisses on either outcome.
            activity.submitCardInfo(request.encryptedFields, vcesToken, result, activity.loadingDialog)
        }
    }

    /**
     * Second step of the chain: receives the VCES token result and carries the encrypted request
     * and the shared result callback forward.
     */
    class VcesTokenCallback(
        private val activity: VerifyCardActivity,
        private val tempSdkRequest: EncryptedPaymentRequest,
        private val resultCallback: CardScanResultCallback
    ) : VisaVcesRequests.VcesCallback {
        /**
         * Token failures default to vces_check_error_msg and use type 275, which selects the close
         * dialog in onPaymentError.
         */
        override fun onError(error: ErrorEntity, responseEntity: BaseResponseEntity<*>?) {
            activity.handleError(
                activity.loadingDialog,
                error,
                LanguageManager.getString("vces_check_error_msg"),
                275,
                responseEntity,
                resultCallback
            )
        }

        override fun onSuccess(vcesToken: String) {
            // Registers the encrypted fields with the token, passing the string 4 as given, and
            // hands the outcome to IngenicoResultCallback.
            VisaVcesRequests.registerIngenicoCard(
                activity,
                tempSdkRequest.encryptedFields,
                vcesToken,
                "4",
                IngenicoResultCallback(activity, tempSdkRequest, vcesToken, resultCallback)
            )
        }

        /**
         * Third step: turns the registration outcome into either a 3DS page or a direct success.
         */
        class IngenicoResultCallback(
            private val activity: VerifyCardActivity,
            private val tempSdkRequest: EncryptedPaymentRequest,
            private val vcesToken: String,
            private val resultCallback: CardScanResultCallback
        ) : VisaVcesRequests.IngenicoCallback {
            /**
             * Registration failures default to the details-entered message with type 274, shown as
             * a plain alert.
             */
            override fun onError(error: ErrorEntity, responseEntity: BaseResponseEntity<*>?) {
                activity.handleError(
                    activity.loadingDialog,
                    error,
                    LanguageManager.getString("check_details_entered_correctly"),
                    274,
                    responseEntity,
                    resultCallback
                )
            }

            override fun onSuccess(result: IngenicoResultEntity) {
                activity.proceedWithThreeDs(
                    activity.loadingDialog,
                    tempSdkRequest,
                    vcesToken,
                    result,
                    resultCallback
                )
            }
        }
    }

    /**
     * Runs after ExpiryFormatter on each edit to show or hide hintText7 and then refresh the
     * button; the Calendar is taken once per watcher, so the current month and year are those at
     * setup.
     */
    class ExpiryValidator(inputView: DpEditText, private val activity: VerifyCardActivity) :
        FormatTextWatcher(inputView) {
        private val calendar: Calendar = Calendar.getInstance()

        /**
         * 校验有效期输入
         */
        override fun afterTextChanged(s: Editable) {
            val expiry = s.toString()
            // For empty text the required check runs and, if it fails, field_required_msg is
            // written to hintText2; the length branch below then also marks the expiry invalid.
            if (TextUtils.isEmpty(expiry)) {
                if (!FormViewHelper.validateRequired(
                        activity.binding.expiryInput,
                        activity.binding.hintText7,
                        activity.binding.expiryInput
                    )
                ) {
                    activity.binding.hintText2.text =
                        LanguageManager.getString("field_required_msg")
                }
            }
            try {
                // Only five-character input is judged on dates: MM/YY adds 2000 to the year, so
                // 08/31 gives month 8 and year 2031, which must pass both the month and the year
                // checks.
                if (expiry.length == 5) {
                    if (expiry.contains("/")) {
                        val split: Array<String> = expiry.split("/".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                        val expMonth = split[0].toInt()
                        val expYear = 2000 + split[1].toInt()

                        val isValid = isValidExpiry(expMonth, expYear) && isValidYear(expYear)
                        showExpiryResult(
                            isValid,
                            LanguageManager.getString("credit_card_verify_check_expiry_date")
                        )
                    } else {
                        // Five characters without a slash are read as one number and checked as a
                        // month of the current year, so any value above 12, such as 12345, fails.
                        val month = expiry.toInt()
                        val isValid: Boolean = isValidExpiry(month, calendar.get(Calendar.YEAR))
                        showExpiryResult(
                            isValid,
                            LanguageManager.getString("credit_card_verify_check_expiry_date")
                        )
                    }
                } else {
                    // Every other length is invalid: empty text gets the required message,
                    // anything else the expiry-date message.
                    val errorMessage =
                        if (TextUtils.isEmpty(expiry)) LanguageManager.getString("field_required_msg") else LanguageManager.getString(
                            "credit_card_verify_check_expiry_date"
                        )
                    showExpiryResult(false, errorMessage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The formatter superclass runs after validation, and the button is refreshed last so
            // it sees the final text.
            super.afterTextChanged(s)
            activity.refreshSubmitButton()

        }

        /**
         * 校验月份有效；当年的月份不得早于当前月份
         */
        private fun isValidExpiry(expiryMonth: Int, expiryYear: Int): Boolean {
            // In the current year the month may not be earlier than now; Calendar.MONTH is
            // zero-based, so +1 aligns it with typed months. If MONTH returns 5, months 6 to 12
            // pass; other years accept 1 to 12.
            if (expiryYear == calendar.get(Calendar.YEAR)) {
                return expiryMonth <= 12 && expiryMonth >= calendar.get(Calendar.MONTH) + 1
            }
            return expiryMonth in 1..<13
        }

        /**
         * 判断是否是近百年的年份
         */
        private fun isValidYear(expiryYear: Int): Boolean {
            // With current year Y, years Y through Y + 99 pass; Y + 100 and every past year fail.
            return expiryYear >= calendar.get(Calendar.YEAR) && expiryYear < calendar.get(
                Calendar.YEAR
            ) + 100
        }

        private fun showExpiryResult(valid: Boolean, errorMessage: String?) {
            // The field is marked valid or invalid, and hintText7 shows the message only when
            // invalid; canSubmit reads this hint's visibility.
            FormViewHelper.setValidState(activity.binding.expiryInput, valid)
            if (valid) {
                activity.binding.hintText7.setVisibility(View.GONE)
            } else {
                activity.binding.hintText7.text = errorMessage
                activity.binding.hintText7.setVisibility(View.VISIBLE)
            }
        }
    }

    class CvvErrorStyle : TextLengthWatcher.DefaultValidationListener() {
        /**
         * When the CVV is too short the container is marked invalid and the hint shows the CVV
         * message; other outcomes keep the DefaultValidationListener behaviour.
         */
        override fun onTooShort(t: TextView, v: TextView, container: View) {
            FormViewHelper.setValidState(container, false)
            v.visibility = View.VISIBLE
            v.text = LanguageManager.getString("credit_card_verify_check_cvv")
        }
    }

    /**
     * Despite its parameter name, it receives the CVV field at its only call site and uses it as
     * both the input and the container, with 4 and 3 as the length arguments.
     */
    class CvvWatcher(
        cardNumberInput: DpEditText,
        private val activity: VerifyCardActivity,
        hint: DpTextView?,
        errorStyle: CvvErrorStyle
    ) : TextLengthWatcher(
        cardNumberInput,
        hint,
        cardNumberInput,
        4,
        3,
        errorStyle
    ) {
        override fun afterTextChanged(s: Editable?) {
            // The base watcher runs first so its validation is done before refreshSubmitButton
            // reads the fields.
            super.afterTextChanged(s)
            activity.refreshSubmitButton()
        }
    }

    /**
     * Length watcher for the typed part of the number, given 7 for both length arguments, hint v2
     * and container v3.
     */
    class CardNumberWatcher(
        cardNumberInput: DpEditText?,
        private val activity: VerifyCardActivity,
        v2: DpTextView,
        v3: ConstraintLayout?,
        errorStyle: CardNumberErrorStyle?
    ) : TextLengthWatcher(
        cardNumberInput,
        v2,
        v3,
        7,
        7,
        errorStyle
    ) {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            activity.refreshSubmitButton()
        }
    }

    class CardNumberErrorStyle : TextLengthWatcher.DefaultValidationListener() {
        /**
         * Same pattern as CvvErrorStyle, but with the incomplete-number message.
         */
        override fun onTooShort(t: TextView, v: TextView, container: View) {
            FormViewHelper.setValidState(container, false)
            v.visibility = View.VISIBLE
            v.text = LanguageManager.getString("credit_card_verify_incomplete_number")
        }
    }

    /**
     * 地区加载完成后打开国家选择页。
     */
    class RegionLoadCallback(
        private val progressDialog: MyProgressDialog,
        private val activity: VerifyCardActivity
    ) : RegionManager.CountryListCallback {
        /**
         * Either outcome dismisses the dialog opened in showNoCountries; failure shows the
         * network-aware error dialog instead of the picker.
         */
        override fun onFailure() {
            progressDialog.dismiss()
            UIHelper.showNetworkAwareErrorDialog(activity.supportFragmentManager)
        }

        override fun onSuccess(
            allRegions: List<RegionEntity>,
            countries: List<CountryDTO>
        ) {
            progressDialog.dismiss()
            // Success hands only the country list to showCountries, which opens the search.
            activity.showCountries(countries)
        }
    }

    /**
     * Keeps the typed part grouped so that, joined after the prefix label, spaces fall on
     * boundaries of four digits.
     */
    class CardNumberFormatter(inputView: DpEditText, private val activity: VerifyCardActivity) :
        FormatTextWatcher(inputView) {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            if (!TextUtils.isEmpty(s)) {
                val firstSix = ViewUtils.getTrimText(activity.binding.cardNumberLabel)
                // The first group typed here completes the label's last partial group of four.
                // With six label digits firstSixPos is 2, so digitSeparatorPos is 2 and
                // separatorPos is 3: two digits and then a space. With eight label digits they
                // become 4 and 5.
                val firstSixLen = firstSix.replace(" ", "").length
                val firstSixPos = firstSixLen % 4
                val digitSeparatorPos = 4 - firstSixPos
                val separatorPos = 5 - firstSixPos

                // Input shorter than separatorPos is left untouched.
                if (s!!.length >= (separatorPos)) {
                    // At exactly separatorPos characters a trailing space is removed, otherwise a
                    // space goes before the last character unless the edit is a deletion. With
                    // separatorPos 3, typing 123 becomes 12 3, and 12 followed by a space becomes
                    // 12.
                    if (s.length == separatorPos) {
                        val builder = StringBuilder(s)
                        if (" ".contentEquals(s.subSequence(s.length - 1, s.length))) {
                            builder.delete(s.length - 1, s.length)
                        } else if (!this.isDeletion(s)) {
                            builder.insert(s.length - 1, " ")
                        }

                        if (s.length != builder.length) {
                            setTextSafely(builder.toString())
                        }
                    } else {
                        // Longer input ending in a space loses that space and returns, so a space
                        // cannot be typed at the end.
                        if (" ".contentEquals(s.subSequence(s.length - 1, s.length))) {
                            setTextSafely(s.subSequence(0, s.length - 1).toString())
                            return
                        }

                        //part1
                        var part1 = s.subSequence(0, (separatorPos)).toString()
                        // If the first separatorPos characters hold no space, one is inserted at
                        // digitSeparatorPos: with separatorPos 3, 1234 splits into part1 of 12 and
                        // a space and part2 of 34. The rest is regrouped by insertSeparator with 4
                        // and a space.
                        var part2: String =
                            if (!part1.contains(" ")) {
                                part1 = s.subSequence(0, (digitSeparatorPos)).toString() + " "
                                s.subSequence((digitSeparatorPos), s.length).toString()
                            } else {
                                s.subSequence((separatorPos), s.length).toString()
                            }

                        part2 = StringUtils.insertSeparator(part2, 4, " ")

                        setTextSafely("$part1$part2")
                    }
                }
            }
        }
    }

    class ExpiryFormatter(inputView: DpEditText) : FormatTextWatcher(inputView) {
        override fun afterTextChanged(s: Editable) {
            if (!TextUtils.isEmpty(s.toString())) {
                // At two characters a slash is appended unless the edit is a deletion, so 08
                // becomes 08/; on deletion a trailing slash is removed, so 1/ becomes 1.
                if (s.length == 2) {
                    if (!this.isDeletion(s)) {
                        setTextSafely("$s/")
                    } else if (endsWithSeparator(s, "/")) {
                        setTextSafely(s.subSequence(0, s.length - 1).toString())
                    }
                } else {
                    // Any other non-empty length is passed to insertSeparator with 2 and a slash.
                    setTextSafely(
                        StringUtils.insertSeparator(
                            s.toString(),
                            2,
                            "/"
                        )
                    )
                }
            }
            // The superclass runs after the rewrite, and for empty text too.
            super.afterTextChanged(s)
        }
    }

    /**
     * Joins the prefix label, the typed middle and the tail label, then removes every space: 1234
     * 56, 78 9012 and 3456 give 1234567890123456.
     */
    val cardNumber: String
        get() {
            var number = ViewUtils.getTrimText(binding.cardNumberLabel)
            number += ViewUtils.getTrimText(binding.cardNumberInput)
            number += ViewUtils.getTrimText(binding.expiryLabel)
            return number.replace(" ", "")
        }

    /**
     * Only slashes are removed, so 08/31 gives 0831.
     */
    val expiryDate: String
        get() {
            val expiry = ViewUtils.getTrimText(binding.expiryInput)
            return expiry.replace("/", "")
        }

    companion object {
        /**
         * Shared by every instance and created on the first click.
         */
        private var sClickGuard: ClickGuard? = null
        /**
         * Extra key under which start stores the card and from which initViews and submitCardInfo
         * read it.
         */
        private const val KEY_CARD_INFO = "credit_card_info"

        @JvmStatic
        fun start(context: Context?, creditCardEntity: CreditCardEntity) {
            val intent = Intent(context, VerifyCardActivity::class.java)
                .putExtra(KEY_CARD_INFO, creditCardEntity)
            // A null context makes the safe call skip startActivity, so nothing opens.
            context?.startActivity(intent)
        }

        @JvmStatic
        fun startFromJson(context: Context?, creditCard: String?) {
            val entity = JsonUtils.fromJson(creditCard, CreditCardEntity::class.java)
            // If the JSON yields no entity, nothing starts.
            if (entity != null) {
                start(context, entity)
            }
        }
    }
}
