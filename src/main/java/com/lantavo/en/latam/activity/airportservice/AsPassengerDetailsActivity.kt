/*
 * This activity collects the names of every passenger on an airport-service booking, plus the lead
 * passenger's email, phone prefix and phone, and sends them on as an order-review request.
 * loadData gets the lead passenger either from a service-specific endpoint or, for service type
 * "100", from the intent. populatePassengers then builds rows in passengersContainer: the lead
 * name row, the contact block, then one row per extra adult, child and infant. Each editable field
 * goes into inputFields, and text changes, focus changes and the country-code picker all lead to
 * validatePhone and updateSubmitState, which gate the confirm button. On confirm, onClick reads
 * the rows back in container order and assigns passenger types by position, so the row order must
 * match the counts in the "passengers" extra.
 */
package com.lantavo.en.latam.activity.airportservice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.api.ApiEndpoints
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import logging.Logger
import trace.ClickTrace
import helper.ViewUtils

import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.common.PhoneCodeActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ArgentinaBasicInfoEntity
import com.lantavo.en.latam.net.entity.AsOrderReviewReqEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.MainPassengerEntity
import com.lantavo.en.latam.net.entity.PassengerEntity
import com.lantavo.en.latam.net.entity.PassengerVoEntity
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.widget.BookStepView
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.HtmlSanitizer
import com.lantavo.intlapp.utils.InputValidator
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.PhoneNumberUtils
import com.example.dpnetword.entity.BaseResponseEntity

class AsPassengerDetailsActivity : BaseLatamActivity(), TextWatcher, View.OnFocusChangeListener {

    private var passengersContainer: LinearLayout? = null
    private var phoneEditText: EditText? = null
    private var countryCodeEditText: EditText? = null
    private var emailEditText: EditText? = null
    private var confirmButton: Button? = null
    private var phoneErrorView: TextView? = null
    private var emailErrorView: TextView? = null

    /**
     * Shared phone prefix read by validatePhone and updatePhoneHint. It is set from the
     * country-code field on focus and on text changes while that field is focused, from the picker
     * result, and from the lead passenger's prefix in populatePassengers. It is also saved and
     * restored across recreation.
     */
    private var currentCountryCode: String? = ""
    /**
     * Every EditText whose trimmed text must be non-empty before the confirm button is enabled.
     * Disabled, pre-filled name fields are included too. populatePassengers attaches this activity
     * as text watcher to each entry.
     */
    private val inputFields = ArrayList<EditText>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_as_passenger_details
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun isLoadMasterEnabled(): Boolean {
        return true
    }

    override fun initViews() {
        passengersContainer = findViewById(R.id.ll_passengers)
        confirmButton = bindView(R.id.btn_positive, true) as Button?

        val bookStepView = findViewById<BookStepView>(R.id.view_book_step)
        bookStepView?.setSelect(2)
    }

    private var clickGuard: ClickGuard? = null

