/*
 * Runs one password form in three modes chosen by the intent's "mode" extra. The companion's
 * starters pack the mode and its extras. initView reads the mode back, defaulting to change, and
 * shows the old-password field only in change mode. submit validates the inputs, fetches the
 * backend's public key, encrypts, and hands off to sendChange, sendReset or sendRegister. Each of
 * these posts its request and on success either sets a result or opens login, then finishes.
 */
package com.lantavo.en.latam.activity.profile.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.entity.UserInfo
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.MfaCodeParamReq
import com.lantavo.en.latam.net.entity.RegisterUserInfoEntity
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.MyUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.RsaEncryptor

/**
 * Sets a password, in one of three ways:
 * - change (from the security menu): the current password and a new one; the caller hears
 *   RESULT_OK when it changed ([isPasswordChanged]);
 * - reset (forgotten password, or a password the account must change at login): a new password,
 *   saved with the key the one-time code check returned; the user then signs in with it;
 * - register (the last sign-up step, or a card-bound account without a password): a new password,
 *   sent with the account details to create the account; the user then signs in.
 * Passwords are sent RSA-encrypted with the backend's public key.
 */
class UpdatePasswordActivity : BaseLatamActivity() {

    /**
     * The mode values travel only as the "mode" extra, and submit treats every value other than
     * change and reset as register.
     */
    companion object {
        private const val MODE_CHANGE = 1
        private const val MODE_RESET = 2
        private const val MODE_REGISTER = 3

        @JvmStatic
        fun startForResult(
            activity: FragmentActivity,
            requestCode: Int,
            callback: PermissionHelper.ActivityResultCallback
        ) {
            // Only the mode is passed; the result reaches callback.onActivityResult, where
            // isPasswordChanged can read it.
            val bundle = Bundle().apply { putInt("mode", MODE_CHANGE) }
            IntentHelper.startActivityForResultWithBundle(
                activity, UpdatePasswordActivity::class.java, bundle, requestCode, callback::onActivityResult
            )
        }

        @JvmStatic
        fun isPasswordChanged(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // True only for RESULT_OK with password_changed set, as sendChange does; requestCode
            // is not consulted, and a back press (RESULT_CANCELED) or missing data gives false.
            return resultCode == Activity.RESULT_OK && data?.getBooleanExtra("password_changed", false) == true
        }

        /**
         * Reset after a forgotten password (forgotPassword true) or a forced change at login.
         */
        @JvmStatic
        @JvmOverloads
        fun updatePassword(
            activity: Activity,
            mfaCodeParam: MfaCodeParamReq?,
            key: String?,
            forgotPassword: Boolean = false
        ) {
            activity.startActivity(Intent(activity, UpdatePasswordActivity::class.java).apply {
                putExtra("mode", MODE_RESET)
                // email comes from the code request and is null when there is no request;
                // sendReset reads email and key back from these extras.
                putExtra("email", mfaCodeParam?.email)
                putExtra("key", key)
                putExtra("forgot_password", forgotPassword)
            })
        }

        @JvmStatic
        fun openUpdatePassword(activity: FragmentActivity, mfaCodeParam: MfaCodeParamReq?, key: String?) {
            // Same as updatePassword with forgotPassword false.
            updatePassword(activity, mfaCodeParam, key)
        }

        /**
         * Last sign-up step: the details entered so far become the account with this password.
         */
        @JvmStatic
        fun start(activity: Activity, userInfo: RegisterUserInfoEntity?) {
            startRegister(activity, userInfo, null, null, null)
        }

        /**
         * A card-bound account that still needs a password.
         */
        @JvmStatic
        fun start(activity: Activity, userInfo: UserInfo?, cardInfoToken: String?) {
            startRegister(activity, userInfo, cardInfoToken, null, null)
        }

        /**
         * An account activated with a membership code that still needs a password.
         */
        @JvmStatic
        fun start(activity: Activity, userInfo: UserInfo?, registerToken: String?, dragonCode: String?) {
            startRegister(activity, userInfo, null, registerToken, dragonCode)
        }

        /**
         * userInfo is typed Parcelable so both RegisterUserInfoEntity and UserInfo fit. Absent
         * tokens are put as null, and sendRegister adds only the ones that are present.
         */
        private fun startRegister(
            activity: Activity,
            userInfo: Parcelable?,
            cardInfoToken: String?,
            registerToken: String?,
            dragonCode: String?
        ) {
            activity.startActivity(Intent(activity, UpdatePasswordActivity::class.java).apply {
                putExtra("mode", MODE_REGISTER)
                putExtra("user_info", userInfo)
                putExtra("card_info_token", cardInfoToken)
                putExtra("register_token", registerToken)
                putExtra("dragon_code", dragonCode)
            })
        }
    }

