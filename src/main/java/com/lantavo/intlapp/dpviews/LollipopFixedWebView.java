package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The app's JavaScript-bridge WebView. The WebView resource crash this class is named after
 * affects Android 5.x only, below the app's minimum SDK, so the context is passed on as given
 * (WebViewPool relies on it staying its MutableContextWrapper).
 */
public class LollipopFixedWebView extends BridgeWebView {

    public LollipopFixedWebView(Context context) {
        super(context);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