    override fun onClick(view: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // When the guard's check on this recorded click returns true, the click is dropped before
        // any tracking or base handling runs.
        val guardMeta = ClickTrace.record(
            "com/lantavo/en/latam/activity/airportservice/AsPassengerDetailsActivity",
            "onClick",
            arrayOf<Any?>(view)
        )
        if (clickGuard!!.check(guardMeta)) {
            return
        }
        // The back event is tracked before the base class handles the click.
        trackBackClick(view)
        super.onClick(view)
        val id = view?.id
        if (id != null && id == R.id.btn_positive) {
            val container = passengersContainer ?: return
            val passengers = ArrayList<PassengerVoEntity>()
            // Rows are read in the order populatePassengers added them. Only children holding both
            // name fields count, so divider views are skipped.
            for (i in 0 until container.childCount) {
                val item = container.getChildAt(i)
                val firstName = item.findViewById<TextView>(R.id.et_passenger_first_name)
                val lastName = item.findViewById<TextView>(R.id.et_passenger_last_name)
                if (firstName != null && lastName != null) {
                    passengers.add(PassengerVoEntity().apply {
                        this.firstName = ViewUtils.getTrimText(firstName)
                        this.lastName = ViewUtils.getTrimText(lastName)
                    })
                }
            }
            if (!CollectionUtils2.isEmptyCollection(passengers)) {
                val entity =
                    intent.getParcelableExtra<PassengerEntity?>("passengers")
                // A missing extra defaults to one adult and no children or infants. With adults 2,
                // children 1, infants 1, the boundaries are 2 and 3, so indices 0 and 1 get "1",
                // index 2 gets "3" and index 3 gets "2".
                val adults = entity?.adults ?: 1
                val children = entity?.children ?: 0
                val infants = entity?.infant ?: 0
                val adultBoundary = adults
                val childBoundary = adults + children
                // Passenger type codes: "1" adult, "3" child, "2" infant
                for (i in passengers.indices) {
                    passengers[i].older = when {
                        i < adultBoundary -> {
                            // Contact details are attached only to the first row, the lead
                            // passenger's, because the single contact block belongs to that
                            // passenger.
                            if (i == 0) {
                                passengers[0].phone = ViewUtils.getTrimText(phoneEditText)
                                passengers[0].phonePrefix =
                                    ViewUtils.getTrimText(countryCodeEditText)
                                passengers[0].email = ViewUtils.getTrimText(emailEditText)
                            }
                            "1"
                        }
                        i in adultBoundary until childBoundary -> "3"
                        else -> "2"
                    }
                }
                // The list is non-empty here, so index 0 exists. The lead goes in passengerVo and
                // the remaining passengers go in passengerVoList.
                val main = passengers[0]
                passengers.removeAt(0)
                val request = AsOrderReviewReqEntity().apply {
                    this.uuid = intent.getStringExtra("uuid")
                    this.passengerVo = main
                    this.passengerVoList = passengers
                }
                AsOrderReviewActivity.start(this, request,
                    intent.getStringExtra("service_type"))
                trackContinueClick()
            }
        }
    }