    /**
     * Replaced from the intent in initView and stays change until then.
     */
    private var mode = MODE_CHANGE
    private var oldPasswordInput: EditText? = null
    private var newPasswordInput: EditText? = null
    private var confirmPasswordInput: EditText? = null
    private var errorView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_update_password
    }

    override fun isTitleBarVisible() = true

    override fun initView() {
        mode = intent.getIntExtra("mode", MODE_CHANGE)
        titleView?.text = LanguageManager.getString(if (mode == MODE_CHANGE) "change_password" else "Set_New_Password")
        oldPasswordInput = findViewById(R.id.et_old_password)
        newPasswordInput = findViewById(R.id.et_new_password)
        confirmPasswordInput = findViewById(R.id.et_confirm_password)
        errorView = findViewById(R.id.tv_error)
        // Reset and register hide the old password, and submit requires it only in change mode.
        oldPasswordInput?.visibility = if (mode == MODE_CHANGE) View.VISIBLE else View.GONE
        bindClick(R.id.btn_submit, true)
        findViewById<TextView>(R.id.btn_submit)?.text = LanguageManager.getString("ForgetPassword_SetPassword_activeBtnTitle")
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view?.id == R.id.btn_submit) {
            submit()
        }
    }

    private fun submit() {
        val oldPassword = oldPasswordInput?.text?.toString().orEmpty()
        val newPassword = newPasswordInput?.text?.toString().orEmpty()
        val confirmPassword = confirmPasswordInput?.text?.toString().orEmpty()
        // The first failing rule wins, in this order. In change mode an empty old password reports
        // passwordEmpty before any new-password check. A new password that fails isValidText gives
        // Minimum. A new password that passes, with a confirmation that differs from it, gives
        // notMatch. null means every rule passed.
        val error = when {
            mode == MODE_CHANGE && oldPassword.isEmpty() -> "ForgetPassword_SetPassword_error_passwordEmpty"
            newPassword.isEmpty() -> "ForgetPassword_SetPassword_error_passwordEmpty"
            !MyUtils.isValidText(newPassword) -> "SignUp_SetPassword_error_Minimum"
            confirmPassword.isEmpty() -> "ForgetPassword_SetPassword_error_confirmPasswordEmpty"
            newPassword != confirmPassword -> "SignUp_SetPassword_error_notMatch"
            else -> null
        }
        // The error line is hidden on a pass, so a message from an earlier attempt goes away.
        errorView?.visibility = if (error == null) View.GONE else View.VISIBLE
        if (error != null) {
            errorView?.text = LanguageManager.getString(error)
            return
        }
        // A fresh public key is fetched on every submit, and nothing is sent until it arrives.
        LoginUtils.fetchPublicKey(HttpCallBack.CallBackBuilder.create(this), object : LoginUtils.PublicKeyCallback {
            override fun onError(entity: ErrorEntity?, response: BaseResponseEntity<*>?) {
                errorView?.visibility = View.VISIBLE
                // A failed key fetch shows the server's message; with no entity the text is set to
                // null, which shows empty.
                errorView?.text = entity?.errMsg
            }

            override fun onSuccess(publicKey: String?) {
                // The new password is encrypted in every mode and the old one only in change mode,
                // both with the same key.
                val encryptedNew = RsaEncryptor.encryptRsa(newPassword, publicKey)
                when (mode) {
                    MODE_CHANGE -> sendChange(RsaEncryptor.encryptRsa(oldPassword, publicKey), encryptedNew)
                    MODE_RESET -> sendReset(encryptedNew)
                    else -> sendRegister(encryptedNew)
                }
            }
        })
    }

    private fun sendChange(oldPassword: String?, newPassword: String?) {
        val params = RequestParams(ApiEndpoints.changePassword)
        params.putParam("oldPassword", oldPassword)
        params.putParam("newPassword", newPassword)
        HttpRequests.post(params, object : LacHttpCallback2<BaseResponseEntity<Any>>(this, true) {
            override fun onSuccess(result: BaseResponseEntity<Any>?) {
                // isPasswordChanged looks for this password_changed extra together with RESULT_OK.
                setResult(Activity.RESULT_OK, Intent().putExtra("password_changed", true))
                finish()
            }
        })
    }

    private fun sendReset(password: String?) {
        val params = RequestParams(ApiEndpoints.findPasswordSave)
        // email and key come back from the extras updatePassword set.
        params.putParam("email", intent.getStringExtra("email"))
        params.putParam("key", intent.getStringExtra("key"))
        params.putParam("password", password)
        HttpRequests.post(params, object : LacHttpCallback2<BaseResponseEntity<Any>>(this, true) {
            override fun onSuccess(result: BaseResponseEntity<Any>?) {
                // This screen finishes right after opening login, so back does not return to the
                // form.
                LoginUtils.goToLogin(this@UpdatePasswordActivity)
                finish()
            }
        })
    }

    private fun sendRegister(password: String?) {
        // fastjson turns the user_info parcelable into a JSON object of its properties. A missing
        // extra, or a result that is not a JSONObject, starts from an empty body. Any "password"
        // field from the user info is then overwritten by the encrypted one.
        val body = (JSON.toJSON(intent.getParcelableExtra<Parcelable>("user_info")) as? JSONObject) ?: JSONObject()
        body["password"] = password
        // Tokens go in only when present. The card-bound start sends cardInfoToken alone, the
        // membership-code start sends registerToken and dragonCode, and the sign-up start sends
        // none.
        intent.getStringExtra("card_info_token")?.let { body["cardInfoToken"] = it }
        intent.getStringExtra("register_token")?.let { body["registerToken"] = it }
        intent.getStringExtra("dragon_code")?.let { body["dragonCode"] = it }
        val params = RequestParams(ApiEndpoints.vcesRegisterV2)
        // This request goes as a raw JSON body through postJson, while change and reset use
        // putParam and post.
        params.setJsonBody(body.toJSONString())
        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<Any>>(this, true) {
            override fun onSuccess(result: BaseResponseEntity<Any>?) {
                LoginUtils.goToLogin(this@UpdatePasswordActivity)
                finish()
            }
        })
    }
}
