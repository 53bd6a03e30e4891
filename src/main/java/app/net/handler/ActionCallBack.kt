/*
 * Reacts to the action in a parsed response entity. A "web" action opens a web page screen with
 * the action's url and close flag, and a "logout" action sends the user to login. Login redirects
 * from both an action and onNeedLogin go through redirectToLogin. That method lets either of the
 * two app callback types handle the redirect itself, and otherwise goes to login only when a user
 * is logged in. Non-cacheable callbacks skip the parent's preprocessing, and no response is logged
 * until the app is ready.
 */
package app.net.handler

import logging.Logger
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity
import com.lantavo.en.latam.net.LacHttpCallback
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import okhttp3.Response

/**
 * 处理返回数据格式中action
 */
internal class ActionCallBack : HttpCallBack.JsonResponseHandler<BaseResponseEntity<out Any?>>() {

    /**
     * The page address and close flag go to the screen as bundle extras, and "from" is always an
     * empty string.
     */
    private fun openWebPage(context: Context?, url: String?, isClose: Boolean) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("isClose", isClose)
        bundle.putString("from", "")
        IntentHelper.openActivityWithBundle(context, WebWithoutTitleBarActivity::class.java, bundle)
    }

    private fun redirectToLogin(context: Context?, httpCallBack: HttpCallBack<*>?, from: String?) {
        if (httpCallBack is LacHttpCallback) {
            httpCallBack.handleUnauthorized(context, from, response)
        } else if (httpCallBack is LacHttpCallback2) {
            httpCallBack.handleUnauthorized(context, from, response)
        } else {
            // For other callback types, a user who is already logged out is only logged as an
            // error. A null or empty from is sent as "logout".
            if (LoginUtils.isLoggedIn()) {
                LoginUtils.goToLoginFrom(
                    context,
                    if (TextUtils.isEmpty(from)) "logout" else from
                )
            } else {
                // 已处于未登录状态，忽略本次登录
                Logger.e("已处于未登录状态，忽略本次登录, response: $response")
            }
        }
    }

    override fun preprocess(httpCallBack: HttpCallBack<*>, result: String): String {
        // Callbacks that are not cacheable get the raw result back unchanged.
        if (!httpCallBack.isCacheable) {
            return result
        }
        return super.preprocess(httpCallBack, result)
    }

    override fun <T> logResponse(response: Response, result: String, httpCallBack: HttpCallBack<T>) {
        if (!VACApp.isAppReady) {
            return
        }
        super.logResponse(response, result, httpCallBack)
    }

    override fun onNeedLogin(context: Context?, httpCallBack: HttpCallBack<*>?, from: String?) {
        redirectToLogin(context, httpCallBack, from)
    }

    override fun onSuccess(
        context: Context?,
        httpCallBack: HttpCallBack<*>?,
        t: BaseResponseEntity<out Any?>?
    ) {
        t ?: return
        // A missing entity or action does nothing, and action types other than "web" and "logout"
        // are ignored.
        val action = t.action ?: return
        val type = action.type
        val isClose = action.isClose
        if ("web" == type) {
            openWebPage(context, action.url, isClose)
        } else if ("logout" == type) {
            redirectToLogin(context, httpCallBack, "logout")
        }
    }

    companion object

}