    /**
     * Shared by every field in inputFields and branched on which field has focus. While the
     * country code is focused, the prefix is re-read first so the phone is checked against the new
     * value. While the phone is focused, only the phone is validated. For any other field, only
     * the button state is refreshed.
     */
    override fun afterTextChanged(s: Editable?) {
        if (countryCodeEditText != null && countryCodeEditText!!.hasFocus()) {
            currentCountryCode = ViewUtils.getTrimText(countryCodeEditText)
            validatePhone()
            updateSubmitState()
        } else {
            if (phoneEditText != null && phoneEditText!!.hasFocus()) {
                validatePhone()
                updateSubmitState()
            } else {
                updateSubmitState()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The restored prefix is replaced by the lead passenger's prefix once populatePassengers
        // runs.
        if (savedInstanceState != null) {
            currentCountryCode = savedInstanceState.getString("currentCountryCode")
        }
    }

    /**
     * Registered on the phone and country-code fields. Gaining focus re-reads the prefix and
     * refreshes the example-number hint.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            currentCountryCode = ViewUtils.getTrimText(countryCodeEditText)
            updatePhoneHint()
        }
    }

    override fun onRetry(view: View?) {
        super.onRetry(view)
        loadData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentCountryCode", currentCountryCode)
    }

    override fun loadData() {
        super.loadData()
        loadMaster?.showLoading()
        val entity = intent.getParcelableExtra<PassengerEntity?>("passengers")
        val uuid = intent.getStringExtra("uuid")
        // Service type "100" skips the network and uses the "main_passenger" extra, or an empty
        // entity when it is absent. Every other value, including null, posts to the endpoint
        // chosen by getServicePath.
        if (intent.getStringExtra("service_type") != "100") {
            val params = RequestParams(getServicePath())
            params.putJsonParam("passengers", entity?.passengerNumber)
            params.putJsonParam("flightNo", entity?.flightNumber)
            params.putJsonParam("serviceDate", entity?.serviceDate)
            params.putJsonParam("serviceTime", entity?.serviceTime)
            // The arrival and departure codes are sent only when present, while the other keys are
            // put even when their values are null.
            entity?.flightArrCode?.let { params.putJsonParam("flightArrCode", it) }
            entity?.flightDepCode?.let { params.putJsonParam("flightDepCode", it) }
            params.putJsonParam("uuid", uuid)
            params.putJsonParam("flightType", entity?.flightType)
            HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<MainPassengerEntity>>(this, false) {
                override fun onSuccess(result: BaseResponseEntity<MainPassengerEntity>?) {
                    val passengerVo = result?.payload?.passengerVo
                    // A response without a lead passenger shows the error view instead of an empty
                    // form.
                    if (passengerVo != null) {
                        populatePassengers(entity, passengerVo)
                    } else {
                        this@AsPassengerDetailsActivity.loadMaster?.showError()
                    }
                }

                // Shows the error view, then leaves the decision on error handling to the base
                // callback.
                override fun shouldHandleError(
                    error: ErrorEntity?, result: BaseResponseEntity<MainPassengerEntity>?
                ): Boolean {
                    this@AsPassengerDetailsActivity.loadMaster?.showError()
                    return super.shouldHandleError(error, result)
                }
            })
        } else {
            val main = intent.getParcelableExtra<PassengerVoEntity?>("main_passenger") ?: PassengerVoEntity()
            populatePassengers(entity, main)
            loadMaster?.showContent()
        }
    }

    /**
     * An unknown or missing service type falls back to the fast-pass page name.
     */
    override fun getPageName(): String {
        return when (intent.getStringExtra("service_type")) {
            "97" -> "argentina_fast_pass_passenger_info"
            "98" -> "argentina_dining_passenger_info"
            "99" -> "argentina_lounge_passenger_info"
            "100" -> "argentina_parking_passenger_info"
            else -> "argentina_fast_pass_passenger_info"
        }
    }

    /**
     * Rows are added in the order onClick expects: lead name, contact block, adults after the
     * first numbered from 2, then children and infants each numbered from 1. A divider precedes
     * each extra row. Text watchers are attached only after all fields are filled in, so the
     * setText calls made while building do not fire afterTextChanged.
     */
    private fun populatePassengers(passengerEntity: PassengerEntity?, mainPassenger: PassengerVoEntity) {
        // Set before addMainPassengerFields because the country-code field is pre-filled from this
        // value.
        currentCountryCode = HtmlSanitizer.sanitizeHtml(mainPassenger.phonePrefix)
        passengersContainer?.removeAllViews()

        addPassengerRow(
            LanguageManager.getString("lead_passenger"),
            HtmlSanitizer.sanitizeHtml(mainPassenger.firstName),
            HtmlSanitizer.sanitizeHtml(mainPassenger.lastName)
        )
        addMainPassengerFields(mainPassenger)

        // The lead passenger already counts as one adult. For example, 3 adults give two rows
        // titled with 2 and 3. A count of 0 gives -1, and repeat then runs zero times.
        val adultsCount = (passengerEntity?.adults ?: 1) - 1
        repeat(adultsCount) { index ->
            val title = String.format("%s %s", LanguageManager.getString("adult_passenger"), index + 2)
            addPassengerRow(title, null, null, true)
        }

        repeat(passengerEntity?.children ?: 0) { index ->
            val title = String.format("%s %s", LanguageManager.getString("child_passenger"), index + 1)
            addPassengerRow(title, null, null, true)
        }

        repeat(passengerEntity?.infant ?: 0) { index ->
            val title = String.format("%s %s", LanguageManager.getString("infant_passenger"), index + 1)
            addPassengerRow(title, null, null, true)
        }

        updateSubmitState()
        for (field in inputFields) {
            field.addTextChangedListener(this)
        }

        loadMaster?.showContent()
    }

    private fun addMainPassengerFields(mainPassenger: PassengerVoEntity) {
        val container = passengersContainer ?: return
        // Inflated with the container as parent but not attached, so layout params resolve. The
        // view is added at the end of this method.
        val root = layoutInflater.inflate(
            R.layout.item_passenger_email_contact, passengersContainer, false
        )

        emailEditText = root.findViewById<EditText?>(R.id.et_passenger_email)?.also { field ->
            inputFields.add(field)
            field.setText(HtmlSanitizer.sanitizeHtml(mainPassenger.email))
        }

        phoneErrorView = root.findViewById(R.id.tv_phone_err)
        // The phone error gets its text here, while the email error keeps the layout's own text.
        phoneErrorView?.text = LanguageManager.getString("correct_mobile_number_format_msg")
        emailErrorView = root.findViewById(R.id.tv_email_err)

        // The phone is filled in only when the lead passenger has one. Focus changes update the
        // prefix and hint through onFocusChange.
        phoneEditText = root.findViewById<EditText>(R.id.et_phone).also { field ->
            inputFields.add(field)
            if (!mainPassenger.phone.isNullOrEmpty()) {
                field.setText(HtmlSanitizer.sanitizeHtml(mainPassenger.phone))
            }
            field.onFocusChangeListener = this
            field.setBackgroundResource(R.drawable.selector_passenger)
            field.layoutParams?.height = ViewUtils.dpToPx(this, 50f)
        }

        root.findViewById<View?>(R.id.cl_country_code)?.apply {
            setBackgroundResource(R.drawable.selector_passenger)
            layoutParams?.height = ViewUtils.dpToPx(this@AsPassengerDetailsActivity, 50f)
        }

        // The field is pre-filled from currentCountryCode. Touching its compound drawable opens
        // the country-code picker.
        countryCodeEditText = root.findViewById<EditText?>(R.id.et_country_code)?.also { field ->
            inputFields.add(field)
            if (!currentCountryCode.isNullOrEmpty()) {
                field.setText(currentCountryCode)
            }
            field.onFocusChangeListener = this
            field.setOnTouchListener(
                OnCompoundDrawableTouchListener(field, 195) { drawable ->
                    openCountryCodePicker(field, drawable)
                }
            )
        }

        container.addView(root)
    }

    /**
     * With requireSpace, a grey divider 10dp high, with 30dp top and 33dp bottom margins, is added
     * before the row. A supplied name is shown and its field is disabled. An empty name leaves the
     * field enabled for entry. Both fields join inputFields either way.
     */
    private fun addPassengerRow(
        passengerTitle: String, firstName: String?, lastName: String?, requireSpace: Boolean = false
    ) {
        if (requireSpace) {
            passengersContainer?.let {
                val divider = View(this@AsPassengerDetailsActivity)
                val dividerHeight = ViewUtils.dpToPx(divider.context, 10f)
                divider.setBackgroundColor(
                    ContextCompat.getColor(divider.context, R.color.color_e7eaed)
                )
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight)
                params.topMargin = ViewUtils.dpToPx(divider.context, 30f)
                params.bottomMargin = ViewUtils.dpToPx(divider.context, 33f)
                divider.layoutParams = params
                it.addView(divider)
            }
        }
        val container = passengersContainer ?: return
        val root = layoutInflater.inflate(R.layout.item_passenger_name, passengersContainer, false)

        root.findViewById<TextView?>(R.id.tv_passenger_title)?.text = passengerTitle

        root.findViewById<EditText?>(R.id.et_passenger_first_name)?.also { field ->
            if (!firstName.isNullOrEmpty()) {
                field.setText(firstName)
            }
            field.isEnabled = firstName.isNullOrEmpty()
            inputFields.add(field)
        }

        root.findViewById<EditText?>(R.id.et_passenger_last_name)?.also { field ->
            if (!lastName.isNullOrEmpty()) {
                field.setText(lastName)
            }
            field.isEnabled = lastName.isNullOrEmpty()
            inputFields.add(field)
        }
        container.addView(root)
    }

    /**
     * Shows the national part of an example mobile number for the current prefix as the hint, or
     * clears the hint when no example is available.
     */
    private fun updatePhoneHint() {
        val phoneNumber = PhoneNumberUtils.getExampleMobileNumber(currentCountryCode)
        Logger.d("phoneNumber: $phoneNumber")
        if (phoneNumber == null || !phoneNumber.hasNationalNumber()) {
            phoneEditText?.hint = ""
        } else {
            phoneEditText?.hint = "${phoneNumber.nationalNumber}"
        }
    }

    /**
     * If any field is empty, no validation runs, so the error labels keep whatever state they last
     * had.
     */
    private fun updateSubmitState() {
        val isAllFieldsFilled = inputFields.all { field ->
            ViewUtils.getTrimText(field).isNotEmpty()
        }
        var isEnabled = isAllFieldsFilled
        if (isAllFieldsFilled) {
            // Both validations run so that both error labels are refreshed
            val isEmailValid = validateEmail()
            val isPhoneValid = validatePhone()
            isEnabled = isPhoneValid && isEmailValid
        }
        confirmButton?.isEnabled = isEnabled
    }

    /**
     * Shows the email error label when the trimmed email fails the check, and returns the result.
     */
    private fun validateEmail(): Boolean {
        val isValid = InputValidator.isValidEmail(
            ViewUtils.getTrimText(emailEditText)
        )
        emailErrorView?.visibility = if (isValid) View.GONE else View.VISIBLE
        return isValid
    }

    /**
     * Checks the trimmed phone against currentCountryCode, toggles the phone error label and
     * returns the result.
     */
    private fun validatePhone(): Boolean {
        val isValid = PhoneNumberUtils.isValidPhoneNumber(
            ViewUtils.getTrimText(phoneEditText), currentCountryCode
        )
        phoneErrorView?.visibility = if (isValid) View.GONE else View.VISIBLE
        return isValid
    }

    /**
     * Only the back button with a known service type sends an event. Other cases are ignored.
     */
    private fun trackBackClick(view: View?) {
        if (view?.id == R.id.btn_back) {
            val eventId = when (intent.getStringExtra("service_type")) {
                "97" -> "argentina_fast_pass_pax_back"
                "98" -> "argentina_dining_pax_back"
                "99" -> "argentina_lounge_pax_back"
                "100" -> "argentina_parking_pax_back"
                else -> null
            }
            if (eventId != null) {
                AnalyticsTracker.track(eventId)
            }
        }
    }

    private fun trackContinueClick() {
        val eventId = when (intent.getStringExtra("service_type")) {
            "97" -> "argentina_fast_pass_pax_continue"
            "98" -> "argentina_dining_pax_continue"
            "99" -> "argentina_lounge_pax_continue"
            "100" -> "argentina_parking_pax_continue"
            else -> null
        }
        if (eventId != null) {
            AnalyticsTracker.track(eventId)
        }
    }

    /**
     * Type "100" also falls to the default path, although loadData never calls this method for
     * that type.
     */
    private fun getServicePath(): String {
        return when (intent.getStringExtra("service_type")) {
            "97" -> ApiEndpoints.argentinaFastPassMainPassenger
            "98" -> ApiEndpoints.argentinaDiningMainPassenger
            "99" -> ApiEndpoints.argentinaLoungeMainPassenger
            else -> ApiEndpoints.argentinaFastPassMainPassenger
        }
    }

    /**
     * Opens the picker with request code 448. Only an OK result with a non-empty telabbr is
     * applied. The picked prefix updates the field and currentCountryCode, hides the keyboard,
     * moves the phone cursor to the end and refreshes the hint if the phone is focused. Phone
     * validity and button state are then rechecked, because the prefix change can alter them.
     */
    private fun openCountryCodePicker(field: EditText, rightDrawable: Int) {
        val bundle = Bundle()
        bundle.putString("android.intent.extra.TITLE", LanguageManager.getString("phone_country_code"))
        IntentHelper.startActivityForResultWithBundle(
            this, PhoneCodeActivity::class.java, bundle, 448
        ) { requestCode, resultCode, data ->
            if (requestCode == 448 && resultCode == Activity.RESULT_OK) {
                val country = PhoneCodeActivity.getCountryFromIntent(data)
                if (country != null && !TextUtils.isEmpty(country.telabbr)) {
                    field.setText(HtmlSanitizer.sanitizeHtml(country.telabbr))
                    field.setSelection(country.telabbr.length)
                    currentCountryCode = country.telabbr
                    KeyboardUtils.hide(phoneEditText)
                    if (!TextUtils.isEmpty(ViewUtils.getTrimText(phoneEditText))) {
                        phoneEditText?.let { editText ->
                            editText.setSelection(ViewUtils.getTrimText(editText).length)
                        }
                    }
                    if (phoneEditText?.hasFocus() == true) {
                        updatePhoneHint()
                    }
                    validatePhone()
                    updateSubmitState()
                }
            }
        }
    }


    companion object {
        /**
         * Packs the booking data into intent extras that loadData, onClick and the tracking
         * methods read back by key.
         */
        @JvmStatic
        fun start(
            context: Context,
            uuid: String?,
            basicInfoEntity: ArgentinaBasicInfoEntity?,
            passengerEntity: PassengerEntity?,
            mainPassengerEntity: PassengerVoEntity?,
            serviceType: String?
        ) {
            val intent = Intent(context, AsPassengerDetailsActivity::class.java)
                .putExtra("uuid", uuid)
                .putExtra("basic_info", basicInfoEntity)
                .putExtra("passengers", passengerEntity)
                .putExtra("service_type", serviceType)
                .putExtra("main_passenger", mainPassengerEntity)
            context.startActivity(intent)
        }

        /**
         * With no lead passenger, a "100" service type leads loadData to fall back to an empty
         * PassengerVoEntity.
         */
        @JvmStatic
        fun startWithoutMainPassenger(
            context: Context,
            uuid: String?,
            basicInfoEntity: ArgentinaBasicInfoEntity?,
            passengerEntity: PassengerEntity?,
            serviceType: String?
        ) {
            start(context, uuid, basicInfoEntity, passengerEntity, null, serviceType)
        }
    }
}
