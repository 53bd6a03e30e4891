/*
 * Shows a password field and a confirm field with five live rule indicators (length, lower case,
 * upper case, digit, special character). Both fields share one TextWatcher. After each edit it
 * sets a provisional state from whether both fields are filled. If a field has focus, it runs the
 * rule checks on the first field, repaints the indicators and checks that the fields match. The
 * resulting state (1, 2 or 3, described on the listener) goes to onStateChangedListener after
 * every edit. Touching either field's compound drawable toggles that field's visibility through
 * ViewUtils using the shared eye icon pair.
 */
package com.lantavo.en.latam.ui

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lantavo.en.latam.R
import com.lantavo.en.latam.entity.Constants
import logging.Logger
import helper.ViewUtils
import validation.DigitChecker
import common.ExcludedCharChecker
import validation.PasswordCharChecker
import java.util.ArrayList

class SensitiveInputView : ConstraintLayout, TextWatcher {

    /**
     * Both toggles pass this same two-icon array to ViewUtils.togglePasswordVisibility.
     */
    private val eyeIcons =
        intArrayOf(R.drawable.icon_eye_off_gray, R.drawable.icon_eye_on_gray)
    var tvPassTitle1: TextView? = null
    var tvPassTitle2: TextView? = null
    var etPass: EditText? = null
    private var charLengthView: TextView? = null
    private var lowerCaseView: TextView? = null
    private var upperCaseView: TextView? = null
    private var numberView: TextView? = null
    private var specialCharView: TextView? = null
    private var specialTickView: ImageView? = null
    var etConfirmPass: EditText? = null
    private var confirmTickView: ImageView? = null

    var onStateChangedListener: OnStateChangedListener? = null
    /**
     * Passed to the rule check as its display flag; it does not decide whether validation runs.
     */
    var validWhenInput = false
    /**
     * Starts at 3 and is rewritten on every edit of either field by afterTextChanged, then refined
     * by updateState.
     */
    var state = 3

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * Validation always uses the first field's text, even when the edit happened in the confirm
     * field. Example: both fields filled but different gives entry state 1, a false match and a
     * final state of 1.
     */
    private fun updateState(s: String) {
        // 密码规则校验
        val passValid = validate(validWhenInput, s)
        // 两次密码必须一致
        val validPass = passValid && passwordsMatch()
        // State 2 needs both every rule passing and matching fields; anything else gives 1, or
        // keeps 3 while a field is still empty. The confirm tick follows the same combined result.
        state = if (validPass) 2 else if (state == 3) 3 else 1
        // The tick is hidden again as soon as either the rules or the match fail.
        confirmTickView?.visibility = if (validPass) View.VISIBLE else View.GONE
    }

