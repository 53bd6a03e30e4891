/*
 * Gathers static helpers for Java callers: name validation, delegation to context extensions for
 * JS handlers and product details, and the logout flow with its confirm dialog. On confirm,
 * showLogoutDialog calls logoutWithProgress, which shows a progress dialog and hands the work to a
 * pool thread; the logout, logoutWithExtras and logoutWithOptions wrappers all funnel into
 * performLogout. performLogout clears the session, posts bus messages and may request a boot-up
 * refresh, then moves to the main thread to dismiss the dialog, open login with a route bundle and
 * possibly finish the caller.
 */
package com.lantavo.en.latam.ktx.util

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.manager.BootUpManager
import com.lantavo.en.latam.net.entity.JsHandlerEntity
import com.lantavo.en.latam.net.entity.ProductEntity
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.utils.ThreadPoolHelper

import app.dialog.DialogUtils
import app.locale.LanguageManager
import bus.MessageBus

import java.util.regex.Pattern

object AppUtil {
    /**
     * Compiled once and reused; the set holds ASCII letters, a fixed group of Unicode ranges, the
     * punctuation marks hyphen, apostrophe, period, slash and caret, and space.
     */
    private val NAME_PATTERN: Pattern =
        Pattern.compile("[A-Za-z\u00aa\u00ba\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff\u0100-\u017f\u0192\u01a0-\u01a1\u01af-\u01b0\u01cd-\u01ff\u0218\u0219\u021a\u021b\u1ea0-\u1ef9\\-'./^\u00c6\u00c7\u00d0\u00d8\u00de\u00df\u0152 ]+")

    @JvmStatic
    fun createTextWatcher(editText: EditText?): TextWatcher? {
        return editText.addCapitalizeWatcher()
    }

    @JvmStatic
    fun handleJsHandler(context: Context?, jsHandlerEntity: JsHandlerEntity?) {
        // A null context returns early, so the entity is not handled without one.
        if (context == null) return
        context.handleJsModule(jsHandlerEntity)
    }

    @JvmStatic
    fun isValidName(input: CharSequence): Boolean {
        // matches() requires the whole input to fit the set, so one stray digit fails it; an empty
        // input also fails because the class needs at least one character.
        return NAME_PATTERN.matcher(input).matches()
    }

    @JvmStatic
    fun logoutWithProgress(context: Context) {
        val progressDialog = MyProgressDialog(context)
        progressDialog.show()
        // The dialog is shown before the task is submitted, so it already exists when the worker's
        // path later dismisses it on the main thread.
        ThreadPoolHelper.submitTask { logoutAndDismiss(context, progressDialog) }
    }

    private fun logoutAndDismiss(
        context: Context,
        progressDialog: MyProgressDialog
    ) {
        logout(context, progressDialog)
    }

    @JvmStatic
    fun logout(context: Context?, dialog: MyProgressDialog?) {
        // Defaults to no extras and finishing the calling activity; for example, logout(ctx, d)
        // reaches performLogout(ctx, d, null, true, true).
        logoutWithOptions(context, dialog, null, true)
    }

    @JvmStatic
    @Suppress("SameParameterValue")
    fun logoutWithExtras(
        context: Context?,
        dialog: MyProgressDialog?,
        extras: Bundle?
    ) {
        // Follows the same path but leaves the calling activity open.
        logoutWithOptions(context, dialog, extras, false)
    }

    @JvmStatic
    fun logoutWithOptions(
        context: Context?,
        dialog: MyProgressDialog?,
        extras: Bundle?,
        finishActivity: Boolean
    ) {
        // Biometric login is always allowed from this entry point.
        performLogout(
            context,
            dialog,
            extras,
            finishActivity,
            true
        )
    }

    @JvmStatic
    fun performLogout(
        context: Context?,
        dialog: MyProgressDialog?,
        extras: Bundle?,
        finishActivity: Boolean,
        canUseBiometricsLogin: Boolean
    ) {
        // Read before LoginUtils.logout() so the boot-up refresh below depends on whether a
        // session existed when logout started.
        val loggedIn = LoginUtils.isLoggedIn()
        LoginUtils.logout()
        MessageBus.post("logout_clear_user_info")
        if (loggedIn) {
            // Only a logged-in session triggers a boot-up request; the callback ignores
            // productsUpdated and just posts a refresh message.
            BootUpManager.requestBootUp(VACApp.getApp(), false, object : BootUpManager.BootUpCallback() {
                override fun onResult(productsUpdated: Boolean) {
                    MessageBus.post("msg_logout_refresh")
                }
            })
        }

        // Dismissal and navigation touch the UI, and this method may run on a pool thread via
        // logoutWithProgress, so they are posted to the main thread; they run whether or not the
        // user was logged in.
        ThreadPoolHelper.runOnMainThread {
            navigateToLogin(
                dialog,
                extras,
                context,
                canUseBiometricsLogin,
                finishActivity
            )
        }
    }

    private fun navigateToLogin(
        progressDialog: MyProgressDialog?,
        extras: Bundle?,
        context: Context?,
        canUseBiometricsLogin: Boolean,
        finishCallerActivity: Boolean
    ) {
        DialogUtils.dismissDialog(progressDialog)

        // Copies extras so the caller's Bundle is not changed; null extras give a fresh Bundle.
        val bundle = extras?.let { Bundle(it) } ?: Bundle()
        bundle.putString("from", "logout")
        // A caller-supplied route wins, while "from" is always overwritten; extras with route=home
        // keep route=home, and null extras get route=navigate_to_login.
        if (!bundle.containsKey("route")) {
            bundle.putString("route", "navigate_to_login")
        }

        LoginUtils.openLoginWithBundle(context, bundle, canUseBiometricsLogin, "logout")

        // Finish the activity if needed
        if (finishCallerActivity && context is FragmentActivity) {
            // A context that is not a FragmentActivity is never finished, even when finishing was
            // requested.
            context.finish()
        }
    }

    @JvmStatic
    fun showLogoutDialog(context: Context, fragmentManager: FragmentManager) {
        DialogCommon.newInstance()
            .setLayoutId(R.layout.dialog_latam_common)
            .setViewCreateListener(object : LacViewCreateListener() {
                override fun onViewCreated(
                    window: Window?,
                    rootView: View,
                    tvTitle: TextView?,
                    tvContent: TextView?,
                    btnNegative: Button?,
                    btnPositive: Button?,
                    contentParentView: ConstraintLayout?
                ) {
                    // Each view may be null and is skipped if so; the title is hidden and the
                    // other views get localized strings.
                    if (tvTitle != null) {
                        tvTitle.visibility = View.GONE
                    }
                    if (tvContent != null) {
                        tvContent.text = LanguageManager.getString("UserCenter_Logout_question")
                    }
                    if (btnNegative != null) {
                        btnNegative.text = LanguageManager.getString("cancel")
                    }
                    if (btnPositive != null) {
                        btnPositive.text = LanguageManager.getString("confirm")
                    }
                }
            })
            .setOnButtonClickListener { dialog: DialogFragment, which: Int ->
                onLogoutDialogConfirm(context, dialog, which)
            }
            .show(fragmentManager, DialogCommon::class.java.simpleName)
    }

    private fun onLogoutDialogConfirm(
        context: Context,
        dialog: DialogFragment,
        which: Int
    ) {
        dialog.dismiss()
        // The dialog is dismissed for every button; only button code 407 goes on to start the
        // logout.
        if (which == 407) {
            logoutWithProgress(context)
        }
    }

    @JvmStatic
    fun handleProduct(context: Context?, item: ProductEntity?) {
        context.openProductDetails(item)
    }
}
