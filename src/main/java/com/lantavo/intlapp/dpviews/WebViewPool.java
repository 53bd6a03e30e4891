/*
 * Maintains a shared stack of up to two pre-created LollipopFixedWebView instances so that an
 * activity can get a configured WebView without waiting for it to be built.
 * registerLifecycleCallbacks hooks activity creation and destruction. Each of those events queues
 * a one-shot idle handler on the current looper, and the handler adds one WebView while fewer than
 * two are pooled. acquire pops a WebView or builds one on demand, then swaps the base context of
 * its MutableContextWrapper to the requesting activity.
 */
package com.lantavo.intlapp.dpviews;

import logging.Logger;

import android.app.Activity;
import android.app.Application;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantavo.intlapp.utils.WebViewCacheHelper;

import java.util.Stack;

/**
 * @Description: WebView池
 */
public class WebViewPool {
    private WebViewPool() {
    }

    private final static Stack<LollipopFixedWebView> pool = new Stack<>();

    private LollipopFixedWebView createWebView(Application application) {
        // Built on the Application inside a MutableContextWrapper, so it can be created before any
        // activity exists and rebound later in acquire.
        LollipopFixedWebView webView = new LollipopFixedWebView(new MutableContextWrapper(application));
        WebViewCacheHelper.configureWebView(webView);
        // Logs the configured user-agent next to the platform default, which shows what
        // configureWebView changed.
        Logger.printf("Create webView finished.\n" +
                "User-Agent:%s\n" +
                "DefaultUserAgent:%s", webView.getSettings().getUserAgentString(),
                WebSettings.getDefaultUserAgent(application));
        return webView;
    }

    public static WebViewPool getInstance() {
        return WebViewPool.WebViewPoolHolder.get();
    }


    private boolean prewarmPool(Application application) {
        // Each idle pass adds at most one WebView, so filling the pool to two takes two idle
        // passes, for example two lifecycle events.
        if (pool.size() < 2) {
            pool.push(createWebView(application));
        }
        return false;
    }

    /**
     * 获取预创建的WebView，若没有则自行创建
     */
    public LollipopFixedWebView acquire(Activity activity) {
        LollipopFixedWebView webView;
        if (pool == null || pool.isEmpty()) { //预创建的为空，即时创建
            // A WebView built on demand also starts on the Application and is then rebound below,
            // just like a pooled one.
            webView = createWebView(activity.getApplication());
        } else {
            webView = pool.pop();
            Logger.printf("pop webView from stack.");
        }
        MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
        // After this call the WebView's context is the activity, so the returned WebView holds
        // that activity through the wrapper.
        contextWrapper.setBaseContext(activity);
        return webView;
    }

    public void registerLifecycleCallbacks(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                scheduleIdlePreload(application);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                scheduleIdlePreload(application);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }
        });
    }

    public void scheduleIdlePreload(Application application) {
        // Returning false removes the handler after its first run. Once two WebViews are pooled,
        // extra scheduled handlers add nothing.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                prewarmPool(application);
                return false;
            }
        });
    }

    private static class WebViewPoolHolder {
        private final static WebViewPool instance = new WebViewPool();

        static WebViewPool get() {
            return instance;
        }
    }
}
