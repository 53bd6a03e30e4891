// Stand-in for the FullStory session-recording SDK (com.fullstory.FS), which only its vendor's own
// repository serves. Nothing is recorded or sent anywhere: the calls the instrumentation put in place of
// plain Android calls do that plain call (set the image, load the drawable or typeface, set the web view
// client), events and identities are kept in memory and logged, status listeners hear of sessions
// started by init/restart, and the OkHttp hook adds nothing.
package com.fullstory;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;

public final class FS {

    private static final String TAG = "FS";

    private static final List<FSStatusListener> listeners = new ArrayList<>();
    private static final List<String> events = new ArrayList<>();
    private static String userId;
    private static Map<String, ?> userVars = Collections.emptyMap();
    private static FSSessionData session;

    private FS() {
    }

    public static synchronized void init(Context application, Context base) {
        startSession();
    }

    public static synchronized void restart() {
        if (session == null) {
            startSession();
        }
    }

    public static synchronized void shutdown() {
        session = null;
    }

    private static void startSession() {
        // The session address is a random id under an "fs-session:" prefix, not a web address like
        // the one FullStory's getCurrentSessionURL gives.
        session = new FSSessionData("fs-session:" + UUID.randomUUID());
        for (FSStatusListener listener : new ArrayList<>(listeners)) {
            listener.onSession(session);
        }
    }

    public static synchronized void registerStatusListener(FSStatusListener listener) {
        listeners.add(listener);
        if (session != null) {
            listener.onSession(session);
        }
    }

    public static synchronized void identify(String uid, Map<String, ?> vars) {
        userId = uid;
        userVars = vars == null ? Collections.<String, Object>emptyMap() : new HashMap<>(vars);
        Log.i(TAG, "identify " + uid + " " + userVars);
    }

    public static synchronized void event(String name, Map<String, ?> properties) {
        if (session == null) {
            return;
        }
        events.add(name);
        Log.i(TAG, "event " + name + " " + properties);
    }

    public static void log_i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log_e(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * This does nothing in this stub, while FullStory removes the view's masking in recordings.
     */
    public static void unmask(View view) {
    }

    public static void trackWebView(WebView webView) {
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void okhttp_addInterceptors(OkHttpClient.Builder builder) {
    }

    public static Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler() {
        return Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    @SuppressWarnings("deprecation")
    public static Drawable Resources_getDrawable(Resources resources, int resId) {
        return resources.getDrawable(resId);
    }

    public static Typeface typefaceCreateFromAsset(AssetManager assets, String path) {
        return Typeface.createFromAsset(assets, path);
    }
}
