/*
 * A compound contact input that pairs a country-code field with a masked phone field and an error
 * label. Tapping the country field's drawable opens PhoneCodeActivity for a result, and the chosen
 * code is written back into the field. The code is mirrored into telAbbr, which drives the
 * example-number hint and PhoneNumberHelper validation. Focus changes and text edits resync
 * telAbbr from the field, and both fields forward afterTextChanged to an optional outside
 * textWatcher.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.common.PhoneCodeActivity
import com.lantavo.en.latam.entity.Constants
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.en.latam.utils.ValidityUtils
import com.lantavo.intlapp.dpviews.SimpleTextWatcher
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener
import com.lantavo.intlapp.utils.ActivityResultHelper
import com.lantavo.intlapp.utils.HtmlSanitizer
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.PhoneNumberHelper
import helper.getInput
import helper.setupPasswordToggle
import logging.Logger

class ContactView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr),
    OnCompoundDrawableTouchListener.DrawableClickListener {
    /**
     * Set once by initView from the inflated layout and nullable throughout, so every use goes
     * through safe calls.
     */
    private var contactLayout: ConstraintLayout? = null
    private var countryCodeEdit: EditText? = null
    private var phoneEdit: EditText? = null
    private var errorView: TextView? = null

    // 448 is the request code used for the phone code picker
    private val activityResultListener = ActivityResultHelper.OnResultListener { requestCode: Int, resultCode: Int, data: Intent? ->
        val country = PhoneCodeActivity.getCountryFromIntent(data)
        // resultCode is not checked: any result whose intent yields a country is applied, but only
        // for this request code.
        if (country != null && requestCode == 448) {
            val telAbbr = country.telabbr
            this.telAbbr = telAbbr
            countryCodeEdit?.setText(HtmlSanitizer.sanitizeHtml(telAbbr))
            // Moves the caret to the end of the new code, or to 0 when the text is null.
            countryCodeEdit?.setSelection(countryCodeEdit?.text?.length ?: 0)

            KeyboardUtils.showSoftInput(phoneEdit)

            // Revalidates an already typed number against the newly chosen code.
            refreshPhoneState()
        }
    }
    /**
     * The code used for hints and validation. It follows the field's input through the text
     * watcher, focus handlers, picker result and setCountryCodeAndMobile.
     */
    private var telAbbr: String? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_common_contact_v2, this)
        contactLayout = findViewById(R.id.cl_contact)
        countryCodeEdit = findViewById(R.id.et_country_code)
        phoneEdit = findViewById(R.id.et_phone)
        errorView = findViewById(R.id.tv_mobile_err)

        // Prefills only in the Canada region, and only when all three region defaults are
        // non-empty. Otherwise the field starts blank with no hint.
        if (RegionManager.isCanada() && RegionManager.getCurrentRegion() != null) {
            val regionEntity = RegionManager.getCurrentRegion()
            Logger.d("region$regionEntity")
            if (!TextUtils.isEmpty(regionEntity.defaultTelAbbr) && !TextUtils.isEmpty(regionEntity.defaultCountryId) && !TextUtils.isEmpty(regionEntity.regionStr)) {
                telAbbr = regionEntity.defaultTelAbbr
                countryCodeEdit?.setText(HtmlSanitizer.sanitizeHtml(telAbbr)?.toString())
                updateHint()
            }
        }

        // Routes touches on the field's compound drawable to onDrawableClick on this view.
        countryCodeEdit?.let { it.setOnTouchListener(OnCompoundDrawableTouchListener(it, 195, this)) }

        countryCodeEdit?.setOnFocusChangeListener { _: View, hasFocus: Boolean -> this.onCountryCodeFocusChange(hasFocus) }
        phoneEdit?.setOnFocusChangeListener { _: View, hasFocus: Boolean -> this.onPhoneFocusChange(hasFocus) }
        // Phone edits are only forwarded. They do not refresh the hint or validate.
        phoneEdit?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                textWatcher?.afterTextChanged(s)
            }
        })
        countryCodeEdit?.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // telAbbr and the hint are updated before forwarding, so the outside watcher
                    // sees the current code.
                    telAbbr = countryCodeEdit.getInput
                    updateHint()
                    textWatcher?.afterTextChanged(s)
                }
            },
        )

        // The phone number starts masked, with the eye selector as its end drawable.
        phoneEdit?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.selector_eye, 0)
        phoneEdit?.transformationMethod = PasswordTransformationMethod.getInstance()

        setupEyeIcons(phoneEdit)
    }

    private fun setupEyeIcons(vararg editTexts: TextView?) {
        if (editTexts.isNotEmpty()) {
            for (editText in editTexts) {
                // Called once per view passed in; an empty argument list does nothing.
                editText.setupPasswordToggle(195, intArrayOf(R.drawable.icon_eye_off_gray, R.drawable.icon_eye_on_gray))
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun onCountryCodeFocusChange(hasFocus: Boolean) {
        // Acts only when the country field loses focus.
        if (hasFocus) {
            return
        }

        telAbbr = countryCodeEdit.getInput
        updateHint()
        validatePhoneNumber()
        // With no code, validatePhoneNumber returns early without touching the marking, so the
        // phone field is marked valid and the error is hidden here.
        if (TextUtils.isEmpty(telAbbr)) {
            ValidityUtils.setInputValidity(phoneEdit, 0, 0, true)
            errorView?.visibility = GONE
        }
    }

    @Suppress("SameParameterValue")
    private fun onPhoneFocusChange(hasFocus: Boolean) {
        // Acts only when the phone field gains focus, refreshing the hint from the code typed so
        // far.
        if (!hasFocus) {
            return
        }

        telAbbr = countryCodeEdit.getInput
        updateHint()
    }

    private fun refreshPhoneState() {
        // An empty number is neither validated nor has its caret moved, but the hint is still
        // refreshed.
        if (!TextUtils.isEmpty(phoneEdit.getInput)) {
            validatePhoneNumber()
            phoneEdit?.setSelection(phoneEdit.getInput.length)
        }

        updateHint()
    }

    private fun updateHint() {
        val exampleNumberData = PhoneNumberHelper.getExampleMobileNumber(telAbbr)
        // No example number for the code, including a null or unknown code, clears the hint.
        if (exampleNumberData == null || !exampleNumberData.hasNationalNumber()) {
            phoneEdit?.hint = ""
        } else {
            phoneEdit?.hint = exampleNumberData.nationalNumber.toString()
        }
    }

    /**
     * Receives afterTextChanged from both fields; when null, edits are not reported outside.
     */
    var textWatcher: TextWatcher? = null

    override fun onDrawableClick(orientation: Int) {
        val context = context
        // The orientation is ignored. Outside a FragmentActivity the tap does nothing.
        if (context is FragmentActivity) {
            IntentHelper.startActivityForResult(context, PhoneCodeActivity::class.java, 448, activityResultListener)
        }
    }

    val isMobileValid: Boolean
        get() = !TextUtils.isEmpty(countryCodeEdit.getInput) && !TextUtils.isEmpty(phoneEdit.getInput) && phoneEdit.getInput.length >= Constants.MIN_PHONE_LENGTH

    val countryCode: String?
        get() = countryCodeEdit.getInput

    // +55 12345678
    val fullMobile: String
        get() = "+%s %s".format(countryCodeEdit.getInput, phoneEdit.getInput)

    val mobile: String?
        get() = phoneEdit.getInput

    fun validatePhoneNumber(): Boolean {
        // Returns false early without changing the field's marking or the error label.
        if (TextUtils.isEmpty(telAbbr) || TextUtils.isEmpty(phoneEdit.getInput)) {
            return false
        }
        val phoneNo: String = phoneEdit.getInput
        val isValid = PhoneNumberHelper.isValidPhoneNumber(phoneNo, telAbbr)
        ValidityUtils.setInputValidity(phoneEdit, 0, 0, isValid)
        // The error label is hidden whatever the result, so invalidity shows only through the
        // field marking.
        errorView?.visibility = GONE
        return isValid
    }

    fun setCountryCodeAndMobile(countryCode: String?, mobileNumber: String?) {
        // A null or empty argument leaves that field as it is. Setting the code text also fires
        // the code watcher, which reads telAbbr back from the field.
        if (!countryCode.isNullOrEmpty()) {
            telAbbr = countryCode
            countryCodeEdit?.setText(HtmlSanitizer.sanitizeHtml(countryCode)?.toString())
            updateHint()
        }
        if (!mobileNumber.isNullOrEmpty()) {
            phoneEdit?.setText(HtmlSanitizer.sanitizeHtml(mobileNumber)?.toString())
        }
    }

    fun setValidState(
        valid: Boolean,
    ) {
        // Marks the whole contact container, separate from the per-field marking set by
        // validatePhoneNumber.
        ValidityUtils.setValidity(contactLayout, valid)
    }
}
