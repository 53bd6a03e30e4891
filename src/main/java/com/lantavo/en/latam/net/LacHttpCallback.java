/*
 * Adapts the library's HttpCallBack into a base callback with app-specific handling for business
 * errors, messages, failures and unauthorized responses. Each constructor passes its arguments to
 * the matching superclass constructor. A business error is first handled by the superclass and
 * then delivered to the onDataReceived hook. A request failure runs the superclass handling, then
 * asks shouldShowError, whose default is the showDialog flag, before handleFailure shows a
 * network-aware dialog.
 */
package com.lantavo.en.latam.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import logging.Logger;

import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.example.dpnetword.callback.HttpCallBack;

import okhttp3.Response;

public abstract class LacHttpCallback<T> extends HttpCallBack<T> {


    public LacHttpCallback(Context context) {
        super(context);
    }

    public LacHttpCallback(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    public LacHttpCallback(Context context, boolean showDialog, boolean cache) {
        super(context, showDialog, cache);
    }

    public LacHttpCallback(CallBackBuilder builder) {
        super(builder);
    }

    @Override
    public void onBusinessError(String code, String msg) {
        super.onBusinessError(code, msg);
        // The code string is handed to parseResponse and the result goes to onDataReceived with
        // the message, after the superclass has handled the error.
        onDataReceived(parseResponse(code), msg);
    }

    /**
     * Empty hook: subclasses override it to react to business errors; by default nothing happens.
     */
    public void onDataReceived(T response, String msg) {
    }

    @Override
    public void showToast(String content, boolean isForceToShow) {
        if (isForceToShow) {
            super.showToast(content, true);
        } else {
            // A non-forced message becomes an alert only when the context is a FragmentActivity
            // and the dialog flag is set; otherwise it falls back to a plain toast.
            if (getContext2() instanceof FragmentActivity && isShowDialog()) {
                UIHelper.showAlert(getContext2(), content);
            } else {
                super.showToast(content, false);
            }
        }
    }

    protected void handleFailure(Throwable t, boolean isInvokedOnAnysError) {
        // The dialog needs a FragmentManager, so with any other kind of context a failure shows
        // nothing here.
        if (getContext2() instanceof FragmentActivity) {
            UIHelper.showNetworkAwareErrorDialog(((FragmentActivity) getContext2()).getSupportFragmentManager());
        }
    }

    public void handleUnauthorized(Context context, String url, Response response) {
        if (LoginUtils.isLoggedIn()) {
            // An empty url is replaced by "logout" as the origin passed to the login flow; when no
            // user is logged in only an error log is written and no login page opens.
            LoginUtils.goToLoginFrom(context, TextUtils.isEmpty(url) ? "logout" : url);
        } else {
            Logger.e("已处于未登录状态，忽略本次登录, response: " + response);
        }
    }

    public boolean shouldShowError(Throwable t, boolean isInvokedOnAnysError) {
        // By default failures are shown whenever the dialog flag is on; override to filter by
        // throwable or by the async flag.
        return showDialog;
    }

    @Override
    public void onError(Throwable t, boolean isInvokedOnAnysError) {
        super.onError(t, isInvokedOnAnysError);
        if (shouldShowError(t, isInvokedOnAnysError)) {
            handleFailure(t, isInvokedOnAnysError);
        }
    }

}
