/*
 * Edits the signed-in user's profile through one form. initView looks up the five inputs and the
 * error line, gives them localised hints and pre-fills them from LoginUtils.getCurrentUser. Clicks
 * reach onClick, pass a ClickGuard, and then run saveProfile for the save button. saveProfile
 * validates the trimmed names and email and posts all five trimmed values as JSON to the
 * user-update endpoint.
 */
package com.lantavo.en.latam.activity.profile

import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.utils.IntentHelper
import guard.ClickGuard
import trace.ClickTrace

/**
 * Lets the member change their name, email and phone. The fields start with the signed-in user's
 * details. Saving sends them to the server; on success the confirmation screen opens and this one
 * closes, and the account page reloads the user when it resumes.
 */
class EditProfileActivity : BaseLatamActivity() {

    /**
     * Bound once in initView; being lateinit, reading any of these before initView runs throws.
     */
    private lateinit var firstNameInput: EditText
    private lateinit var lastNameInput: EditText
    private lateinit var emailInput: EditText
    private lateinit var areaCodeInput: EditText
    private lateinit var phoneInput: EditText
    private lateinit var errorText: TextView
    /**
     * Created on the first click and kept for the activity's life, so every later click goes
     * through the same guard.
     */
    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_profile
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun initView() {
        firstNameInput = findViewById<EditText>(R.id.et_first_name)!!
        lastNameInput = findViewById<EditText>(R.id.et_last_name)!!
        emailInput = findViewById<EditText>(R.id.et_email)!!
        areaCodeInput = findViewById<EditText>(R.id.et_area_code)!!
        phoneInput = findViewById<EditText>(R.id.et_phone)!!
        errorText = findViewById<TextView>(R.id.tv_error)!!
        firstNameInput.hint = LanguageManager.getString("first_name")
        lastNameInput.hint = LanguageManager.getString("last_name")
        emailInput.hint = LanguageManager.getString("email")
        areaCodeInput.hint = LanguageManager.getString("phone_country_code")
        phoneInput.hint = LanguageManager.getString("phone")
        // The save button is the only view whose id onClick acts on.
        val saveButton = findAndBindClick(R.id.btn_positive, true) as TextView
        saveButton.text = LanguageManager.getString("Add_A_Payment_Methods_Save")

        // With no signed-in user each user?.x is null and setText(null) leaves that field empty;
        // the two phone fields are filled the same way but are never validated later.
        val user = LoginUtils.getCurrentUser()
        firstNameInput.setText(user?.firstName)
        lastNameInput.setText(user?.lastName)
        emailInput.setText(user?.email)
        areaCodeInput.setText(user?.phoneEx)
        phoneInput.setText(user?.phone)
    }

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/profile/EditProfileActivity", "onClick",
            arrayOf<Any?>(v)
        )
        // An intercepted click returns before the base onClick, so neither the base handling nor
        // saveProfile runs for it.
        if (clickGuard!!.isIntercepted(trace)) return
        super.onClick(v)
        if (v?.id == R.id.btn_positive) {
            saveProfile()
        }
    }

    /**
     * Names and email are required and the email must be well formed; otherwise the error is
     * shown and nothing is sent.
     */
    private fun saveProfile() {
        val firstName = firstNameInput.text.toString().trim()
        val lastName = lastNameInput.text.toString().trim()
        val email = emailInput.text.toString().trim()
        // Only the names and email are checked, with the email matched against Android's
        // Patterns.EMAIL_ADDRESS after trimming; area code and phone go out as typed, even when
        // empty.
        if (firstName.isEmpty() || lastName.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorText.text = LanguageManager.getString("enter_valid_email").takeIf { firstName.isNotEmpty() && lastName.isNotEmpty() }
                ?: LanguageManager.getString("dev_fill_required_fields")
            errorText.visibility = View.VISIBLE
            return
        }
        // Hidden before the request so an error from an earlier attempt does not stay up while
        // this one is in flight.
        errorText.visibility = View.GONE
        val params = RequestParams(ApiEndpoints.updateUser)
        params.putJsonParam("firstName", firstName)
        params.putJsonParam("lastName", lastName)
        params.putJsonParam("email", email)
        params.putJsonParam("phoneEx", areaCodeInput.text.toString().trim())
        params.putJsonParam("phone", phoneInput.text.toString().trim())
        // This callback handles only success, so on any other outcome the screen stays open with
        // the values still in the fields.
        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<Any>>(this) {
            override fun onSuccess(result: BaseResponseEntity<Any>?) {
                IntentHelper.openActivity(this@EditProfileActivity, EditProfileSuccessActivity::class.java)
                // Finishing after opening the confirmation means back from it does not return to
                // this form.
                finish()
            }
        })
    }
}
