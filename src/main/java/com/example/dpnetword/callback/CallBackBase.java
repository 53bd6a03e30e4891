/*
 * Holds the per-request state shared by network callbacks: the request, tag, cache key and time, a
 * weakly held context and an optional progress controller. It also posts progress show and hide to
 * the main thread. The response handler is taken from HttpManager.provider in an instance
 * initializer, so the provider must be set before any subclass is built. createDialog picks a
 * dialog from the context or a default one, then binds its cancellation to this callback through
 * LifecycleHelper.
 */
package com.example.dpnetword.callback;

import logging.Logger;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import app.http.DialogProvider;
import app.http.HttpManager;
import app.http.HttpTask;
import app.http.RequestParams;

import app.download.LifecycleHelper;

import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.ThreadPoolHelper;

import netcallback.Callback;
import netcallback.ProgressController;

import java.lang.ref.WeakReference;

public abstract class CallBackBase<T> implements Callback<T> {
    public String cacheKey;
    String tag;
    RequestParams request;
    /**
     * Held weakly so a pending callback does not keep a screen alive; the referent may vanish at
     * any time, so read it through getContext2.
     */
    WeakReference<Context> contextRef;
    long cacheTime;
    ProgressController progressListener;
    /**
     * Holds an HttpTask despite the name, set only through setDialog.
     */
    HttpTask dialog;
    HttpCallBack.ResponseHandler responseHandler;

    {
        // Runs before any constructor body, including the subclass's provider null check.
        responseHandler = HttpManager.provider.getCallback();
    }

    public CallBackBase() {
    }

    protected void stopProgress() {
        if (progressListener != null) {
            // Posted to the main thread because progress UI must not be touched from the worker
            // threads that deliver responses.
            ThreadPoolHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    progressListener.dismiss();
                }
            });
        }
    }


    public HttpTask getDialog() {
        return dialog;
    }


    public Context getContext2() {
        // Covers both "never set" and "context was garbage collected". It falls back first to the
        // current activity, then to HttpManager.context, and the result may still be null.
        if (contextRef == null || contextRef.get() == null) {
            Context c = ActivityStackTracker.getInstance().getCurrentActivity();
            if (null == c) {
                c = HttpManager.context;
            }
            setContext(c);
            Logger.warn("context is null, use context: " + c);
        }
        return contextRef.get();
    }

    public String getTag() {
        return tag;
    }

    public RequestParams getRequest() {
        return request;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setDialog(HttpTask dialog) {
        this.dialog = dialog;
    }

    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRequest(RequestParams request) {
        this.request = request;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }


    @NonNull
    protected Dialog createDialog(Context context) {
        Dialog p;
        // A context that implements DialogProvider supplies its own dialog; any other context gets
        // the default progress dialog.
        if (context instanceof DialogProvider) {
            p = ((DialogProvider) context).providesDialog();
        } else {
            p = MyProgressDialog.create(context);
        }
        LifecycleHelper.bindDialogCancel(p, this);
        return p;
    }

    protected void startProgress() {
        if (progressListener != null) {
            ThreadPoolHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    progressListener.show();
                }
            });
        }
    }
}
