/*
 * Confirms the user's password before deleting the account. Typing clears any shown error and
 * enables the positive button while the field is non-empty; tapping it fetches an RSA public key,
 * encrypts the trimmed password and posts it to verifyUserPassword through the nested
 * PublicKeyCallback and VerifyPasswordCallback. A true answer opens DeleteAccountDialog, whose
 * listener calls deleteAccount, and a true delete answer logs out and opens GuideActivity. An
 * invalid-password error is shown under the field instead of going through the default error
 * handling, and the screen finishes on "msg_finish_process".
 */
package com.lantavo.en.latam.activity.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.GuideActivity
import com.lantavo.en.latam.activity.user.ResetPasswordActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.widget.dialog.DeleteAccountDialog
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.RsaEncryptor
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import app.dialog.DialogUtils
import event.EventMessage
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import trace.ClickTrace

class DeleteAccountPasswordActivity : BaseLatamActivity() {


    override fun isWindowSecure(): Boolean {
        return true
    }
    /**
     * Both views are assigned in initView and are also read by VerifyPasswordCallback through its
     * activity reference, so initView must have run before any verify response arrives.
     */
    private lateinit var etPassword: EditText
    private lateinit var tvError: TextView
    /**
     * Created lazily on the first click and then reused, so every later click is checked by the
     * same guard.
     */
    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_delete_account_password
    }

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/profile/DeleteAccountPasswordActivity", "onClick",
            arrayOf<Any?>(v)
        )
        // repeated clicks are swallowed here
        if (clickGuard!!.isIntercepted(trace)) return
        super.onClick(v)
        when (v?.id) {
            R.id.btn_positive -> {
                // The text is trimmed before sending, so "  abc  " is verified as "abc".
                val password = etPassword.text.toString().trim()
                verifyPassword(password)
            }
            R.id.tv_forgot_password -> {
                IntentHelper.openActivity(this, ResetPasswordActivity::class.java)
            }
        }
    }

    override fun onEventMainThread(event: EventMessage?) {
        super.onEventMainThread(event)
        when (event?.message()) {
            "msg_finish_process" -> {
                finish()
            }
        }
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun initView() {
        // The button starts disabled; only the text watcher below enables it.
        val positiveButton = findAndBindClick(R.id.btn_positive, true) as Button
        positiveButton.isEnabled = false
        findAndBindClick<View>(R.id.tv_forgot_password, true)
        tvError = findViewById<TextView>(R.id.tv_password_error)!!
        etPassword = findViewById<EditText>(R.id.et_password)!!
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Any edit resets the field to the gray background and hides tvError, so an
                // invalid-password message lasts only until the next keystroke.
                showPasswordError(etPassword, tvError, null)

                val p = etPassword.text.toString()
                // This checks the untrimmed text, so input of only spaces enables the button,
                // while the password sent after trimming is empty.
                positiveButton.isEnabled = p.isNotEmpty()

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        val cbEye = findViewById<CheckBox>(R.id.cb_eye)!!
        // The toggle compares the current transformation with the password one instead of reading
        // isChecked, so every check change flips between hidden and visible text.
        cbEye.setOnCheckedChangeListener { buttonView, isChecked ->
            val instance = PasswordTransformationMethod.getInstance()
            if (instance == etPassword.transformationMethod) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()

            } else {
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()

            }
            // Puts the cursor back at the end of the text after the transformation is switched.
            etPassword.setSelection(etPassword.text.length)
        }
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    /**
     * Posts deleteUserV2 with the read and connect timeouts set to the same value. Only data equal
     * to true logs out and opens GuideActivity with "from" set to "from_delete_account"; any other
     * result leaves the user here with nothing shown by this method.
     */
    private fun deleteAccount() {
        val params = RequestParams("visa/latam/user/deleteUserV2")
        params.setReadTimeout(1201000L)
        params.setConnectTimeout(1201000L)
        HttpRequests.post(params, object : LacHttpCallback2<BaseResponseEntity<Boolean>>(this@DeleteAccountPasswordActivity) {
            override fun handleServerFailure(entity: BaseResponseEntity<Boolean>?, note: String?) {
                super.handleServerFailure(entity, note)
            }

            override fun onSuccess(result: BaseResponseEntity<Boolean>?) {
                if (result?.data == true) {
                    LoginUtils.logout()
                    val extra = Bundle()
                    extra.putString("from", "from_delete_account")
                    IntentHelper.openActivityWithBundle(
                        this@DeleteAccountPasswordActivity,
                        GuideActivity::class.java,
                        extra
                    )
                }
            }

        })
    }

    /**
     * Non-empty tips turns the field background red and shows the text in tvError; null or empty
     * tips restores the gray background and hides tvError. Both views may be null.
     */
    private fun showPasswordError(et: EditText?, tvError: TextView?, tips: String?) {
        if (!tips.isNullOrEmpty()) {
            et?.setBackgroundResource(R.drawable.corner_et_reset_pwd_red)
            tvError?.visibility = View.VISIBLE
            tvError?.text = tips
        } else {
            et?.setBackgroundResource(R.drawable.coner_et_register_gray_stroke)
            tvError?.visibility = View.GONE
        }
    }

    /**
     * The key request's builder has its own dialog turned off; the progress dialog created here
     * travels through PublicKeyCallback and VerifyPasswordCallback so that each end of the chain
     * can dismiss it.
     */
    private fun verifyPassword(password: String) {
        val dialog = MyProgressDialog.create(this)
        DialogUtils.showDialog(progressDialog)
        LoginUtils.fetchPublicKey(
            HttpCallBack.CallBackBuilder.create(this).setShowDialog(false),
            PublicKeyCallback(password, this, dialog)
        )
    }

    /**
     * A nested class without inner has no hidden outer reference, so the activity, the password
     * and the dialog are passed in explicitly.
     */
    class PublicKeyCallback(
        private val password: String,
        private val activity: DeleteAccountPasswordActivity,
        private val dialog: MyProgressDialog
    ) : LoginUtils.PublicKeyCallback {
        /**
         * If the key fetch fails, the dialog is dismissed and errMsg is shown in an alert; no
         * verify request is sent.
         */
        override fun onError(e: ErrorEntity, result: BaseResponseEntity<*>?) {
            DialogUtils.dismissDialog(dialog)
            UIHelper.showAlert(activity, e.errMsg)
        }

        override fun onSuccess(publicKey: String) {
            val ingoreStatusParams =
                RequestParams("visa/latam/user/verifyUserPassword")
            // The password is encrypted with the key just fetched, and only the ciphertext is
            // sent, as the JSON field "encryptPw".
            val encrypt = RsaEncryptor.encryptRsa(password, publicKey)
            ingoreStatusParams.putJsonParam("encryptPw", encrypt)
            HttpRequests.postJson(
                ingoreStatusParams,
                VerifyPasswordCallback(activity, dialog))

        }

        class VerifyPasswordCallback(
            private val activity: DeleteAccountPasswordActivity,
            private val dialog: MyProgressDialog
        ) :
            LacHttpCallback2<BaseResponseEntity<Boolean>>(activity) {
            override fun onSuccess(result: BaseResponseEntity<Boolean>?) {
                DialogUtils.dismissDialog(dialog)
                // The progress dialog is dismissed first on every success; only data equal to true
                // opens the delete confirmation, while false or null leaves the screen as it is.
                if (result?.data == true) {
                    val deleteAccountDialog = DeleteAccountDialog.create()
                    // The listener acts only when it receives 407, calling deleteAccount; every
                    // other value does nothing here.
                    deleteAccountDialog.setOnDialogClickListener { fragment, i ->
                        if (i == 407) {
                            activity.deleteAccount()
                        }
                    }
                    deleteAccountDialog.show(
                        activity.supportFragmentManager, DeleteAccountDialog::class.simpleName
                    )
                }
            }

            /**
             * The dialog is dismissed for every error. The code "visa.invalid.pw" shows errMsg
             * inline under the field and returns false; every other error is left to the
             * superclass.
             */
            override fun shouldHandleError(
                entity: ErrorEntity?,
                result: BaseResponseEntity<Boolean>?
            ): Boolean {
                DialogUtils.dismissDialog(dialog)
                if (entity?.errCode == "visa.invalid.pw") {
                    val etPassword = activity.etPassword
                    activity.showPasswordError(
                        etPassword, activity.tvError, entity.errMsg
                    )
                    return false
                }
                return super.shouldHandleError(entity, result)
            }

        }

    }


}