    private fun passwordsMatch(): Boolean =
        ViewUtils.getTrimText(etPass) == ViewUtils.getTrimText(etConfirmPass)

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_sensitive_input, this)
        tvPassTitle1 = findViewById(R.id.tv_pass_title1)
        tvPassTitle2 = findViewById(R.id.tv_pass_title2)
        etPass = findViewById(R.id.et_pass1)
        charLengthView = findViewById(R.id.tv_char_length)
        lowerCaseView = findViewById(R.id.tv_lower_case)
        upperCaseView = findViewById(R.id.tv_upper_case)
        numberView = findViewById(R.id.tv_number)
        specialCharView = findViewById(R.id.tv_special_char)
        specialTickView = findViewById(R.id.iv_special_tick)
        etConfirmPass = findViewById(R.id.et_confirm_pass)
        confirmTickView = findViewById(R.id.iv_confirm_tick)
        // Both fields register this same watcher, so afterTextChanged cannot tell which field
        // changed and uses focus instead.
        etPass?.addTextChangedListener(this)
        etPass?.let { passView ->
            passView.setOnTouchListener(
                PassTouchListener(passView) { _ -> togglePassEye(this) },
            )
        }
        etConfirmPass?.addTextChangedListener(this)
        etConfirmPass?.let { confirmView ->
            confirmView.setOnTouchListener(
                ConfirmPassTouchListener(confirmView) { _ -> toggleConfirmPassEye(this) }
            )
        }
    }

    private fun togglePassEye(view: SensitiveInputView) {
        ViewUtils.togglePasswordVisibility(view.etPass, view.eyeIcons)
    }

    private fun toggleConfirmPassEye(view: SensitiveInputView) {
        ViewUtils.togglePasswordVisibility(view.etConfirmPass, view.eyeIcons)
    }

    private fun getGreenColor(): Int {
        return ContextCompat.getColor(context, R.color.color_1a7c02)
    }

    private fun getNormalColor(): Int {
        return ContextCompat.getColor(context, R.color.color_818181)
    }

    private fun resetRule(view: TextView?) {
        view?.setTextColor(getNormalColor())
        // The special-character rule shows its tick in a separate ImageView; the other rules draw
        // it as the text's start drawable.
        if (view == specialCharView) {
            specialTickView?.setImageResource(R.drawable.icon_tick_gray_small)
        } else {
            view?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_tick_gray_small, 0, 0, 0
            )
        }
    }

    private fun resetAllRules() {
        resetRule(charLengthView)
        resetRule(lowerCaseView)
        resetRule(upperCaseView)
        resetRule(numberView)
        resetRule(specialCharView)
    }

    private fun updateRule(
        valid: Boolean,
        displayErrorMessage: Boolean,
        view: TextView?,
        mergeAnnounceList: ArrayList<CharSequence>? = null
    ) {
        view?.compoundDrawablesRelative?.let {
            val firstDrawable = it.firstOrNull()
        }
        // Green tick and green text for a passing rule, gray tick and normal text otherwise. Each
        // call sets both, so no earlier color lingers.
        val drawableResId = if (valid) {
            R.drawable.icon_tick_green_small
        } else R.drawable.icon_tick_gray_small
        if (view == specialCharView) {
            specialTickView?.setImageResource(drawableResId)
        } else {
            view?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0)
        }
        view?.setTextColor(if (valid) getGreenColor() else getNormalColor())
    }

    private fun validate(displayErrorMessages: Boolean, password: CharSequence): Boolean {
        return validatePassword(displayErrorMessages, password, null)
    }

    private fun validatePassword(
        displayErrorMessages: Boolean,
        password: CharSequence,
        mergeAnnounceList: ArrayList<CharSequence>? = null
    ): Boolean {
        // Eight characters is the minimum, so a seven-character password fails the length rule.
        var isLengthValid = password.length >= 8
        val containsLowerCase = PasswordCharChecker.containsLowerCase(password.toString())
        val containsUpperCase = PasswordCharChecker.containsUpperCase(password.toString())
        val containsNumber = DigitChecker.containsNumber(password.toString())
        val containsNotAllowedCharacter = PasswordCharChecker.containsNotAllowedCharacter(password.toString())
        // Only the boolean results are logged, not the password text.
        Logger.log(
            "containsLowerCase:%s,containsUpperCase:%s," +
                    "containsNumber:%s,!containsNotAllowedCharacterLac:%s",
            containsLowerCase, containsUpperCase, containsNumber,
            !containsNotAllowedCharacter
        )
        // The special rule passes only when no character from Constants.EXCLUDE_SPECIAL_CHARS
        // appears, at least one special character is found and no disallowed character is present.
        // One disallowed character fails it even if a valid special is also there.
        val containsSpecialChar = (!ExcludedCharChecker.containsAny(
            password.toString(), Constants.EXCLUDE_SPECIAL_CHARS
        )
                && (PasswordCharChecker.containsSpecialCharacter(password.toString()))
                && !containsNotAllowedCharacter)
        // All five rules must hold for a true result. Every indicator is still repainted below,
        // whatever the result.
        val evalResult = (isLengthValid
                && containsLowerCase && containsUpperCase && containsNumber
                && containsSpecialChar)
        updateRule(isLengthValid, displayErrorMessages, charLengthView, mergeAnnounceList)
        updateRule(containsLowerCase, displayErrorMessages, lowerCaseView, mergeAnnounceList)
        updateRule(containsUpperCase, displayErrorMessages, upperCaseView, mergeAnnounceList)
        updateRule(containsNumber, displayErrorMessages, numberView, mergeAnnounceList)
        updateRule(containsSpecialChar, displayErrorMessages, specialCharView, mergeAnnounceList)
        return evalResult
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val password = ViewUtils.getTrimText(etPass)
        val confirmPassword = ViewUtils.getTrimText(etConfirmPass)
        // Provisional state: 1 when both fields have text, 3 when either is empty. It stays as is
        // if neither field has focus.
        state = if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) 1 else 3
        if (etPass!!.hasFocus()) {
            updateState(password)
            // An emptied first field returns every rule indicator to the gray, unmet look.
            if (TextUtils.isEmpty(password)) {
                resetAllRules()
            }
        } else if (etConfirmPass!!.hasFocus()) {
            updateState(password)
        }
        // The listener is called after every edit, including ones where the state did not change.
        onStateChangedListener?.onStateChanged(state)
    }

    /**
     * Returns the first field's text only; the confirm field is used just for the match check.
     */
    fun getPass(): String = ViewUtils.getTrimText(etPass)

    companion object

    interface OnStateChangedListener {
        /**
         * @param state 1:密码全部输入但是输入不合法或两次不一致 2:密码全部输入且合法两次输入一致 3:没有全部输入密码
         */
        fun onStateChanged(state: Int)
    }
}
